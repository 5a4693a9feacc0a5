/*
 * Ignores all input and returns the fixed text "-1" for every record.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class ReturnNullAdapter extends DataFilterAdapter {

	private static final Logger log = Logger.getLogger(ReturnNullAdapter.class);

	@Override
	public String handleBuffer(String[] data, String todo, int columnIndex,
			String service) {
		return "-1";
	}

}
