/*
 * Returns the failure code of a registration record whose status in input[14] is not 200, taking
 * the first real failure among the answer fields and falling back to coarser codes.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrRegisterFailReason11Adapter extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(BigXdrRegisterFailReason11Adapter.class);
	
	@Override
	public String handleBuffer(String[] input, String value, int column,
			String service) {
		String reslut = "";

		//-1: tr.regstatus_code
		//-2: tr.regstatus_info
		
		if (!input[14].equals("200")) {
			// Fields 30, 42, 36 and 48 are tried in that order, and 2001, 2002 and empty count as
			// no failure.
			if (!input[30].equals("2001") && !input[30].equals("2002") && !input[30].equals("")) {//CS-Auth Response Fail
				reslut = input[30];
			} else if (!input[42].equals("2001") && !input[42].equals("2002") && !input[42].equals("")) {//Response lost NAS
				reslut = input[42];
			} else if (!input[36].equals("2001") && !input[36].equals("2002") && !input[36].equals("")) {
				reslut = input[36];
			} else if (!input[48].equals("2001") && !input[48].equals("2002") && !input[48].equals("")) {//Response lost
				reslut = input[48];
			} else if (!input[22].equals("") && !input[22].equals("200")) {//CS-Auth Response Fail
				reslut = input[22];
			} else if (!input[14].equals("")) {//CS-Auth Response Fail
				reslut = input[14];
			} else {//both auth responses Lost
				reslut = "999";
			}

		}
		
		
					
		return reslut;
	}
	
}
