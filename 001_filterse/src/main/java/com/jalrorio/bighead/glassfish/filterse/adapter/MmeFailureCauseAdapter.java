/*
 * Picks a failure cause from the record: when field 11 equals "255" it returns "999", otherwise
 * field 13 as it stands; value and column are unused.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class MmeFailureCauseAdapter extends DataFilterAdapter{
	
	private static final Logger log = Logger.getLogger(MmeFailureCauseAdapter.class);

	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
		
		String reslut = "";
		// A null field 11 throws to the caller.
		if(data[11].equals("255")) {
			reslut = "999";
		}else {
			reslut = data[13];
		}
		
		return reslut;
	}
}
