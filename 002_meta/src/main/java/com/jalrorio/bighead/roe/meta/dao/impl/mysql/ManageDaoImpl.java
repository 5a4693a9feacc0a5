/*
 * Declares nothing, so it acts exactly as ManageDao does.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.ManageDao;

public class ManageDaoImpl extends ManageDao {

}
