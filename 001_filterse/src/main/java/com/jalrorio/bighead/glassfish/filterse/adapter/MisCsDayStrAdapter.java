/*
 * Formats a value given in microseconds since the epoch as a yyyyMMdd day string in the default
 * time zone.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class MisCsDayStrAdapter extends DataFilterAdapter{

	
	private static final Logger log = Logger.getLogger(MisCsDayStrAdapter.class);
	
	
	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
		

		
		String result = "";
		
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		
		
		try{
			// Dividing by 1000 yields milliseconds; null or non-numeric input is logged and gives
			// an empty string.
			result = format.format(new Date(Long.parseLong(value)/1000));

		}catch(Exception e){
			log.error(e.getMessage());
		}
		return result;
	}

}
