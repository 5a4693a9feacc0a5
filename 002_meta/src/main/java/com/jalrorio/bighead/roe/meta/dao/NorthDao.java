/*
 * Abstract Hibernate DAO base for northbound interfaces that only adds a class logger.
 */
package com.jalrorio.bighead.roe.meta.dao;

import org.apache.log4j.Logger;

/**
 * 北向接口DAO集合
 */
public abstract class NorthDao extends HibernateDao {
	protected static final Logger logger = Logger.getLogger(NorthDao.class);
}
