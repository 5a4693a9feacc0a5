/*
 * Adds no members, and all behaviour is inherited from ExchangeDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.ExchangeDao;

public class ExchangeDaoImpl extends ExchangeDao {

}
