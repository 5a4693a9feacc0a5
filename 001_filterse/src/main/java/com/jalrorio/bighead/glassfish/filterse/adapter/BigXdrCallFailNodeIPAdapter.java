/*
 * Returns one field of a parsed record, data[98], data[42], data[76] or data[50], chosen by the
 * same ordered chain of tests used by the other BigXdrCallFail adapters; the first matching test
 * decides. Branches with empty bodies, such as a non-empty data[15] or the listed cause values,
 * leave the result empty. data[70] is read without a null check, so it must be non-null.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrCallFailNodeIPAdapter extends DataFilterAdapter{
	private final static Logger log = Logger.getLogger(BigXdrCallFailNodeIPAdapter.class);
	
	@Override
	public String handleBuffer(String[] data,String todo,int columnX,String service){
		String result = "";
		if(!data[24].equals("") && data[36].equals(""))
			result = "";
		else if(data[112].compareTo(data[26])<0 && data[112].compareTo(data[140])<0){
			result = data[98];
			}   
		else if(!data[48].equals("2001") && data[12].equals("2")&&data[6].equals("0"))
			result = data[42];
		else if(!data[94].equals("2001")&& data[12].equals("2")&&data[6].equals("0"))
			result = data[42];
		else if(!data[13].equals("")&&data[30].equals("200")){
			if(!data[70].equals("")){
				if(data[77].equals("")){
					if(!data[84].equals("16")){
						if(!data[83].equals(""))
                            result = data[76];
					}
					else{
						if(!data[82].equals(""))
							result = data[76];
					}
				}
			}
		}
		else if(!data[15].equals("")){
			}
		else if(data[33].equals("17")){}
		else if(data[29].equals("486")){}
		else if(data[33].equals("102")){}
		else if(data[29].equals("487")){}
		else{
			// The fallback copies data[50] when data[52] is empty or data[54] is not "2001", and
			// otherwise returns empty.
			if(data[52].equals(""))
				result = data[50];
			else{
				if(!data[54].equals("2001"))
					result = data[50];
					else
						result = "";
			}
		}
	return result;
	}
}
