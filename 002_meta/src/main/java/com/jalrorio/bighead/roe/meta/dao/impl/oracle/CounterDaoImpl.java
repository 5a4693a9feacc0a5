/*
 * Empty subclass: all behaviour comes from the inherited CounterDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.CounterDao;

public class CounterDaoImpl extends CounterDao {

}
