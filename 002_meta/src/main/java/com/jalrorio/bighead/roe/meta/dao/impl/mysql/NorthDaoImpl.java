/*
 * Empty subclass, and all behaviour comes from NorthDao unchanged.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.NorthDao;

public class NorthDaoImpl extends NorthDao {

}
