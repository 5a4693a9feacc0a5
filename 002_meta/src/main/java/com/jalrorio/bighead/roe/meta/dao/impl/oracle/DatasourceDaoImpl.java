/*
 * Empty subclass: all behaviour comes from the inherited DatasourceDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.DatasourceDao;

public class DatasourceDaoImpl extends DatasourceDao {

}
