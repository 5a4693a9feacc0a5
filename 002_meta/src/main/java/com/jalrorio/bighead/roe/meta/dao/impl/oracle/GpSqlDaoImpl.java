/*
 * Empty subclass: all behaviour comes from the inherited GpSqlDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.GpSqlDao;

public class GpSqlDaoImpl extends GpSqlDao {

}
