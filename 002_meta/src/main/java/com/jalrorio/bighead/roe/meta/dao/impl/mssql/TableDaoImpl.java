/*
 * Uses TableDao's behavior unchanged and declares no members of its own.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.TableDao;

public class TableDaoImpl extends TableDao{

}
