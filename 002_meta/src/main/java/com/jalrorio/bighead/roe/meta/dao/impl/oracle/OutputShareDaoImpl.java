/*
 * Empty subclass: all behaviour comes from the inherited OutputShareDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.OutputShareDao;

public class OutputShareDaoImpl extends OutputShareDao {

}
