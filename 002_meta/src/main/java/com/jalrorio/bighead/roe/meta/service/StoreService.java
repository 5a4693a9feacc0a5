/*
 * Declares a JAX-WS web service contract keyed by table names: a batch call takes a list of names
 * and returns a list of strings, and single-name lookups return a Long oid or a
 * TableColumnOrderEntity.
 */
package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnOrderEntity;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface StoreService {

	public List<String> syncStoreModelByTableNameList(List<String> tableNameList) throws MetaException;
	
	public Long getTableOidByTableName(String tableName) throws MetaException;
	
	public TableColumnOrderEntity getTableColumnOrder(String tableName) throws MetaException;
	
	public TableColumnOrderEntity getTableColumnOrderStatus1(String tableName) throws MetaException;
}
