/*
 * Turns an epoch-millisecond string into a day string by formatting the instant with
 * DateTimeUtil.day14_format and keeping its first 8 characters. A non-numeric or null value is
 * logged and gives an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.util.Date;

import org.apache.log4j.Logger;

public class TimeLongToDayFilterAdapter extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(TimeLongToDayFilterAdapter.class);
	public String handleBuffer(String[] row, String value, int column,
			String service) {
			String reslut="";
			try{
	        Date date= new Date(Long.parseLong(value));
	        String dateStr = DateTimeUtil.day14_format.get().format(date);
	        reslut=dateStr.substring(0, 8);
			}catch(Exception e){
				log.error(e.getMessage());
			}
	        return reslut;
	}

}
