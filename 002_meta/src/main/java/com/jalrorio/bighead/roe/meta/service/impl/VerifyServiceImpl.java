/*
 * Runs verification checks for sources, destinations, KPIs, KQIs, tables and ETL entries named by
 * code or name, each returning a list of VerifyEntity results. Every method logs an info line
 * naming the verify service value and the method. It then opens a session through initSession,
 * runs the matching VerifyServiceImplSupport check in a transaction and commits. On any exception
 * it rolls back, logs the error and rethrows it wrapped in MetaException, and the session goes to
 * destory in finally. The dao and support fields are reset on each call, so the methods are
 * synchronized on the instance.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.VerifyDao;
import com.jalrorio.bighead.roe.meta.entity.roe.VerifyEntity;
import com.jalrorio.bighead.roe.meta.service.VerifyService;
import com.jalrorio.bighead.roe.meta.service.impl.support.VerifyServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class VerifyServiceImpl extends BaseService implements VerifyService {
	private static final Logger logger = Logger
			.getLogger(VerifyServiceImpl.class);
	/**
	 * Replaced on each initSession with a dao bound to that call's session.
	 */
	private VerifyDao verifyDao;
	private VerifyServiceImplSupport verifyServiceImplSupport;

	/**
	 * The support helper is built after the dao gets its session, so its checks run against the
	 * current call's session.
	 */
	private Session initSession() {
		Session session = super.openSession();
		verifyDao = (VerifyDao) HibernateUtil.instanceDao("verifyDao");
		verifyDao.setSession(session);

		verifyServiceImplSupport = new VerifyServiceImplSupport(verifyDao);

		return session;
	}

	public synchronized List<VerifyEntity> verifySourceBySourceCode(String sourceCode)
			throws MetaException {
		// Logged before the session opens, so the call is recorded even if opening the session or
		// the check fails.
		logger.info("Webservice was called ["
				+ WebServiceEnum.VERIFY_SERVICE.getValue()
				+ ".verifySourceBySourceCode] ...");

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {

			// All verification logic lives in the support helper; this layer only adds the
			// transaction and error wrapping and returns the helper's list unchanged.
			List<VerifyEntity> list = verifyServiceImplSupport
					.verifySourceBySourceCode(sourceCode);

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

	public synchronized List<VerifyEntity> verifyDestByDestCode(String destCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.VERIFY_SERVICE.getValue()
				+ ".verifyDestByDestCode] ...");

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {

			// Same delegation as the source check, pointed at the destination check.
			List<VerifyEntity> list = verifyServiceImplSupport
					.verifyDestByDestCode(destCode);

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

	public synchronized List<VerifyEntity> verifyKpiByKpiCode(String kpiCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.VERIFY_SERVICE.getValue()
				+ ".verifyKpiByKpiCode] ...");

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {

			// KPI checks take the same path, differing only in the support method called.
			List<VerifyEntity> list = verifyServiceImplSupport
					.verifyKpiByKpiCode(kpiCode);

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

	public synchronized List<VerifyEntity> verifyKqiByKqiCode(String kqiCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.VERIFY_SERVICE.getValue()
				+ ".verifyKqiByKqiCode] ...");

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {

			// KQI checks mirror the KPI path with the KQI support method.
			List<VerifyEntity> list = verifyServiceImplSupport
					.verifyKqiByKqiCode(kqiCode);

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

	public synchronized List<VerifyEntity> verifyTableByTableName(String tableName)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.VERIFY_SERVICE.getValue()
				+ ".verifyTableByTableName] ...");

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {

			// The table check gets the table name as given, with no normalisation at this layer.
			List<VerifyEntity> list = verifyServiceImplSupport
					.verifyTableByTableName(tableName);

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

	public synchronized List<VerifyEntity> verifyEtlByEtlCode(String etlCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.VERIFY_SERVICE.getValue()
				+ ".verifyEtlByEtlCode] ...");

		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {

			// The commit follows only when the ETL check returns without throwing; on failure the
			// transaction is rolled back.
			List<VerifyEntity> list = verifyServiceImplSupport
					.verifyEtlByEtlCode(etlCode);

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

}
