/*
 * SQL Server manage DAO that adds nothing to its inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.ManageDao;

public class ManageDaoImpl extends ManageDao {

}
