/*
 * Empty subclass, so every method comes from DataQualityDao as is.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.DataQualityDao;

public class DataQualityDaoImpl extends DataQualityDao {

}
