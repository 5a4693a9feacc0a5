package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrCallSvCauseAdapter extends DataFilterAdapter{
	private final static Logger log = Logger.getLogger(BigXdrCallSvCauseAdapter.class);
	
	/**
	 * Returns field 83, or field 82 when field 84 is "16". This happens only for rows passing the
	 * field-13/30 test with field 70 set and field 77 empty. Every earlier match gives empty.
	 */
	@Override
	public String handleBuffer(String[] data,String todo,int columnX,String service){
		String result = "";
			if(!data[24].equals("") && data[36].equals(""))
				result = "";
			else if(data[112].compareTo(data[26])<0 && data[112].compareTo(data[140])<0){}
			else if(!data[48].equals("2001") && data[12].equals("2") && data[6].equals("0")){}
			else if(!data[94].equals("2001") && data[12].equals("2") && data[6].equals("0")){}
			else if(!data[13].equals("") && data[30].equals("200")){
				if(!data[70].equals("")){
					if(data[77].equals("")){
						if(!data[84].equals("16")){
							if(!data[83].equals(""))
                                result = data[83];
                        }
						else{
							if(!data[82].equals(""))
								result = data[82];
						}
					}
				}
			}
		return result;
	}
}
