/*
 * Has no body, so it behaves exactly like RuleDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.RuleDao;

public class RuleDaoImpl extends RuleDao {

}
