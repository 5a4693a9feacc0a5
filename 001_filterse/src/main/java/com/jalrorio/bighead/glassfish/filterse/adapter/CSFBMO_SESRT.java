/*
 * Returns the time from event field 0 to event field 23 as a string holding the millisecond
 * difference times 1000. If either field equals the hard-coded sentinel timestamp or cannot be
 * parsed, it returns an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

public class CSFBMO_SESRT extends DataFilterAdapter{
	private static final Logger log=Logger.getLogger(CSFBMO_SESRT.class);
	@Override
	public String handleBuffer(String[] eventArray, String value,
			int column, String service) {
		String reslut = "";
		// A new SimpleDateFormat is built on each call, so concurrent calls never share this
		// non-thread-safe parser. Both strings are parsed in the JVM default time zone, so its
		// offset cancels out in the difference.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String timeStart = eventArray[0];
		String timeEnd = eventArray[23];
		if ("1970-01-01 08:00:00.000".equals(timeStart) || "1970-01-01 08:00:00.000".equals(timeEnd)) {
			return reslut;
		}
		try {					
			java.util.Date dateStart = formatter.parse(timeStart);
			java.util.Date dateEnd = formatter.parse(timeEnd);
			reslut = (dateEnd.getTime() - dateStart.getTime()) * 1000+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reslut;
	}
}
