/*
 * SQL Server source DAO that adds nothing to its inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.SourceDao;

public class SourceDaoImpl extends SourceDao {

}
