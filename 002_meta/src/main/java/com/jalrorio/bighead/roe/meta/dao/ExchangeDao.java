/*
 * Abstract Hibernate DAO base that adds only a class-level logger.
 */
package com.jalrorio.bighead.roe.meta.dao;

import org.apache.log4j.Logger;

public abstract class ExchangeDao extends HibernateDao {
	protected final static Logger logger = Logger.getLogger(ExchangeDao.class);
}
