/*
 * Reads its own column from the record and drops the first two characters of any 13-character
 * value, whatever those characters are. Other values pass through.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class MsisdnSub extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(MsisdnSub.class);

	@Override
	public String handleBuffer(String[] data, String todo, int columnX,
			String service) {
		String call = "";
		String callSub = "";
		try {
			call = data[columnX];
			// For example, "8613912345678" becomes "13912345678". A null value is returned as
			// null.
			if (null != call && !"".equals(call) && call.length() == 13)
				callSub = call.substring(2);
			else
				callSub = call;

		} catch (Exception e) {
			// Raised when columnX is outside the row. The result is then "".
			log.error(service + " get callSub error!" + e);
		}

		return callSub;
	}

}
