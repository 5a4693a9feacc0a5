package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrCallFailDiameterMessageAdapter extends DataFilterAdapter{
	private final static Logger log = Logger.getLogger(BigXdrCallFailDiameterMessageAdapter.class);
	
	@Override
	public String handleBuffer(String[] data,String todo,int columnX,String service){
		String result = "";
		// The chain tags "LI" when data[48] is not "2001" with data[12] "2" and data[6] "0", and
		// "UD" for the same case on data[94].
		if (!data[24].equals("") && data[36].equals(""))
			result = "";
		
		else if (data[112].compareTo(data[26])<0 && data[112].compareTo(data[140])<0)
			result = "";
		
		else if (!data[48].equals("2001")&& data[12].equals("2") && data[6].equals("0"))
			result = "LI";
		
		else if (!data[94].equals("2001")&& data[12].equals("2") && data[6].equals("0"))
			result = "UD";
		
		else if (!data[13].equals("") && data[30].equals("200")){
			if (!data[70].equals("")){
				if (data[77].equals("")){
					if (!data[84].equals("16")){
						if (!data[83].equals(""))
							result = ""; 
					} 
					else{
						if (!data[82].equals("")) 
							result = ""; 
					}
				}
			} 
			else{
				if (data[36].equals("503")) 
					result = ""; 
				else if (!data[70].equals("")) 
					result = "";
			}
		}
		else if (!data[15].equals("")){
			if (data[35].equals("19")) 
				result = ""; 
			else if (data[33].equals("17")) 
				result = ""; 
			else if (data[29].equals("486")) 
				result = ""; 
			else if (data[29].equals("487")) 
				result = "";
		}
		else if (data[33].equals("17")) 
			result = ""; 
		else if (data[29].equals("486")) 
			result = ""; 
		else if (data[33].equals("102")) 
			result = ""; 
		else if (data[29].equals("487")) 
			result = "";
		else{
			// Only this fallback yields "AA": data[52] empty, or data[54] other than "2001".
			if (data[52].equals("")) 
				result = "AA"; 
			else if (!data[54].equals("2001"))
			result = "AA";
			else 
			result = "";
		}
	return result;
	}
}
