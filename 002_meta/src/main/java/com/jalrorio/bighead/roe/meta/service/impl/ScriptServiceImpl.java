/*
 * Serves script and column-list requests for a metadata web service. Each public method opens a
 * new Hibernate session, binds the DAO and support helper to it, and begins a transaction. It then
 * resolves a metadata record from the given code and asks the DAO for a script, or reads the
 * column list. Any exception, including a failed lookup, rolls the transaction back, is logged and
 * is rethrown as a MetaException, and the session is handed to destory in finally. The DAO and
 * helper fields are shared instance state reassigned on every call, and synchronized methods keep
 * a concurrent call from swapping them mid-request.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.ScriptDao;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineOuterEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.service.ScriptService;
import com.jalrorio.bighead.roe.meta.service.impl.support.ScriptServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class ScriptServiceImpl extends BaseService implements ScriptService {

	private static final Logger logger = Logger
			.getLogger(ScriptServiceImpl.class);

	/**
	 * Null until initSession runs, and rebound to a new session on every call, so it is only valid
	 * inside a synchronized method that has just called initSession.
	 */
	private ScriptDao scriptDao;

	/**
	 * Rebuilt around the current scriptDao on each call, so its lookups use the same session as
	 * the DAO.
	 */
	private ScriptServiceImplSupport scriptServiceSupport;

	/**
	 * Opens the session first and attaches it to the DAO before the helper is built, so that both
	 * share one session and the caller's transaction.
	 */
	private Session initSession() {

		Session session = super.openSession();

		scriptDao = (ScriptDao) HibernateUtil.instanceDao("scriptDao");

		scriptDao.setSession(session);

		scriptServiceSupport = new ScriptServiceImplSupport(scriptDao);

		return session;

	}

	/**
	 * Queries columns directly by table name and destination id, with no engine-outer lookup
	 * beforehand.
	 */
	@SuppressWarnings("unchecked")
    private synchronized List<TableColumnsAndOrderEntity> getTableColumnsAndOrder(String tableName, Long destOid)
			throws MetaException {

		logger.info("Webservice was called ["
				+ WebServiceEnum.SCRIPT_SERVICE.getValue()
				+ ".getTableColumnsAndOrder] ...");

		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {

			List<TableColumnsAndOrderEntity> list = scriptDao.getTableColumnsAndOrder(tableName, destOid);

			commit(tx);

			return list;

		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {

			// Runs after either commit or rollback, so the per-call session is handed back on both
			// the success and failure paths.
			destory(session);

		}

	}

	@Override
	public synchronized String getSqlLoaderScriptByDestCode(String destCode)
			throws MetaException {

		logger.info("Webservice was called ["
				+ WebServiceEnum.SCRIPT_SERVICE.getValue()
				+ ".getSqlLoaderScriptByDestCode] ...");

		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {

			EngineOuterEntity outerEntity = scriptServiceSupport.getEngineOuterByDestCode(destCode);

            // Thrown inside the try, so the catch below rolls back and wraps it again: the caller
            // gets a MetaException whose cause is this one.
            if (outerEntity == null) {

                throw new MetaException("getEngineOuter for destcode:" + destCode + " fail!!!");

            }
			
			String script = scriptDao.getSqlLoaderScriptByDestCode(outerEntity);

			commit(tx);

			return script;

		} catch (Exception e) {

			// Rolls back even though the work is read-only, so a failed lookup leaves no open
			// transaction on the session.
			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {

			destory(session);

		}
	}

	@Override
	public synchronized String getSqlLoaderScriptNexusByDestCode(String destCode)
			throws MetaException {
		
		logger.info("Webservice was called ["
				+ WebServiceEnum.SCRIPT_SERVICE.getValue()
				+ ".getSqlLoaderScriptNexusByDestCode] ...");

		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {

			// The dest code argument is passed to a source-code lookup here, and the script call
			// takes a MetaSource rather than an engine-outer entity.
			MetaSource metaSource = scriptDao.getSourceBySourceCode(destCode);
	
			if (metaSource == null) {
	
				throw new MetaException("metaSource for destcode:" + destCode + " fail!!!");
	
			}
		
			String script = scriptDao.getSqlLoaderScriptNexusBySourceCode(metaSource);

			commit(tx);

			return script;

		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {

			destory(session);

		}

	}

	@Override
	public synchronized String getSqlLoaderScriptBySourceCode(String sourceCode)
			throws MetaException {

		logger.info("Webservice was called ["
				+ WebServiceEnum.SCRIPT_SERVICE.getValue()
				+ ".getSqlLoaderScriptBySourceCode] ...");

		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {

			// Resolves by source code rather than dest code. Otherwise the flow matches the
			// dest-code methods, including the wrap-on-null behaviour.
			EngineOuterEntity outerEntity = scriptServiceSupport
					.getEngineOuterBySourceCode(sourceCode);

			if (outerEntity == null) {

				throw new MetaException("getEngineOuter for sourceCode:"
						+ sourceCode + " fail!!!");

			}

			String script = scriptDao.getSqlLoaderScriptBySourceCode(outerEntity);
			
			commit(tx);

			return script;

		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {

			destory(session);

		}

	}

	@Override
	public synchronized String getNexusToOracleScriptByDestCode(String destCode)
			throws MetaException {
		
		logger.info("Webservice was called ["
				+ WebServiceEnum.SCRIPT_SERVICE.getValue()
				+ ".getNexusToOracleScriptByDestCode] ...");

		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {

			EngineOuterEntity outerEntity = scriptServiceSupport.getEngineOuterByDestCode(destCode);

            if (outerEntity == null) {

                throw new MetaException("getEngineOuter for destcode:" + destCode + " fail!!!");

            }

			String script = scriptDao.getNexusToOracleScriptByDestCode(outerEntity);

			commit(tx);

			return script;

		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {

			destory(session);

		}

	}

	@Override
	public synchronized List<TableColumnsAndOrderEntity> getTableColumnsAndOrderEntityList(
			String destCode) throws MetaException {
		
		logger.info("Webservice was called ["
				+ WebServiceEnum.SCRIPT_SERVICE.getValue()
				+ ".getTableColumnsAndOrderEntityList] ...");

		Session session = initSession();

		Transaction tx = beginTransaction(session);

		try {

			EngineOuterEntity outerEntity = scriptServiceSupport.getEngineOuterByDestCode(destCode);

			if (outerEntity == null) {
	
				throw new MetaException("getEngineOuter for destcode:" + destCode + " fail!!!");
	
			}
		
			// The list comes from the resolved entity rather than from a DAO query, and it is read
			// while the session is still open, before commit and destory.
			List<TableColumnsAndOrderEntity> list = outerEntity.getTableColList();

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
