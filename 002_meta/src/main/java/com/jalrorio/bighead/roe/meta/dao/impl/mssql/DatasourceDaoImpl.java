/*
 * SQL Server data source DAO that adds nothing to inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.DatasourceDao;

public class DatasourceDaoImpl extends DatasourceDao {

}
