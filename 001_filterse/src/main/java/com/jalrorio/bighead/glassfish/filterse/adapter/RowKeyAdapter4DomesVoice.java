/*
 * Makes a row key of "-", the report time in column 1, and a four-digit random suffix. If reading
 * the record fails, the key is the current epoch milliseconds plus the suffix.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class RowKeyAdapter4DomesVoice extends DataFilterAdapter{

	private static final Logger log = Logger.getLogger(RowKeyAdapter4DomesVoice.class);

	@Override
	public String handleBuffer(String[] data,String todo, int columnX,String service) {
		String msisdn = "";
		String reportTime = "";
		String rowKey = "";
		// The random value lies in 0 to 9999, and the branches below left-pad it to four digits.
		// For example, 7 becomes "0007" and 123 becomes "0123".
		String random=String.valueOf((int) Math.floor(Math.random()*10000));
		if(random.length()==1){
			random="000"+random;
		}else if(random.length()==2){
			random="00"+random;
		}else if(random.length()==3){
			random="0"+random;
		}
		try {
			reportTime=data[1];			
			// This read still matters: a columnX beyond the row throws here and switches to the
			// fallback key.
			msisdn = data[columnX];			
			rowKey = "-" + reportTime + random;
			
		} catch (Exception e) {
			log.error(service + " get rowkey error!" + e);
			rowKey=System.currentTimeMillis()+random;			
		}

		return rowKey;
	}

}
