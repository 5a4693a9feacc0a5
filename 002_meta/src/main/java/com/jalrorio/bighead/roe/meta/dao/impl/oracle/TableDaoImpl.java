/*
 * Oracle-specific subclass of TableDao that adds nothing and inherits all of its behaviour.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.TableDao;

public class TableDaoImpl extends TableDao {
}
