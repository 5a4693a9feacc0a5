package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

/**
 * 简单提取手机码段，没有校验手机号码
 * 长度13的86开头去掉86,长度14的+86开头去掉+86,NULL 返回空串
 *
 */
public class MsisdnFormatAdapter extends DataFilterAdapter {

	private  Logger log = Logger.getLogger(MsisdnFormatAdapter.class);
	
	@Override
	public String handleBuffer(String[] data,String todo, int columnIndex,String service){
		return this.format(todo);
	}
	
	private String format(String msisdn){
		String result="";
		try{
			
			// For example, "8613800000000" has 13 characters and becomes "13800000000". "86123"
			// fails the length test and is returned unchanged.
			if(msisdn.startsWith("86") && msisdn.length()==13){
				result=msisdn.substring(2);
			}else if(msisdn.startsWith("+86") && msisdn.length()==14){
				result=msisdn.substring(3);
			}else{
				// The comparison is case-sensitive, so "null" passes through unchanged.
				result=msisdn.equals("NULL")?"":msisdn;
			}
			
		}catch(Exception e){
			// Reached for a null input, because calling startsWith on null throws. The result
			// stays "".
			log.error(e.getMessage());
		}
		return result;
	}
	
	public static void main(String[] args) {
		MsisdnFormatAdapter f=new MsisdnFormatAdapter();
		String str="+8615101020304";
		String msisdn=f.format(str);
		System.out.println(msisdn);
	}

}
