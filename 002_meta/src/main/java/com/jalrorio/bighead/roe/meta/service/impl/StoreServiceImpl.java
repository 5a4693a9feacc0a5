/*
 * Serves read and sync operations over stored table metadata: tables, their dimensions and value
 * columns, and the tables and columns behind KPI definitions or source codes. Every public method
 * follows the same sequence. initSession opens a Hibernate session and binds fresh StoreDao and
 * SourceDao instances to it, then a transaction begins and the work runs through the daos or the
 * support helper before the commit. Any exception rolls back, is logged and is rethrown wrapped in
 * MetaException, and the session goes to destory in finally. The dao fields are instance state
 * reset on every call, which is why each public method is synchronized on the instance.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.SourceDao;
import com.jalrorio.bighead.roe.meta.dao.StoreDao;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.dataio.TableEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;
import com.jalrorio.bighead.roe.meta.service.StoreService;
import com.jalrorio.bighead.roe.meta.service.impl.support.StoreServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class StoreServiceImpl extends BaseService implements StoreService {
	private static final Logger logger = Logger
			.getLogger(StoreServiceImpl.class);
	/**
	 * Rebound by initSession at the start of every call, so they point at the most recently opened
	 * session, including one opened by a nested call.
	 */
	private StoreDao storeDao;
	private SourceDao sourceDao;
	/**
	 * Built around the storeDao of the current call, so it is replaced on each initSession too.
	 */
	private StoreServiceImplSupport storeServiceImplSupport;

	/**
	 * Order matters: the session must exist before the daos are bound to it, and the support
	 * object is built last so it wraps the newly bound storeDao rather than one from an earlier
	 * call.
	 */
	private Session initSession() {
		Session session = super.openSession();
		storeDao = (StoreDao) HibernateUtil.instanceDao("storeDao");
		storeDao.setSession(session);
		sourceDao = (SourceDao) HibernateUtil.instanceDao("sourceDao");
		sourceDao.setSession(session);
		storeServiceImplSupport = new StoreServiceImplSupport(storeDao);

		return session;
	}

	/**
	 * Delegates the sync of the named tables to the support helper inside one transaction, so a
	 * failure rolls back what was written through this transaction; the returned strings come
	 * unchanged from the helper.
	 */
	public synchronized List<String> syncStoreModelByTableNameList(List<String> tableNameList)
			throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {

			List<String> list = storeServiceImplSupport.syncStoreModelByTableNameList(tableNameList);

			commit(tx);

			return list;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * Runs the dao's partition initialization in its own transaction; the commit happens only if
	 * the dao call returns without throwing.
	 */
	public synchronized void initTablePartition() throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			storeDao.initTablePartition();

			commit(tx);
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * Loads a table by primary key through the dao's generic get and returns whatever the dao
	 * gives back.
	 */
	public synchronized MetaTable getTableByOid(Long oid) throws MetaException {
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {

			MetaTable table = storeDao.get(MetaTable.class, oid);

			commit(tx);

			return table;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	public synchronized Set<MetaTableDimension> getTableDimensionsByTableOid(Long tableOid)
			throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// getTableByOid runs its own initSession: it opens a second session, rebinds the dao
			// fields to it and destroys it in its own finally before returning. The synchronized
			// lock is reentrant, so this nested call does not block. The dimension set is then
			// read from the returned table while this method's outer transaction is still open.
			MetaTable table = getTableByOid(tableOid);

			Set<MetaTableDimension> set = table
					.getMetaTableDimensionsForTableOid();

			commit(tx);

			return set;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	public synchronized Set<MetaTableValue> getTableValuesByTableOid(Long tableOid)
			throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Same nesting as the dimension lookup: getTableByOid opens and destroys its own
			// session, then the value set is read from the table it returned; if that table is
			// null the getter throws, and the error comes back as MetaException.
			MetaTable table = getTableByOid(tableOid);

			Set<MetaTableValue> set = table.getMetaTableValues();

			commit(tx);

			return set;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	public synchronized MetaTableValue getTableValueByOid(Long oid) throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			MetaTableValue tableValue = storeDao.get(MetaTableValue.class, oid);

			commit(tx);

			return tableValue;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * Collects the table name and value columns for the given KPI oids. Only stores whose slice
	 * type equals timeType and whose table's dimension type equals dimType are kept, both compared
	 * ignoring case. A null timeType or dimType throws at the first comparison reached and comes
	 * back as MetaException.
	 */
	public synchronized TableEntity getTableAndColumnsByKpiOidsAndTimeTypeAndDimType(
			String[] kpiOids, String timeType, String dimType)
			throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			TableEntity tableEntity = new TableEntity();

			Map<String, String> columnMap = new HashMap<String, String>();

			List<MetaKpiDefine> kpiDefineList = storeDao.getKpiDefineList(kpiOids);

			for (MetaKpiDefine kpiDefine : kpiDefineList) {
				Set<MetaKpiDefineStore> kpiDefineStores = kpiDefine.getMetaKpiDefineStores();
				for (MetaKpiDefineStore kpiDefineStore : kpiDefineStores) {
					if (timeType.equalsIgnoreCase(kpiDefineStore.getSliceType())) {
						MetaTable table = kpiDefineStore.getMetaTableValue().getMetaTable();
						if (dimType.equalsIgnoreCase(table.getDimensionType())) {
							// Overwritten on each match, so when matches span several tables the
							// last one visited wins. Example: matches on T1 then T2 leave
							// tableName as T2, while the columns from both stay in the map.
							tableEntity.setTableName(table.getTableName());
							String columnName = kpiDefineStore.getMetaTableValue().getColumnName();
							// Key and value are the same name, so the map acts as a set: two
							// stores on column C give one entry C=C. With no match the map stays
							// empty and the table name is never set.
							columnMap.put(columnName, columnName);
						}
					}
				}
			}

			tableEntity.setColumnMap(columnMap);

			commit(tx);

			return tableEntity;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	public synchronized TableEntity getTableAndColumnsByKpiStoreOids(String[] kpiStoreOids)
			throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			TableEntity tableEntity = new TableEntity();

			Map<String, String> columnMap = new HashMap<String, String>();

			List<MetaKpiDefineStore> kpiDefineStoreList = storeDao.getKpiDefineStoreList(kpiStoreOids);

			for (MetaKpiDefineStore kpiDefineStore : kpiDefineStoreList) {

				MetaTable table = kpiDefineStore.getMetaTableValue().getMetaTable();
				// Same last-wins rule as the filtered lookup, but every store found overwrites the
				// table name, with no filter on slice or dimension type.
				tableEntity.setTableName(table.getTableName());
				String columnName = kpiDefineStore.getMetaTableValue().getColumnName();
				columnMap.put(columnName, columnName);

			}

			tableEntity.setColumnMap(columnMap);

			commit(tx);

			return tableEntity;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	public synchronized MetaTable getTableBySourceCode(String sourceCode)
			throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			MetaSource source = sourceDao.getSource(sourceCode);

			Set<MetaSourceField> sourceFields = source.getMetaSourceFields();
			// Walks from source to field to attribute to count attribute to table, taking only the
			// first element of each set at every step. Which element comes first depends on the
			// set's iteration order. An empty set at any step throws NoSuchElementException and a
			// null source throws NullPointerException, and both are rethrown as MetaException.
			Set<MetaSourceAttr> sourceAttrs = sourceFields.iterator().next().getMetaSourceAttrs();
			Set<MetaCountAttr> countAttrs = sourceAttrs.iterator().next().getMetaCountAttrs();
			MetaTable table = countAttrs.iterator().next().getMetaTable();

			commit(tx);

			return table;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	public synchronized Set<MetaTableDimension> getTableDimensionBySourceCode(
			String sourceCode) throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Nested call to getTableBySourceCode, which opens, uses and destroys its own session
			// before the dimension set is read here.
			MetaTable table = getTableBySourceCode(sourceCode);

			Set<MetaTableDimension> tableDimensions = table
					.getMetaTableDimensionsForTableOid();

			commit(tx);

			return tableDimensions;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	public synchronized Set<MetaTableValue> getTableValueBySourceCode(String sourceCode)
			throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// As in the dimension variant, the table comes from a nested call with its own
			// session, and only its value set is returned.
			MetaTable table = getTableBySourceCode(sourceCode);

			Set<MetaTableValue> tableValues = table.getMetaTableValues();

			commit(tx);

			return tableValues;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	public synchronized MetaTable getTableByKpiDefineOid(Long kpiDefineOid)
			throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			MetaKpiDefine kpiDefine = storeDao.get(MetaKpiDefine.class, kpiDefineOid);
			Set<MetaKpiDefineStore> kpiDefineStores = kpiDefine.getMetaKpiDefineStores();
			// Only the first store of the KPI definition is used; an empty store set throws
			// NoSuchElementException, which is wrapped as MetaException.
			MetaTable table = kpiDefineStores.iterator().next().getMetaTableValue().getMetaTable();

			commit(tx);

			return table;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	public synchronized Set<MetaTableDimension> getTableDimensionByKpiDefineOid(
			Long kpiDefineOid) throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Nested call with its own session; the dimensions come from the table of the
			// definition's first store.
			MetaTable table = getTableByKpiDefineOid(kpiDefineOid);

			Set<MetaTableDimension> tableDimensions = table
					.getMetaTableDimensionsForTableOid();

			commit(tx);

			return tableDimensions;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	public synchronized MetaTableValue getTableValueByKpiDefineOid(Long kpiDefineOid)
			throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			MetaKpiDefine kpiDefine = storeDao.get(MetaKpiDefine.class, kpiDefineOid);

			Set<MetaKpiDefineStore> kpiDefineStores = kpiDefine.getMetaKpiDefineStores();

			// Stops at the value column of the first store, one step short of the table that
			// getTableByKpiDefineOid returns.
			MetaTableValue tableValue = kpiDefineStores.iterator().next().getMetaTableValue();

			commit(tx);

			return tableValue;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	public synchronized Long getTableOidByTableName(String tableName) throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {

			// The lookup by name is left entirely to the dao, and its result is returned
			// unchanged.
			Long tableOid = storeDao.getTableOidByTableName(tableName);

			commit(tx);

			return tableOid;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}

	}

	public synchronized TableColumnOrderEntity getTableColumnOrder(String tableName) throws MetaException {

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			TableColumnOrderEntity result = storeDao.getTableColumnOrder(tableName);
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}

	}

	public synchronized TableColumnOrderEntity getTableColumnOrderStatus1(String tableName) throws MetaException {
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Same pattern as getTableColumnOrder, but it delegates to the dao's Status1 variant.
			TableColumnOrderEntity result = storeDao.getTableColumnOrderStatus1(tableName);
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
}
