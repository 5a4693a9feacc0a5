/*
 * SQL Server rule DAO that adds nothing to its inherited behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.RuleDao;

public class RuleDaoImpl extends RuleDao {

}
