/*
 * Classifies an epoch-millisecond value. If it lies more than four HOUR_LENGTH units before now,
 * it returns "DELAY"; otherwise it returns characters 8 to 10 of the time formatted by
 * DateTimeUtil.day14_format. Null or empty input gives an empty string, and a non-numeric value is
 * logged and also gives an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 计算小时，同时判断是否延迟
 */
public class HourStrWithCalculateDelayAdapter extends DataFilterAdapter{
	
	private static final Logger log = Logger.getLogger(HourStrWithCalculateDelayAdapter.class);

	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
		
		String reslut = "";
		if(value != null && !"".equals(value)){
			try {
				
				long currentTime = System.currentTimeMillis();
				long time = Long.parseLong(value);
				
				// A timestamp in the future makes the difference negative, so it is never marked
				// as delayed.
				if(currentTime-time - 4*DateTimeUtil.HOUR_LENGTH >0){ // 大于4个小时
					
					return "DELAY";
					
				} else{
					Date date = new Date(time);
					String dateStr = DateTimeUtil.day14_format.get().format(date);
					reslut = dateStr.substring(8, 10);
				}
				
			} catch (Exception e) {
				log.info("HourStrWithCalculateDelayAdapter err!" + e.getMessage());
				e.printStackTrace();
			}
			
		}else {
			return "";
		}
		
		return reslut;
	}

}
