/*
 * Builds a row key for a record by passing the service name and the row to a RowKeyBuild instance.
 * The instance is created on first use from the base class's web-service entity.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.nokia.bighead.hbase.RowKeyBuild;
import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

/***
 * access 接口rowkey生成：由RowKeyBuild生成rowkey
 */
public class RowKeyAdapter4Access extends DataFilterAdapter {
	
	private static final Logger logger = Logger
			.getLogger(RowKeyAdapter4Access.class);
	
	RowKeyBuild rowkeyBuilder = null;

	@Override
	public String handleBuffer(String[] data, String todo, int columnIndex,
			String service) {
		
		String rowKey = "" ;
		
		try {
			
			// The builder is cached per adapter instance after the first call, so the entity is
			// read only once.
			if (rowkeyBuilder == null) {
				
				rowkeyBuilder = RowKeyBuild.getInstance(super.getWebServiceEntity());
				
			}
			
			rowKey = rowkeyBuilder.getRowKey4Str(service, data);			
			
		} catch (Exception e) {
			
			// Any failure, including in creating the builder, is logged, and an empty key is
			// returned.
			logger.error("get rowkey fail:", e);
			
		}
		
		return rowKey;
		
	}
	
	@Override
	public void  init(String extPars) {
		
		// init only raises the base class's ws flag. extPars is ignored here.
		super.setWsFlag(true);
	}

}
