/*
 * SQL Server exchange DAO that adds nothing to its inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.ExchangeDao;

public class ExchangeDaoImpl extends ExchangeDao {

}
