/*
 * Declares only a class-level logger and no other members.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import org.apache.log4j.Logger;

public class SqlServiceImplSupport {
	private static final Logger logger = Logger.getLogger(SqlServiceImplSupport.class);

}
