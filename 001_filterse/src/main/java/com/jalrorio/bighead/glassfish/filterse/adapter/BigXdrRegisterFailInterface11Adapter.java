/*
 * Classifies the failing interface of a registration record whose fields[14] is not "200". It
 * returns "3" if any of fields 30, 42, 36 and 48 holds a non-empty code other than "2001" or
 * "2002", "2" if fields[22] holds something besides "200", and "1" otherwise. A fields[14] of
 * "200" yields empty.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrRegisterFailInterface11Adapter extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(BigXdrRegisterFailInterface11Adapter.class);
	
	@Override
	public String  handleBuffer(String[] fields, String value,
								int columnX, String service) {
		String reslut = "";
		
		//手机注册失败接口
		if(!fields[14].equals("200")) {//不是200即为失败记录
			if(//AS异常
					!fields[30].equals("2001")&&!fields[30].equals("2002")&&!fields[30].equals("")
					){
				// Example: fields[14] "500", fields[30] "2001", fields[42] "" and fields[36] "9"
				// yield "3".
				reslut = "3";
			}else if (!fields[42].equals("2001")&&!fields[42].equals("2002")&&!fields[42].equals("")){
	// NAS	
				reslut = "3";
			}else if (!fields[36].equals("2001")&&!fields[36].equals("2002")&&!fields[36].equals("")){
//MAP
				reslut = "3";
			}else if (!fields[48].equals("2001")&&!fields[48].equals("2002")&&!fields[48].equals("")){
//SS			
				reslut = "3";   
			}else if (!(fields[22].equals("")||fields[22].equals("200"))){
//ISUP
				reslut = "2";			
			}else if (!fields[14].equals("")){
				reslut = "1";
			}else{
				reslut ="1";
			}
		}
		
		return reslut;
	}
}
