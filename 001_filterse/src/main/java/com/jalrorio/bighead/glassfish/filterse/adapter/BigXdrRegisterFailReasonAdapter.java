package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrRegisterFailReasonAdapter extends DataFilterAdapter {
	private static final Logger	log	= Logger.getLogger(BigXdrRegisterFailReasonAdapter.class);

	/**
	 * Returns a failure code: 999 where a stage field is empty, and the field's own code where it
	 * is neither empty nor 2001. The result is empty for status 200 and for 401 with an empty
	 * input[13]. A null field throws NullPointerException.
	 */
	@Override
	public String handleBuffer(String[] input, String value, int column, String service) {
		String reslut = "";
		
		//Regx6: tr.register_type: 0为init注册，2为refresh ,1:attach注册，3:detach
		//Regx1: tr.regstatus_code
		//Regx2: tr.regstatus_info
		if(!"200".equals(input[14])) {
			if(input[14].equals("")) {
				if(input[22].equals("")) {//Regx9 == null
					reslut = "999";
				} else { 
					//CS-Auth Response Fail  Regx1
					reslut = "999";	
				}
										
			} else if(input[14].equals("401")) {
				if(!input[13].equals(""))  {  // Regx6 != null
					if(input[32].equals("")){ //Regx63 == null
						reslut = "999";
					} else if (input[36].equals("")) {  //Regx67 == null
							reslut = "999";
					} else if (input[36].equals("2001")) {
							
					} else if (input[36].equals("xxx")) {
						// result unchanged
					} else  {
						reslut = input[36];
					}
						
						
					if(input[36].equals("2001")) {
						if(input[44].equals("")) {     //Regx81 == null
							reslut = "999";
							
						} else if(input[48].equals("")) { //Regx85 == null
							reslut = "999";	
						} else if(input[48].equals("2001")) { //Regx85 == 2001
							//CS Signalling Timer 2 Expiry  Regx2
							reslut = "401";
						} else if(input[48].equals("xxx")) { //Regx85 == non-2001
							if(!"200".equals(input[22])) { //Regx9 != 200
								reslut = input[22];
								//PS Response Fail: AAA Fail (NOT FAIL)  Regx2
							} else { //Regx9 == 200
								reslut = input[14];
								//PS AA Pass: Other Cause  Regx1
								
							}
						} else {
							// Any code not matched above is returned as it stands.
							reslut = input[48];
							//Response lost--2  -3
						}
					}
				}								
			} else {// Regx1 != 200,401
					
				// The stages below are not nested, so a later stage replaces an earlier stage's
				// code or 999.
				if(input[26].equals("")) { //Regx13 == null
					reslut = "999";
				} else  if(input[30].equals("")) {  //Regx17 == null
					reslut = "999";	
					
				} else if(input[30].equals("2001")) {
					
				} else if(input[30].equals("xxx"))   { //Regx17 == non-2001
					// result unchanged
				} else {
					reslut = input[30];
				}
						
				if(input[30].equals("2001")) { //Regx17 == 2001
					if(input[38].equals("")) { //Regx71 == null
						reslut = "999";
						
					} else if(input[42].equals("")) { //Regx75 == null
						reslut = "999";
						
					} else if (input[42].equals("2001")) {
						
					} else if(input[42].equals("xxx")) { //Regx75 == non-2001
						// result unchanged
					} else {
						reslut = input[42];
						//Response lost-0
					}
				} 
						
 					// This stage runs whenever input[42] is 2001, even if input[30] already set a
 					// code.
 					if(input[42].equals("2001")) {
 						if(input[32].equals("")){ //Regx63 == null
 							reslut = "999";
 						} else if (input[36].equals("")) {  //Regx67 == null
 							reslut = "999";
 						} else if (input[36].equals("2001")) {
 							//cpntinue 
 						} else	if (input[36].equals("xxx")){
 							// result unchanged
 						} else {
 							reslut = input[36];
 						}
 					}
 					
 					if(input[36].equals("2001")) {
 						if(input[44].equals("")) {     //Regx81 == null
							reslut = "999";
							
						} else if(input[48].equals("")) { //Regx85 == null
							reslut = "999";
							
						} else if(input[48].equals("2001")) { //Regx85 == 2001
							//CS Signalling Timer 2 Expiry  Regx2
							if(!input[22].equals("200")) { //Regx9 != 200
								// Here a 2001 in input[48] returns input[22] when it is not 200,
								// and otherwise the overall status input[14].
								reslut = input[22];
								//PS Response Fail: AAA Fail (NOT FAIL)  Regx2
							
							} else { //Regx9 == 200
								reslut = input[14];
								//PS AA Pass: Other Cause  Regx1
								
							}
						} else if (input[48].equals("xxx")) { //Regx85 == non-2001
							// result unchanged
						} else {
							// Here an unmatched input[48] is returned as it stands, as in the
							// 401 branch.
							reslut = input[48];
						}
 					}
		 					
			}
		} else {
			//No Fail
			reslut = "";
		}
		
		return reslut;
	}
	
}
