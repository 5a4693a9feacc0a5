/*
 * Empty subclass: all behaviour comes from the inherited DataQualityDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.DataQualityDao;

public class DataQualityDaoImpl extends DataQualityDao {

}
