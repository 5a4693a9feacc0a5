/*
 * Assigns an interface code to one parsed record by running an ordered if/else chain over fixed
 * indices of data; the first matching condition sets the code and the rest are skipped. Possible
 * results are "0", "1", "2", "4", "5", "7" and "9", or an empty string when the taken branch
 * assigns nothing, as when data[24] is set while data[36] is empty. Only data[70] is null-checked,
 * so every other index read must hold a string, and the array needs at least 141 entries. The
 * other arguments are ignored.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrCallFailInterfaceAdapter extends DataFilterAdapter{
	private final static Logger log = Logger.getLogger(BigXdrCallFailInterfaceAdapter.class);
	
	@Override
	public String handleBuffer(String[] data,String todo,int columnX,String service){
		String result = "";
			if(data[70]!= null&& !"".equals(data[70])){
				result = "1";
			}
			else if(!data[24].equals("") && data[36].equals(""))
				result = "";
			else if(data[112].compareTo(data[26])<0 && data[112].compareTo(data[140])<0)
				result = "2";
			else if(!data[48].equals("2001")&& data[12].equals("2")&&data[6].equals("0"))
				result = "5";
			else if(!data[94].equals("2001")&& data[12].equals("2")&&data[6].equals("0"))
				result = "7";
			else if(!data[13].equals("")&&data[30].equals("200")){
				if(data[70] != null && !data[70].equals("")){
					if(!data[77].equals(""))
						result = "0";
					else{
						if(!data[84].equals("16")){
							if(!data[83].equals(""))
                                result = "9";
						}
						else{
							if(!data[82].equals(""))
								result = "9";
						}
                        }
				}
				else{
					if(data[36].equals("503"))
						result = "1";
					else{
						if(data[70] != null && !data[70].equals(""))
							result = "1";
					}
				}
			}
			else if(!data[15].equals("")){
				// Every inner branch gives "1", so any record with a non-empty data[15] that
				// reaches this point yields "1".
				if(data[35].equals("19"))
					result = "1";
				else if(data[33].equals("17"))
					result = "1";
				else if(data[29].equals("486"))
					result = "1";
				else if(data[29].equals("487"))
					result = "1";
				else
					result = "1";
			}
			else if(data[33].equals("17"))
				result = "1";
			else if(data[29].equals("486"))
				result = "1";
			else if(data[33].equals("102"))
				result = "1";
			else if(data[29].equals("487"))
				result = "1";
			else{
				if(data[52].equals(""))
					result ="4";
					else if(!data[54].equals("2001"))
                                               result ="4";
						else 
							result ="1";	
			}
		return result;
	}
}
