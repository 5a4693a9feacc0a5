/*
 * Empty subclass: all behaviour comes from the inherited NorthDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.NorthDao;

public class NorthDaoImpl extends NorthDao {

}
