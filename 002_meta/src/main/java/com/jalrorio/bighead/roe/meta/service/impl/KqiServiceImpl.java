/*
 * Serves KQI metadata lookups and edits as the KqiService, built on BaseService. Every public
 * method follows one pattern: initSession opens a session, binds fresh KqiDao and GenerateIdDao
 * instances to it and wraps them in a new KqiServiceImplSupport. The method then begins a
 * transaction, does its work through the DAO or the support object, commits and returns. On any
 * exception it passes the transaction to rollback, logs, and rethrows as MetaException, and in
 * every case it hands the session to destory. The DAO and support fields are replaced on each call
 * and shared by the whole instance, so every public method is synchronized; this stops one call's
 * objects being swapped out while another call is still using them.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.GenerateIdDao;
import com.jalrorio.bighead.roe.meta.dao.KqiDao;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiExtEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiParamsEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiStoreEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiVO;
import com.jalrorio.bighead.roe.meta.entity.roe.LinkedKqiEntity;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefine;
import com.jalrorio.bighead.roe.meta.service.KqiService;
import com.jalrorio.bighead.roe.meta.service.impl.support.KqiServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class KqiServiceImpl extends BaseService implements KqiService {
	
	private static final Logger logger = Logger.getLogger(KqiServiceImpl.class);
	/**
	 * Null until the first initSession call; after that it holds the DAO bound to the most recent
	 * call's session.
	 */
	private KqiDao kqiDao = null;
	/**
	 * Rebuilt on every call around that call's two DAOs, so its queries and writes run in the same
	 * session and transaction as the caller.
	 */
	private KqiServiceImplSupport kqiServiceImplSupport;
	/**
	 * Never used directly in this class; it is only handed to the support object.
	 */
	private GenerateIdDao generateIdDao = null;
	
	/**
	 * The order matters: the session is opened first, then each DAO is fetched by name and bound
	 * to it, and only then is the support object built. The support object therefore receives DAOs
	 * that already use this session.
	 */
	private Session initSession() {
		Session session = super.openSession();
		this.kqiDao = (KqiDao)HibernateUtil.instanceDao("kqiDao");
		this.kqiDao.setSession(session);
		
		this.generateIdDao = (GenerateIdDao)HibernateUtil.instanceDao("generateIdDao");
		this.generateIdDao.setSession(session);
		
		this.kqiServiceImplSupport = new KqiServiceImplSupport(kqiDao, generateIdDao);
		return session;
	}
		
	public synchronized List<MetaKqiDefine> getKqiList() throws MetaException {
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		
		try {
			// Selects every MetaKqiDefine row with no filter or ordering; the unchecked list from
			// the query is returned as is.
			String hql = "from MetaKqiDefine t";
			List<MetaKqiDefine> kqiList = this.kqiDao.createQuery(hql).list();
			// Commit comes only after list() has produced its result, so a failure in the query or
			// in the commit both fall into the catch below.
			commit(tx);
			return kqiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			// Runs on success and on failure alike, after the return value has already been
			// computed.
			destory(session);
		}
	}
	
	@Override
	public synchronized KqiEntity getKqiEntityByKqiOid(Long kqiOid) throws MetaException{
		// Logs the service name from WebServiceEnum together with the method name, so each call
		// can be traced in the log.
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiEntityByKqiOid] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Returns whatever the DAO yields for the oid; there is no null check at this level.
			KqiEntity kqi = this.kqiDao.getKqiEntityByKqiOid(kqiOid);
			commit(tx);
			return kqi;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	
	@Override
	public synchronized List<KqiEntity> getKqiListByKqiCode(String kqiCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiListByKqiCode] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Returns the DAO's list for the code unchanged.
			List<KqiEntity> kqiList = this.kqiDao.getKqiListByKqiCode(kqiCode);
			commit(tx);
			return kqiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	
	@Override
	public synchronized List<KpiEntity> getKpiListByKqiCode(String kqiCode) throws MetaException{
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKpiListByKqiCode] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Looks up KPIs, not KQIs, by the KQI code; the DAO decides how they are linked.
			List<KpiEntity> kpiList = this.kqiDao.getKpiListByKqiCode(kqiCode);
			commit(tx);
			return kpiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	
	@Override
	public synchronized KqiEntity getKqiEntityByKqiCode(String kqiCode) throws MetaException{
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiEntityByKqiCode] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Single-entity variant of the code lookup; its result is also used by
			// getKqiListByKqiCodes below.
			KqiEntity kqi = this.kqiDao.getKqiEntityByKqiCode(kqiCode);
			commit(tx);
			return kqi;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	
	@Override
	public synchronized List<KqiExtEntity> getKqiExtEntityListByKqiOid(Long kqiOid) throws MetaException{
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiExtEntityListByKqiOid] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Extension rows for one KQI oid, returned as the DAO gives them.
			List<KqiExtEntity> kqiExtList = this.kqiDao.getKqiExtEntityListByKqiOid(kqiOid);
			commit(tx);
			return kqiExtList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	
	@Override
	public synchronized List<KqiEntity> getKqiListByKqiOids(Set<Long> kqiOids) throws MetaException{
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiListByKqiOids] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<KqiEntity> kqiList = new ArrayList<KqiEntity>();
			// A null or empty set skips the loop, so the method still commits and returns an empty
			// list. For example, {3, 7} makes two lookups in the set's iteration order and returns
			// a list of size 2.
			if(kqiOids != null && kqiOids.size() > 0) {
				for(Long kqiOid : kqiOids) {
					KqiEntity kqi = this.kqiDao.getKqiEntityByKqiOid(kqiOid);
					// Added without a null check, so the list always has one entry per oid in the
					// set, including entries the DAO returned as null.
					kqiList.add(kqi);
				}
			}
			
			commit(tx);
			return kqiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	
	@Override
	public synchronized List<KqiEntity> getKqiListByKqiCodes(Set<String> kqiCodes) throws MetaException{
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiListByKqiCodes] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<KqiEntity> kqiList = new ArrayList<KqiEntity>();
			// Same guard as the oid variant: a null or empty set yields an empty list.
			if(kqiCodes != null && kqiCodes.size() > 0) {
				for(String kqiCode : kqiCodes) {
					// One query per code, all inside a single transaction; an exception on any
					// code discards the partial list and rolls everything back.
					KqiEntity kqi = this.kqiDao.getKqiEntityByKqiCode(kqiCode);
					kqiList.add(kqi);
				}
			}
			
			commit(tx);
			return kqiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	
	/*
	 * 根据参数筛选KQI
	 */
	
	@Override
	public synchronized List<KqiEntity> getKqiListByKqiParamsEntity(KqiParamsEntity kqiParamsEntity)throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiListByKqiParamsEntity] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try{
			// The filtering rules live in the support object, which runs on this call's DAOs.
			List<KqiEntity> kqiList = kqiServiceImplSupport.getKqiListByKqiParamsEntity(kqiParamsEntity);
			commit(tx);
			return kqiList;
		}catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	/*
	 * 根据KQI编码数组筛选KQI
	 */
	@Override
	public synchronized List<KqiEntity> getKqiListByKqiCodeArr(String[] kqiCodeArr) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiListByKqiCodeArr] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// The support object resolves the code array; this layer only adds the transaction and
			// error wrapping.
			List<KqiEntity> kqiList = kqiServiceImplSupport.getKqiListByKqiCodeArr(kqiCodeArr);
			commit(tx);
			return kqiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	/*
	 * 根据数据的维度值确定返回的KQI
	 */
	@Override
	public synchronized Set<String> getKqiCodesByDims(String[] dims) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiCodesByDims] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Returns a Set, so any code the support object produces more than once appears only
			// once.
			Set<String> kqiCodeSet = kqiServiceImplSupport.getKqiCodesByDims(dims);
			commit(tx);
			return kqiCodeSet;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	
	/*
	 * 根据数据的维度值确定返回的KQI
	 */
	@Override
	public synchronized List<KqiEntity> getKqiListByDims(String[] dims) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiListByDims] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Same dimension input as getKqiCodesByDims, but returns entities instead of codes.
			List<KqiEntity> kqiList = kqiServiceImplSupport.getKqiListByDims(dims);
			commit(tx);
			return kqiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
	

	/*
	 * 根据KqiCode和维度信息确定存储信息
	 */
	@Override
	public synchronized KqiStoreEntity getKqiStoreEntity(String kqiCode,String[] dimArr) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiStoreEntity] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Chooses the storage record for one KQI code and a set of dimensions, through the
			// support object.
			KqiStoreEntity kqiStoreEntity = kqiServiceImplSupport.getKqiStoreEntity(kqiCode, dimArr);
			commit(tx);
			return kqiStoreEntity;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/*
	 * 根据kqi编码集合和维信息确定多个存储信息
	 */
	@Override
	public synchronized List<KqiStoreEntity> getKqiStoreEntityList(String[] kqiCodeArr, String[] dimArr) throws MetaException{
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiStoreEntityList] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Bulk version of getKqiStoreEntity, resolved for all codes inside one transaction.
			List<KqiStoreEntity> kqiStoreEntityList = kqiServiceImplSupport.getKqiStoreEntityList(kqiCodeArr, dimArr);
			commit(tx);
			return kqiStoreEntityList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<LinkedKqiEntity> getLinkedKqiListByKqiCodeArr(String[] kqiCodeArr) throws MetaException{
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getLinkedKqiListByKqiCodeArr] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Linked KQIs for the given codes, computed by the support object in this call's
			// session.
			List<LinkedKqiEntity> linkedKqiEntityList = kqiServiceImplSupport.getLinkedKqiListByKqiCodeArr(kqiCodeArr);
			commit(tx);
			return linkedKqiEntityList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized String addKqi(KqiVO kqiVO) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".addKqi] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		// Starts empty, but it is returned only after the support object has assigned it. On
		// failure an exception is thrown instead, so the empty value is never returned.
		String str = "";
		try {
			// The support object does the insert work, and the commit follows only if it returns
			// normally; any exception rolls back everything it wrote.
			str = kqiServiceImplSupport.addKqi(kqiVO);
			commit(tx);
			return str;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized String delKqiByKqiCode(String kqiCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".delKqiByKqiCode] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		String str = "";
		try {
			// Deletion is done by the support object within this transaction; its status string is
			// returned after the commit.
			str = kqiServiceImplSupport.delKqiByKqiCode(kqiCode);
			commit(tx);
			return str;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized KqiInfoVO getKqiInfoByKqiCode(String kqiCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiInfoByKqiCode] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Builds a KqiInfoVO for one code; the same type is what updateKqi accepts.
			KqiInfoVO kqiInfoVO = kqiServiceImplSupport.getKqiInfoByKqiCode(kqiCode);
			commit(tx);
			return kqiInfoVO;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized String updateKqi(KqiInfoVO kqiInfoVO) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".updateKqi] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		String str = "";
		try {
			// The update runs through the support object and is committed only if it returns
			// without throwing.
			str = kqiServiceImplSupport.updateKqi(kqiInfoVO);
			commit(tx);
			return str;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<KqiStoreEntity> getKqiStoreEntityListByKqiCode(String kqiCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.KQI_SERVICE.getValue() + ".getKqiStoreEntityListByKqiCode] ...");
		Session session = this.initSession();
		Transaction tx = beginTransaction(session);
		try {
			// All storage records for a single code, as produced by the support object.
			List<KqiStoreEntity> kqiStoreEntityList = kqiServiceImplSupport.getKqiStoreEntityListByKqiCode(kqiCode);
			commit(tx);
			return kqiStoreEntityList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
		

}
