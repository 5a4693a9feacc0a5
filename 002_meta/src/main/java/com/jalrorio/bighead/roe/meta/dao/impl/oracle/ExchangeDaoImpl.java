/*
 * Empty subclass: all behaviour comes from the inherited ExchangeDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.ExchangeDao;

public class ExchangeDaoImpl extends ExchangeDao {

}
