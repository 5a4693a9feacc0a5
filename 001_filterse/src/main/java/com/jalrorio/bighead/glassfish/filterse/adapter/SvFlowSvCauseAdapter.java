/*
 * Picks a cause code from columns 15 to 20 of a record, returning the first present cause or "999"
 * when the step it checks is empty. The order of the tests decides which column wins.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class SvFlowSvCauseAdapter extends DataFilterAdapter{

	private static final Logger log = Logger.getLogger(SvFlowSvCauseAdapter.class);


	@Override
	public String handleBuffer(String[] data, String todo, int columnIndex, String service) {
		String reslut="";
		// Each test assumes the column is non-null and within the row. There is no try, so a short
		// row or a null element throws to the caller.
		if(data[15].equals("")){
			reslut="999";
		}else if(!(data[20].equals(""))){
			reslut=data[20];
		}else if(data[16].equals("")){
			reslut="999";
		}else if(!data[19].equals("")){
			reslut=data[19];
		}else if(!data[18].equals("")){
			reslut=data[18];
		}else if(data[17].equals("")){
			reslut="999";
		}
		return reslut;
	}
}
