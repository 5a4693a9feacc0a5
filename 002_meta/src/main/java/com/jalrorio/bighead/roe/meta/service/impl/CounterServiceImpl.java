/*
 * Serves counter metadata through synchronized methods that all follow one pattern: initSession
 * opens a session and rebinds the DAOs and support helper to it, a transaction is begun, the work
 * is delegated or done inline, and then the transaction is committed and the session passed to
 * destory in finally. Because each call replaces the shared DAO and support fields, the
 * instance-level synchronized keeps two calls from swapping each other's session-bound objects
 * mid-flight. Any exception rolls back, is logged and is rethrown as MetaException. Several Carpo
 * methods reshape metadata entities into flat info objects, turning numeric type codes into type
 * names and building condition-guarded aggregate formulas.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.RuleFieldTypeEnum;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.CounterDao;
import com.jalrorio.bighead.roe.meta.dao.GenerateIdDao;
import com.jalrorio.bighead.roe.meta.dao.SourceDao;
import com.jalrorio.bighead.roe.meta.entity.bone.CounterExchangeEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.CounterExchangeStormEntity;
import com.jalrorio.bighead.roe.meta.entity.carpo.CountAttrInfoEntity;
import com.jalrorio.bighead.roe.meta.entity.carpo.SourceFieldInfoEntity;
import com.jalrorio.bighead.roe.meta.entity.hbone.CounterOutInfo;
import com.jalrorio.bighead.roe.meta.entity.loach.StoreInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterVO;
import com.jalrorio.bighead.roe.meta.entity.sbone.CounterInfo4StormEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttrCondition;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.service.CounterService;
import com.jalrorio.bighead.roe.meta.service.impl.support.CounterServiceImplSupport;
import com.jalrorio.bighead.roe.meta.service.impl.support.SourceServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class CounterServiceImpl extends BaseService implements CounterService {

	private static final Logger logger = Logger.getLogger(CounterServiceImpl.class);
	/**
	 * These fields are reassigned by initSession at the start of every public call, so between
	 * calls they still point at objects bound to the previous call's session.
	 */
	private CounterDao counterDao = null;
	private SourceDao sourceDao;
	private GenerateIdDao generateIdDao = null;
	private CounterServiceImplSupport counterServiceImplSupport;
	private SourceServiceImplSupport sourceServiceImplSupport;

	/**
	 * Must run before beginTransaction and before any DAO use. It opens a session through
	 * BaseService and looks up the three DAOs by name. Each DAO is bound to this one session so
	 * their queries run in the transaction the caller begins next. The support helper is rebuilt
	 * with the freshly bound DAOs so it works inside the same transaction.
	 */
	private Session initSession() {
		Session session = super.openSession();
		counterDao = (CounterDao) HibernateUtil.instanceDao("counterDao");
		counterDao.setSession(session);

		sourceDao = (SourceDao) HibernateUtil.instanceDao("sourceDao");
		sourceDao.setSession(session);

		generateIdDao = (GenerateIdDao) HibernateUtil.instanceDao("generateIdDao");
		generateIdDao.setSession(session);

		sourceServiceImplSupport = new SourceServiceImplSupport();
		counterServiceImplSupport = new CounterServiceImplSupport(counterDao, generateIdDao);

		return session;
	}

	/**
	 * The HQL has no filter or ordering, so every MetaDest row is returned in whatever order the
	 * query yields. An empty table gives an empty list.
	 */
	public synchronized List<MetaDest> getCounterList() throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String hql = "from MetaDest t";
			List<MetaDest> counterList = counterDao.createQuery(hql).list();
			commit(tx);
			return counterList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * Walks source, then its first field, then that field's first attribute, and returns that
	 * attribute's count attributes; "first" is whichever element the set iterator yields. If
	 * either set is empty, iterator().next() throws NoSuchElementException, which is rolled back
	 * and rethrown as MetaException.
	 */
	public synchronized Set<MetaCountAttr> getCountAttrsBySourceCode(String sourceCode) throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			MetaSource source = sourceDao.getSource(sourceCode);
			Set<MetaSourceField> sourceFields = source.getMetaSourceFields();
			MetaSourceField sourceField = sourceFields.iterator().next();
			Set<MetaSourceAttr> sourceAttrs = sourceField.getMetaSourceAttrs();
			MetaSourceAttr sourceAttr = sourceAttrs.iterator().next();
			Set<MetaCountAttr> countAttrs = sourceAttr.getMetaCountAttrs();
			commit(tx);
			return countAttrs;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized CounterEntity getCounterEntityByAttrName(String attrName) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getCounterEntityByAttrName] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			CounterEntity counter = counterDao.getCounterEntityByAttrName(attrName);
			commit(tx);
			return counter;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized String addCounter(CounterVO counterVO) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".addCounter] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		String str = "";
		try {
			str = counterServiceImplSupport.addCounter(counterVO);
			if (str.equals("增加成功")) {
				commit(tx);
			}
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
	public synchronized String delCounterByCountAttrName(String counterAttrName) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".delCounterByCountAttrName] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		String str = "";
		try {
			str = counterServiceImplSupport.delCounterByCountAttrName(counterAttrName);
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
	public synchronized CounterInfoVO getCounterInfoByCountAttrName(String counterAttrName) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getCounterInfoByCountAttrName] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			CounterInfoVO counterInfoVO = counterServiceImplSupport.getCounterInfoByCountAttrName(counterAttrName);
			commit(tx);
			return counterInfoVO;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized String updateCounter(CounterInfoVO counterInfoVO) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".updateCounter] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		String str = "";
		try {
			str = counterServiceImplSupport.updateCounter(counterInfoVO);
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
	public synchronized StoreInfoVO getStoreInfoByDestCode(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getStoreInfoByDestCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			StoreInfoVO vo = counterServiceImplSupport.getStoreInfoByDestCode(destCode);
			commit(tx);
			return vo;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized CounterOutInfo getCounterOut4HBone(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getCounterOutList4HBone] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			CounterOutInfo countOut = counterDao.getCounterOut4HBone(destCode);
			commit(tx);
			return countOut;
		} catch (Exception e) {
			rollback(tx);
			logger.error("CounterServiceImpl getCounterOut4HBone error, Please check metadata, DestCode = " + destCode, e);
			throw new MetaException("CounterServiceImpl getCounterOut4HBone error, " + "Please check metadata, DestCode = " + destCode + "; " + e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized String getCounterSliceType4HBone(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getCounterSliceType4HBone] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			String sliceType = counterDao.getCounterSliceType4HBone(destCode);
			commit(tx);
			return sliceType;
		} catch (Exception e) {
			rollback(tx);
			logger.error("CounterServiceImpl getCounterSliceType4HBone error, " + "Please check metadata, DestCode = " + destCode, e);
			throw new MetaException("CounterServiceImpl getCounterSliceType4HBone error, " + "Please check metadata, DestCode = " + destCode + "; " + e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<CounterExchangeEntity> getCounterExchange4SBone(String destCode, List<String> fTableNameList) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getCounterExchange4SBone] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<CounterExchangeEntity> result = counterDao.getCounterExchange4SBone(destCode, fTableNameList);
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error("CounterServiceImpl getCounterExchange4SBone error, " + "Please check metadata, destCode = " + destCode, e);
			throw new MetaException("CounterServiceImpl getCounterExchange4SBone error, " + "Please check metadata, destCode = " + destCode + "; " + e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<CounterExchangeStormEntity> getCounterExchange4Storm(String destCode, List<String> fTableNameList) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getCounterExchange4Storm] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<CounterExchangeStormEntity> result = counterDao.getCounterExchange4Storm(destCode, fTableNameList);
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error("CounterServiceImpl getCounterExchange4Storm error, " + "Please check metadata, destCode = " + destCode, e);
			throw new MetaException("CounterServiceImpl getCounterExchange4Storm error, " + "Please check metadata, destCode = " + destCode + "; " + e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized CounterInfo4StormEntity getCounterInfo4Storm(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getCounterInfo4Storm] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			CounterInfo4StormEntity entity = counterDao.getCounterInfo4Storm(destCode);
			commit(tx);
			return entity;
		} catch (Exception e) {
			rollback(tx);
			logger.error("CounterServiceImpl getCounterInfo4Storm error, Please check metadata, DestCode = " + destCode, e);
			throw new MetaException("CounterServiceImpl getCounterInfo4Storm error, " + "Please check metadata, DestCode = " + destCode + "; " + e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<SourceFieldInfoEntity> getSourceFieldInfoList4Carpo(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getSourceFieldInfoList4Carpo] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<MetaSourceField> sourceFieldList = counterDao.getSourceFieldList4Carpo(destCode);
			List<SourceFieldInfoEntity> result = new ArrayList<SourceFieldInfoEntity>();
			for (MetaSourceField sourceField : sourceFieldList) {
				SourceFieldInfoEntity entity = new SourceFieldInfoEntity();
				entity.setOid(sourceField.getOid());
				entity.setFieldName(sourceField.getFieldName());
				Set<MetaSourceAttr> sourceAttrs = sourceField.getMetaSourceAttrs();
				// A null or empty set skips the attribute name.
				if (sourceAttrs != null && !sourceAttrs.isEmpty()) {
					// Only one attribute name is kept per field; with several attributes, the set
					// iterator decides which.
					MetaSourceAttr sourceAttr = sourceAttrs.iterator().next();
					entity.setAttrName(sourceAttr.getAttrName());
				}
				String tmpDataType = "String";
				long dataType = sourceField.getDataType();
				// Codes 1, 2 and 3 become Integer, Float and String. Every other value, including
				// 0 or negatives, becomes Date; for example, 7 maps to Date. So the initial String
				// default is always overwritten.
				if (dataType == 1) {
					tmpDataType = "Integer";
				} else if (dataType == 2) {
					tmpDataType = "Float";
				} else if (dataType == 3) {
					tmpDataType = "String";
				} else {
					tmpDataType = "Date";
				}
				entity.setDataType(tmpDataType);

				result.add(entity);
			}
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error("CounterServiceImpl getSourceFieldInfoList4Carpo error, Please check metadata, DestCode = " + destCode, e);
			throw new MetaException("CounterServiceImpl getSourceFieldInfoList4Carpo error, " + "Please check metadata, DestCode = " + destCode + "; " + e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<CountAttrInfoEntity> getCountAttrInfoList4Carpo(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getCountAttrInfoList4Carpo] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<MetaCountAttr> countAttrList = counterDao.getCountAttrList4Carpo(destCode);
			List<CountAttrInfoEntity> result = new ArrayList<CountAttrInfoEntity>();
			for (MetaCountAttr countAttr : countAttrList) {
				CountAttrInfoEntity entity = new CountAttrInfoEntity();
				entity.setOid(countAttr.getOid());
				entity.setAttrName(countAttr.getAttrName());
				// Dimension attributes take their column from the linked dimension table and all
				// others from the value table. If the chosen link is null, getColumnName throws,
				// and the whole call rolls back as MetaException.
				if (countAttr.getAttrType() == RuleFieldTypeEnum.DIMENSION.getValue().longValue()) {
					entity.setColumnName(countAttr.getMetaTableDimension().getColumnName());
				} else {
					entity.setColumnName(countAttr.getMetaTableValue().getColumnName());
				}
				entity.setAttrType(countAttr.getAttrType());
				entity.setDataType(countAttr.getDataType());

				result.add(entity);
			}
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error("CounterServiceImpl getCountAttrInfoList4Carpo error, Please check metadata, DestCode = " + destCode, e);
			throw new MetaException("CounterServiceImpl getCountAttrInfoList4Carpo error, " + "Please check metadata, DestCode = " + destCode + "; " + e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<CountAttrInfoEntity> getCountAttrFormulaList4Carpo(String destCode) throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getCountAttrFormulaList4Carpo] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<MetaCountAttr> countAttrList = counterDao.getCountAttrFormulaList4Carpo(destCode);
			List<CountAttrInfoEntity> result = new ArrayList<CountAttrInfoEntity>();
			for (MetaCountAttr countAttr : countAttrList) {
				String formula = countAttr.getFormula();
				Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
				// Each "#oid#" placeholder is replaced by the matching source attribute's name.
				// For example, formula "#12#+#15#" with oid 12 named a and 15 named b becomes
				// "a+b". The set must be non-null or the loop throws.
				for (MetaSourceAttr sourceAttr : sourceAttrs) {
					formula = formula.replaceAll("#" + sourceAttr.getOid() + "#", sourceAttr.getAttrName());
				}
				
				// Defaults to Sum when there is no KPI store link or the code matches none below.
				String countType = "Sum";
				Set<MetaKpiDefineStore> kpiDefineStores = countAttr.getMetaKpiDefineStores();
				if (kpiDefineStores != null && !kpiDefineStores.isEmpty()) {
					// Only the first linked store's KPI definition decides the count type. An
					// empty set keeps Sum.
					MetaKpiDefineStore kpiDefineStore = kpiDefineStores.iterator().next();
					MetaKpiDefine kpiDefine = kpiDefineStore.getMetaKpiDefine();
					String tmpCountType = kpiDefine.getCountType();
					if ("A".equalsIgnoreCase(tmpCountType)) {
						countType = "Avg";
					} else if ("M".equalsIgnoreCase(tmpCountType)) {
						countType = "Max";
					} else if ("I".equalsIgnoreCase(tmpCountType)) {
						countType = "Min";
					} else if ("L".equalsIgnoreCase(tmpCountType)) {
						countType = "Last";
					} else if ("D".equalsIgnoreCase(tmpCountType)) {
						countType = "Distinct";
					}
				}

				// Stays empty when the attribute has no conditions, so such attributes are
				// returned with an empty formula string rather than a bare aggregate.
				StringBuilder tmpFormula = new StringBuilder();
				Set<MetaCountAttrCondition> countAttrConditions = countAttr.getMetaCountAttrConditions();
				if (countAttrConditions != null && countAttrConditions.size() > 0) {
					// Only the first condition from the set iterator is used. For example,
					// condition "x>0" with Avg and formula "a+b" yields "if(x>0) { Avg(a+b); }".
					MetaCountAttrCondition countAttrCondition = countAttrConditions.iterator().next();
					String condition = countAttrCondition.getId().getCondition();
					tmpFormula.append("if(").append(condition).append(") { ").append(countType).append("(").append(formula).append(");").append(" }");
				} 

				CountAttrInfoEntity entity = new CountAttrInfoEntity();
				entity.setOid(countAttr.getOid());
				entity.setAttrName(countAttr.getAttrName());
				entity.setAttrType(countAttr.getAttrType());
				entity.setDataType(countAttr.getDataType());
				entity.setFormula(tmpFormula.toString());
				result.add(entity);
			}
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error("CounterServiceImpl getCountAttrFormulaList4Carpo error, Please check metadata, DestCode = " + destCode, e);
			throw new MetaException("CounterServiceImpl getCountAttrFormulaList4Carpo error, " + "Please check metadata, DestCode = " + destCode + "; " + e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<String> getDestCodeList4Carpo() throws MetaException {
		logger.info("Webservice was called [" + WebServiceEnum.COUNTER_SERVICE.getValue() + ".getDestCodeList] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<MetaDest> destList = counterDao.getDestList4Carpo();
			List<String> result = new ArrayList<>();
			for (MetaDest dest : destList) {
				result.add(dest.getDestCode());
			}
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error("CounterServiceImpl getDestCodeList error, " + "Please check metadata", e);
			throw new MetaException("CounterServiceImpl getDestCodeList error, " + "Please check metadata; " + e);
		} finally {
			destory(session);
		}
	}

}
