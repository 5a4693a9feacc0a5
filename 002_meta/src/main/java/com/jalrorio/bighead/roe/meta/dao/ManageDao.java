/*
 * Hibernate-backed DAO for metadata maintenance that only adds a class logger.
 */
package com.jalrorio.bighead.roe.meta.dao;

import org.apache.log4j.Logger;

/**
 * 元数据维护DAO
 */
public class ManageDao extends HibernateDao {

	protected static final Logger logger = Logger.getLogger(ManageDao.class);

}
