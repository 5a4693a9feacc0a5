/*
 * Ignores its input and returns the current local time, formatted with a SimpleDateFormat pattern
 * that init supplies; main measures the time taken by 100000 calls.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class TimeCurrentStringAdapter extends DataFilterAdapter {
	private Logger log = Logger.getLogger(TimeCurrentStringAdapter.class);

	private String dateTemp = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Built only in init, so handleBuffer throws NullPointerException if init has not been called
	 * first; every call on this instance shares it.
	 */
	private SimpleDateFormat formatter;

	@Override
	public void init(String extPars) {

		try {
			formatter = new SimpleDateFormat(extPars);
		} catch (Exception ex) {
			// An invalid pattern makes the constructor throw IllegalArgumentException and a null
			// pattern throws NullPointerException; both cases land here and use yyyy-MM-dd
			// HH:mm:ss.
			formatter = new SimpleDateFormat(dateTemp);
		}
	}

	@Override
	public String handleBuffer(String[] row, String value, int column,
			String service) {
		return formatter.format(new Date());
	}

	
	public static void main(String[] args) {
		
		String[] data = new String[]{"0","1"};
		
		long start = System.currentTimeMillis();
		
		System.out.println(System.currentTimeMillis());
		try {
			DataFilterAdapter adapter = (DataFilterAdapter) Class
					.forName("com.jalrorio.bighead.glassfish.filterse.adapter.TimeCurrentStringAdapter")
					.newInstance();
			adapter.init("yyyy-MM-dd HH:mm:ss.SSS");
			String re = adapter.handleBuffer(data, "13800000001", 0,
					"MLTE_S1U_HTTP");
			// Repeats the call so the printed elapsed time shows the cost of many formatting
			// calls.
			for (int i = 0; i < 100000; i++) {
				adapter.handleBuffer(data, "13800000001", 0,
						"MLTE_S1U_HTTP");
			}
			System.out.println(re + " " + (System.currentTimeMillis() - start));
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
}
