/*
 * SQL Server KQI DAO that adds nothing to its inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.KqiDao;

public class KqiDaoImpl extends KqiDao {

}
