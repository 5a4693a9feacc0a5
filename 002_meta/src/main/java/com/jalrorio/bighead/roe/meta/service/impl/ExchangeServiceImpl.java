/*
 * Builds on BaseService with an ExchangeServiceImplSupport helper field. initSession opens a
 * session and creates a fresh helper on each call, without passing the session to that helper.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.service.ExchangeService;
import com.jalrorio.bighead.roe.meta.service.impl.support.ExchangeServiceImplSupport;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class ExchangeServiceImpl extends BaseService implements ExchangeService{

	private static final Logger logger = Logger.getLogger(ExchangeServiceImpl.class);
	private ExchangeServiceImplSupport exchangeServiceImplSupport;
	private Session initSession() {
		Session session = super.openSession();
		exchangeServiceImplSupport = new ExchangeServiceImplSupport();
		return session;

	}
	
}
