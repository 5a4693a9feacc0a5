/*
 * Declares no members, so it behaves exactly as CounterDao does.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.CounterDao;

public class CounterDaoImpl extends CounterDao {

}
