/*
 * Ignores its input and returns the current time as a decimal epoch count. init sets the digit
 * count: 13 for milliseconds, 10 for seconds, 16 for microseconds.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import org.apache.log4j.Logger;

public class TimeCurrentLongAdapter extends DataFilterAdapter {
	private Logger log = Logger.getLogger(TimeCurrentLongAdapter.class);

	/**
	 * Chosen digit count. It stays 13 when init gets text that is not a number, and init resets
	 * any number other than 10, 13 or 16 to 13.
	 */
	private int shuzhi = 13;

	@Override
	public void init(String extPars) {

		try {
			shuzhi = Integer.parseInt(extPars);
			if (shuzhi != 13 && shuzhi != 10 && shuzhi != 16)
				shuzhi = 13;
		} catch (Exception e) {

		}
	}

	@Override
	public String handleBuffer(String[] row, String value, int column,
			String service, String extPars) {
		if (shuzhi == 13) {
			return String.valueOf(System.currentTimeMillis());
		} else if (shuzhi == 10) {
			// Integer division by DateTimeUtil.SECONDS_LENGTH, so any remainder is dropped.
			return String.valueOf(System.currentTimeMillis() / DateTimeUtil.SECONDS_LENGTH);
		} else {
			// Only 16 reaches here. Microseconds are milliseconds times 1000, so the last three
			// shuzhi are always 000.
			return String.valueOf(System.currentTimeMillis() * 1000);
		}

	}

	public static void main(String[] args) {

		String[] data = new String[] { "0", "1" };

		long start = System.currentTimeMillis();

		System.out.println(System.currentTimeMillis());
		try {
			DataFilterAdapter adapter = (DataFilterAdapter) Class.forName(
					"com.jalrorio.bighead.glassfish.filterse.adapter.TimeCurrentLongAdapter").newInstance();
			// Selects the microsecond branch; handleBuffer never reads its own extPars argument.
			adapter.init("16");
			String re = adapter.handleBuffer(data, "13800000001", 0,
					"MLTE_S1U_HTTP", "2");
			System.out.println(re + " " + (System.currentTimeMillis() - start));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
