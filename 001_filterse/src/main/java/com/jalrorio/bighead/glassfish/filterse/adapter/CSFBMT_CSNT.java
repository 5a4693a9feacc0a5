/*
 * Returns the time from event field 0 to event field 55 as a string holding the millisecond
 * difference times 1000. It returns an empty string when either field is the sentinel timestamp or
 * fails to parse.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

public class CSFBMT_CSNT extends DataFilterAdapter{
	private static final Logger logger=Logger.getLogger(CSFBMT_CSNT.class);
	@Override
	public String handleBuffer(String[] eventArray, String value,
			int column, String service) {	
		String reslut = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");	
		String timeStart = eventArray[0];
		// This read happens before the try block. An array with 55 or fewer entries throws
		// ArrayIndexOutOfBoundsException to the caller, unlike parse errors, which give an empty
		// string.
		String timeEnd = eventArray[55];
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
