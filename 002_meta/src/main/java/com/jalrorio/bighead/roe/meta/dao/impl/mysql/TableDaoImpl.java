/*
 * Declares a MySQL-package subclass of TableDao with an empty body, so all behavior is inherited.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.TableDao;

public class TableDaoImpl extends TableDao {

}
