/*
 * Serves read-only data-quality lookups and one table-oid lookup. Each public method runs the same
 * sequence: initSession opens a session and binds it to both DAO fields, beginTransaction starts
 * work, a single DAO query runs, commit ends the transaction and destory releases the session in
 * finally. Any exception rolls the transaction back, is logged and is rethrown wrapped in
 * MetaException, so callers only ever see that checked type.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.DataQualityDao;
import com.jalrorio.bighead.roe.meta.dao.StoreDao;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqCounterEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqDataSourceEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqSourceEntity;
import com.jalrorio.bighead.roe.meta.service.DataQualityService;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class DataQualityServiceImpl extends BaseService implements
		DataQualityService {

	private static final Logger logger = Logger
			.getLogger(DataQualityServiceImpl.class);

	private DataQualityDao dataQualityDao;

	private StoreDao storeDao;

	/**
	 * Both DAO fields get the same session, so whichever DAO a call uses runs inside the
	 * transaction begun on it. The fields are overwritten on every call, which is why each public
	 * method here is synchronized: two calls on one instance cannot swap each other's session.
	 */
	private Session initSession() {
		Session session = super.openSession();
		dataQualityDao = (DataQualityDao) HibernateUtil
				.instanceDao("dataQualityDao");
		dataQualityDao.setSession(session);

		storeDao = (StoreDao) HibernateUtil.instanceDao("storeDao");
		storeDao.setSession(session);
		return session;
	}

	@Override
	public synchronized DqDataSourceEntity getDqDataSourceEntityByDatasourceCode(
			String dataSourceCode) throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.DATAQUALITY_SERVICE.getValue()
				+ ".getDqDataSourceEntityByDatasourceCode] ...");

		// initSession must run before beginTransaction and the DAO call, because the DAO only sees
		// the session assigned to it there.
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			DqDataSourceEntity dqDataSourceEntity = dataQualityDao
					.getDqDataSourceEntityByDatasourceCode(dataSourceCode);

			commit(tx);
			return dqDataSourceEntity;
		} catch (Exception e) {
			// Rollback comes before wrapping, so the transaction is ended before destory releases
			// the session in finally.
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<DqSourceEntity> getDqSourceEntityList() throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.DATAQUALITY_SERVICE.getValue()
				+ ".getDqSourceEntityList] ...");

		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<DqSourceEntity> dqSourceEntityList = dataQualityDao
					.getDqSourceEntityList();

			commit(tx);
			return dqSourceEntityList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<DqCounterEntity> getDqCounterEntityList() throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.DATAQUALITY_SERVICE.getValue()
				+ ".getDqCounterEntityList] ...");

		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<DqCounterEntity> dqCounterEntityList = dataQualityDao
					.getDqCounterEntityList();

			commit(tx);
			return dqCounterEntityList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized Long getTableOidByTableName(String tableName) throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.DATAQUALITY_SERVICE.getValue()
				+ ".getTableOidByTableName] ...");

		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			// This lookup goes through storeDao, and it is the only method in this class that uses
			// it; that is why initSession also binds a StoreDao.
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

}
