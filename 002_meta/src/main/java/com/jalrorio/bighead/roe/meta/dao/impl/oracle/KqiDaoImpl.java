/*
 * Empty subclass: all behaviour comes from the inherited KqiDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.KqiDao;

public class KqiDaoImpl extends KqiDao {

}
