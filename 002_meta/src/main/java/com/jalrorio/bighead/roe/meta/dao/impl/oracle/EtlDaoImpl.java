/*
 * Empty subclass: all behaviour comes from the inherited EtlDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.EtlDao;

public class EtlDaoImpl extends EtlDao {

}
