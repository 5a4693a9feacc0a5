/*
 * Has no body of its own and relies wholly on KqiDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.KqiDao;

public class KqiDaoImpl extends KqiDao {

}
