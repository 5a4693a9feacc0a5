package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class RowKeyAdapter4Srdh extends DataFilterAdapter {

	private static final Logger log = Logger.getLogger(RowKeyAdapter4Srdh.class);

	@Override
	public String handleBuffer(String[] data,String todo, int columnIndex,String service) {
		String msisdn = "";
		String endTime = todo;
		String rowKey = "";
		// Math.random()*8999+1000 rounds to a value from 1000 to 9999, so the suffix always has
		// four digits and needs no padding.
		long random = Math.round(Math.random() * 8999 + 1000);
		try {
			msisdn = data[3];
			// pad or cut msisdn to 11 characters
			if (msisdn.length() < 11) {
				// Zeros are added on the right. For example, "1380013" (7 characters) becomes
				// "13800130000".
				int padding = 11 - msisdn.length();
				for (int i = 0; i < padding; i++) {
					msisdn = msisdn + "0";
				}
			}
			else if(msisdn.length() > 11)
				msisdn=msisdn.substring(0, 11);
			rowKey = msisdn + endTime + random;
		} catch (Exception e) {
			// Reached when the row has fewer than four columns or column 3 is null.
			log.error(service + " get rowkey error!" + e);
			rowKey=String.valueOf(System.currentTimeMillis())+random;
		}

		return rowKey;
	}

	
}
