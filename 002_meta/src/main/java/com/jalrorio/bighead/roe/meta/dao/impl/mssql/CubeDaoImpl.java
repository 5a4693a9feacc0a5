/*
 * SQL Server cube DAO that adds nothing to its inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.CubeDao;

public class CubeDaoImpl extends CubeDao {

}
