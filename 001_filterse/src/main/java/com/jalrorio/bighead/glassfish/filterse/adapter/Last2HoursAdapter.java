/*
 * Flags whether an epoch-millisecond value falls within two HOUR_LENGTH units before now,
 * returning "1" if so and "0" otherwise.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class Last2HoursAdapter extends DataFilterAdapter {

	private Logger log = Logger.getLogger(Last2HoursAdapter.class);

	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
		// This default "0" is also what a null or non-numeric value returns, after logging.
		String result = "0";
		
		try {
			long val = System.currentTimeMillis()-Long.parseLong(value);
			
			// Future timestamps give a negative difference and so count as recent.
			if(val<2*DateTimeUtil.HOUR_LENGTH) {
				result = "1";
			}
		}catch(Exception e) {
			log.error(e.getMessage());
		}
		
		return result;
	}

	
	/**
	 * Prints the time now and the time three hours less ten seconds earlier; it does not call
	 * handleBuffer.
	 */
	public static void main(String[] args) throws Exception {
		
		Calendar c = Calendar.getInstance();
		
		System.out.println(c.getTime());
		
		c.add(Calendar.HOUR, -3);
		
		c.add(Calendar.SECOND, 10);
		
		System.out.println(c.getTime());
		
	}
	
}
