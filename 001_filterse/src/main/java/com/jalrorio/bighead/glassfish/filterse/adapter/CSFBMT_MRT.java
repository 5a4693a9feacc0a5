/*
 * Returns the time from event field 0 to event field 29 as a string holding the millisecond
 * difference times 1000. It returns an empty string when either field is the sentinel timestamp or
 * fails to parse.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

public class CSFBMT_MRT extends DataFilterAdapter{
	private static final Logger log=Logger.getLogger(CSFBMT_MRT.class);
	@Override
	public String handleBuffer(String[] eventArray, String value,
			int column, String service) {
		String reslut = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");			
		String timeStart = eventArray[0];
		String timeEnd = eventArray[29];
		if ("1970-01-01 08:00:00.000".equals(timeStart) || "1970-01-01 08:00:00.000".equals(timeEnd)) {
			return reslut;
		}
		try {					
			java.util.Date dateStart = formatter.parse(timeStart);
			java.util.Date dateEnd = formatter.parse(timeEnd);
			// Any exception in the parse path, including one from a null field, is caught. The
			// caller then gets the empty string rather than the exception.
			reslut = (dateEnd.getTime() - dateStart.getTime()) * 1000+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return reslut;
	}
}
