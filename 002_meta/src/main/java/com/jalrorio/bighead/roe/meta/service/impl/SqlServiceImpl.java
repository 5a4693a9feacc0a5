/*
 * Produces SQL query text, and some row counts, from filter lists, sort lists and table names or
 * KPI/KQI codes. Every public method follows the same path: initSession opens a Hibernate session
 * and binds a fresh DAO to it, a transaction is begun, the DAO and SqlUtil build or run the query,
 * then the transaction is committed. Any exception is rolled back, logged and rethrown as
 * MetaException, and the session is always released in finally. The DAO is held in an instance
 * field that each call replaces, and all public methods are synchronized on the instance. The city
 * variants add a CITY_OID filter and reuse the plain methods.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.SqlDao;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlStringEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;
import com.jalrorio.bighead.roe.meta.service.SqlService;
import com.jalrorio.bighead.roe.meta.service.impl.support.SqlServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;
import com.jalrorio.bighead.roe.meta.util.SqlUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Because sqlDao and sqlServiceImplSupport are instance fields overwritten by every call,
 * concurrent callers on one instance would overwrite each other's DAO; the synchronized public
 * methods let only one call run at a time. Java monitors are reentrant, so one public method can
 * call another on the same thread.
 */
public class SqlServiceImpl extends BaseService implements SqlService {
	private static final Logger logger = Logger.getLogger(SqlServiceImpl.class);
	
	/**
	 * DAO bound to the most recently opened session; it is valid only after initSession and is
	 * replaced by every nested call.
	 */
	private SqlDao sqlDao;
	/**
	 * Support helper recreated by every initSession call.
	 */
	private SqlServiceImplSupport sqlServiceImplSupport;
	
	/**
	 * Must run before any sqlDao use in a call. It opens the session through BaseService, fetches
	 * the DAO registered as "sqlDao" from HibernateUtil and attaches the session to it, so DAO
	 * queries run inside the transaction begun on that session.
	 */
	private Session initSession(){
		Session session = super.openSession();
		sqlDao = (SqlDao)HibernateUtil.instanceDao("sqlDao");
		sqlDao.setSession(session);
		sqlServiceImplSupport = new SqlServiceImplSupport();
		return session;
	}

	/**
	 * 获取Rawcounter SQL语句
	 */
	public synchronized String getRawCounterSQL(String tableName, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getRawCounterSQL] ...");
		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {
			// Raw counter queries select every column; only the WHERE and ORDER BY parts come from
			// the caller's lists.
			String selectStr = "*";
			String whereStr = sqlDao.getRawCounterWhereStr(valueList);
			String orderByStr = sqlDao.getRawCounterOrderByStr(orderList);
			// The table name goes through sqlDao.checkName before SqlUtil.getSqlStr joins table,
			// select list, where and order-by into one statement.
			String sql =  new SqlUtil().getSqlStr(sqlDao.checkName(tableName), selectStr, whereStr, orderByStr);

			// The commit only closes the transaction opened above; this method builds text and
			// writes nothing through it.
			this.commit(tx);

			return sql;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			// Whatever the cause, callers only ever see MetaException, with the original exception
			// wrapped inside it.
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}
	
	/**
	 * 获取Rawcounter 分页SQL语句
	 */
	public synchronized String getRawCounterPageSQL(String tableName, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int currPage, int pageSize) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getRawCounterPageSQL] ...");
		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {
			// The nested call opens, commits and releases its own session and transaction; this
			// method's transaction only wraps it. The result is then wrapped by SqlUtil.getPageSql
			// using currPage and pageSize.
			String sql = this.getRawCounterSQL(tableName, valueList, orderList);
			String pageSql = (new SqlUtil()).getPageSql(sql, currPage, pageSize);

			this.commit(tx);

			return pageSql;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}
	
	/**
	 * 获取Rawcounter 记录总数SQL
	 */
	public synchronized String getRawCounterCountSQL(String tableName, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getRawCounterCountSQL] ...");
		Session session = initSession();
		
		Transaction tx = beginTransaction(session);

		try {
			// count(1) replaces the column list. The order list is not used and null is passed as
			// order-by, because sorting does not change a count.
			String selectStr = "count(1)";
			String whereStr = sqlDao.getRawCounterWhereStr(valueList);
			String sql = (new SqlUtil()).getSqlStr(sqlDao.checkName(tableName), selectStr, whereStr, null);
			
			this.commit(tx);
			
			return sql;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}
	
	/**
	 * 获取Rawcounter 记录数
	 */
	public synchronized int getRawCounterCount(String tableName, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getRawCounterCount] ...");
		
		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {
			
			// Builds the count statement through the public method, which runs its own session
			// cycle. The DAO then executes that statement and returns the single count value.
			String sql = this.getRawCounterCountSQL(tableName, valueList, orderList);
			
			int count =  sqlDao.getRawCounterCount(sql);
			this.commit(tx);
			return count;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}

	/**
	 * 获取KPI SQL语句
	 */
	public synchronized String getKpiSQL(String[] kpiCodes, List<SqlDimensionEntity> dimList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList)
			throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKpiSQL] ...");
		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {
			// KPI codes are first resolved to numeric OIDs. SqlUtil turns the Long array into one
			// string that the DAO places into the query. Mapping codes to ids needs a database
			// read, which is why even the text-only methods open a session.
			Long[] kpiOIds = sqlDao.getKpiOidsByKpiCodes(kpiCodes);
			
			String kpiIds = (new SqlUtil()).changeLongArrToString(kpiOIds);
			
			// The dimension, value and order lists are reduced to one SqlStringEntity. It holds
			// the dimension columns, the display names, the WHERE text and the sort text, which
			// are passed on to the DAO's KPI query builder.
			SqlStringEntity sqlStringEntity = sqlDao.getSqlStringEntity(dimList, valueList, orderList);
			
			String sql = sqlDao.getKpiSQL(kpiIds, sqlStringEntity.getDimensions(), sqlStringEntity.getShowDimNames(), sqlStringEntity.getWhereString(), sqlStringEntity.getSortString());
			this.commit(tx);

			return sql;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}
	/**
	 * KPI 分页SQL
	 */
	public synchronized String getKpiPageSQL(String[] kpiCodes, List<SqlDimensionEntity> dimList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList,
			int currPage, int pageSize) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKpiPageSQL] ...");
		Session session = initSession();
		
		Transaction tx = beginTransaction(session);

		try {
			// Same resolution steps as getKpiSQL. Paging is delegated to the DAO's getKpiPageSQL
			// instead of SqlUtil.getPageSql.
			Long[] kpiOIds = sqlDao.getKpiOidsByKpiCodes(kpiCodes);
			String kpiIds = (new SqlUtil()).changeLongArrToString(kpiOIds);
			SqlStringEntity sqlStringEntity = sqlDao.getSqlStringEntity(dimList, valueList, orderList);
			
			String sql = sqlDao.getKpiPageSQL(kpiIds, sqlStringEntity.getDimensions(), sqlStringEntity.getShowDimNames(), sqlStringEntity.getWhereString(), sqlStringEntity.getSortString(), currPage, pageSize);
			this.commit(tx);

			return sql;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}

	
	/**
	 * KPI 获取KPI记录总数SQL语句
	 */
	public synchronized String getKpiCountSQL(String[] kpiCodes, List<SqlDimensionEntity> dimList, List<SqlValueEntity> valueList) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKpiCountSQL] ...");
		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {
			Long[] kpiOIds = sqlDao.getKpiOidsByKpiCodes(kpiCodes);
			String kpiIds = (new SqlUtil()).changeLongArrToString(kpiOIds);
			// A null order list is passed so no sort text is built. The count query takes only
			// dimensions, display names and WHERE text.
			SqlStringEntity sqlStringEntity = sqlDao.getSqlStringEntity(dimList, valueList, null);
			
			String sql = sqlDao.getKpiCountSQL(kpiIds, sqlStringEntity.getDimensions(), sqlStringEntity.getShowDimNames(), sqlStringEntity.getWhereString());
			this.commit(tx);

			return sql;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}

	/**
	 * 获取KPI 记录数
	 */
	public synchronized int getKpiCount(String[] kpiCodes, List<SqlDimensionEntity> dimList, List<SqlValueEntity> valueList) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKpiCount] ...");
		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {
			Long[] kpiOIds = sqlDao.getKpiOidsByKpiCodes(kpiCodes);
			String kpiIds = (new SqlUtil()).changeLongArrToString(kpiOIds);
			SqlStringEntity sqlStringEntity = sqlDao.getSqlStringEntity(dimList, valueList, null);
			
			// The DAO both builds and runs the KPI count query here, returning the number
			// directly.
			int count = sqlDao.getKpiCount(kpiIds, sqlStringEntity.getDimensions(), sqlStringEntity.getShowDimNames(), sqlStringEntity.getWhereString());
			
			this.commit(tx);

			return count;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}
	
	/**
	 * 获取KQI SQL语句
	 */
	public synchronized String getKqiSQL(String[] kqiCodes, List<SqlDimensionEntity> dimList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList)
			throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKqiSQL] ...");
		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {
			// KQI methods mirror the KPI ones step for step, but use the KQI code lookup and the
			// KQI query builders.
			Long[] kqiOIds = sqlDao.getKqiOidsByKqiCodes(kqiCodes);
			String kqiIds = (new SqlUtil()).changeLongArrToString(kqiOIds);
			SqlStringEntity sqlStringEntity = sqlDao.getSqlStringEntity(dimList, valueList, orderList);
			String sql = sqlDao.getKqiSQL(kqiIds, sqlStringEntity.getDimensions(), sqlStringEntity.getShowDimNames(), sqlStringEntity.getWhereString(), sqlStringEntity.getSortString());
			
			this.commit(tx);

			return sql;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}
	/**
	 * KQI 分页SQL
	 */
	public synchronized String getKqiPageSQL(String[] kqiCodes, List<SqlDimensionEntity> dimList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList,
			int currPage, int pageSize) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKqiPageSQL] ...");
		Session session = initSession();
		
		Transaction tx = beginTransaction(session);

		try {
			Long[] kqiOIds = sqlDao.getKqiOidsByKqiCodes(kqiCodes);
			String kqiIds = (new SqlUtil()).changeLongArrToString(kqiOIds);
			SqlStringEntity sqlStringEntity = sqlDao.getSqlStringEntity(dimList, valueList, orderList);
			
			// Paging for KQI queries is also handled inside the DAO.
			String sql = sqlDao.getKqiPageSQL(kqiIds, sqlStringEntity.getDimensions(), sqlStringEntity.getShowDimNames(), sqlStringEntity.getWhereString(), sqlStringEntity.getSortString(), currPage, pageSize);

			this.commit(tx);

			return sql;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}

	
	/**
	 * KQI 获取KQI记录总数SQL语句
	 */
	public synchronized String getKqiCountSQL(String[] kqiCodes, List<SqlDimensionEntity> dimList, List<SqlValueEntity> valueList) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKqiCountSQL] ...");
		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {
			Long[] kqiOIds = sqlDao.getKqiOidsByKqiCodes(kqiCodes);
			String kqiIds = (new SqlUtil()).changeLongArrToString(kqiOIds);
			// As with the KPI count, the order list is replaced by null.
			SqlStringEntity sqlStringEntity = sqlDao.getSqlStringEntity(dimList, valueList, null);
			
			String sql = sqlDao.getKqiCountSQL(kqiIds, sqlStringEntity.getDimensions(), sqlStringEntity.getShowDimNames(), sqlStringEntity.getWhereString());
			
			this.commit(tx);

			return sql;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}

	/**
	 * 获取KQI 记录数
	 */
	public synchronized int getKqiCount(String[] kqiCodes, List<SqlDimensionEntity> dimList, List<SqlValueEntity> valueList) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKqiCount] ...");
		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {
			
			Long[] kqiOIds = sqlDao.getKqiOidsByKqiCodes(kqiCodes);
			String kqiIds = (new SqlUtil()).changeLongArrToString(kqiOIds);
			SqlStringEntity sqlStringEntity = sqlDao.getSqlStringEntity(dimList, valueList, null);
			
			// The count is run by the DAO against the resolved KQI ids and filters.
			int count = sqlDao.getKqiCount(kqiIds, sqlStringEntity.getDimensions(), sqlStringEntity.getShowDimNames(), sqlStringEntity.getWhereString());
			
			this.commit(tx);

			return count;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}
	/**
	 * Adds a non-dimension filter CITY_OID = cityOid, typed Long, at the end of the list and
	 * returns that list. A null list is replaced by a new one. The caller's list is changed in
	 * place: for example, a list of 2 entries with cityOid 42 becomes 3 entries, the last being
	 * CITY_OID = "42". A null cityOid throws NullPointerException from toString.
	 */
	private List<SqlDimensionEntity> appendCityParam(List<SqlDimensionEntity> dimList,Long cityOid){
		if(dimList == null){
			dimList = new ArrayList<SqlDimensionEntity>();
		}
		SqlDimensionEntity cityParam = new SqlDimensionEntity();
		cityParam.setDimension("CITY_OID");
		cityParam.setDim(false);
		cityParam.setCondition("=");
		cityParam.setValueType("Long");
		cityParam.setValue(cityOid.toString());
		dimList.add(cityParam);
		return dimList;
	}
	
	public synchronized String getKpiSQLByCity(String[] kpiCodes,List<SqlDimensionEntity> dimList,List<SqlValueEntity> valueList,List<SqlOrderEntity> orderList,Long cityOid)
			throws MetaException {
		// The log line names the plain method, and the delegate logs the same name again, so one
		// city call shows two identical entries.
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKpiSQL] ...");
		// appendCityParam runs before getKpiSQL starts its try block. An exception from it, such
		// as a null cityOid, therefore reaches the caller unwrapped rather than as MetaException.
		return this.getKpiSQL(kpiCodes, appendCityParam(dimList,cityOid), valueList, orderList);
	}
	
	public synchronized String getKpiPageSQLByCity(String[] kpiCodes,List<SqlDimensionEntity> dimList,List<SqlValueEntity> valueList,List<SqlOrderEntity> orderList,Long cityOid,
			int currPage, int pageSize) throws MetaException{
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKpiPageSQL] ...");
		// Paging arguments pass through unchanged; only the dimension list gains the city filter.
		return this.getKpiPageSQL(kpiCodes, appendCityParam(dimList,cityOid), valueList, orderList,currPage,pageSize);
	}

	
	public synchronized String getKpiCountSQLByCity(String[] kpiCodes,List<SqlDimensionEntity> dimList,List<SqlValueEntity> valueList,Long cityOid) throws MetaException{
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKpiCountSQL] ...");
		// Same city filter, added to the count-SQL path.
		return this.getKpiCountSQL(kpiCodes, appendCityParam(dimList,cityOid), valueList);
	}

	public synchronized int getKpiCountByCity(String[] kpiCodes,List<SqlDimensionEntity> dimList,List<SqlValueEntity> valueList,Long cityOid) throws MetaException{
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKpiCount] ...");
		// Unlike the other city variants, this one runs its own session cycle instead of
		// delegating to getKpiCount. The city filter is appended inside the try, so a failure
		// there is rolled back and wrapped.
		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {
			Long[] kpiOIds = sqlDao.getKpiOidsByKpiCodes(kpiCodes);
			String kpiIds = (new SqlUtil()).changeLongArrToString(kpiOIds);
			// The city condition becomes part of the WHERE text that SqlStringEntity produces for
			// the count.
			SqlStringEntity sqlStringEntity = sqlDao.getSqlStringEntity(appendCityParam(dimList,cityOid), valueList, null);
			
			int count = sqlDao.getKpiCount(kpiIds, sqlStringEntity.getDimensions(), sqlStringEntity.getShowDimNames(), sqlStringEntity.getWhereString());
			
			this.commit(tx);

			return count;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
		
	}
	
	public synchronized String getKqiSQLByCity(String[] kqiCodes,List<SqlDimensionEntity> dimList,List<SqlValueEntity> valueList,List<SqlOrderEntity> orderList,Long cityOid)
			throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKqiSQL] ...");
		// Same delegation pattern as getKpiSQLByCity, applied to KQI codes.
		return this.getKqiSQL(kqiCodes, appendCityParam(dimList,cityOid), valueList, orderList);
	}
	
	public synchronized String getKqiPageSQLByCity(String[] kqiCodes,List<SqlDimensionEntity> dimList,List<SqlValueEntity> valueList,List<SqlOrderEntity> orderList,
			Long cityOid, int currPage, int pageSize) throws MetaException{
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKqiPageSQL] ...");
		// Here cityOid comes before currPage and pageSize in the parameter list, and the call
		// passes them on in the delegate's own order.
		return this.getKqiPageSQL(kqiCodes, appendCityParam(dimList,cityOid), valueList, orderList,currPage,pageSize);
	}

	
	public synchronized String getKqiCountSQLByCity(String[] kqiCodes,List<SqlDimensionEntity> dimList,List<SqlValueEntity> valueList,Long cityOid) throws MetaException{
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKqiCountSQL] ...");
		// The KQI count-SQL path with the city filter appended.
		return this.getKqiCountSQL(kqiCodes, appendCityParam(dimList,cityOid), valueList);
	}

	public synchronized int getKqiCountByCity(String[] kqiCodes,List<SqlDimensionEntity> dimList,List<SqlValueEntity> valueList,Long cityOid) throws MetaException{
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getKqiCount] ...");
		// Like getKpiCountByCity, this method does the lookup and count directly inside its own
		// transaction.
		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {
			Long[] kqiOIds = sqlDao.getKqiOidsByKqiCodes(kqiCodes);
			String kqiIds = (new SqlUtil()).changeLongArrToString(kqiOIds);
			// The city filter is appended to the dimension list before the SQL fragments are
			// built; the order list is null for a count.
			SqlStringEntity sqlStringEntity = sqlDao.getSqlStringEntity(appendCityParam(dimList,cityOid), valueList, null);
			
			int count = sqlDao.getKqiCount(kqiIds, sqlStringEntity.getDimensions(), sqlStringEntity.getShowDimNames(), sqlStringEntity.getWhereString());
			
			this.commit(tx);

			return count;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
		
	}
	
	/**
	 * HIVEKPI SQL语句
	 */
	public synchronized String getHiveKpiPageSQL(String tableName, List<SqlValueEntity> valueList,List<SqlOrderEntity> orderList, int currPage, int pageSize, String dbType)
			throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.SQL_SERVICE.getValue()+".getHiveKpiPageSQL] ...");
		Session session = this.initSession();

		Transaction tx = beginTransaction(session);

		try {
			
			String selectStr = "*";
			// dbType is passed to the DAO so the WHERE and ORDER BY text can be built for that
			// database type.
			String whereStr = sqlDao.getHiveKpiWhereStr(valueList, dbType);
			String orderByStr = sqlDao.getHiveKpiOrderByStr(orderList, dbType);
			String sql = (new SqlUtil()).getSqlStr(sqlDao.checkName(tableName), selectStr, whereStr, orderByStr);
			// Paging is applied only when dbType equals "oracle", ignoring case. For example,
			// "ORACLE" gives a paged statement, while "hive" returns the full query and currPage
			// and pageSize are ignored.
			if ("oracle".equalsIgnoreCase(dbType)) {
				sql = (new SqlUtil()).getPageSql(sql, currPage, pageSize);
			}
			
			// This commit ends a transaction that was used only to build the text.
			this.commit(tx);
			
			return sql;
		} catch (Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}
}
