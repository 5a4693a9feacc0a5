/*
 * Declares only a log4j logger for data quality service support and no methods.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import org.apache.log4j.Logger;

public class DataQualityServiceImplSupport {
	
	private final static Logger logger = Logger.getLogger(DataQualityServiceImplSupport.class);
	
	

}
