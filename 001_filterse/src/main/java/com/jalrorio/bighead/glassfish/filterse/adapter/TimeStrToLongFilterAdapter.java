/*
 * Converts a date-time string to epoch milliseconds and also rewrites row[column] in
 * DateTimeUtil.time_format. The length of the string chooses the parser, and a value shorter than
 * 19 characters returns an empty string. A parse failure prints the stack trace and returns an
 * empty string, and in that case the row is not changed.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class TimeStrToLongFilterAdapter extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(TimeStrToLongFilterAdapter.class);
	public String handleBuffer(String[] row, String value, int column,
			String service) {
			String reslut="";
			// rttt_format is used only for values longer than 19 characters whose length is not
			// 22, with the fraction made 3 digits. Lengths 19 and 22 use time_format on the first 19
			// characters.
			SimpleDateFormat formatter=DateTimeUtil.rttt_format.get();
			SimpleDateFormat outputFormat=DateTimeUtil.time_format.get();
			if (value != null && !"".equals(value)) {
				if(value.length()==22) {
					// A 22-character value such as 2018-01-19 18:30:00.48 loses its fraction, so
					// the result has whole-second precision.
					value = value.substring(0, 19);
					formatter=DateTimeUtil.time_format.get();
				} else if(value.length()==19) {
					value = value.substring(0, 19);
					formatter=DateTimeUtil.time_format.get();
				} else if(value.length()<19)
					return "";
				else // the fraction cut or padded to the 3 digits (milliseconds) that rttt_format reads
					value = (value + "000").substring(0, 23);
            
			// A 21-character value ending in .4 becomes .400 before parsing, and a 26-character
			// value ending in .123456 is cut to .123.
			try{
		        Date date= formatter.parse(value); 
		        // The row is written only after a successful parse, and its value always has the
		        // time_format layout whatever the input length was.
		        row[column]=outputFormat.format(date);
		        reslut=String.valueOf(date.getTime());
			}catch(Exception e){
				e.printStackTrace();
			}
			 return reslut;
			}else{
				return "";
			}
	}
		
	public static void main(String args[]){
		String reslut="";
		String[] array={"61","5655","2018-01-19 18:30:00.48","2018-01-19 18:30:00.48","2018-01-19 18:30:00.48","21","4226","43348","NULL","NULL","NULL","NULL","24","9","10","0","306","1","2738","0","4226","5374","NULL","NULL","NULL","460020000000004","8610000000000005","1","1","NULL","NULL","206","206","460","00","460","00","NULL","NULL","NULL","NULL","2","18800000002","8615100000003","13","5","NULL","NULL","NULL","NULL","NULL","2","2","52","52","2844","10"};
		// Uses column 2, whose element equals the value, so the third element of the sample row is
		// replaced by the reformatted time.
		System.out.println(new TimeStrToLongFilterAdapter().handleBuffer(array,"2018-01-19 18:30:00.48",2,"service"));
	    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
	    try {
        Date date= formatter.parse("2015-06-29 10:10:01"); 
        reslut=formatter.format(date);
        reslut=String.valueOf(date.getTime());
	    System.out.println(reslut);
        String value = "2015-06-29 10:10:01";
        if(value.length()==22)
				value = value.substring(0, 19);
			else if(value.length()==19)
				value = value.substring(0, 19);
	    System.out.println(value);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}

}
