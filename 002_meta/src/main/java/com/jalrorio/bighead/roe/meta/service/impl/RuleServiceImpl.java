/*
 * Turns stored metadata into rule text (DRL) and Java source entities for several consumers, and
 * uploads or deletes rules in the rule store at ruleUrl. Each public method is synchronized and
 * follows one pattern: initSession opens a Hibernate session and rebinds both DAOs and the support
 * helper to it, a transaction is begun, the work runs, and the method commits or rolls back,
 * wrapping the error in MetaException, with destory(session) in finally. The source-driven methods
 * first collect the oids of enabled dests reached through the source's count attrs. They then load
 * mapping entities through the DAOs and hand each one to RuleServiceImplSupport for rendering.
 * Last, they reset the source's isUpdated flag to 0 inside the same transaction.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.RuleFieldTypeEnum;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.RuleDao;
import com.jalrorio.bighead.roe.meta.dao.SourceDao;
import com.jalrorio.bighead.roe.meta.entity.bone.JavaStringEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.RuleStringEntity;
import com.jalrorio.bighead.roe.meta.entity.hbone.SourceAttr2CountAttrInfo;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleDestEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.SourceInfo4StormEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.service.RuleService;
import com.jalrorio.bighead.roe.meta.service.impl.support.RuleServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;
import com.jalrorio.bighead.roe.meta.util.XmlUtil;
import com.jalrorio.rulegine.compiler.BuildDrl;
import com.jalrorio.rulegine.save.DeleteDrl;
import com.jalrorio.rulegine.save.SaveDrl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Every method in this class takes the instance lock, because the DAO and support fields below are
 * shared and are rebuilt by each call.
 */
public class RuleServiceImpl extends BaseService implements RuleService{

	private static final Logger logger = Logger.getLogger(RuleServiceImpl.class);
	
	/** The rule store's folder or file: URL, from conf/ruleConfig.xml. */
	private String ruleUrl = (String) XmlUtil.xmlToObject(new File(Constants.CONFIG_PATH + "ruleConfig.xml"), Collections.<String, Class>singletonMap("ruleUrl", String.class));
	
	/**
	 * Replaced on every call by initSession and bound to that call's session, so a value is only
	 * meaningful during the current synchronized call.
	 */
	private RuleDao ruleDao;
	
	/**
	 * Rebound on every call just like ruleDao; the source-driven methods use it to look up and
	 * update the MetaSource row at the end.
	 */
	private SourceDao sourceDao;

	/**
	 * Built over the current ruleDao, so any queries it makes go through the same session and
	 * transaction as the caller.
	 */
	private RuleServiceImplSupport ruleServiceImplSupport;
	
	/**
	 * Must run at the start of each public method, before beginTransaction, because it creates the
	 * session that the transaction is opened on. The DAO instances are fetched by name from
	 * HibernateUtil, and each one is given the new session.
	 */
	private Session initSession(){
		Session session = super.openSession();
		ruleDao = (RuleDao)HibernateUtil.instanceDao("ruleDao");
		ruleDao.setSession(session);
		
		sourceDao = (SourceDao)HibernateUtil.instanceDao("sourceDao");
		sourceDao.setSession(session);
		
		// Created after ruleDao has its session set, so the helper never holds a DAO bound to an
		// earlier, already destroyed session.
		this.ruleServiceImplSupport = new RuleServiceImplSupport(ruleDao);
		
		return session;
	}
	
	/**
	 * Renders one rule per root calc KPI store and skips any store for which the support helper
	 * returns null. If there are no root stores, an empty list is returned and no exception is
	 * thrown; the source-driven methods below behave differently here.
	 */
	@Override
	public synchronized List<RuleStringEntity> getKpiKpiRuleDrl()
		throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.RULE_SERVICE.getValue() + ".getKpiKpiRuleDrl] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try{
			// get root calc kpi stores
			Set<MetaKpiDefineStore> kpiStores = this.ruleDao.getRootCalcKpiStores();
			logger.debug("root kpiStores ---> " + kpiStores);
			List<RuleStringEntity> ruleStringEntityList = new ArrayList<RuleStringEntity>();
			for(MetaKpiDefineStore kpiStore : kpiStores){
				// build the indicator rule
				RuleStringEntity ruleStringEntity = ruleServiceImplSupport.getKpiKpiRuleDrlByKpiStore(kpiStore);
				if(ruleStringEntity != null)  ruleStringEntityList.add(ruleStringEntity);
			}
			commit(tx);
			return ruleStringEntityList;
		}catch(Exception e){
			// The rollback comes before logging and rethrowing, so nothing this call read or wrote
			// is committed. The original exception is kept as the cause of the MetaException.
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}
	
	/**
	 * Renders one rule per count attr attached to destCode, dropping null results. An unknown
	 * destCode is handled by whatever the DAO returns; an empty set yields an empty list.
	 */
	@Override
	public synchronized List<RuleStringEntity> getCountKpiRuleDrlByDestCode(String destCode)
		throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.RULE_SERVICE.getValue() + ".getCountKpiRuleDrlByDestCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try{
			// get count attr with destCode
			Set<MetaCountAttr> countAttrs = this.ruleDao.getCountAttrsByDestCode(destCode);
			List<RuleStringEntity> ruleStringEntityList = new ArrayList<RuleStringEntity>();
			for(MetaCountAttr countAttr : countAttrs){
				RuleStringEntity ruleStringEntity = ruleServiceImplSupport.getCountKpiRuleDrlByCountAttr(countAttr);
				if(ruleStringEntity != null) ruleStringEntityList.add(ruleStringEntity);
			}
			commit(tx);
			return ruleStringEntityList;
		}catch(Exception e){
			logger.error("getRuleDrl error on destCode: " + destCode);
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}
	
	/**
	 * Selects count attrs reached from the source's attrs, looks up each attr's order number
	 * within its dest, and renders one rule per attr. The source's isUpdated flag is then set to 0
	 * unconditionally, and this method does not fail on an empty result.
	 */
	@Override
	public synchronized List<RuleStringEntity> getSourceCountRuleDrlBySourceCode(String sourceCode)
		throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.RULE_SERVICE.getValue() + ".getSourceCountRuleDrlBySourceCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try{
			// get source attr by sourceCode
			Set<MetaSourceAttr> sourceAttrs = this.ruleDao.getSourceAttrsBySourceCode(sourceCode);
			Set<MetaCountAttr> allCountAttrs = new HashSet<MetaCountAttr>();
			Set<Long> destOids = new HashSet<Long>();
			// get count attr
			for(MetaSourceAttr sourceAttr : sourceAttrs){
				Set<MetaCountAttr> countList = sourceAttr.getMetaCountAttrs();
				// Source attrs without count attrs add nothing; the null check also guards against
				// an unset association.
				if(countList==null||countList.size()==0) continue;
				for(MetaCountAttr countAttr : countList){
					// Keeps only dests with status 1 whose remark is not "storm", compared
					// ignoring case. A null remark passes, because "storm".equalsIgnoreCase(null)
					// is false.
					if((countAttr.getMetaDest().getStatus() == 1) && !"storm".equalsIgnoreCase(countAttr.getMetaDest().getRemark())){
						// The dest oid is recorded before the type and status test below. A dest
						// that only has dimension attrs still goes into the order-number query,
						// even though none of its attrs are rendered.
						destOids.add(countAttr.getMetaDest().getOid());
						// Dimension attrs and attrs whose own status is not 1 are left out. For
						// example, an enabled dest with one dimension attr and one active measure
						// attr contributes only the measure attr.
						if(countAttr.getAttrType() != RuleFieldTypeEnum.DIMENSION.getValue().longValue() && countAttr.getStatus() == 1)
							allCountAttrs.add(countAttr);
					}
				}
			}
			// get destCountAttrOrderNumMap
			Map<Long, Map<Long, Short>> destCountAttrOrderNumMap = ruleDao.getDestCountAttrOrderNumMap(destOids);
			// build the count attr rule
			List<RuleStringEntity> ruleStringEntityList = new ArrayList<RuleStringEntity>();
			for(MetaCountAttr countAttr : allCountAttrs){
				Long countAttrOid = countAttr.getOid();
				// The map is keyed first by dest oid and then by count attr oid. If either lookup
				// finds no entry, unboxing the null Short throws NullPointerException, which the
				// catch turns into a rollback and a MetaException.
				short orderNum = destCountAttrOrderNumMap.get(countAttr.getMetaDest().getOid()).get(countAttrOid);
				RuleStringEntity rule = ruleServiceImplSupport.getSourceCountRuleDrlByCountAttrOid(orderNum, countAttrOid, sourceCode);
				if(rule != null) ruleStringEntityList.add(rule);
			}
			MetaSource source = sourceDao.getSource(sourceCode);
			// Clearing the flag shares the transaction with rule building, so it is committed only
			// if every rule was rendered without error.
			source.setIsUpdated(0L);
			sourceDao.update(source);
			commit(tx);
			return ruleStringEntityList;
		}catch(Exception e){
			rollback(tx);
			logger.error("getRuleDrl error on sourceCode: "+sourceCode, e);
			throw new MetaException("getRuleDrl error on sourceCode: "+sourceCode+"; "+e);
		}finally{
			destory(session);
		}
	}
	
	/**
	 * Unlike the source-count method, dests are chosen by membership in destCodes rather than by
	 * remark, and attr type and status are not filtered here. The call fails both when no enabled
	 * dest matches and when no rule is produced.
	 */
	@Override
	public synchronized List<RuleStringEntity> getRuleDrlBySourceCode4HBone(String sourceCode, Set<String> destCodes)
		throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.RULE_SERVICE.getValue() + ".getRuleDrlBySourceCode4HBone] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try{
			// get source attr by sourceCode
			Set<MetaSourceAttr> sourceAttrs = this.ruleDao.getSourceAttrsBySourceCode(sourceCode);
			Set<Long> destOids = new HashSet<Long>();
			// get count attr
			for(MetaSourceAttr sourceAttr : sourceAttrs){
				Set<MetaCountAttr> countList = sourceAttr.getMetaCountAttrs();
				if(countList==null||countList.size()==0) continue;
				for(MetaCountAttr countAttr : countList){
					// A dest counts only if it is enabled (status 1) and its code is in destCodes.
					// If every matching dest is disabled, destOids stays empty and the check below
					// throws.
					if((countAttr.getMetaDest().getStatus() == 1) && destCodes.contains(countAttr.getMetaDest().getDestCode())){
						destOids.add(countAttr.getMetaDest().getOid());
					}
				}
			}
			// Fails early, before any mapping query, when no count attr of this source reaches an
			// enabled dest in destCodes.
			if(destOids==null || destOids.size() == 0){
				String errorInfo = "getRuleDrlBySourceCode4HBone error on sourceCode " + sourceCode + ", no destCode exists or dest is disabled ! ";
				logger.error(errorInfo);
				throw new MetaException(errorInfo, new NullPointerException());
			}
			//根据sourceCode获取  SourceAttr - CountAttrlist 映射关系
			List<Map<String, SourceAttr2CountAttrInfo>> sourceAttr2CountAttrList = ruleDao.getSourceAttr2CountAttrList4HBone(sourceCode, destOids);
			List<RuleStringEntity> ruleStringEntityList = new ArrayList<RuleStringEntity>();
			//构建Drl规则  
			for(Map<String, SourceAttr2CountAttrInfo> map : sourceAttr2CountAttrList){
				Set<String> keySet = map.keySet();
				for(String key : keySet){
					SourceAttr2CountAttrInfo entity = map.get(key);
					RuleStringEntity rule = ruleServiceImplSupport.getRuleDrlBySourceAttr2CountAttrEntity(key, entity);
					if(rule != null) ruleStringEntityList.add(rule);
				}
			}
			MetaSource source = sourceDao.getSource(sourceCode);
			// The update is skipped when the flag is already 0, so a source that has not changed
			// causes no write.
			if(source.getIsUpdated() != 0) {
				source.setIsUpdated(0L);
				sourceDao.update(source);
			}
			// An empty rule list throws before the commit, so the flag reset is rolled back with it.
			if(ruleStringEntityList==null || ruleStringEntityList.size()==0){
				String errorInfo = "getRuleDrlBySourceCode4HBone error on sourceCode " + sourceCode + ", can not creat rule file please check metadata config ! ";
				logger.error(errorInfo);
				throw new MetaException(errorInfo, new NullPointerException());
			}
			commit(tx);
			return ruleStringEntityList;
		}catch(Exception e){
			rollback(tx);
			logger.error("getRuleDrlBySourceCode4HBone error on sourceCode: "+sourceCode, e);
			throw new MetaException("getRuleDrlBySourceCode4HBone error on sourceCode: "+sourceCode+"; "+e);
		}finally{
			destory(session);
		}
	}
	
	/**
	 * Same selection, validation and flag handling as getRuleDrlBySourceCode4HBone. It also reuses
	 * the HBone mapping query, and only the support renderer differs (the 4SBone variant).
	 */
	@Override
	public synchronized List<RuleStringEntity> getRuleDrlBySourceCode4SBone(String sourceCode, Set<String> destCodes)
		throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.RULE_SERVICE.getValue() + ".getRuleDrlBySourceCode4SBone] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try{
			// get source attr by sourceCode
			Set<MetaSourceAttr> sourceAttrs = this.ruleDao.getSourceAttrsBySourceCode(sourceCode);
			Set<Long> destOids = new HashSet<Long>();
			// get count attr
			for(MetaSourceAttr sourceAttr : sourceAttrs){
				Set<MetaCountAttr> countList = sourceAttr.getMetaCountAttrs();
				if(countList==null||countList.size()==0) continue;
				for(MetaCountAttr countAttr : countList){
					if((countAttr.getMetaDest().getStatus() == 1) && destCodes.contains(countAttr.getMetaDest().getDestCode())){
						destOids.add(countAttr.getMetaDest().getOid());
					}
				}
			}
			if(destOids==null || destOids.size() == 0){
				String errorInfo = "getRuleDrlBySourceCode4SBone error on sourceCode " + sourceCode + ", no destCode exists or dest is disabled ! ";
				logger.error(errorInfo);
				throw new MetaException(errorInfo, new NullPointerException());
			}
			//根据sourceCode获取  SourceAttr - CountAttrlist 映射关系
			List<Map<String, SourceAttr2CountAttrInfo>> sourceAttr2CountAttrList = ruleDao.getSourceAttr2CountAttrList4HBone(sourceCode, destOids);
			List<RuleStringEntity> ruleStringEntityList = new ArrayList<RuleStringEntity>();
			//构建Drl规则  
			for(Map<String, SourceAttr2CountAttrInfo> map : sourceAttr2CountAttrList){
				Set<String> keySet = map.keySet();
				for(String key : keySet){
					SourceAttr2CountAttrInfo entity = map.get(key);
					RuleStringEntity rule = ruleServiceImplSupport.getRuleDrlBySourceAttr2CountAttrEntity4SBone(key, entity);
					if(rule != null) ruleStringEntityList.add(rule);
				}
			}
			MetaSource source = sourceDao.getSource(sourceCode);
			if(source.getIsUpdated() != 0) {
				source.setIsUpdated(0L);
				sourceDao.update(source);
			}
			// Runs after the flag update, so an empty result throws and the rollback in the catch
			// undoes that update as well.
			if(ruleStringEntityList==null || ruleStringEntityList.size()==0){
				String errorInfo = "getRuleDrlBySourceCode4SBone error on sourceCode " + sourceCode + ", can not creat rule file please check metadata config ! ";
				logger.error(errorInfo);
				throw new MetaException(errorInfo, new NullPointerException());
			}
			commit(tx);
			return ruleStringEntityList;
		}catch(Exception e){
			rollback(tx);
			logger.error("getRuleDrlBySourceCode4SBone error on sourceCode: "+sourceCode, e);
			throw new MetaException("getRuleDrlBySourceCode4SBone error on sourceCode: "+sourceCode+"; "+e);
		}finally{
			destory(session);
		}
	}
	
	/**
	 * Saves the given DRL text to the rule store at ruleUrl. It returns true on success and
	 * otherwise throws MetaException; false is never returned.
	 */
	public synchronized boolean uploadRuleAndBuild(RuleStringEntity ruleStringEntity) 
			throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try{
			SaveDrl save = new SaveDrl(ruleUrl);
			new BuildDrl(ruleUrl);
			// The upload happens before commit. A failure here rolls back the database
			// transaction, and what the rule store keeps depends on SaveDrl.
			save.uploadDrl(ruleStringEntity.getDrlString());
			commit(tx);
			return true;
		}catch(Exception e){
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}
	
	/**
	 * Deletes two rules from the store under the entity's rule package: first the one named by
	 * getNewDrlEntity, then the one named by getDrlEntity. If the first deletion throws, the
	 * second is not attempted.
	 */
	public synchronized boolean removeRule(RuleStringEntity ruleStringEntity)
			throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try{
			DeleteDrl del = new DeleteDrl(ruleUrl);
			del.deleteDrlByName(ruleStringEntity.getRulePackage(), ruleStringEntity.getNewDrlEntity().getRuleName());
			del.deleteDrlByName(ruleStringEntity.getRulePackage(), ruleStringEntity.getDrlEntity().getRuleName());
			commit(tx);
			return true;
		}catch(Exception e){
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		}finally{
			destory(session);
		}
	}
	
	/**
	 * Storm variant. It also loads a SourceInfo4StormEntity (looked up by destCodes, not oids) and
	 * passes it to the DAO, which returns one RuleDestEntity per string key. Each entry yields at
	 * most one rule, and the method fails when no enabled dest matches or no rule results.
	 */
	@Override
	public synchronized List<RuleStringEntity> getRuleDrlBySourceCode4Storm(String sourceCode, Set<String> destCodes) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.RULE_SERVICE.getValue() + ".getRuleDrlBySourceCode4Storm] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try{
			// get source attr by sourceCode
			Set<MetaSourceAttr> sourceAttrs = this.ruleDao.getSourceAttrsBySourceCode(sourceCode);
			Set<Long> destOids = new HashSet<Long>();
			// get count attr
			for(MetaSourceAttr sourceAttr : sourceAttrs){
				Set<MetaCountAttr> countList = sourceAttr.getMetaCountAttrs();
				if(countList==null||countList.size()==0) continue;
				for(MetaCountAttr countAttr : countList){
					if((countAttr.getMetaDest().getStatus() == 1) && destCodes.contains(countAttr.getMetaDest().getDestCode())){
						destOids.add(countAttr.getMetaDest().getOid());
					}
				}
			}
			if(destOids==null || destOids.size() == 0){
				String errorInfo = "getRuleDrlBySourceCode4Storm error on sourceCode " + sourceCode + ", no destCode exists or dest is disabled ! ";
				logger.error(errorInfo);
				throw new MetaException(errorInfo, new NullPointerException());
			}
			// Uses the caller's destCodes directly, while the mapping query below uses the
			// filtered destOids. A code whose dest is disabled therefore still reaches this
			// lookup.
			SourceInfo4StormEntity sourceInfo4StormEntity = sourceDao.getSourceInfo4Storm(sourceCode, destCodes);
			Map<String, RuleDestEntity> ruleDestMap = ruleDao.getSourceAttr2CountAttrMap4Storm(sourceCode, destOids, sourceInfo4StormEntity);
			List<RuleStringEntity> ruleStringEntityList = new ArrayList<RuleStringEntity>();
			//构建Drl规则  
			for(String key : ruleDestMap.keySet()){
				RuleDestEntity entity = ruleDestMap.get(key);
				RuleStringEntity rule = ruleServiceImplSupport.getRuleDrlBySourceAttr2CountAttrEntity4Storm(key, entity);
				if(rule != null) ruleStringEntityList.add(rule);
			}
			MetaSource source = sourceDao.getSource(sourceCode);
			if(source.getIsUpdated() != 0) {
				source.setIsUpdated(0L);
				sourceDao.update(source);
			}
			if(ruleStringEntityList==null || ruleStringEntityList.size()==0){
				String errorInfo = "getRuleDrlBySourceCode4Storm error on sourceCode " + sourceCode + ", can not creat rule file please check metadata config ! ";
				logger.error(errorInfo);
				throw new MetaException(errorInfo, new NullPointerException());
			}
			commit(tx);
			return ruleStringEntityList;
		}catch(Exception e){
			rollback(tx);
			logger.error("getRuleDrlBySourceCode4Storm error on sourceCode: "+sourceCode, e);
			throw new MetaException("getRuleDrlBySourceCode4Storm error on sourceCode: "+sourceCode+"; "+e);
		}finally{
			destory(session);
		}
	}
	
	/**
	 * Same flow as getRuleDrlBySourceCode4Storm, except that the support helper returns a list per
	 * dest entry. Each entry can add several rules or none, and the list elements are appended
	 * without a null check.
	 */
	@Override
	public synchronized List<RuleStringEntity> getRuleDrlBySourceCode4StormUnit(String sourceCode, Set<String> destCodes)
			throws MetaException {
			logger.info("Webservice was called [" + WebServiceEnum.RULE_SERVICE.getValue() + ".getRuleDrlBySourceCode4StormUnit] ...");
			Session session = initSession();
			Transaction tx = beginTransaction(session);
			try{
				// get source attr by sourceCode
				Set<MetaSourceAttr> sourceAttrs = this.ruleDao.getSourceAttrsBySourceCode(sourceCode);
				Set<Long> destOids = new HashSet<Long>();
				// get count attr
				for(MetaSourceAttr sourceAttr : sourceAttrs){
					Set<MetaCountAttr> countList = sourceAttr.getMetaCountAttrs();
					if(countList==null||countList.size()==0) continue;
					for(MetaCountAttr countAttr : countList){
						if((countAttr.getMetaDest().getStatus() == 1) && destCodes.contains(countAttr.getMetaDest().getDestCode())){
							destOids.add(countAttr.getMetaDest().getOid());
						}
					}
				}
				if(destOids==null || destOids.size() == 0){
					String errorInfo = "getRuleDrlBySourceCode4StormUnit error on sourceCode " + sourceCode + ", no destCode exists or dest is disabled ! ";
					logger.error(errorInfo);
					throw new MetaException(errorInfo, new NullPointerException());
				}
				SourceInfo4StormEntity sourceInfo4StormEntity = sourceDao.getSourceInfo4Storm(sourceCode, destCodes);
				Map<String, RuleDestEntity> ruleDestMap = ruleDao.getSourceAttr2CountAttrMap4Storm(sourceCode, destOids, sourceInfo4StormEntity);
				List<RuleStringEntity> ruleStringEntityList = new ArrayList<RuleStringEntity>();
				//构建Drl规则  
				for(String key : ruleDestMap.keySet()){
					RuleDestEntity entity = ruleDestMap.get(key);
					// Each returned element is appended as is. The empty-result check below fires
					// only if every entry produced an empty list.
					List<RuleStringEntity> ruleList = ruleServiceImplSupport.getRuleDrlBySourceAttr2CountAttrEntity4StormUnit(key, entity);
					for(RuleStringEntity rule:ruleList){
						ruleStringEntityList.add(rule);
					}
				}
				MetaSource source = sourceDao.getSource(sourceCode);
				if(source.getIsUpdated() != 0) {
					source.setIsUpdated(0L);
					sourceDao.update(source);
				}
				if(ruleStringEntityList==null || ruleStringEntityList.size()==0){
					String errorInfo = "getRuleDrlBySourceCode4StormUnit error on sourceCode " + sourceCode + ", can not creat rule file please check metadata config ! ";
					logger.error(errorInfo);
					throw new MetaException(errorInfo, new NullPointerException());
				}
				commit(tx);
				return ruleStringEntityList;
			}catch(Exception e){
				rollback(tx);
				logger.error("getRuleDrlBySourceCode4StormUnit error on sourceCode: "+sourceCode, e);
				throw new MetaException("getRuleDrlBySourceCode4StormUnit error on sourceCode: "+sourceCode+"; "+e);
			}finally{
				destory(session);
			}
	}

	/**
	 * Produces Java source entities instead of DRL, using the Java-specific Storm mapping query.
	 * Map keys are ignored and one entity is rendered per RuleDestEntity value.
	 */
	@Override
	public synchronized List<JavaStringEntity> getJavaStringBySourceCode4StormUnit(String sourceCode, Set<String> destCodes) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.RULE_SERVICE.getValue() + ".getJavaStringBySourceCode4StormUnit] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		
		try{
			// get source attr by sourceCode
			Set<MetaSourceAttr> sourceAttrs = this.ruleDao.getSourceAttrsBySourceCode(sourceCode);
			Set<Long> destOids = new HashSet<Long>();
			// get count attr
			for(MetaSourceAttr sourceAttr : sourceAttrs){
				Set<MetaCountAttr> countList = sourceAttr.getMetaCountAttrs();
				if(countList==null||countList.size()==0) continue;
				for(MetaCountAttr countAttr : countList){
					if((countAttr.getMetaDest().getStatus() == 1) && destCodes.contains(countAttr.getMetaDest().getDestCode())){
						destOids.add(countAttr.getMetaDest().getOid());
					}
				}
			}
			if(destOids==null || destOids.size() == 0){
				String errorInfo = "getJavaStringBySourceCode4StormUnit error on sourceCode " + sourceCode + ", no destCode exists or dest is disabled ! ";
				logger.error(errorInfo);
				throw new MetaException(errorInfo, new NullPointerException());
			}
			SourceInfo4StormEntity sourceInfo4StormEntity = sourceDao.getSourceInfo4Storm(sourceCode, destCodes);
			// This differs from the rule variants, which call getSourceAttr2CountAttrMap4Storm;
			// the Java variant builds its map with the 4StormJava query.
			Map<String, RuleDestEntity> ruleDestMap = ruleDao.getSourceAttr2CountAttrMap4StormJava(sourceCode, destOids, sourceInfo4StormEntity);
			List<JavaStringEntity> result = new ArrayList<JavaStringEntity>();
			//构建Java 代码    
			 for (RuleDestEntity tmpEntity : ruleDestMap.values()){
				 JavaStringEntity javaStringEntity = ruleServiceImplSupport.getJavaStringBySourceAttr2CountAttrEntity4StormUnit(tmpEntity);
				 // Unlike the rule methods, a null return is added as well, so the result has
				 // exactly one element per map value. For example, three dest entries give a list
				 // of size 3 even if some elements are null.
				 result.add(javaStringEntity);
			}
			
			
			MetaSource source = sourceDao.getSource(sourceCode);
			if(source.getIsUpdated() != 0) {
				source.setIsUpdated(0L);
				sourceDao.update(source);
			}
			// Since every value adds an element, this check throws only when the DAO returned an
			// empty map.
			if(result==null || result.size()==0){
				String errorInfo = "getJavaStringBySourceCode4StormUnit error on sourceCode " + sourceCode + ", can not creat rule file please check metadata config ! ";
				logger.error(errorInfo);
				throw new MetaException(errorInfo, new NullPointerException());
			}
			commit(tx);
			return result;
		}catch(Exception e){
			rollback(tx);
			logger.error("getJavaStringBySourceCode4StormUnit error on sourceCode: "+sourceCode, e);
			throw new MetaException("getJavaStringBySourceCode4StormUnit error on sourceCode: "+sourceCode+"; "+e);
		}finally{
			destory(session);
		}
		
		
	}

}
