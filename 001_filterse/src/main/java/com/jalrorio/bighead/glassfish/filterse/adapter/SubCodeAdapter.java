package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class SubCodeAdapter extends DataFilterAdapter {

	private static final Logger log = Logger.getLogger(SubCodeAdapter.class);
	@Override
	public String handleBuffer(String[] data,String todo, int columnIndex,String service) {
		String result="";
		// Keeps the first 7 characters, e.g. "13800138000" gives "1380013". Null or shorter input
		// gives "".
		if(todo != null && !"".equals(todo) && todo.length() >= 7){
			result=todo.substring(0, 7);
		}
		return result;
	}
	
}
