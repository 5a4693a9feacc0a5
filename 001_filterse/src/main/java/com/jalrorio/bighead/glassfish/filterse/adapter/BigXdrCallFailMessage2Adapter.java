package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrCallFailMessage2Adapter extends DataFilterAdapter{
	private final static Logger log = Logger.getLogger(BigXdrCallFailMessage2Adapter.class);
	
	@Override
	public String handleBuffer(String[] data,String todo,int columnX,String service){
		String result = "";
		// A non-empty data[70] returns "3" before any other field is read.
		if(data[70]!= null&& !"".equals(data[70]))
			result = "3";
		else if(!data[24].equals("") && data[36].equals(""))
			result = "";
		else if(data[112].compareTo(data[26])<0 && data[112].compareTo(data[140])<0){}
		else if(data[48].equals("2001") || !data[12].equals("2") || !data[6].equals("0")){
			if(data[94].equals("2001") || !data[12].equals("2") || !data[6].equals("0")){
				if(!data[13].equals("")&&data[30].equals("200")){
					if(data[70] != null && !data[70].equals("")){
						if(data[77].equals("")){
							if(!data[84].equals("16")){
								if(!data[83].equals(""))
                                    result = "4";
							}
							else{
								if(!data[82].equals(""))
									result = "4";
							}
                            }
					}
					else{
						if(data[36].equals("503"))
							result = "3";
						else{
							if(data[70] != null && !data[70].equals(""))
								result = "3";
						}
					}
				}
				else if(!data[15].equals("")){
					if(data[35].equals("19"))
						result = "4";
					else if(data[33].equals("17"))
						result = "0";
					else if(data[29].equals("486"))
						result = "0";
					else if(data[29].equals("487"))
						result = "1";
					else
						result = "4";
				}
				else if(data[33].equals("17"))
					result = "2";
				else if(data[29].equals("486"))
					result = "2";
				else if(data[33].equals("102"))
					result = "4";
				else if(data[29].equals("487"))
					result = "1";
				else{
					// The fallback gives "4" only when data[52] is set and data[54] equals "2001";
					// otherwise the result stays empty.
					if(!data[52].equals(""))
						if(data[54].equals("2001"))
							result = "4";
				}
			}
		}
		return result;
	}
}
