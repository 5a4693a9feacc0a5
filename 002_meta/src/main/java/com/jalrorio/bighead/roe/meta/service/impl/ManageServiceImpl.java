/*
 * Implements ManageService on top of BaseService. Its private initSession opens a session through
 * the base class and creates a fresh ManageServiceImplSupport, stores it in a field, then returns
 * the session.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.service.ManageService;
import com.jalrorio.bighead.roe.meta.service.impl.support.ManageServiceImplSupport;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class ManageServiceImpl extends BaseService implements ManageService {
	
	private static final Logger logger = Logger.getLogger(ManageServiceImpl.class);
	private ManageServiceImplSupport manageServiceImplSupport;
	
	private Session initSession() {
		Session session = super.openSession();
		this.manageServiceImplSupport = new ManageServiceImplSupport();
		return session;
	}
}
