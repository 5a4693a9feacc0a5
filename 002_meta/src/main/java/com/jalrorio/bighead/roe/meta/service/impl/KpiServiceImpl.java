/*
 * Serves KPI metadata calls: it looks up KPI entities by id, code or dimension set, returns their
 * store and source mappings, dimension lists and table and column details, and adds, deletes and
 * updates KPIs. Each public method calls initSession to open a fresh Hibernate session, which
 * rebinds the shared kpiDao, generateIdDao and KpiServiceImplSupport fields to that session. The
 * method then begins a transaction, hands the work to the DAO or the helper, commits and returns.
 * Any Exception rolls the transaction back, is logged and is rethrown wrapped in MetaException,
 * and destory receives the session in a finally block on every path. Each call replaces those DAO
 * and helper fields, so every public method is synchronized; one call therefore cannot swap them
 * out while another is running on the same instance.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.GenerateIdDao;
import com.jalrorio.bighead.roe.meta.dao.KpiDao;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiDimEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiExtEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiParamsEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiStoreEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiVO;
import com.jalrorio.bighead.roe.meta.entity.roe.LinkedKpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.SourceEntity;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.service.KpiService;
import com.jalrorio.bighead.roe.meta.service.impl.support.KpiServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class KpiServiceImpl extends BaseService implements KpiService {
	/**
	 * Shared by all instances. Every call except getKpiList logs its own name at info level on
	 * entry, and every call logs failures at error level.
	 */
	private static final Logger logger = Logger.getLogger(KpiServiceImpl.class);
	/**
	 * Null until the first initSession. Each call then replaces it with an instance bound to that
	 * call's new session, so only code that has just run initSession may use it.
	 */
	private KpiDao kpiDao = null;
	/**
	 * Holds most of the query and update logic. initSession builds a new one around the current
	 * DAOs, so it always works inside the session of the call in progress.
	 */
	private KpiServiceImplSupport kpiServiceSupport;
	
	/**
	 * Bound to each call's session in the same way as kpiDao; this class only passes it on to the
	 * helper.
	 */
	private GenerateIdDao generateIdDao = null;

	/**
	 * Callers must run this before beginTransaction and use the returned session for both the
	 * transaction and destory, so all DAO work joins one transaction. Both DAOs get the session
	 * before the helper is built, so the helper never receives a DAO without one.
	 */
	private Session initSession(){
		Session session = super.openSession();
		this.kpiDao = (KpiDao) HibernateUtil.instanceDao("kpiDao");
		this.kpiDao.setSession(session);
		
		this.generateIdDao = (GenerateIdDao) HibernateUtil.instanceDao("generateIdDao");
		this.generateIdDao.setSession(session);
		
		kpiServiceSupport = new KpiServiceImplSupport(kpiDao,generateIdDao); 
		return session;
	}
	
	/**
	 * Returns every MetaKpiDefine row through an unfiltered HQL query. Unlike the other calls, it
	 * writes no entry log line.
	 */
	public synchronized List<MetaKpiDefine> getKpiList() throws MetaException{
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			// HQL names the mapped entity, not a table, so this query follows the entity's
			// Hibernate mapping.
			String hql = "from MetaKpiDefine t";
			List<MetaKpiDefine> kpiList = kpiDao.createQuery(hql).list();
			
			// The commit sits inside the try, so a failing commit also reaches the rollback and
			// MetaException path.
			commit(tx);
			return kpiList;
		} catch (Exception e) {
			rollback(tx);
			// Passing only the exception logs it as a message object; log4j prints a stack trace
			// only with the two-argument form.
			logger.error(e);
			// Callers catch only MetaException, whatever the DAO or helper actually threw.
			throw new MetaException(e);
		}finally{
			// Runs after both success and failure, so the session reaches destory even when commit
			// or rollback throws.
			destory(session);
		}
	}

	/**
	 * Looks up one KPI by its numeric id in a single DAO call. The result for an unknown id is
	 * whatever the DAO returns.
	 */
	@Override
	public synchronized KpiEntity getKpiEntityByKpiOid(Long kpiOid) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiEntityByKpiOid] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			KpiEntity kpi = kpiDao.getKpiEntityByKpiOid(kpiOid);
			
			commit(tx);
			return kpi;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Fetches the extension records of one KPI id in a single DAO call inside its own transaction.
	 */
	@Override
	public synchronized List<KpiExtEntity> getKpiExtEntityListByKpiOid(Long kpiOid) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiExtEntityListByKpiOid] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<KpiExtEntity> kpiExtList = kpiDao.getKpiExtEntityListByKpiOid(kpiOid);
			
			commit(tx);
			return kpiExtList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Builds the list with one DAO lookup per id, all in one transaction. A null or empty set
	 * skips the loop and yields an empty list, not null. For {5, 9} it makes two lookups and
	 * returns two entries in the set's iteration order.
	 */
	@Override
	public synchronized List<KpiEntity> getKpiListByKpiOids(Set<Long> kpiOids) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiListByKpiOids] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<KpiEntity> kpiList = new ArrayList<KpiEntity>();
			if(kpiOids!=null&&kpiOids.size()>0){
				for(Long kpiOid : kpiOids){
					KpiEntity kpi = kpiDao.getKpiEntityByKpiOid(kpiOid);
					// Each lookup result is added as is, so the list size always equals the set
					// size, whatever the DAO returns for an id.
					kpiList.add(kpi);
				}
			}
			commit(tx);
			return kpiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Single-KPI lookup by code, passed straight to the DAO.
	 */
	@Override
	public synchronized KpiEntity getKpiEntityByKpiCode(String kpiCode) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiEntityByKpiCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			KpiEntity kpi = kpiDao.getKpiEntityByKpiCode(kpiCode);
			
			commit(tx);
			return kpi;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Uses the same per-item loop as getKpiListByKpiOids, keyed by code instead. Null or empty
	 * input gives an empty list, and three codes give three entries in iteration order.
	 */
	@Override
	public synchronized List<KpiEntity> getKpiListByKpiCodes(Set<String> kpiCodes) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiListByKpiCodes] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<KpiEntity> kpiList = new ArrayList<KpiEntity>();
			if(kpiCodes!=null&&kpiCodes.size()>0){
				for(String kpiCode : kpiCodes){
					KpiEntity kpi = kpiDao.getKpiEntityByKpiCode(kpiCode);
					kpiList.add(kpi);
				}
			}
			commit(tx);
			return kpiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Unlike getKpiEntityByKpiCode, it returns the DAO's whole list for one code rather than a
	 * single entity.
	 */
	@Override
	public synchronized List<KpiEntity> getKpiListByKpiCode(String kpiCode) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiListByKpiCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<KpiEntity> kpiList = kpiDao.getKpiListByKpiCode(kpiCode);
			
			commit(tx);
			return kpiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Turns the helper's map of source name to field-name set into one SourceEntity per key. A
	 * null or empty map returns null rather than an empty list, so callers must check for null.
	 * For {A: {x, y}, B: {z}} it returns two entities, A with fields x and y and B with z, in
	 * key-set order.
	 */
	@Override
	public synchronized List<SourceEntity> getSourceStoreMapByKpiCode(String kpiCode) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getSourceStoreMapByKpiCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			
			Map<String, Set<String>> sourceStoreMap = kpiServiceSupport.getSourceStoreMapByKpiCode(kpiCode);
			
			logger.debug("sourceStoreMap---->"+sourceStoreMap);
			
			// Both the populated branch and the empty branch commit before returning, so the
			// transaction is closed on either exit.
			if(sourceStoreMap!=null&&sourceStoreMap.size()>0){
				Iterator<String> it = sourceStoreMap.keySet().iterator();
				List<SourceEntity> sourceList = new ArrayList<SourceEntity>();
				while(it.hasNext()){
					String sourceName = it.next();
					logger.debug("sourceName---->" + sourceName);
					// Each value is read back by its key, so a key mapped to null gives an entity
					// with a null field set.
					Set<String> fieldSet = sourceStoreMap.get(sourceName);
					SourceEntity sourceEntity = new SourceEntity();
					sourceEntity.setSourceName(sourceName);
					sourceEntity.setSourceFieldNameSet(fieldSet);
					
					sourceList.add(sourceEntity);
				}
				// Commits only after every entity is built, so an exception while building still
				// rolls back.
				commit(tx);
				return sourceList;
			}
			
			commit(tx);
			return null;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * The helper turns the dimension array into KPI codes. Returning a Set means each code appears
	 * at most once.
	 */
	@Override
	public synchronized Set<String> getKpiCodesByDims(String[] dims) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiCodeListByDims] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		
		try {

			Set<String> kpiCodeSet = kpiServiceSupport.getKpiCodesByDims(dims);
			commit(tx);
			return kpiCodeSet;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
		
	}

	/**
	 * Takes the same dimension array as getKpiCodesByDims, but the helper returns full KPI
	 * entities instead of codes.
	 */
	@Override
	public synchronized List<KpiEntity> getKpiListByDims(String[] dims) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiListByDims] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		
		try {
			
			List<KpiEntity> kpiList = kpiServiceSupport.getKpiListByDims(dims);
			
			commit(tx);
			return kpiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
		
	}
	
	/**
	 * Filter-object variant: the helper reads all criteria from kpiParamsEntity.
	 */
	@Override
	public synchronized List<KpiEntity> getKpiListByKpiParamsEntity(	KpiParamsEntity kpiParamsEntity) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiListByKpiParamsEntity] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		
		try {
			
			List<KpiEntity> kpiList = kpiServiceSupport.getKpiListByKpiParamsEntity(kpiParamsEntity);
			
			commit(tx);
			return kpiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}
	
	/**
	 * Array form of lookup by code. The helper does it in one call, unlike the loop in
	 * getKpiListByKpiCodes.
	 */
	@Override
	public synchronized List<KpiEntity> getKpiListByKpiCodeArr(String[] kpiCodeArr)
			throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiListByKpiCodeArr] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		
		try {
			
			List<KpiEntity> kpiList = kpiServiceSupport.getKpiListByKpiCodeArr(kpiCodeArr);
			
			commit(tx);
			return kpiList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Passes kpiCode and dimArr unchanged to the helper. getKpiNextDimList takes the same
	 * arguments and returns the same list type.
	 */
	@Override
	public synchronized List<KpiDimEntity> getKpiPreviousDimList(String kpiCode,
			String[] dimArr) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiPreviousDimList] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		
		try {
			
			List<KpiDimEntity> kpiDimList = kpiServiceSupport.getKpiPreviousDimList(kpiCode, dimArr);
			
			commit(tx);
			return kpiDimList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Mirrors getKpiPreviousDimList, calling the helper's matching next-list method.
	 */
	@Override
	public synchronized List<KpiDimEntity> getKpiNextDimList(String kpiCode, String[] dimArr)
			throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiNextDimList] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		
		try {
			
			List<KpiDimEntity> kpiDimList = kpiServiceSupport.getKpiNextDimList(kpiCode, dimArr);
			
			commit(tx);
			return kpiDimList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Resolves one store record for one code and a dimension array. getKpiStoreEntityList does the
	 * same for several codes in one transaction.
	 */
	@Override
	public synchronized KpiStoreEntity getKpiStoreEntity(String kpiCode, String[] dimArr) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiStoreEntity] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		
		try {
			
			KpiStoreEntity kpiStoreEntity = kpiServiceSupport.getKpiStoreEntity(kpiCode, dimArr);
			
			commit(tx);
			return kpiStoreEntity;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
			
		}finally{
			destory(session);
		}
	}

	/**
	 * Every code in kpiCodeArr is resolved against the same dimArr within a single transaction.
	 */
	@Override
	public synchronized List<KpiStoreEntity> getKpiStoreEntityList(String[] kpiCodeArr,String[] dimArr) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiStoreEntityList] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		
		try {
			
			List<KpiStoreEntity> kpiStoreEntityList = kpiServiceSupport.getKpiStoreEntityList(kpiCodeArr, dimArr);
			
			commit(tx);
			return kpiStoreEntityList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
			
		}finally{
			destory(session);
		}
	}

	/**
	 * Linked-KPI records for an array of codes, all fetched in one transaction.
	 */
	@Override
	public synchronized List<LinkedKpiEntity> getLinkedKpiListByKpiCodeArr(String[] kpiCodeArr) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getLinkedKpiListByKpiCodeArr] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		
		try {
			
			List<LinkedKpiEntity> linkedKpiEntityList = kpiServiceSupport.getLinkedKpiListByKpiCodeArr(kpiCodeArr);
			
			commit(tx);
			return linkedKpiEntityList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
			
		}finally{
			destory(session);
		}
	}

	/**
	 * Write call: the helper's inserts run inside this transaction, so a failure anywhere, commit
	 * included, rolls back every change the helper made.
	 */
	@Override
	public synchronized String addKpi(KpiVO kpiVO) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".addKpi] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		// The empty default is never returned; the method either returns the helper's string or
		// throws.
		String str = "";
		try {
			str = kpiServiceSupport.addKpi(kpiVO);
			commit(tx);
			return str;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Deletes by code under the same all-or-nothing transaction as addKpi and returns the helper's
	 * string.
	 */
	@Override
	public synchronized String delKpiByKpiCode(String kpiCode) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".delKpiByKpiCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		String str = "";
		try {
			str = kpiServiceSupport.delKpiByKpiCode(kpiCode);
			commit(tx);
			return str;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Builds a KpiInfoVO for one code, the same type that updateKpi accepts.
	 */
	@Override
	public synchronized KpiInfoVO getKpiInfoByKpiCode(String kpiCode) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiInfoByKpiCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			KpiInfoVO kpiInfoVO = kpiServiceSupport.getKpiInfoByKpiCode(kpiCode);
			
			commit(tx);
			return kpiInfoVO;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Applies a KpiInfoVO through the helper. As with addKpi, the changes persist only if commit
	 * succeeds.
	 */
	@Override
	public synchronized String updateKpi(KpiInfoVO kpiInfoVO) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".updateKpi] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		String str = "";
		try {
			str = kpiServiceSupport.updateKpi(kpiInfoVO);
			commit(tx);
			return str;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}

	/**
	 * Store records for a single KPI code, fetched by the helper.
	 */
	@Override
	public synchronized List<KpiStoreEntity> getKpiStoreEntityListByKpiCode(String kpiCode) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiStoreEntityListByKpiCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		
		try {
			
			List<KpiStoreEntity> kpiStoreEntityList = kpiServiceSupport.getKpiStoreEntityListByKpiCode(kpiCode);
			
			commit(tx);
			return kpiStoreEntityList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
			
		}finally{
			destory(session);
		}
	
	}

	/**
	 * Passes codeStr and dtab unchanged to the helper and returns its string result.
	 */
	@Override
	public synchronized String getTableNameByDimCode(String codeStr, String dtab) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getTableNameByDimCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String tableNameStr  = kpiServiceSupport.getTableNameByDimCode(codeStr,dtab);
			
			commit(tx);
			return tableNameStr;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}
	/**
	 * Both arguments reach the helper as raw strings; any splitting or parsing happens there.
	 */
	@Override
	public synchronized String getKpiTableMap(String kpiOIds, String tableNameStr) 	throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getTableNameByDimCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String resultStr = kpiServiceSupport.getKpiTableMap(kpiOIds,tableNameStr);
			
			commit(tx);
			return resultStr;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}
	/**
	 * Returns raw Object[] rows from the helper. The meaning and order of each row's columns are
	 * set by the helper, not by this class.
	 */
	@Override
	public synchronized List<Object[]> getKpiAggrTypeByKpiOids(String[] kpiOIds) throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiAggrTypeByKpiOids] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<Object[]> aggrTypeList = kpiServiceSupport.getKpiAggrTypeByKpiOids(kpiOIds);
			commit(tx);
			return aggrTypeList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}
	/**
	 * Same Object[] row contract as getKpiAggrTypeByKpiOids, built by the helper's count-type
	 * method.
	 */
	@Override
	public synchronized List<Object[]> getKpiCountTypeByKpiOids(String[] kpiOIds) 	throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiCountTypeByKpiOids] ...");
	Session session = initSession();
	Transaction tx = beginTransaction(session);
	try {
		List<Object[]> countTypeList = kpiServiceSupport.getKpiCountTypeByKpiOids(kpiOIds);
		commit(tx);
		return countTypeList;
	} catch (Exception e) {
		rollback(tx);
		logger.error(e);
		throw new MetaException(e);
	}finally{
		destory(session);
	}
    }

	/**
	 * Takes a single id as a String, unlike the Long in getKpiEntityByKpiOid, and returns the
	 * helper's list of strings.
	 */
	@Override
	public synchronized List<String> getKpiDataTypeByKpiOid(String kpiOId)  	throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getKpiDataTypeByKpiOid] ...");
	Session session = initSession();
	Transaction tx = beginTransaction(session);
	try {
		List<String> dtList = kpiServiceSupport.getKpiDataTypeByKpiOid(kpiOId);
		commit(tx);
		return dtList;
	} catch (Exception e) {
		rollback(tx);
		logger.error(e);
		throw new MetaException(e);
	}finally{
		destory(session);
	}
	}

	/**
	 * Returns the helper's string list for one table name, fetched in its own transaction.
	 */
	@Override
	public synchronized List<String> getNonDimsByTableNames(String tableName)  	throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getNonDimsByTableNames] ...");
	Session session = initSession();
	Transaction tx = beginTransaction(session);
	try {
		List<String> nonDimColumns = kpiServiceSupport.getNonDimsByTableNames( tableName);
		commit(tx);
		return nonDimColumns;
	} catch (Exception e) {
		rollback(tx);
		logger.error(e);
		throw new MetaException(e);
	}finally{
		destory(session);
	}
	}

	/**
	 * tableName and retDims both pass unchanged to the helper.
	 */
	@Override
	public synchronized List<String> getColumnByTableDims(String tableName, String retDims)  	throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getColumnByTableDims] ...");
	Session session = initSession();
	Transaction tx = beginTransaction(session);
	try {
		List<String> columns = kpiServiceSupport.getColumnByTableDims( tableName, retDims);
		commit(tx);
		return columns;
	} catch (Exception e) {
		rollback(tx);
		logger.error(e);
		throw new MetaException(e);
	}finally{
		destory(session);
	}
	}

	/**
	 * Declared with a raw List, but the helper's List<String> is returned as is, so its elements
	 * are strings.
	 */
	@Override
	public synchronized List getAllDimsByFactTable(String tableName)  	throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.KPI_SERVICE.getValue()+".getAllDimsByFactTable] ...");
	Session session = initSession();
	Transaction tx = beginTransaction(session);
	try {
		List<String> dims = kpiServiceSupport.getAllDimsByFactTable(tableName);
		commit(tx);
		return dims;
	} catch (Exception e) {
		rollback(tx);
		logger.error(e);
		throw new MetaException(e);
	}finally{
		destory(session);
	}
	}
}
