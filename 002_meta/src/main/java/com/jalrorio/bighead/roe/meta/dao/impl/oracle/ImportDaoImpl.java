/*
 * Empty subclass: all behaviour comes from the inherited ImportDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.ImportDao;

public class ImportDaoImpl extends ImportDao {

}
