/*
 * Adds no members and inherits everything from OutputShareDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.OutputShareDao;

public class OutputShareDaoImpl extends OutputShareDao {

}
