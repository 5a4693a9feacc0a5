/*
 * Synchronises store models by calling StoreDao once per table name and returning one message per
 * name, in input order, duplicates included. An exception from any call ends the loop, and no list
 * is returned.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.StoreDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class StoreServiceImplSupport {
	private static final Logger logger = Logger.getLogger(StoreServiceImplSupport.class);

	private StoreDao storeDao;

	public StoreServiceImplSupport(StoreDao storeDao) {
		this.storeDao = storeDao;
	}

	public List<String> syncStoreModelByTableNameList(List<String> tableNameList) throws MetaException {
		List<String> msgList = new ArrayList<String>();
		for (String tableName : tableNameList) {
			String msg = storeDao.syncStoreModelByTableName(tableName);
			msgList.add(msg);
		}
		return msgList;
	}

}
