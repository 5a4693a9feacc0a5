/*
 * Ignores every argument and always returns an empty string, so whatever value it is asked to
 * produce comes out blank.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BaseAcessNumber extends DataFilterAdapter {
	
	private final static Logger log = Logger.getLogger(BaseAcessNumber.class);
	@Override
	public String handleBuffer(String[] data,String todo,int columnX,String service){
		String result = "";
		return result;
	}

}
