/*
 * Labels a registration record whose status in input[14] is not 200 by the first of four answer
 * fields, checked in a fixed order, that holds a failure code.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrRegisterFailMessage11Adapter extends DataFilterAdapter {
	private static final Logger log = Logger
			.getLogger(BigXdrRegisterFailMessage11Adapter.class);

	@Override
	public String handleBuffer(String[] input, String value, int column,
			String service) {
		String reslut = "";

		if (!input[14].equals("200")) {
			// Input[30] wins over 42, 36 and 48, and 2001, 2002 and empty do not count as
			// failures; e.g. 30 empty and 42 = 5001 gives MA, and if none qualify the result stays
			// empty.
			if (!input[30].equals("2001") && !input[30].equals("2002")
					&& !input[30].equals("")) {
				reslut = "UA";
			} else if (!input[42].equals("2001") && !input[42].equals("2002")
					&& !input[42].equals("")) {
				reslut = "MA";
			} else if (!input[36].equals("2001") && !input[36].equals("2002")
					&& !input[36].equals("")) {
				reslut = "UA";
			} else if (!input[48].equals("2001") && !input[48].equals("2002")
					&& !input[48].equals("")) {
				reslut = "SA";
			}

		}

		return reslut;
	}

}
