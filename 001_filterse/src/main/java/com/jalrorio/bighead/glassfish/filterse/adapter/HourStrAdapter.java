/*
 * Returns the two hour characters of a timestamp string, positions 11 to 13, e.g. "2018-04-23
 * 12:04:14" gives "12".
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class HourStrAdapter extends DataFilterAdapter{
	
	private static final Logger log = Logger.getLogger(HourStrAdapter.class);

	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
		
		String reslut = "";
		if(value != null && !"".equals(value)){
			
			int len = value.length();
			// Null, empty and values under 19 characters give an empty string, so the substring
			// cannot go out of range.
			if( len >= 19){
				
				try {
					reslut = value.substring(11, 13);
				} catch (Exception ex) {
					return reslut;
				}
			}else return "";
			
		}else return "";
		
		return reslut;
	}

}
