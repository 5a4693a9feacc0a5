/*
 * Adds nothing to CubeDao, and all its behaviour is inherited unchanged.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.CubeDao;

public class CubeDaoImpl extends CubeDao {

}
