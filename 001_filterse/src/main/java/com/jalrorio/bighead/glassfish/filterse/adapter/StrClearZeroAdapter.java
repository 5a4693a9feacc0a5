package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class StrClearZeroAdapter extends DataFilterAdapter {

	private static final Logger log = Logger.getLogger(StrClearZeroAdapter.class);
	
	@Override
	public String handleBuffer(String[] data, String todo, int columnIndex,
			String service) {
		String result="";
		if(todo != null && !"".equals(todo)){
			try{
				// For example, "007" becomes "7" and "-05" becomes "-5". Text that is not an
				// integer, or is outside the int range, throws and is logged, and the result stays
				// "".
				result=String.valueOf(Integer.parseInt(todo));
			}catch(Exception e){
				log.error("StrClearZeroAdapter err"+e.getMessage());
			}
		}
		return result;
	}

}
