/*
 * Computes an end time in epoch milliseconds as the start timestamp in field 0 plus the duration
 * in field 7, scaled by DateTimeUtil.SECONDS_LENGTH, and returns it as a string. A malformed start
 * falls back to the current time and a missing or non-digit duration falls back to 0; each case is
 * logged and printed to stdout. An exception, such as a digit string too long for a long, gives an
 * empty result.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class EndTimePgwAdapter extends DataFilterAdapter{

	private static final Logger log = Logger.getLogger(EndTimePgwAdapter.class);
	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
		
		String reslut = "";
		try {
			
			Date date = null;
			// A field of any length other than 19 is not parsed.
			if(data[0] != null && data[0].length()==19){
				date = DateTimeUtil.time_format.get().parse(data[0]);
			}else {
				date = new Date();
				log.error("errorData: "+ Arrays.asList(data));
				System.out.println("errorData: "+ Arrays.asList(data));
			}
			long duration = 0;
			if(data[7]!=null && !"".equals(data[7])){
				Pattern pattern = Pattern.compile("[0-9]*"); 
				if(pattern.matcher(data[7]).matches()){
					duration = Long.parseLong(data[7])*DateTimeUtil.SECONDS_LENGTH;
				}else{
					log.warn("errorData: "+ Arrays.asList(data));
					System.out.println("errorData: "+ Arrays.asList(data));
				}
			}else{
				log.warn("errorData: "+ Arrays.asList(data));
				System.out.println("errorData: "+ Arrays.asList(data));
			}
			long longTime = date.getTime()+duration;
			reslut = String.valueOf(longTime);
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		
		return reslut;
	}
	
}
