/*
 * Floors the minute of a timestamp string to its five-minute bucket and returns it as two digits.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class FiveMinuteStrAdapter extends DataFilterAdapter{
	
	private static final Logger log = Logger.getLogger(FiveMinuteStrAdapter.class);

	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
		
		String reslut = "";
		if(value != null && !"".equals(value)){
			
			int len = value.length();
			// Minutes are read from characters 14 to 16, so values shorter than 19 characters
			// return empty. For example, "2018-04-23 12:37:14" gives 37/5*5 = 35, and minute 04
			// gives 0, padded to "00".
			if( len >= 19){
				
				try {
					reslut = String.valueOf(Integer.parseInt(value.substring(14, 16)) / 5 * 5);
					if (reslut.length() == 1) {
						reslut = "0" + reslut;
					}
				} catch (Exception ex) {
					return reslut;
				}
			}else return "";
			
		}else return "";
		
		return reslut;
	}
	
	/**
	 * Sample run that overwrites its result twice and prints only the hour, "12".
	 */
	public static void main(String[] args) {
		
		String arg1 = "2018-04-23 12:04:14";
		String reslut = String.valueOf(Integer.parseInt(arg1.substring(14, 16)) / 5 * 5);
		reslut = arg1.substring(0, 4) + arg1.substring(5, 7) + arg1.substring(8, 10);
		reslut = arg1.substring(11, 13);
		if (reslut.length() == 1) {
			reslut = "0" + reslut;
		}
		System.out.println(reslut);
				
	}

}
