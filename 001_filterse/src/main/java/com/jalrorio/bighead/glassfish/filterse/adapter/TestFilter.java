/*
 * Standalone check that turns a date-time string with a fractional seconds part into microseconds
 * since the epoch, printing the intermediate values; main runs it on one sample.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TestFilter {

	public static void main(String[] args) {
		String v = "2015-03-05 15:54:35.217111";
		handleBuffer(v);
	}
	public static String handleBuffer(String value){
		String reslut = "";
		String da1 = "";
		String da2 = "";
		String dateStr = "";
			try{
				if (value != null && !"".equals(value)) {
					int len=value.length();
					if(len >= 19)
					{
						dateStr = value.substring(0, 19);
						SimpleDateFormat formatter=DateTimeUtil.time_format.get();
				        Date date= formatter.parse(dateStr);  
				        // A value of exactly 19 characters makes this substring(20, 19), which
				        // throws, so the catch returns an empty string.
				        String micro=value.substring(20,len);
				        long micros =Long.parseLong(micro);
				        // 补齐到6位微秒
				        for (int i = 0; i < 6 - (len - 20); i++) {
				        	micros *= 10; 
				        }	
				        reslut = String.valueOf(date.getTime() * 1000 + micros);
				        System.out.println(date.getTime());
				        System.out.println(reslut);
				        System.out.println(dateStr);
					}else{
						reslut = "";
					}
				} else {
					reslut = "";
				}
				return reslut;
			}catch(Exception ex){
				ex.printStackTrace();
				return "";
			}
	}

}
