/*
 * Reads field column directly, ignoring the value parameter, and strips one leading "0", e.g.
 * "0123" becomes "123" and "00123" becomes "0123".
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class InterVoiceCalledhlrSubAdapter extends DataFilterAdapter {

	private static final Logger log = Logger.getLogger(InterVoiceCalledhlrSubAdapter.class);

	@Override
	public String handleBuffer(String[] data, String todo, int column,
			String service) {
		String result = "";

		// A null or empty field throws to the caller.
		if (data[column].substring(0, 1).equals("0")) {
			result = data[column].substring(1);
		} else {
			result = data[column];
		}

		return result;
	}

}
