package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class ServiceRyCategoryAdapter extends DataFilterAdapter {

	private static final Logger log = Logger.getLogger(ServiceRyCategoryAdapter.class);

	@Override
	public String handleBuffer(String[] data,String todo, int columnIndex,String service) {
		String result="";
		try{
			if(todo!=null&&!("".equals(todo))){
				result=todo;
			}else{
				result=data[columnIndex+1];
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

}
