/*
 * Empty subclass: all behaviour comes from the inherited RuleDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.RuleDao;

public class RuleDaoImpl extends RuleDao {

}
