/*
 * Runs four lookups, each keyed by a source or destination code, and gives every call its own
 * Hibernate session and transaction. Each public method logs the call and calls initSession, which
 * opens a session and binds newly obtained source and counter DAOs to it. It then hands the query
 * to a support object built from those DAOs. On success the transaction is committed and the
 * result returned; on any exception it is rolled back, logged and rethrown as MetaException, and
 * the session goes to destory in finally.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.CounterDao;
import com.jalrorio.bighead.roe.meta.dao.SourceDao;
import com.jalrorio.bighead.roe.meta.entity.autodimension.CounterDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.autodimension.DimensionRelationEntity;
import com.jalrorio.bighead.roe.meta.entity.autodimension.PretreatmentInfoEntity;
import com.jalrorio.bighead.roe.meta.entity.autodimension.SourceAttrEntity;
import com.jalrorio.bighead.roe.meta.service.AutoDimensionService;
import com.jalrorio.bighead.roe.meta.service.impl.support.AutoDimensionServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class AutoDimensionServiceImpl extends BaseService implements AutoDimensionService {

	private static final Logger logger = Logger.getLogger(AutoDimensionServiceImpl.class);

	/**
	 * Replaced on every call by initSession, so each holds only the DAO bound to the current
	 * call's session.
	 */
	private SourceDao sourceDao;
	private CounterDao counterDao;

	private AutoDimensionServiceImplSupport autoDimensionServiceImplSupport;

	/**
	 * Must run before autoDimensionServiceImplSupport is used, because it rebuilds both DAOs and
	 * the support object around the new session; the caller owns the returned session and releases
	 * it in finally.
	 */
	private Session initSession() {
		Session session = super.openSession();
		sourceDao = (SourceDao) HibernateUtil.instanceDao("sourceDao");
		sourceDao.setSession(session);

		counterDao = (CounterDao) HibernateUtil.instanceDao("counterDao");
		counterDao.setSession(session);

		autoDimensionServiceImplSupport = new AutoDimensionServiceImplSupport(sourceDao, counterDao);
		return session;
	}


	@Override
	public synchronized List<SourceAttrEntity> getSourceAttrList(final String sourceCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.AUTODIMENSION_SERVICE.getValue() + ".getSourceAttrList] ...");
		Session session = initSession();
		// Declared outside the try so the catch block can reach it; it is still null if
		// beginTransaction itself throws.
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			List<SourceAttrEntity> sourceAttrEntityList = autoDimensionServiceImplSupport.getSourceAttrList(sourceCode);
			commit(tx);
			return sourceAttrEntityList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			// Any failure, including one from commit, reaches the caller as MetaException, the
			// only checked exception this service declares.
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized PretreatmentInfoEntity getPretreatmentInfoEntity(final String sourceCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.AUTODIMENSION_SERVICE.getValue() + ".getPretreatmentInfoEntity] ...");
		Session session = initSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			PretreatmentInfoEntity pretreatmentInfo = autoDimensionServiceImplSupport.getPretreatmentInfoEntity(sourceCode);
			commit(tx);
			return pretreatmentInfo;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<CounterDimensionEntity> getCounterDimensionList(final String destCode) throws MetaException{
		logger.info("Webservice was called [" + WebServiceEnum.AUTODIMENSION_SERVICE.getValue() + ".getCounterDimensionList] ...");
		Session session = initSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			// Keyed by a destination code, while the other three lookups take a source code.
			List<CounterDimensionEntity> counterDimensionEntityList = autoDimensionServiceImplSupport.getCounterDimensionList(destCode);
			commit(tx);
			return counterDimensionEntityList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	@Override
	public synchronized List<DimensionRelationEntity> getDimensionRelationList(final String sourceCode) throws MetaException{
		logger.info("Webservice was called [" + WebServiceEnum.AUTODIMENSION_SERVICE.getValue() + ".getDimensionRelationList] ...");
		Session session = initSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			List<DimensionRelationEntity> dimensionRelationList = autoDimensionServiceImplSupport.getDimensionRelationList(sourceCode);
			commit(tx);
			return dimensionRelationList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
}
