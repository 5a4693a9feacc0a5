/*
 * Empty subclass: all behaviour comes from the inherited ManageDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.ManageDao;

public class ManageDaoImpl extends ManageDao {

}
