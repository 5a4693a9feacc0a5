/*
 * Takes the last eight characters of the value and parses them as hexadecimal into a decimal
 * string, e.g. "ab0000001F" gives "0000001F" and then "31". Values shorter than eight characters,
 * null values, and values holding non-hex characters give an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class EnodebIpCodeAdapter extends DataFilterAdapter {

	private static final Logger log = Logger
			.getLogger(EnodebIpCodeAdapter.class);

	@Override
	public String handleBuffer(String[] data, String value, int column,
			String service) {
		String result = "";

		try {
			if (value != null && !"".equals(value) && value.length() >= 8) {

				String temp = value.substring(value.length() - 8, value.length());
				
				if(!"".equals(temp)){
					result =String.valueOf(Long.parseLong(temp, 16));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
