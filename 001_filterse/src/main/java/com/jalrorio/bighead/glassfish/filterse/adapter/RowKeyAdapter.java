package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class RowKeyAdapter extends DataFilterAdapter {

	private static final Logger log = Logger.getLogger(RowKeyAdapter.class);

	/**
	 * Ignores every argument and always returns an empty key.
	 */
	@Override
	public String handleBuffer(String[] data, String todo, int columnIndex,
			String service) {
		String reslut = "";

		return reslut;
	}

}
