/*
 * SQL Server KPI DAO that adds nothing to its inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.KpiDao;

public class KpiDaoImpl extends KpiDao {

}
