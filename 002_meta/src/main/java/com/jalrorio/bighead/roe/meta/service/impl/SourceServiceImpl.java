/*
 * Serves lookups of source and destination metadata, meaning fields, attributes, table columns and
 * related table info, and turns the persisted Hibernate model objects into the entity and value
 * types callers receive. Every public method follows the same sequence. initSession opens a
 * session and binds the source and script DAOs to it, and a transaction is begun. The DAO queries
 * run and their results are reshaped, and the transaction is committed; on any exception it is
 * rolled back, logged and rethrown wrapped in a MetaException, and the session is ended in
 * finally. Because initSession replaces the shared DAO fields on each call, every public method is
 * synchronized on the instance, so one call's session is not swapped out by another's. The two
 * largest builders, getEngineInputer and getEngineOuter, split a source's fields or a
 * destination's count attributes into dimension and value maps by comparing the attribute type
 * with RuleFieldTypeEnum.DIMENSION.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.RuleFieldTypeEnum;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.ScriptDao;
import com.jalrorio.bighead.roe.meta.dao.SourceDao;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineInputerEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineOuterEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineSourceEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineTableEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.glassfish.SourceInfo;
import com.jalrorio.bighead.roe.meta.entity.hbone.ExRawCounterInfo;
import com.jalrorio.bighead.roe.meta.entity.roe.SourceEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.SourceVO;
import com.jalrorio.bighead.roe.meta.entity.sbone.SourceInfo4StormEntity;
import com.jalrorio.bighead.roe.meta.model.CHBaseTableInfo;
import com.jalrorio.bighead.roe.meta.model.CTabPartitionHbase;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceOdm;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceOdmMap;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaSourceFieldForLoach;
import com.jalrorio.bighead.roe.meta.model.MetaSourceForLoach;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;
import com.jalrorio.bighead.roe.meta.service.SourceService;
import com.jalrorio.bighead.roe.meta.service.impl.support.SourceServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * 源服务类
 */
public class SourceServiceImpl extends BaseService implements SourceService {

	private static final Logger logger = Logger
			.getLogger(SourceServiceImpl.class);

	// 源DAO接口
	private SourceDao sourceDao;

	/**
	 * Used only by getEngineOuter to fetch the destination table's column list; like sourceDao, it
	 * is replaced and rebound to a fresh session by every initSession call.
	 */
	private ScriptDao scriptDao;

	private SourceServiceImplSupport sourceServiceImplSupport;

	/**
	 * Opens a session through BaseService, looks up the source and script DAOs by name and binds
	 * both to that session, so every query in one method call shares one transaction. The returned
	 * session must be handed to destory in a finally block. Because the instance fields are
	 * overwritten on each call, concurrent unsynchronized callers would rebind each other's DAOs.
	 */
	private Session initSession() {
		Session session = super.openSession();

		sourceDao = (SourceDao) HibernateUtil.instanceDao("sourceDao");
		sourceDao.setSession(session);

		scriptDao = (ScriptDao) HibernateUtil.instanceDao("scriptDao");
		scriptDao.setSession(session);

		sourceServiceImplSupport = new SourceServiceImplSupport();
		return session;
	}

	/** The names of the source fields, which SourceEntity.sourceFieldNameSet holds. */
	private static Set<String> fieldNames(Set<MetaSourceField> sourceFields) {
		// A HashSet collapses duplicate names, so fields named "a", "b" and "a" yield the two
		// names {"a", "b"}. An empty input gives an empty set, and a null input makes the loop
		// throw.
		Set<String> names = new HashSet<String>();
		for (MetaSourceField sourceField : sourceFields) {
			names.add(sourceField.getFieldName());
		}
		return names;
	}

	// 获取源列表
	public synchronized List<MetaSource> getSourceList() throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			// HQL over the mapped MetaSource entity with no where clause, so every row is
			// returned, in whatever order the database yields.
			String hql = "from MetaSource t";

			List<MetaSource> sourceList = sourceDao.createQuery(hql).list();

			commit(tx);

			return sourceList;

		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}
	}

	/**
	 * Builds the engine's input description of one source: its oid, the fully qualified class
	 * name, a map from field name to field number, and two maps from field number to attribute
	 * name, one for dimension attributes and one for value attributes. If the DAO finds no source
	 * for the code, the entity still comes back with only the source code set, and no error is
	 * raised.
	 */
	@Override
	public synchronized EngineInputerEntity getEngineInputer(String sourceCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getEngineInputer] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			MetaSource source = sourceDao.getSource(sourceCode);

			logger.debug("source ===> " + source);

			EngineInputerEntity inputerEntity = new EngineInputerEntity();
			inputerEntity.setSourceCode(sourceCode);
			if (source != null) {
				inputerEntity.setSourceOId(source.getOid());
				inputerEntity.setClassName(source.getPackageName());
				// Concatenates package and object names, so package "a.b" and object "Rec" give
				// "a.b.Rec".
				inputerEntity.setClassName(inputerEntity.getClassName() + "."
						+ source.getObjectName());
				logger.info("inputerEntity.getClassName()===>"
						+ inputerEntity.getClassName());
				Map<String, Integer> sourceFieldMap = new HashMap<String, Integer>();
				Map<Integer, EngineSourceEntity> dimesionSourceAttrMap = new HashMap<Integer, EngineSourceEntity>();
				Set<MetaSourceField> sourceFields = source.getMetaSourceFields();
				logger.debug("sourceFields===>" + sourceFields.size());
				Map<Integer, EngineSourceEntity> valueSourceAttrMap = new HashMap<Integer, EngineSourceEntity>();
				if (sourceFields != null && sourceFields.size() > 0) {
					for (MetaSourceField sourceField : sourceFields) {
						// Keyed by name, so two fields with the same name keep only the number of
						// the one iterated last.
						sourceFieldMap.put(sourceField.getFieldName(),
								sourceField.getFieldNumber().intValue());
						Set<MetaSourceAttr> metaSourceAttrs = sourceField
								.getMetaSourceAttrs();
						if (metaSourceAttrs != null
								&& metaSourceAttrs.size() > 0) {
							// Only the first attribute in the set's iteration order is used, and
							// any further attributes on the same field are ignored.
							MetaSourceAttr metaSourceAttr = metaSourceAttrs
									.iterator().next();
							EngineSourceEntity engineSourceEntity = new EngineSourceEntity();
							engineSourceEntity.setAttrName(metaSourceAttr
									.getAttrName());
							// Every attribute type other than the DIMENSION value falls into the
							// value map. Both maps are keyed by field number, so field 3 with a
							// dimension attribute named "city" becomes the dimension entry 3 ->
							// city.
							if (metaSourceAttr.getAttrType().intValue() == RuleFieldTypeEnum.DIMENSION
									.getValue().intValue())
								dimesionSourceAttrMap.put(
										sourceField.getFieldNumber().intValue(),
										engineSourceEntity);
							else
								valueSourceAttrMap.put(
										sourceField.getFieldNumber().intValue(),
										engineSourceEntity);

						}
					}
				}
				// These setters run only when a source was found; for a missing source the three
				// maps are never set on the entity.
				inputerEntity.setSourceFieldMap(sourceFieldMap);
				inputerEntity.setDimesionSourceAttrMap(dimesionSourceAttrMap);
				inputerEntity.setValueSourceAttrMap(valueSourceAttrMap);
			}
			commit(tx);
			return inputerEntity;
		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}
	}

	/**
	 * Builds the engine's output description of one destination from its count attributes: the
	 * class name, the target table name and oid, the table's column list, and maps from column
	 * name to attribute name and column data type, split into dimension and value columns. A
	 * missing destination, or a count attribute whose matching dimension or value column is
	 * absent, fails the whole call with MetaException.
	 */
	@Override
	public synchronized EngineOuterEntity getEngineOuter(String destCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getEngineOuter] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			MetaDest dest = sourceDao.getDest(destCode);
			// This MetaException is thrown inside the try, so the catch below rolls back and wraps
			// it in a further MetaException.
			if (dest == null)
				throw new MetaException("can not find dest by destCode:"
						+ destCode);
			EngineOuterEntity outerEntity = new EngineOuterEntity();
			outerEntity.setDestCode(destCode);
			outerEntity.setDestOid(dest.getOid());

			Map<String, EngineTableEntity> dimensionCountAttrMap = new HashMap<String, EngineTableEntity>();
			Map<String, EngineTableEntity> valueCountAttrMap = new HashMap<String, EngineTableEntity>();
			Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			for (MetaCountAttr countAttr : countAttrs) {
				// The class name comes from the destination of the first count attribute iterated
				// and is set only once; package "x.y" and object "Out" give "x.y.Out".
				if (outerEntity.getClassName() == null)
					outerEntity.setClassName(countAttr.getMetaDest()
							.getPackageName()
							+ "."
							+ countAttr.getMetaDest().getObjectName());
				// The table name and oid come from the first attribute that has a table.
				// Attributes without a table still reach the class-name step, but the continue
				// below skips them, so they add nothing to the maps.
				if (outerEntity.getTableName() == null
						&& countAttr.getMetaTable() != null) {
					outerEntity.setTableName(countAttr.getMetaTable()
							.getTableName());
					outerEntity.setTableOid(countAttr.getMetaTable().getOid());
				}
				if (countAttr.getMetaTable() == null)
					continue;
				// The column list is fetched using the table of the current attribute and the
				// destination oid. If that query returns null or an empty list, the entity's list
				// stays null, so the next attribute with a table queries again, possibly for a
				// different table name.
				if (outerEntity.getTableColList() == null) {
					List<TableColumnsAndOrderEntity> list = scriptDao
							.getTableColumnsAndOrder(countAttr.getMetaTable()
									.getTableName(),
									dest.getOid());
					if (list != null && list.size() > 0) {
						outerEntity
								.setTableColList(new ArrayList<TableColumnsAndOrderEntity>());
						// Columns are copied into a fresh ArrayList, so the entity does not hold
						// the list object the DAO returned.
						for (TableColumnsAndOrderEntity col : list) {
							outerEntity.getTableColList().add(col);
						}
					}
				}
				EngineTableEntity engineTableEntity = new EngineTableEntity();
				// Dimension attributes are keyed by the dimension column name and value attributes
				// by the value column name. Two attributes that map to the same column leave only
				// the last one iterated.
				if (countAttr.getAttrType().intValue() == RuleFieldTypeEnum.DIMENSION
						.getValue().intValue() /* 维度 */) {
					MetaTableDimension tableDimension = countAttr
							.getMetaTableDimension();
					if (tableDimension == null)
						throw new MetaException(
								"can't find tableDimension for attr:"
										+ countAttr.getOid());
					engineTableEntity.setAttrName(countAttr.getAttrName());
					engineTableEntity.setTableDataType(tableDimension
							.getDataType());
					dimensionCountAttrMap.put(tableDimension.getColumnName(),
							engineTableEntity);
				} else /* 指标 */{
					MetaTableValue tableValue = countAttr.getMetaTableValue();
					if (tableValue == null)
						throw new MetaException(
								"can't find tableValue for attr:"
										+ countAttr.getOid());
					engineTableEntity.setAttrName(countAttr.getAttrName());
					engineTableEntity.setTableDataType(tableValue.getDataType());
					valueCountAttrMap.put(tableValue.getColumnName(),
							engineTableEntity);
				}
			}
			outerEntity.setDimensionCountAttrMap(dimensionCountAttrMap);
			outerEntity.setValueCountAttrMap(valueCountAttrMap);
			commit(tx);
			return outerEntity;
		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}
	}

	/**
	 * Returns whatever the DAO yields for the code, null included, and the session is ended before
	 * the caller receives the object.
	 */
	public synchronized MetaSource getSourceBySourceCode(String sourceCode)
			throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {

			final MetaSource source = sourceDao.getSource(sourceCode);

			commit(tx);

			return source;
		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}
	}

	/**
	 * Returns the field set of the source with this code. If the DAO yields no source, reading its
	 * fields throws, so the call ends in MetaException rather than returning an empty set.
	 */
	public synchronized Set<MetaSourceField> getSourceFieldsBySourceCode(String sourceCode)
			throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {

			final MetaSource source = sourceDao.getSource(sourceCode);

			final Set<MetaSourceField> sourceFields = source
					.getMetaSourceFields();

			// The guard keeps the loop, which reads every field's attribute set, from running
			// unless debug logging is on.
			if (logger.isDebugEnabled()) {
				for (final MetaSourceField sourceField : sourceFields) {
					final Set set = sourceField.getMetaSourceAttrs();
					logger.debug("sourceCode is" + sourceCode + " Field size is " + set.size());
				}
			}

			commit(tx);

			return sourceFields;
		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}
	}

	/**
	 * Performs the same lookup as getSourceFieldsBySourceCode but returns the source's own
	 * attribute set. A code with no source also ends in MetaException.
	 */
	public synchronized Set<MetaSourceAttr> getSourceAttrsBySourceCode(String sourceCode)
			throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {

			final MetaSource source = sourceDao.getSource(sourceCode);

			final Set<MetaSourceAttr> sourceAttrs = source.getMetaSourceAttrs();

			if (logger.isDebugEnabled()) {
				for (final MetaSourceAttr sourceAttr : sourceAttrs) {
					logger.debug("sourceCode is" + sourceCode + " source attr is " + sourceAttr);
				}
			}

			commit(tx);

			return sourceAttrs;
		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}
	}

	/**
	 * Passes through the attribute the DAO finds for the given source field oid, with no
	 * reshaping.
	 */
	public synchronized MetaSourceAttr getSourceAttrBySourceFieldOid(Long sourceFieldOid)
			throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {

			final MetaSourceAttr sourceAttr = sourceDao.getSourceAttr(sourceFieldOid);

			commit(tx);

			return sourceAttr;
		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}
	}

	/**
	 * Builds a SourceEntity holding the name and the set of field names of the source with this
	 * oid. The DAO lookup runs twice, once for each property. If the DAO yields null for the oid,
	 * the call fails with MetaException.
	 */
	@Override
	public synchronized SourceEntity getSourceEntityBySourceOid(Long sourceOid)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getSourceEntityBySourceOid] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {

			final SourceEntity source = new SourceEntity();

			source.setSourceName(sourceDao.getSourceBySourceOid(sourceOid)
					.getSourceName());

			source.setSourceFieldNameSet(fieldNames(sourceDao.getSourceBySourceOid(
					sourceOid).getMetaSourceFields()));

			commit(tx);

			return source;
		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}
	}

	/**
	 * Builds one SourceEntity per oid, in the set's iteration order. A null or empty set gives an
	 * empty list. An oid that the DAO cannot resolve fails the whole call, whereas
	 * getSourceListBySourceCodes skips unknown codes.
	 */
	@Override
	public synchronized List<SourceEntity> getSourceListBySourceOids(Set<Long> sourceOids)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getSourceListBySourceOids] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<SourceEntity> sourceList = new ArrayList<SourceEntity>();

			if (sourceOids != null && sourceOids.size() > 0) {

				for (Long sourceOid : sourceOids) {

					final SourceEntity source = new SourceEntity();

					source.setSourceName(sourceDao.getSourceBySourceOid(
							sourceOid).getSourceName());

					source.setSourceFieldNameSet(fieldNames(sourceDao.getSourceBySourceOid(
							sourceOid).getMetaSourceFields()));

					sourceList.add(source);
				}
			}
			commit(tx);

			return sourceList;
		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}
	}

	/**
	 * Works like getSourceEntityBySourceOid but looks the source up by code, again twice, and
	 * fails the same way when no source is found.
	 */
	@Override
	public synchronized SourceEntity getSourceEntityBySourceCode(String sourceCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getSourceEntityBySourceCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {

			final SourceEntity source = new SourceEntity();

			source.setSourceName(sourceDao.getSourceBySourceCode(sourceCode)
					.getSourceName());

			source.setSourceFieldNameSet(fieldNames(sourceDao.getSourceBySourceCode(
					sourceCode).getMetaSourceFields()));

			commit(tx);

			return source;
		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}
	}

	/**
	 * Builds one SourceEntity per code that has a source and skips the codes that have none, so
	 * the list can be shorter than the input: codes {A, B} where only A exists give a one-element
	 * list. A null or empty set gives an empty list.
	 */
	@Override
	public synchronized List<SourceEntity> getSourceListBySourceCodes(Set<String> sourceCodes)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getSourceListBySourceCodes] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<SourceEntity> sourceList = new ArrayList<SourceEntity>();

			if (sourceCodes != null && sourceCodes.size() > 0) {

				for (String sourceCode : sourceCodes) {

					final SourceEntity source = new SourceEntity();

					final MetaSource metaSource = sourceDao
							.getSourceBySourceCode(sourceCode);
					if (metaSource != null) {
						source.setSourceName(metaSource.getSourceName());

						source.setSourceFieldNameSet(fieldNames(metaSource
								.getMetaSourceFields()));

						sourceList.add(source);
					}

				}
			}
			commit(tx);

			return sourceList;
		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}
	}

	/**
	 * Builds a SourceVO with the source oid plus the names of its fields and of its attributes,
	 * which are read through two separate DAO list queries by oid. For a code with no source, the
	 * VO comes back with none of these set instead of the call failing.
	 */
	@Override
	public synchronized SourceVO getSourceVOBySourceCode(String sourceCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getSourceBySourceCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {

			final SourceVO sourceVO = new SourceVO();

			final MetaSource source = sourceDao.getSourceBySourceCode(sourceCode);

			List<MetaSourceField> sourceFieldList = source != null ? sourceDao.getSourceFieldList(source.getOid()) : null;

			List<MetaSourceAttr> sourceAttrList = source != null ? sourceDao.getSourceAttrList(source.getOid()) : null;

			List<String> fieldList = new ArrayList<String>();

			List<String> attrList = new ArrayList<String>();

			if (source != null) {
				sourceVO.setSourceOid(source.getOid());
			}

			// A null DAO list leaves the VO's field list unset, while an empty one sets an empty
			// list. The attribute list below follows the same rule.
			if (sourceFieldList != null) {

				for (MetaSourceField sourceField:sourceFieldList) {
					fieldList.add(sourceField.getFieldName());
				}

				sourceVO.setSourceFieldList(fieldList);
			}

			if (sourceAttrList != null) {

				for (MetaSourceAttr sourceAttr:sourceAttrList) {
					attrList.add(sourceAttr.getAttrName());
				}

				sourceVO.setSourceAttrList(attrList);
			}

			commit(tx);

			return sourceVO;
		} catch (Exception e) {

			rollback(tx);

			logger.error(e);

			throw new MetaException(e);

		} finally {
			destory(session);
		}

	}

	/**
	 * Maps each destination that the DAO links to the source code onto its destination code,
	 * keeping the DAO's order. A null DAO list makes the loop throw, and the call ends in
	 * MetaException.
	 */
	@Override
	public synchronized List<String> getDestCodeListBySourceCode(String sourceCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getDestCodeListBySourceCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			// The inner try holds the commit and rollback and the outer one only ends the session.
			try {
				List<MetaDest> destList = sourceDao
						.getDestCodeListBySourceCode(sourceCode);
				List<String> list = new ArrayList<String>();
				for (MetaDest dest : destList) {
					list.add(dest.getDestCode());
				}
				commit(tx);
				return list;
			} catch (Exception e) {

				rollback(tx);

				logger.error(e);

				throw new MetaException(e);

			}
		} finally {
			destory(session);
		}
	}

	/**
	 * Works in the reverse direction of getDestCodeListBySourceCode: it returns the source codes
	 * of the sources the DAO links to the destination code, in the DAO's order.
	 */
	@Override
	public synchronized List<String> getSourceCodeListByDestCode(String destCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getSourceCodeListByDestCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Same structure as getDestCodeListBySourceCode.
			try {
				List<MetaSource> metaList = sourceDao
						.getSourceListByDestCode(destCode);
				List<String> list = new ArrayList<String>();
				for (MetaSource ms : metaList) {
					list.add(ms.getSourceCode());
				}
				commit(tx);
				return list;
			} catch (Exception e) {

				rollback(tx);

				logger.error(e);

				throw new MetaException(e);

			}
		} finally {
			destory(session);
		}
	}

	/**
	 * Returns the oid of the first source the DAO links to the destination and ignores any further
	 * sources. It returns null when that list is null or empty.
	 */
	@Override
	public synchronized Long getSourceOidByDestCode(String destCode) throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getSourceOidByDestCode] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		Long sourceOid = null;
		try {
			try {
				List<MetaSource> metaList = sourceDao
						.getSourceListByDestCode(destCode);

				// Sources with oids 7 and 9, in that order, give 7.
				if (metaList != null && metaList.size() > 0)
					sourceOid = metaList.iterator().next().getOid();

				commit(tx);
				return sourceOid;
			} catch (Exception e) {

				rollback(tx);

				logger.error(e);

				throw new MetaException(e);

			}
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<String> getSourceAndDestOrderClassNameList()
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getSourceAndDestOrderClassName] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		// Returns the DAO list as is.
		try {

			List<String> list = sourceDao
					.getSourceAndDestOrderClassNameList();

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

	/**
	 * Loads the source through the DAO's getSourceNew, then loads its field list by that source's
	 * oid. If the DAO yields no source, reading the oid throws, and the call ends in
	 * MetaException.
	 */
	@Override
	public synchronized List<MetaSourceFieldForLoach> getMetaSourceFieldList(
			String sourceCode) throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getMetaSourceFieldList] ...");
		List<MetaSourceFieldForLoach> sourceFieldList = null;
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			final MetaSourceForLoach source = sourceDao.getSourceNew(sourceCode);
			sourceFieldList = sourceDao.getSourceFieldListNew(source.getOid());
			commit(tx);
			return sourceFieldList;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * Turns each field of the source into an ExRawCounterInfo that carries the field's date
	 * format, field number and report-time tag, plus the name, data type and index tag of its
	 * first attribute when it has one. When the DAO returns no fields, whether null or empty, the
	 * method returns null rather than an empty list.
	 */
	@Override
	public synchronized List<ExRawCounterInfo> getExRawCounterInfo(String sourceCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getExRawCounterInfo] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {

			List<ExRawCounterInfo> list = null;

			List<MetaSourceField> sourceFieldList = sourceDao
					.getSourceFiledListBySourceCode(sourceCode);

			if (sourceFieldList != null && sourceFieldList.size() > 0) {

				list = new ArrayList<ExRawCounterInfo>();

				for (MetaSourceField field : sourceFieldList) {

					final ExRawCounterInfo exRawCounterInfo = new ExRawCounterInfo();

					final Set<MetaSourceAttr> attrs = field.getMetaSourceAttrs();

					// Only the first attribute in iteration order is used. A field without
					// attributes still gets an entry, with the three attribute properties left
					// unset.
					MetaSourceAttr attr = null;

					if (attrs != null && attrs.size()> 0) {

						attr = attrs.iterator().next();

					}

				   if (attr != null) {

					   exRawCounterInfo.setAttrName(attr.getAttrName());

					   exRawCounterInfo.setDataType(attr.getDataType());

					   exRawCounterInfo.setIndexTag(attr.getIndexTag());

				   }

					exRawCounterInfo.setDateFormat(field.getDateFormat());

					exRawCounterInfo.setFieldNumber(field.getFieldNumber());

					exRawCounterInfo.setIsReportTimeTag(field.getReportTimeTag());

					list.add(exRawCounterInfo);

				}

			}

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

	/**
	 * Passes the DAO's record for the table name through unchanged. On failure the stack trace is
	 * also printed to standard error before it is logged.
	 */
	@Override
	public synchronized CTabPartitionHbase getCTabPartitionHbaseList(String tabNameEn)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getCTabPartitionHbaseList] ...");
		CTabPartitionHbase cTabPartitionHbase = null;
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			cTabPartitionHbase = sourceDao.getCTabPartitionHbase(tabNameEn);
			commit(tx);
			return cTabPartitionHbase;
		} catch (Exception e) {
			rollback(tx);
			e.printStackTrace();
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * Returns the DAO's table info for the given table name. The MetaException thrown on failure
	 * is built without the caught exception, so the cause appears only in the log and the printed
	 * stack trace.
	 */
	@Override
	public synchronized CHBaseTableInfo getCHBaseTableInfo(String tabNameEn)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getCHBaseTableInfo] ...");
		CHBaseTableInfo chbaseTableInfo = null;
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			chbaseTableInfo = sourceDao.getCHBaseTableInfo(tabNameEn);
			commit(tx);
			return chbaseTableInfo;
		} catch (Exception e) {
			rollback(tx);
			e.printStackTrace();
			logger.error(e);
			throw new MetaException();
		} finally {
			destory(session);
		}
	}

	/**
	 * List form of getCHBaseTableInfo for the same table name argument, with the same failure
	 * handling.
	 */
	@Override
	public synchronized List<CHBaseTableInfo> getCHBaseTableInfoList(String tabNameEn)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getCHBaseTableInfoList] ...");
		CHBaseTableInfo chbaseTableInfo = null;
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<CHBaseTableInfo> result = sourceDao
					.getCHBaseTableInfoList(tabNameEn);
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			e.printStackTrace();
			logger.error(e);
			throw new MetaException();
		} finally {
			destory(session);
		}
	}

	/**
	 * Passes through the DAO's MetaDatasourceOdm rows for the given oid, with no reshaping.
	 */
	@Override
	public synchronized List<MetaDatasourceOdm> getMetaOdm(long metaOdmOid)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getMetaOdm] ...");
		List<MetaDatasourceOdm> metaOdmList = null;
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			metaOdmList = sourceDao.getMetaOdm(metaOdmOid);
			commit(tx);
			return metaOdmList;
		} catch (Exception e) {
			rollback(tx);
			e.printStackTrace();
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * Passes through the DAO's MetaDatasourceOdmMap rows for the given source field oid, with no
	 * reshaping.
	 */
	@Override
	public synchronized List<MetaDatasourceOdmMap> getMetaSourceOdm(long metaSourceFieldOid)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getMetaSourceOdm] ...");
		List<MetaDatasourceOdmMap> metaSourceOdmList = null;
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			metaSourceOdmList = sourceDao.getMetaSourceOdm(metaSourceFieldOid);
			commit(tx);
			return metaSourceOdmList;
		} catch (Exception e) {
			rollback(tx);
			e.printStackTrace();
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * Hands the whole build to the DAO, passing the source code and the destination codes straight
	 * through. On failure the log line names the source code and keeps the exception as its cause.
	 */
	@Override
	public synchronized SourceInfo4StormEntity getSourceInfo4Storm(String sourceCode,
			Set<String> destCodes) throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getSourceInfo4Storm] ...");

		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			SourceInfo4StormEntity entity = sourceDao.getSourceInfo4Storm(sourceCode, destCodes);

			commit(tx);
			return entity;
		} catch (Exception e) {
			rollback(tx);
			logger.error("getSourceInfo4Storm error on sourceCode: "
					+ sourceCode, e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	/**
	 * Projects every source the DAO lists onto a SourceInfo carrying only its oid, code and slice
	 * type, and keeps the DAO's order. A null DAO list makes the loop throw, and the call ends in
	 * MetaException.
	 */
	@Override
	public synchronized List<SourceInfo> getSourceInfo4Access() throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.SOURCE_SERVICE.getValue()
				+ ".getSourceInfo4Access] ...");

		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<SourceInfo> result = new ArrayList<SourceInfo>();
			List<MetaSource> tmpList = sourceDao.getSourceList();
			for (final MetaSource source : tmpList) {
				SourceInfo info = new SourceInfo();
				info.setOid(source.getOid());
				info.setSourceCode(source.getSourceCode());
				info.setSliceType(source.getSliceType());
				result.add(info);
			}

			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error("getSourceInfo4Access error : ", e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}
}
