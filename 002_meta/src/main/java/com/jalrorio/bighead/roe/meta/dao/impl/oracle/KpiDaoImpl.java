/*
 * Empty subclass: all behaviour comes from the inherited KpiDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.KpiDao;

public class KpiDaoImpl extends KpiDao {

}
