/*
 * Empty subclass: all behaviour comes from the inherited SourceDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.SourceDao;

public class SourceDaoImpl extends SourceDao {

}
