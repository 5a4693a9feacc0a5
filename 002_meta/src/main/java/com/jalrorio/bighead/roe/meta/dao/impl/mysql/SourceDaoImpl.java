/*
 * Declares no members, so it behaves exactly as SourceDao does.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.SourceDao;

public class SourceDaoImpl extends SourceDao {

}
