package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrRegisterFailInterfaceAdapter extends DataFilterAdapter {
	private static final Logger	log	= Logger.getLogger(BigXdrRegisterFailInterfaceAdapter.class);

	/**
	 * Returns empty when input[14] is 200, otherwise a failure class from 1 to 4. Fields are
	 * compared with equals, so a null field throws NullPointerException, and deeper paths read up
	 * to input[48].
	 */
	@Override
	public String handleBuffer(String[] input, String value, int column, String service) {
		String reslut = "";

		//Regx1: tr.regstatus_code
		//Regx2: tr.regstatus_info
		if(!"200".equals(input[14])) {
			if(input[14].equals("")) {
				if(input[22].equals("")) {//Regx9 == null
					//both auth responses Lost  Regx2
					reslut = "2";
				} else { //Regx9 == !null
					//CS-Auth Response Fail  Regx1
					reslut = "1";
				}
										
			} else if(input[14].equals("401")) {
				if(input[13].equals(""))  {//Regx6 == null
					//User Terminate  Regx4
					reslut = "4";
				} else {
					// An empty input[32] or input[36] gives 3. A 2001 in input[36] leaves the
					// result empty for the stage below to set.
					if(input[32].equals("")){ //Regx63 == null
						reslut = "3";
					} else if (input[36].equals("")) {  //Regx67 == null
						reslut = "3";
					} else if (input[36].equals("2001")) {
						//continue PS
					} else if (input[36].equals("xxx")) {
						reslut = "3";
					} else	{
						reslut = "3";
					}
						
						
					// This stage only runs when input[36] is 2001, and it overwrites the result.
					if(input[36].equals("2001")) {
						if(input[44].equals("")) {     //Regx81 == null
							reslut = "3";
						} else if(input[48].equals("")) { //Regx85 == null
							reslut = "3";
						} else if(input[48].equals("2001")) { //Regx85 == 2001
							//CS Signalling Timer 2 Expiry  Regx2
							reslut = "2";
						} else if(input[48].equals("xxx")) { //Regx85 == non-2001
							if(!"200".equals(input[22])) { //Regx9 != 200
								//PS Response Fail: AAA Fail (NOT FAIL)  Regx2
								reslut = "2";
							} else { //Regx9 == 200
								//PS AA Pass: Other Cause  Regx1
								reslut = "1";
							}
						} else {
							reslut = "3";
						}
					}
				}								
			} else {
				// The stages below are not nested. Each is gated only on its own field, so a later
				// stage can replace a 3 set earlier.
				if(input[26].equals("")) { //Regx13 == null
					reslut = "3";
				} else  if(input[30].equals("")) {  //Regx17 == null
					reslut = "3";
				} else if(input[30].equals("2001")) {
					//continue
				} else if(input[30].equals("xxx"))   { //Regx17 == non-2001
					reslut = "3";
				} else {
					reslut = "3";
				}
						
				if(input[30].equals("2001")) { //Regx17 == 2001
					if(input[38].equals("")) { //Regx71 == null
						reslut = "3";
					} else if(input[42].equals("")) { //Regx75 == null
						reslut = "3";
					} else if (input[42].equals("2001")) {
						//continue MAP
					} else if(input[42].equals("xxx")) { //Regx75 == non-2001
						reslut = "3";
					} else {
						reslut = "3";
					}
				} 
						
 					// This stage runs whenever input[42] is 2001, even if input[30] was not 2001
 					// and already gave 3.
 					if(input[42].equals("2001")) {
 						if(input[32].equals("")){ //Regx63 == null
 							reslut = "3";
 						} else if (input[36].equals("")) {  //Regx67 == null
 							reslut = "3";
 						} else if (input[36].equals("2001")) {
 							//cpntinue 
 						} else	if (input[36].equals("xxx")){
 							// result unchanged
 						} else {
 							reslut = "3";
 						}
 					}
 					
 					// This stage runs whenever input[36] is 2001, whatever the earlier stages set.
 					if(input[36].equals("2001")) {
 						if(input[44].equals("")) {     //Regx81 == null
							reslut = "3";
						} else if(input[48].equals("")) { //Regx85 == null
							reslut = "3";
						} else if(input[48].equals("2001")) { //Regx85 == 2001
							//CS Signalling Timer 2 Expiry  Regx2
							if(!input[22].equals("200")) { //Regx9 != 200
								//PS Response Fail: AAA Fail (NOT FAIL)  Regx2
								reslut = "2";
							} else { //Regx9 == 200
								//PS AA Pass: Other Cause  Regx1
								reslut = "1";
							}
						} else if (input[48].equals("xxx")) { //Regx85 == non-2001
							// result unchanged
						} else {
							reslut = "3";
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
