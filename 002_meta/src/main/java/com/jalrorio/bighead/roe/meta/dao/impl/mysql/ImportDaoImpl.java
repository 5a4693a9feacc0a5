/*
 * Empty subclass that behaves exactly as ImportDao does.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.ImportDao;

public class ImportDaoImpl extends ImportDao {

}
