/*
 * Returns an empty row key for every record, whatever the arguments.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class TVBRowKeyAdapter extends DataFilterAdapter {

	private Logger log = Logger.getLogger(TVBRowKeyAdapter.class);

	@Override
	public String handleBuffer(String[] data,String todo, int columnIndex,String service) {
		String reslut = "";
		return reslut;
	}

}
