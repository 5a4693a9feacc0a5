/*
 * Blanks a field. Both handleBuffer overloads ignore every argument and return an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class NullAdapter extends DataFilterAdapter {
	
	private static final Logger log = Logger.getLogger(NullAdapter.class);

	@Override
    public String handleBuffer(String[] data, String todo, int columnX,
			String service, String extPars) {
		// This overload also takes extPars, and it gives the same empty result as the
		// four-argument one.
		return "";
	}

	@Override
	public String handleBuffer(String[] data, String todo, int columnX,
			String service) {
		return "";
	}

}
