/*
 * Returns a reason value for one parsed record, either a field copied from data or a fixed
 * literal, chosen by the ordered if/else chain shared with the other BigXdrCallFail adapters. The
 * literals "503", "19", "17", "486", "487" and "102" are returned only when the tested field
 * equals that same value, so they mirror what the record holds. "999" marks a record that falls
 * through every test with data[52] empty. The other arguments are ignored.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrCallFailReasonAdapter extends DataFilterAdapter{
	private final static Logger log = Logger.getLogger(BigXdrCallFailReasonAdapter.class);
	
	@Override
	public String handleBuffer(String[] data,String todo,int columnX,String service){
		String result = "";
			if(data[70]!=null && !"".equals(data[70])){
				// A non-empty data[70] returns data[29] as the reason, before any other test runs.
				result = data[29];
			}
			else if(!data[24].equals("") && data[36].equals("")){
				result = "";
			}
			else if(data[112].compareTo(data[26])<0 && data[112].compareTo(data[140])<0){
				result = data[115];
                }
			else if(!data[48].equals("2001") && data[12].equals("2")&&data[6].equals("0")){
				// The reason is the data[48] value that failed the "2001" check; the next branch
				// does the same with data[94].
				result = data[48];
			}
			else if(!data[94].equals("2001") && data[12].equals("2") && data[6].equals("0")){
				result = data[94];
			}
			else if(!data[13].equals("") && data[30].equals("200")){
				if(data[70] != null && !data[70].equals("")){
					if(data[77].equals("")){
						if(!data[84].equals("16")){
							if(!data[83].equals("")){
                                result = data[83];
                            }
                        }						
						else{
							if(!data[82].equals(""))
								result = data[82];
						}
					}
				}
				else{
					if(data[36].equals("503"))
						result = "503";
					else{
						if(data[70] != null && !data[70].equals(""))
							result = data[29];
					}
				}
			}
			else if(!data[15].equals("")){
				if(data[35].equals("19"))
					result = "19";
				else if(data[33].equals("17"))
					result = "17";
				else if(data[29].equals("486"))
					result = "486";
				else if(data[29].equals("487"))
					result = "487";
				else
					result = data[29];
			}
			else if(data[33].equals("17"))
				result = "17";
			else if(data[29].equals("486"))
				result = "486";
			else if(data[33].equals("102"))
				result = "102";
			else if(data[29].equals("487"))
				result = "487";
			else if(data[52].equals(""))
				result = "999";
			else{
				if(!data[54].equals("2001"))
					result = data[54];
				else 
					result = data[29];
			}
		return result;
	}
	
}
