/*
 * Turns a compact timestamp into a partition label: the first 10 characters plus 00, so
 * 20201118161505 gives p_hour=202011181600; a null or empty value gives an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class Timestamp2PHourAdapter extends DataFilterAdapter {
	private Logger log = Logger.getLogger(Timestamp2PHourAdapter.class);
	@Override
	public String handleBuffer(String[] row, String value, int column,
			String service) {
		if (value != null && !"".equals(value))
			return getHourStart(value);
		else
			return "";
	}

	public String getHourStart(String timestamp) {
		// A shorter string is used whole, so 2020 gives p_hour=202000.
		if(timestamp.length()>= 10) {
			timestamp = timestamp.substring(0, 10);
		} 
		return "p_hour="+timestamp+"00";
	}
	
	public static void main(String[] args){
		String value = "20201118161505";
		
		Timestamp2PHourAdapter adapter = new Timestamp2PHourAdapter();
		System.out.println("data:" + adapter.handleBuffer(args,value,2,""));
				
	}

}
