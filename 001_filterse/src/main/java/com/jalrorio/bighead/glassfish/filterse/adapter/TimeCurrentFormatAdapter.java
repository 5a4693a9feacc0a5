/*
 * Ignores its input and returns the current time rendered through a java.util.Formatter pattern
 * that init sets. init stores the parameter string as the pattern, and handleBuffer passes
 * System.currentTimeMillis() as the only argument, so patterns refer to it with %1$t conversions.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class TimeCurrentFormatAdapter extends DataFilterAdapter {
	private Logger log = Logger.getLogger(TimeCurrentFormatAdapter.class);

	private String format = "";

	@Override
	public void init(String extPars) {

		try {
			format = extPars;
		} catch (Exception ex) {
			format = "%1$tF %1$tT";
		}
	}

	@Override
	public String handleBuffer(String[] row, String value, int column,
			String service, String extPars) {
		try {
			return String.format(format, System.currentTimeMillis());
		} catch (Exception ex) {
			// If String.format rejects the stored pattern, the default gives ISO date and time,
			// such as 2016-08-16 18:45:45.
			return String.format("%1$tF %1$tT", System.currentTimeMillis());
		}
	}

	public static void main(String[] args) {

		String[] data = new String[] { "0", "1" };

		long start = System.currentTimeMillis();

		System.out.println(System.currentTimeMillis());
		try {
			DataFilterAdapter adapter = (DataFilterAdapter) Class.forName(
					"com.jalrorio.bighead.glassfish.filterse.adapter.TimeCurrentFormatAdapter").newInstance();
			// %t followed by 1 is not a valid date conversion, so this run prints the fallback
			// format.
			adapter.init("%t12%");
			
			String re = adapter.handleBuffer(data, "13800000001", 0,
					"MLTE_S1U_HTTP", "2");
			System.out.println(re + " " + (System.currentTimeMillis() - start));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
