/*
 * Returns the time between the timestamps in input[0] and input[1] as a decimal string, or empty
 * when it cannot be computed.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class CSFBMOMS_ET extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(CSFBMOMS_ET.class);
				
	@Override
	public String handleBuffer(String[] input,String value,int column,String service) {
		String reslut = "";
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
		
		String timeStart = input[0];
		String timeEnd = input[1];
		// The fixed value 1970-01-01 08:00:00.000 in either field skips the computation.
		if (!"1970-01-01 08:00:00.000".equals(timeStart) && !"1970-01-01 08:00:00.000".equals(timeEnd)) {
			try {
				Date dateStart = formatter.parse(timeStart);
				Date dateEnd = formatter.parse(timeEnd);
				long time = dateEnd.getTime() - dateStart.getTime();
				reslut = time*1000+"";
			} catch (Exception e) {
				// A string not matching yyyy-MM-dd HH:mm:ss.SSS lands here, and only its stack
				// trace is printed, so the empty result is returned.
				e.printStackTrace();
			}
		}
		
		return reslut;
	}
				
	}
