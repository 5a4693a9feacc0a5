/*
 * Builds row keys from a counter code, the record and the base class's index list, using a lazily
 * created RowKeyBuild. init raises the ws and indexs flags and can fix the counter code. Otherwise
 * the first service seen is used.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.nokia.bighead.hbase.RowKeyBuild;
import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class RowKeyAdapter4Canal extends DataFilterAdapter{

	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = Logger.getLogger(RowKeyAdapter4Canal.class);
	/**
	 * Once this holds a value it is never reset. If init got no extPars, the service of the first
	 * call is kept for every later call, even when a later call has a different service.
	 */
	private String exCounterCode="";
	RowKeyBuild rowkeyBuilder = null;

	@Override
	public String handleBuffer(String[] data, String todo, int columnIndex,
			String service) {
		String rowKey = "" ;
		try {	
			
			if (rowkeyBuilder == null) {
				
				rowkeyBuilder = RowKeyBuild.getInstance(super.getWebServiceEntity());
				
			}
			
			// without a configured counter code, fall back to the service name
			if("".equals(exCounterCode)){
				exCounterCode=service;
			}
			// Unlike the access variant, this call also passes getIndexs() from the base class.
			rowKey = rowkeyBuilder.getRowKey4Str(exCounterCode, data,super.getIndexs());			
			
		} catch (Exception e) {
			
			logger.error("RowKeyAdapter4Canal get rowkey fail:", e);
			
		}
		
		return rowKey;
		
	}

	@Override
	public void init(String extPars) {
		super.setWsFlag(true);
		super.setIndexsFlag(true);
		// A null or empty extPars leaves the code empty, so handleBuffer falls back to the service
		// name.
		if(extPars!=null && !"".equals(extPars)){
			exCounterCode=extPars;
			logger.info("RowKeyAdapter4Canal init,extPars="+extPars);
		}
		
	}

}
