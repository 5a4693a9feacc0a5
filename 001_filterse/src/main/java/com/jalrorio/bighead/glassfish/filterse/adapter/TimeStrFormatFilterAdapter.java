/*
 * Normalises a date-time string by parsing it with DateTimeUtil.time_format and formatting it back
 * with the same format. Values shorter than 19 characters pass through unchanged, and null or
 * empty values become empty. A parse failure is logged and gives an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.util.Date;

import org.apache.log4j.Logger;

public class TimeStrFormatFilterAdapter extends DataFilterAdapter {
		private static final Logger log = Logger.getLogger(TimeStrFormatFilterAdapter.class);
		public String handleBuffer(String[] row, String value, int column,
				String service) {
				String reslut="";
				if (value != null && !"".equals(value)) {
					if(value.length()>=19)
						try{
					        // DateFormat.parse may stop before the end of the text, so characters
					        // after the part the format matches do not reach the result.
					        Date date= DateTimeUtil.time_format.get().parse(value);  
					        reslut = DateTimeUtil.time_format.get().format(date);
					        }catch(Exception e){
								log.error(e.getMessage());
							}	
					else{
						reslut=value;
					}
				} else {
					reslut = "";
				}
		        return reslut;
		}
		public static void main(String args[]){
			TimeStrFormatFilterAdapter test = new TimeStrFormatFilterAdapter();
					String[] row = new String[10];
					String value = "2016-03-16 11:23:18.602000";
					String result = test.handleBuffer(row, value, 0, null);
					System.out.println(result);
		}
}
