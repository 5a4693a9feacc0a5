/*
 * Has no body, so it acts exactly like EtlDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.EtlDao;

public class EtlDaoImpl extends EtlDao {

}
