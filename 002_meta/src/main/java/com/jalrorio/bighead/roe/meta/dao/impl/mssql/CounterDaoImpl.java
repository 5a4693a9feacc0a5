/*
 * SQL Server counter DAO that adds nothing to its inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.CounterDao;

public class CounterDaoImpl extends CounterDao {

}
