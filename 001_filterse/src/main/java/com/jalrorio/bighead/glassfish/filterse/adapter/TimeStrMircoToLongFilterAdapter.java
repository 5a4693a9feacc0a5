/*
 * Converts a date-time string with a fractional seconds part into microseconds since the epoch. It
 * parses the first 19 characters with DateTimeUtil.time_format and writes them back into
 * row[column]. It reads the digits after index 20, pads them on the right to six places and adds
 * them to the milliseconds times 1000. A missing, short or unparseable value gives an empty
 * string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class TimeStrMircoToLongFilterAdapter extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(TimeStrMircoToLongFilterAdapter.class);
	
	@Override
	public String handleBuffer(String[] row, String value, int column,
			String service) {
		String reslut="";
		String dateStr = "";
		if (value != null && !"".equals(value)) {
			int len=value.length();
			if(len >= 19)
				try{
					dateStr = value.substring(0, 19);
					SimpleDateFormat formatter=DateTimeUtil.time_format.get();
			        Date date= formatter.parse(dateStr);
			        // The row is changed before the fraction is read, so a bad fraction still
			        // leaves the cut date in row[column] even though the method returns empty.
			        row[column]= dateStr;
			        String micro=value.substring(20,len);
			        long micros =Long.parseLong(micro);
			        // 补齐到6位微秒
			        for (int i = 0; i < 6 - (len - 20); i++) {
			        	micros *= 10; 
			        }	
			        // For ".1", len - 20 is 1, so micros becomes 100000, which is added to the
			        // parsed milliseconds times 1000.
			        reslut = String.valueOf(date.getTime() * 1000 + micros);
			       }catch(Exception ex){
			    	   ex.printStackTrace();
			    	   return "";
			       }	
			else{
				return "";
			}
		}else
			return "";
		
		return reslut;
	}

	public static void main(String args[]){
		TimeStrMircoToLongFilterAdapter adapter = new TimeStrMircoToLongFilterAdapter();
		String[] row = new String[10];
		String value = "2015-11-18 17:45:41.1";
		String value2 = "2015-11-18 17:41:02.2";
		int column = 0;
		String result1 = adapter.handleBuffer(row, value, column,null);
		String result2 = adapter.handleBuffer(row, value2, column,null);
		// 17:45:41.1 minus 17:41:02.2 is 278.9 seconds, so this prints 278900000.
		System.out.println(Long.parseLong(result1)-Long.parseLong(result2));
	}
}
