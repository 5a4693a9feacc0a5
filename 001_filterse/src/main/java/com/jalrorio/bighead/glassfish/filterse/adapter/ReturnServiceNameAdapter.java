/*
 * Returns the service name as the field value, or the literal "NULL" when that name is empty.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class ReturnServiceNameAdapter extends DataFilterAdapter {
		

		private static final Logger log = Logger.getLogger(ReturnServiceNameAdapter.class);
	
		@Override
		public String handleBuffer(String[] data,String todo, int columnIndex,String service) {
			// A null service fails this test and is returned as null, not as "NULL".
			if(!"".equals(service)){
				return service;
			}
			return "NULL";
		}

}
