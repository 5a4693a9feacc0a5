/*
 * SQL Server data quality DAO that adds nothing to inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.DataQualityDao;

public class DataQualityDaoImpl extends DataQualityDao {

}
