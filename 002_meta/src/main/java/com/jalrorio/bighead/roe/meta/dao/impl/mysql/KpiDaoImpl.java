/*
 * Adds nothing, and every method is inherited from KpiDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.KpiDao;

public class KpiDaoImpl extends KpiDao {

}
