/*
 * Returns the time from event field 0 to event field 52 as a string holding the millisecond
 * difference times 1000. It returns an empty string for short arrays, for the sentinel timestamp
 * in either field, and when parsing fails.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

public class CSFBMO_SLUAT extends DataFilterAdapter{
	private static final Logger logger=Logger.getLogger(CSFBMO_SLUAT.class);
	@Override
	public String handleBuffer(String[] eventArray, String value,
			int column, String service) {
		String reslut = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String timeStart = eventArray[0];
		
		// An array shorter than 53 entries returns an empty string before field 52 is read. An
		// empty array still throws ArrayIndexOutOfBoundsException earlier, at the read of field 0.
		if(eventArray.length<53){
			return reslut;
		}
		String timeEnd = eventArray[52];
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
