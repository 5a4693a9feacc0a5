/*
 * SQL Server import DAO that adds nothing to its inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.ImportDao;

public class ImportDaoImpl extends ImportDao {

}
