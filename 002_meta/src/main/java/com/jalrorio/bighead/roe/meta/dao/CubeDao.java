/*
 * Abstract Hibernate DAO base that adds only a shared logger.
 */
package com.jalrorio.bighead.roe.meta.dao;

import org.apache.log4j.Logger;

public abstract class CubeDao extends HibernateDao
{
    protected static final Logger logger = Logger.getLogger(CubeDao.class);
}
