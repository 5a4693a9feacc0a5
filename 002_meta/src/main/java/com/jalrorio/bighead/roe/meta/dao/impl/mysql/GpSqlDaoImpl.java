/*
 * Declares no members, so GpSqlDao supplies all of its behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.GpSqlDao;

public class GpSqlDaoImpl extends GpSqlDao {

}
