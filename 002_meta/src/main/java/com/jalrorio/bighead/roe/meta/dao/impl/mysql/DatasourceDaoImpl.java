/*
 * Declares nothing of its own and relies entirely on DatasourceDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.DatasourceDao;

public class DatasourceDaoImpl extends DatasourceDao {

}
