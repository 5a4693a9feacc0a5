/*
 * Flags a registration record as failed: any fields[14] other than "200" yields "1", and "200"
 * yields empty. The inner chain checks codes in fields 30, 42, 36, 48 and 22 in order, but every
 * branch assigns "1", so the order does not change the result.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrRegisterFailCategory11Adapter extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(BigXdrRegisterFailCategory11Adapter.class);
	
	@Override
	public String  handleBuffer(String[] fields, String value,
								int columnX, String service) {
		String reslut = "";
		
		//手机注册失败分类
		if(!fields[14].equals("200")) {//不是200即为失败记录
			// A fields[30] of "2001" or "2002", or an empty one, counts as normal and moves the
			// check on to fields[42].
			if(//AS异常
					!fields[30].equals("2001")&&!fields[30].equals("2002")&&!fields[30].equals("")
					){
				reslut = "1";
			}else if (!fields[42].equals("2001")&&!fields[42].equals("2002")&&!fields[42].equals("")){
	// NAS	
				reslut = "1";
			}else if (!fields[36].equals("2001")&&!fields[36].equals("2002")&&!fields[36].equals("")){
//MAP
				reslut = "1";
			}else if (!fields[48].equals("2001")&&!fields[48].equals("2002")&&!fields[48].equals("")){
//SS			
				reslut = "1";   
			}else if (!(fields[22].equals("")||fields[22].equals("200"))){
//ISUP
				reslut = "1";			
			}else if (!fields[14].equals("")){
				reslut = "1";
			}else{
				reslut ="1";
			}
		}
		
		return reslut;
	}
}
