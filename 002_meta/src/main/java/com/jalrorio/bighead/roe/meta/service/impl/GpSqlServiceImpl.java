/*
 * Serves web-service requests for generated SQL text and for metadata lookups keyed by a dest code
 * or a source code. Most public methods follow one pattern: initSession opens a Hibernate session
 * and binds fresh DAO instances to it, a transaction is begun, metadata is read through the DAOs,
 * and GpSqlServiceImplSupport assembles the SQL (or the method builds it inline), then the
 * transaction commits and the finally block destroys the session. On any exception the transaction
 * is rolled back and the error is rethrown wrapped in MetaException. The DAO and support fields
 * are shared instance state reassigned on every call, so the synchronized modifier on each method
 * keeps one call from swapping another's DAOs mid-flight.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.CounterDao;
import com.jalrorio.bighead.roe.meta.dao.GpSqlDao;
import com.jalrorio.bighead.roe.meta.dao.ScriptDao;
import com.jalrorio.bighead.roe.meta.dao.SourceDao;
import com.jalrorio.bighead.roe.meta.dao.TableDao;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.gpsql.DbAopEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;
import com.jalrorio.bighead.roe.meta.service.GpSqlService;
import com.jalrorio.bighead.roe.meta.service.impl.support.GpSqlServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * GP脚本生成服务接口实现类
 */
public class GpSqlServiceImpl extends BaseService implements GpSqlService {

	/** The logger used for logging the stuff in this class */
	private static final Logger logger = Logger
			.getLogger(GpSqlServiceImpl.class);
	/** Source Dao */
	private SourceDao sourceDao;
	/** Table Dao */
	private TableDao tableDao;
	/** GpSql Dao */
	private GpSqlDao gpSqlDao;
	/** CounterDao Dao */
	private CounterDao counterDao;
	/** Script Dao */
	private ScriptDao scriptDao;
	/** GpSqlServiceImplSupport */
	private GpSqlServiceImplSupport gpSqlServiceImplSupport;

	/**
	 * instance sourceDao, tableDao, gpSqlDao and gpSqlServiceImplSupport
	 * 
	 * @return Session
	 */
	private Session initSession() {
		// Rebinds every DAO field to a newly opened session and rebuilds the support object around
		// the new gpSqlDao and counterDao, so it must run before any DAO or support use in a
		// method; the caller owns the returned session and must pass it to destory.
		Session session = super.openSession();
		sourceDao = (SourceDao) HibernateUtil.instanceDao("sourceDao");
		sourceDao.setSession(session);
		gpSqlDao = (GpSqlDao) HibernateUtil.instanceDao("gpSqlDao");
		gpSqlDao.setSession(session);
		tableDao = (TableDao) HibernateUtil.instanceDao("tableDao");
		tableDao.setSession(session);
		counterDao = (CounterDao) HibernateUtil.instanceDao("counterDao");
		counterDao.setSession(session);
		scriptDao = (ScriptDao) HibernateUtil.instanceDao("scriptDao");
		scriptDao.setSession(session);
		gpSqlServiceImplSupport = new GpSqlServiceImplSupport(gpSqlDao,
				counterDao);
		return session;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized String getSourceCodeByDestCode(String destCode)
			throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getSourceCodeByDestCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			// An empty string, not null, is returned when no source is linked to the dest code.
			String resultStr = "";
			List<MetaSource> list = sourceDao.getSourceListByDestCode(destCode);
			if (null != list && list.size() > 0) {
				// When several sources link to the same dest, only the first one in the DAO's list
				// order is used.
				resultStr = list.get(0).getSourceCode();
			}
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getSourceCodeByDestCode error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	@Override
	public synchronized Long getSourceOidByDestCode(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getSourceOidByDestCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<MetaDest> list = this.counterDao.getDestListByDestCode(destCode);
			// An unknown dest code is an error here, unlike an empty attribute set below, which
			// yields null; the thrown MetaException is wrapped again by the catch.
			if(list == null || list.size() == 0) {
				throw new MetaException("Can't find destCode:" + destCode);
			}
			// Only the first matching dest is considered.
			MetaDest dest = list.iterator().next();
			Set<com.jalrorio.bighead.roe.meta.model.MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			// A dest with no count attributes returns null after committing, so callers must
			// handle a null oid.
			if(countAttrs == null || !countAttrs.iterator().hasNext()) {
				commit(tx);
				return null;
			}
			// The value returned is the oid of the MetaTable behind whichever count attribute the
			// set's iterator yields first, not an oid read from a MetaSource.
			Long oid = countAttrs.iterator().next().getMetaTable().getOid();
			commit(tx);
			return oid;
		} catch (Exception e) {
			logger.error("getSourceOidByDestCode error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized Long getSourceOidBySourceCode(String sourceCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getSourceOidBySourceCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			MetaSource source = sourceDao.getSourceBySourceCode(sourceCode);
			// A missing source code gives null rather than an exception.
			if(source == null) {
				commit(tx);
				return null;
			}
			commit(tx);
			return source.getOid();
		} catch (Exception e) {
			logger.error("getSourceOidBySourceCode error on sourceCode: " + sourceCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized String getInputCreateExtTableSql(String sourceCode)
			throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getInputCreateExtTableSql] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String resultStr = "";
			// getSource is not null-checked, so an unknown source code fails at getOid and reaches
			// the caller as a MetaException.
			MetaSource source = sourceDao.getSource(sourceCode);
			List<MetaSourceField> sourceFieldList = sourceDao
					.getSourceFieldList(source.getOid());
			// The two input create methods differ only in this flag: true here, false in
			// getInputCreateTableSql.
			resultStr = gpSqlServiceImplSupport
					.getCreateSqlBySourceFieldList(sourceFieldList, true);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getInputCreateExtTableSql error on sourceCode: " + sourceCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized String getInputCreateTableSql(String sourceCode)
			throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getInputCreateTableSql] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String resultStr = "";
			MetaSource source = sourceDao.getSource(sourceCode);
			List<MetaSourceField> sourceFieldList = sourceDao
					.getSourceFieldList(source.getOid());
			// Same lookup as getInputCreateExtTableSql, with the flag set to false.
			resultStr = gpSqlServiceImplSupport
					.getCreateSqlBySourceFieldList(sourceFieldList, false);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getInputCreateTableSql error on sourceCode: " + sourceCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized String getInputInsertSql(String sourceCode) throws MetaException {
		// Logged under the name getInsertSqlBySourceCode, which is the string to search for in the
		// logs.
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getInsertSqlBySourceCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String resultStr = "";
			MetaSource source = sourceDao.getSource(sourceCode);
			// Unlike the create methods, the fields come from the source entity's own association
			// set rather than from getSourceFieldList, so field order is whatever that set yields.
			Set<MetaSourceField> sourceFieldSet = source.getMetaSourceFields();
			resultStr = gpSqlServiceImplSupport
					.getInputInsertSqlBySourceFieldSet(sourceFieldSet);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getInsertSqlBySourceCode error on sourceCode: " + sourceCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized String getInputInsertSqlByDestCode(String destCode)
			throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getInsertSqlByDestCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String resultStr = "";
			// An empty dest list makes next() throw NoSuchElementException, which the catch wraps
			// in MetaException.
			List<MetaDest> destList = counterDao.getDestListByDestCode(destCode);
			MetaDest dest = destList.iterator().next();
			Set<MetaCountAttr> countAttrSet = dest.getMetaCountAttrs();
			List<TableColumnsAndOrderEntity> tableColumnsList = null;
			if (null != dest) {
				// Columns and their order are fetched by the table name of the first count
				// attribute together with the dest oid; the engine create and output insert
				// methods use the same lookup.
				tableColumnsList = scriptDao.getTableColumnsAndOrder(countAttrSet
						.iterator().next().getMetaTable().getTableName(), dest
						.getOid());
			}
			resultStr = gpSqlServiceImplSupport
					.getInputInsertSqlByTableColumn(tableColumnsList);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getInputInsertSqlByDestCode error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized String getEngineCreateExtTableSql(String destCode)
			throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getEngineCreateExtTableSql] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String resultStr = "";
			List<MetaDest> destList = counterDao.getDestListByDestCode(destCode);
			MetaDest dest = destList.iterator().next();
			Set<MetaCountAttr> countAttrSet = dest.getMetaCountAttrs();
			List<TableColumnsAndOrderEntity> tableColumnsList = null;
			if (null != dest) {
				tableColumnsList = scriptDao.getTableColumnsAndOrder(countAttrSet
						.iterator().next().getMetaTable().getTableName(), dest
						.getOid());
			}
			// The flag is true here and false in getEngineCreateTableSql; the column lookup is
			// identical in both.
			resultStr = gpSqlServiceImplSupport
					.getEngineCreateTabSqlByTableDimensionAndTableValue(
							tableColumnsList, true);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getEngineCreateExtTableSql error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized String getEngineCreateTableSql(String destCode)
			throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getEngineCreateTableSql] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String resultStr = "";
			List<MetaDest> destList = counterDao.getDestListByDestCode(destCode);
			MetaDest dest = destList.iterator().next();
			Set<MetaCountAttr> countAttrSet = dest.getMetaCountAttrs();
			List<TableColumnsAndOrderEntity> tableColumnsList = null;
			if (null != dest) {
				tableColumnsList = scriptDao.getTableColumnsAndOrder(countAttrSet
						.iterator().next().getMetaTable().getTableName(), dest
						.getOid());
			}
			// Same lookup as getEngineCreateExtTableSql, with the flag set to false.
			resultStr = gpSqlServiceImplSupport
					.getEngineCreateTabSqlByTableDimensionAndTableValue(
							tableColumnsList, false);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getEngineCreateTableSql error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized String getEngineTOFInsertSql(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getEngineTOFInsertSql] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String resultStr = "";
			// The dest is fetched through sourceDao.getDest rather than counterDao's list, and its
			// count attributes are read by the support method.
			MetaDest dest = sourceDao.getDest(destCode);
			List<MetaSource> sourceList = sourceDao
					.getSourceListByDestCode(destCode);
			// A dest without a linked source is rejected; the message reports that no Source link
			// was found and asks for the configuration to be checked.
			if(sourceList == null || sourceList.size() == 0) {
				throw new MetaException(destCode + "无法找到与Source的关联关系，请检查配置！");
			}
			// Only the first linked source code is passed on to the support method.
			String sourceCode = sourceList.get(0).getSourceCode();
			resultStr = gpSqlServiceImplSupport.getEngineTOFInsertSqlByCountAttrs(
					dest, sourceCode);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getEngineTOFInsertSql error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized String getEngineTOTInsertSql(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getEngineTOTInsertSql] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String resultStr = "";
			// Identical to getEngineTOFInsertSql except that getEngineTOTInsertSqlByCountAttrs
			// builds the text.
			MetaDest dest = sourceDao.getDest(destCode);
			List<MetaSource> sourceList = sourceDao
					.getSourceListByDestCode(destCode);
			if(sourceList == null || sourceList.size() == 0) {
				throw new MetaException(destCode + "无法找到与Source的关联关系，请检查配置！");
			}
			String sourceCode = sourceList.get(0).getSourceCode();
			resultStr = gpSqlServiceImplSupport.getEngineTOTInsertSqlByCountAttrs(
					dest, sourceCode);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getEngineTOTInsertSql error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized String getNexusOdmToIInsertSql(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getNexusOdmToIInsertSql] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String resultStr = "";
			// Same dest and source lookup as the engine insert methods, with
			// getNexusOdmToIInsertSqlByCountAttrs producing the text.
			MetaDest dest = sourceDao.getDest(destCode);
			List<MetaSource> sourceList = sourceDao.getSourceListByDestCode(destCode);
			if(sourceList == null || sourceList.size() == 0) {
				throw new MetaException(destCode + "无法找到与Source的关联关系，请检查配置！");
			}
			String sourceCode = sourceList.get(0).getSourceCode();
			resultStr = gpSqlServiceImplSupport.getNexusOdmToIInsertSqlByCountAttrs(dest, sourceCode);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getNexusOdmToIInsertSql error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized List<DbAopEntity> getBeforeEngineCustomSql(String destCode)
			throws MetaException {
		// Returns null without opening a session or a transaction.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized List<DbAopEntity> getAfterEngineCustomSql(String destCode)
			throws MetaException {
		// Returns null without opening a session or a transaction, like getBeforeEngineCustomSql.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized String getOutputInsertSql(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getOutputInsertSql] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String resultStr = "";
			// The columns are resolved from the first count attribute's table, and the dest itself
			// is passed on to the support method as well.
			MetaDest dest = sourceDao.getDest(destCode);
			Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			List<TableColumnsAndOrderEntity> tableColumnsList = null;
			if (null != dest) {
				tableColumnsList = scriptDao.getTableColumnsAndOrder(countAttrs
						.iterator().next().getMetaTable().getTableName(),
						dest.getOid());
			}
			resultStr = gpSqlServiceImplSupport.getOutputInsertSqlByCountAttrs(
					tableColumnsList, dest);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getOutputInsertSql error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized String getOutputSilceTimeColumn(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getOutputSilceTimeColumn] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			// The DAO result is returned unchanged, including null; errors are logged under the
			// name getOutputInsertSql.
			String resultStr = counterDao.getSilceTimeColumnByDestCode(destCode);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getOutputInsertSql error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	@Override
	public synchronized String getEngineSilceTimeColumn(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getEngineSilceTimeColumn] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Same pattern as getOutputSilceTimeColumn but through getEngineSilceTimeColumn;
			// errors are also logged as getOutputInsertSql.
			String resultStr = counterDao.getEngineSilceTimeColumn(destCode);
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			logger.error("getOutputInsertSql error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	@Override
	public synchronized String getNexusOutputSql(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getNexusOutputSql] ...");
		//换行
		String changeLine ="\r\n";
		// The select prefix is written before the session opens; the column list and from clause
		// are appended inside the transaction.
		StringBuilder res = new StringBuilder();
		res.append("select ");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			// The dest code is used directly as a table name; an unknown name fails at getOid and
			// surfaces as MetaException.
			MetaTable metaTable = tableDao.getTableByTableName(destCode);
			// 查询table所有dim
			List<MetaTableDimension> dimensionList = tableDao.getTableDimensionListByTableOid(metaTable.getOid());
			// 第一行标识次
			boolean isFirstColumn = true;
			// Dimension columns come first, then value columns, each in DAO list order.
			int n = dimensionList.size();
			for (int i = 0; i < n; i++) {
				MetaTableDimension metaTableDimension = dimensionList.get(i);
				String columnName = metaTableDimension.getColumnName();
				if (isFirstColumn) {
					isFirstColumn = false;
				} else {
					res.append(",");
				}
				res.append(columnName);
			}
			// 查询所有val
			List<MetaTableValue> valueList = tableDao.getTableValueListByTableOid(metaTable.getOid());
			// isFirstColumn is shared with the dimension loop, so when there are no dimensions the
			// first value column gets no leading comma.
			int m = valueList.size();
			// Each value column is preceded by a comma unless it is the first column of the list.
			for (int j = 0; j < m; j++) {
				MetaTableValue metaTableValue = valueList.get(j);
				String columnName = metaTableValue.getColumnName();
				if (isFirstColumn) {
					isFirstColumn = false;
				} else {
					res.append(",");
				}
				res.append(columnName);
			}
			// The table name is followed by "###" and the table oid. For dimensions [a, b], values
			// [v] and oid 42 on table T, the result is "select a,b,v from T###42"; with no columns
			// at all it is "select  from T###42".
			res.append(" from ").append(destCode).append("###").append(metaTable.getOid());
			commit(tx);
			return res.toString();
		} catch (Exception e) {
			logger.error("getNexusOutputSql error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}


	
	@Override
	public synchronized String getNexusToOracleSql(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.GPSQL_SERVICE.getValue()
				+ ".getNexusToOracleSql] ...");
		//换行
		String changeLine ="\r\n";
		// Builds Oracle SQL*Loader control text: the header lines, then one field spec per column,
		// then a closing parenthesis.
		StringBuilder res = new StringBuilder();
		// Field teminated by ','
		res.append("LOAD DATA").append(changeLine);
		res.append("INTO TABLE ").append(destCode).append(" APPEND").append(changeLine);
		res.append("FIELDS TERMINATED BY ','").append(changeLine);
		res.append("OPTIONALLY ENCLOSED BY \"'\"").append(changeLine);
		res.append("TRAILING NULLCOLS").append(changeLine);
		res.append("(").append(changeLine);
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Dimension and value columns are read by the table's oid, the same way as in
			// getNexusOutputSql.
			MetaTable metaTable = tableDao.getTableByTableName(destCode);
			// 查询table所有dim
			List<MetaTableDimension> dimensionList = tableDao.getTableDimensionListByTableOid(metaTable.getOid());
			// 第一行标识次
			boolean isFirstColumn = true;
			int n = dimensionList.size();
			for (int i = 0; i < n; i++) {
				MetaTableDimension metaTableDimension = dimensionList.get(i);
				String columnName = metaTableDimension.getColumnName();
				// Concatenating with an empty string turns a null type into the text "null", which
				// matches neither type code below.
				String dataType = metaTableDimension.getDataType() + "";
				// 如果是第一行，不追加逗號分隔符
				if (isFirstColumn) {
					isFirstColumn = false;
				} else {
					// Every column after the first is preceded by a comma and CRLF, so the specs
					// end up one per line without a trailing comma.
					res.append(",").append(changeLine);
				}
				res.append(columnName);
				// Type code "4" gets an explicit date mask so that loader input such as 2020-01-31
				// 13:45:00 parses as a date.
				if("4".equalsIgnoreCase(dataType)){
					res.append("  Date  \"YYYY-MM-DD HH24:MI:SS\" ");
				}
				Long dataLength = metaTableDimension.getDataLength();
				// Type code "3" gets a CHAR clause only when its length is over 255. A column name
				// of type 3 and length 500 gives "name  CHAR(500)  NULLIF (name='NULL')", while
				// length 255 or a null length adds nothing.
				if(null != dataType && "3".equals(dataType) && null != dataLength && 255 < dataLength){
					res.append("  CHAR("+dataLength+")");	
				}
				// NULLIF makes the literal text NULL in the input load as a database null for this
				// column.
				res.append("  NULLIF (").append(metaTableDimension.getColumnName()).append("='NULL')");
			}
			// 查询所有val
			List<MetaTableValue> valueList = tableDao.getTableValueListByTableOid(metaTable.getOid());
			int m = valueList.size();
			for (int j = 0; j < m; j++) {
				MetaTableValue metaTableValue = valueList.get(j);
				String columnName = metaTableValue.getColumnName();
				// Value columns get the same type handling as dimension columns: a date mask for
				// code "4" and CHAR for code "3" above 255.
				String dataType = metaTableValue.getDataType() + "";
				// Value columns always follow at least the opening parenthesis line. A leading
				// separator is written unless this is the first column of the list.
				if (isFirstColumn) {
					isFirstColumn = false;
				} else {
					res.append(",").append(changeLine);
				}
				res.append(columnName);
				if("4".equalsIgnoreCase(dataType)){
					res.append("  Date  \"YYYY-MM-DD HH24:MI:SS\" ");
				}
				Long dataLength = metaTableValue.getDataLength();
				if(null != dataType && "3".equals(dataType) && null != dataLength && 255 < dataLength){
					res.append("  CHAR("+dataLength+")");	
				}
				res.append("  NULLIF (").append(metaTableValue.getColumnName()).append("='NULL')");
			}
			// Closes the field list on its own line. For dimension d1 of type 4 and value v1 the
			// body reads "d1  Date  ...  NULLIF (d1='NULL')," then "v1  NULLIF (v1='NULL')" and
			// finally ")".
			res.append(changeLine).append(")").append(changeLine);
			commit(tx);
			return res.toString();
		} catch (Exception e) {
			logger.error("getNexusToOracleSql error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
}
