/*
 * Reformats a yyyyMMddHHmmss-style timestamp into a dashed date and a colon-separated time by
 * slicing fixed positions; nothing is parsed and no time zone conversion takes place.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class Timestamp2UtcTimeAdapter extends DataFilterAdapter {
	private Logger log = Logger.getLogger(Timestamp2UtcTimeAdapter.class);

	@Override
	public String handleBuffer(String[] row, String value, int column,
			String service) {
		if (value != null && !"".equals(value))
			return getUtcTime(value);
		else
			return "";
	}

	public String getUtcTime(String timestamp) {
		// Input shorter than 14 characters gives an empty string, and characters after position 14
		// are ignored; 20201118161505 becomes 2020-11-18 16:15:05.
		if(timestamp.length()<14) return "";
		StringBuilder sb = new StringBuilder();
		sb.append(timestamp.substring(0, 4));
		sb.append("-");
		sb.append(timestamp.substring(4, 6));
		sb.append("-");
		sb.append(timestamp.substring(6, 8));
		sb.append(" ");
		sb.append(timestamp.substring(8, 10));
		sb.append(":");
		sb.append(timestamp.substring(10, 12));
		sb.append(":");
		sb.append(timestamp.substring(12, 14));
		return sb.toString();
	}
	
	public static void main(String[] args){
		String value = "20201118161505";
		
		Timestamp2UtcTimeAdapter adapter = new Timestamp2UtcTimeAdapter();
		System.out.println("data:" + adapter.handleBuffer(args,value,2,""));
				
	}

}
