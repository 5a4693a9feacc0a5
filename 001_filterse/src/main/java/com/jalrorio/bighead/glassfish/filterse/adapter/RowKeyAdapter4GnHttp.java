/*
 * Makes a row key from a millisecond timestamp in the record, formatted as a 14-digit date-time,
 * followed by a zero-padded four-digit random number. Read failures fall back to the current epoch
 * milliseconds plus the same suffix.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class RowKeyAdapter4GnHttp extends DataFilterAdapter{

	private static final Logger log = Logger.getLogger(RowKeyAdapter4GnHttp.class);

	@Override
	public String handleBuffer(String[] data,String todo, int columnX,String service) {
		String msisdn = "";
		String reportTime = "";
		String rowKey = "";
		// Math.random()*10000 floors to a value from 0 to 9999. Values shorter than four digits
		// are left-padded, so 42 becomes "0042".
		String random=String.valueOf((int) Math.floor(Math.random()*10000));
		if(random.length()==1){
			random="000"+random;
		}else if(random.length()==2){
			random="00"+random;
		}else if(random.length()==3){
			random="0"+random;
		}
		try {
			
			// A columnX outside the row throws here and leads to the fallback key.
			msisdn = data[columnX];
			// data[16] holds epoch milliseconds. The key is "-" + that time in yyyyMMddHHmmss +
			// the random suffix.
			Date d =new Date(Long.valueOf(data[16]).longValue());
			// A new SimpleDateFormat is created on each call and formats in the JVM default time
			// zone, so the same millisecond value can give different keys on hosts set to
			// different zones.
			reportTime = new SimpleDateFormat("yyyyMMddHHmmss").format(d);
			
			rowKey = "-" + reportTime + random;
			
		} catch (Exception e) {
			log.error(service + " get rowkey error!" + e);
			rowKey=System.currentTimeMillis()+random;			
		}
		return rowKey;
	}
	
	/**
	 * The sample row has only two columns, so reading data[16] throws. The printed key therefore
	 * comes from the fallback branch: the current milliseconds followed by four digits.
	 */
	public static void main(String[] args) {
		Long ms=1505099318659l;
		String[] row={"1389123234",ms+""};
		Date d =new Date(Long.valueOf(ms.longValue()).longValue());
		System.out.println(new RowKeyAdapter4GnHttp().handleBuffer(row,"",0,""));
		
	}

}
