package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class MsisdnFormat extends DataFilterAdapter {

	private  Logger log = Logger.getLogger(MsisdnFormat.class);
	
	@Override
	public String handleBuffer(String[] data,String todo, int columnIndex,String service){
		return this.format(todo);
	}
	
	private String format(String msisdn){
		String result="";
		try{
			
			// "86" is tested first, but the order does not matter because "+86" does not start
			// with "86". For example, "861234" becomes "1234".
			if(msisdn.startsWith("86")){
				result=msisdn.substring(2);
			}else if(msisdn.startsWith("+86")){
				result=msisdn.substring(3);
			}else{
				result=msisdn;
			}
			
		}catch(Exception e){
			// A null input throws in startsWith and lands here, so the result stays "".
			log.error(e.getMessage());
		}
		return result;
	}
	
	public static void main(String[] args) {
		MsisdnFormat f=new MsisdnFormat();
		String str="+8615101020304";
		String msisdn=f.format(str);
		System.out.println(msisdn);
	}

}
