/*
 * SQL Server North DAO that adds nothing to its inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.NorthDao;

public class NorthDaoImpl extends NorthDao {

}
