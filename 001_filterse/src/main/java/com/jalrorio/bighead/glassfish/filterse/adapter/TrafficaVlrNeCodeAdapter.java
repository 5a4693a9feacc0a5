/*
 * Ignores its value and joins row elements 5 and 17, removing each occurrence of the text NULL and
 * treating null as empty; a row too short for index 17 is logged and gives an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class TrafficaVlrNeCodeAdapter extends DataFilterAdapter {
	private Logger log = Logger.getLogger(TrafficaVlrNeCodeAdapter.class);

	@Override
	public String handleBuffer(String[] row, String value, int column,
			String service) {
		String result = "";
		try {
			String vlrcell = row[5];
			String vlrsac = row[17];
			result = new StringBuilder((vlrcell==null? "":vlrcell.replace("NULL", "")))
			.append((vlrsac==null? "":vlrsac.replace("NULL", ""))).toString();
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return result;
	}
}
