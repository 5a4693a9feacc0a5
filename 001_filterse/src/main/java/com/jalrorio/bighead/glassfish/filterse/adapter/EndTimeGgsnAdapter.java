/*
 * Computes an end time in epoch milliseconds as the start timestamp in field 12 plus the duration
 * in field 13, scaled by DateTimeUtil.SECONDS_LENGTH, and returns it as a decimal string; value,
 * column and service are ignored. Bad fields fall back to defaults rather than failing, and any
 * exception yields an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class EndTimeGgsnAdapter extends DataFilterAdapter{

	private static final Logger log = Logger.getLogger(EndTimeGgsnAdapter.class);
	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
		String reslut = "";
		try {
			
			Date date = null;
			// Only a 19-character field is parsed; anything else uses the current time, so a
			// result is still produced.
			if(data[12] != null && data[12].length()==19){
				date = DateTimeUtil.time_format.get().parse(data[12]);;
			}else {
				date = new Date();
				log.error("errorData: "+ Arrays.asList(data));
			}
			long duration = 0;
			if(data[13]!=null && !"".equals(data[13])){
				Pattern pattern = Pattern.compile("[0-9]*"); 
				// The empty case is excluded above, so this accepts only digit strings; others
				// leave the duration at 0.
				if(pattern.matcher(data[13]).matches()){
					duration = Long.parseLong(data[13])*DateTimeUtil.SECONDS_LENGTH;
				}else{
					log.warn("errorData: "+ Arrays.asList(data));
				}
			}else{
				log.warn("errorData: "+ Arrays.asList(data));
			}
			long longTime = date.getTime()+duration ;
			reslut = String.valueOf(longTime);
		} catch (Exception e) {
			log.error(e.getMessage());
			System.out.println(e.getMessage());
		}
		
		return reslut;
	}
	
	/**
	 * Runs one sample record with start 2016-03-03 10:00:00 and duration 10.
	 */
	public static void main(String[] args) {
		String[] data = new String[]{"", "", "", "", "", "", "6", "", "", "", "", "", "2016-03-03 10:00:00", "10", ""};
		EndTimeGgsnAdapter test = new EndTimeGgsnAdapter();
		
		System.out.println(test.handleBuffer(data,null,0,null));
	}
	
}
