/*
 * Maps columns 15 to 20 of a record to a failure-step number, using the same test order as the
 * matching cause adapter. The result is "0", "1", "2", or "" when no branch matches.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class SvFlowSvFailStepAdapter extends DataFilterAdapter{

	private static final Logger log = Logger.getLogger(SvFlowSvFailStepAdapter.class);


	@Override
	public String handleBuffer(String[] data, String todo, int columnIndex, String service) {
		String reslut="";
		// Any null element or a row shorter than 21 columns throws, because there is no exception
		// handling here.
		if(data[15].equals("")){
			reslut="0";
		}else if(!(data[20].equals(""))){
			reslut="0";
		}else if(data[16].equals("")){
			reslut="1";
		}else if(!data[19].equals("")){
			reslut="1";
		}else if(!data[18].equals("")){
			reslut="1";
		}else if(data[17].equals("")){
			reslut="2";
		}
		return reslut;
	}
}
