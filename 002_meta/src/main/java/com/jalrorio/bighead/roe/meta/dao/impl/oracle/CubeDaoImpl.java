/*
 * Empty subclass: all behaviour comes from the inherited CubeDao.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.CubeDao;

public class CubeDaoImpl extends CubeDao {

}
