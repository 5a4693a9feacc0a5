/*
 * Formats a microsecond timestamp with DateTimeUtil.time_format by keeping its first 13 digits as
 * epoch milliseconds, e.g. 1518302574313000 becomes 1518302574313.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 微秒转yyyy-MM-dd HH:mm:ss
 */
public class MicLongToStrFilterAdapter extends DataFilterAdapter{

	
	private static final Logger log = Logger.getLogger(MicLongToStrFilterAdapter.class);
	

	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {

		String result = "";
		try {
			// This is right only for 16-digit microsecond values; a value under 13 characters,
			// null or non-numeric is logged and gives an empty string.
			String prefix = value.substring(0, 13);
			Date date = new Date(Long.parseLong(prefix));
			result = DateTimeUtil.time_format.get().format(date);
			
		}catch(Exception e) {
			log.error("MicLongToStrFilterAdapter err" + e.getMessage());
		}
		
		return result;
	}
	
}
