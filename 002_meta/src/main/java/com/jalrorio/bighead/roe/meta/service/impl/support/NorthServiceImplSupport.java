/*
 * Holds only a static log4j logger for this class, with no methods or other state.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import org.apache.log4j.Logger;

public class NorthServiceImplSupport {
	private static final Logger logger = Logger.getLogger(NorthServiceImplSupport.class);
}
