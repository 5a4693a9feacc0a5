package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class ApnCodeAdapter extends DataFilterAdapter{
	
	private final static Logger log = Logger.getLogger(ApnCodeAdapter.class);
	@Override
	public String handleBuffer(String[] data,String todo,int columnX,String service){
		String result = "";
	String apnStr = todo;
	if ((apnStr != null) && (!"".equals(apnStr)))
        {
		String tmpStr = apnStr.toUpperCase();
		if (tmpStr.startsWith(".")) {
			tmpStr = tmpStr.substring(1, tmpStr.length());
		}
		// Example: ".abc.mnc01" becomes ".ABC.MNC01", then "ABC.MNC01", and the cut at index 3
		// leaves "ABC".
		if ((tmpStr.indexOf(".MNC0") > -1)) {
			tmpStr = tmpStr.substring(0, tmpStr.indexOf(".MNC0"));
		}
		result = tmpStr;
        }
	return result;
	}
	

}
