/*
 * Parses the value as hexadecimal and returns the decimal form, e.g. "1F" gives "31"; null or
 * empty input gives an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class HexStringToLongAdapter extends DataFilterAdapter{

	private static final Logger log = Logger.getLogger(HexStringToLongAdapter.class);
	
	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
			
		Long number = 0l;
		String result = "";
		
		if(value != null && !"".equals(value)){
			
			// No catch here: non-hex text or a value beyond the signed long range throws to the
			// caller.
			number = Long.parseLong(value, 16);
			result = number.toString();
			
		}else {
			return "";
		}
		
		return result;
	}
}
