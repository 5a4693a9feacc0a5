/*
 * Reads rule metadata through Hibernate and turns it into the lookup structures that the HBone and
 * Storm rule engines consume. Query helpers resolve a source by source code or a dest by dest
 * code, and each requires exactly one active row. Small helpers filter count attrs into dimension
 * lists and counter lists. The three builders share one flow per dest: load the active counters,
 * keep those linked to the given source, group them by filter condition text, then rewrite each
 * group condition and the dest condition so attribute names become accessor calls. The Storm Java
 * builder also guards each attribute with an isNotNull check and reshapes the expression through
 * exchangeCondition4jdk14 and its two string helpers.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.RuleFieldTypeEnum;
import com.jalrorio.bighead.roe.meta.dao.impl.oracle.RuleDaoImpl;
import com.jalrorio.bighead.roe.meta.entity.hbone.RuleCountAttrInfo;
import com.jalrorio.bighead.roe.meta.entity.hbone.RuleSourceAttrInfo;
import com.jalrorio.bighead.roe.meta.entity.hbone.SourceAttr2CountAttrInfo;
import com.jalrorio.bighead.roe.meta.entity.sbone.CountAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleCountAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleDestEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleSourceAttr2CountAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleSourceAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.SourceAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.SourceFieldEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.SourceInfo4StormEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttrCondition;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;
import com.jalrorio.bighead.roe.meta.util.RuleUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;

/**
 * Rule Dao.
 */
public abstract class RuleDao extends HibernateDao {

	/**
	 * Shared with subclasses. In this class it writes debug traces and logs failures before they
	 * are rethrown as MetaException.
	 */
	protected static final Logger logger = Logger.getLogger(RuleDao.class);

	/**
	 * clear other countAttr of one countAttr.
	 *
	 * @param countAttr
	 */
	public MetaCountAttr clearCountAttr(MetaCountAttr countAttr) throws Exception {
		// Builds a copy of countAttr whose source attrs are narrowed to the sources it already
		// uses. BeanUtils.copyProperties copies property values by reference, so the clone shares
		// the input's MetaDest object. The set replacements below therefore also change that dest
		// and its count attrs in place.
		MetaCountAttr cloneCountAttr = new MetaCountAttr();
		BeanUtils.copyProperties(cloneCountAttr, countAttr);
		// find sources
		Map<String, String> srcObjNameMap = new HashMap<String, String>();
		// The map works as a set of the source object names the input refers to; key and value are
		// the same string.
		Set<MetaSourceAttr> origSourceAttrs = countAttr.getMetaSourceAttrs();// original sourceAttrs
		for (MetaSourceAttr sourceAttr : origSourceAttrs) {
			String objectName = sourceAttr.getMetaSource().getObjectName();
			srcObjNameMap.put(objectName, objectName);
		}
		Set<MetaSourceAttr> sourceAttrs = new HashSet<MetaSourceAttr>();
		Set<MetaCountAttr> filteredCountAttrs = new HashSet<MetaCountAttr>();
		// find dest
		Set<MetaCountAttr> countAttrs = countAttr.getMetaDest().getMetaCountAttrs();
		// Every count attr of the dest keeps only the source attrs whose source object name is in
		// that set. Kept attrs are pooled into the clone's set and also reassigned to their own
		// count attr. Example: if the input uses sources A and B, a sibling linked to A and C
		// keeps only its A attr.
		for (MetaCountAttr tmpCountAttr : countAttrs) {
			Set<MetaSourceAttr> tmpSourceAttrs = tmpCountAttr.getMetaSourceAttrs();
			Set<MetaSourceAttr> keptSourceAttrs = new HashSet<MetaSourceAttr>();
			for (MetaSourceAttr tmpSourceAttr : tmpSourceAttrs) {
				if (srcObjNameMap.get(tmpSourceAttr.getMetaSource().getObjectName()) != null) {
					sourceAttrs.add(tmpSourceAttr);
					keptSourceAttrs.add(tmpSourceAttr);
				}
			}
			tmpCountAttr.setMetaSourceAttrs(keptSourceAttrs);
			filteredCountAttrs.add(tmpCountAttr);
		}
		cloneCountAttr.setMetaSourceAttrs(sourceAttrs);
		// Because the dest object is shared, this also replaces the original dest's count attr
		// set. Count attrs whose sources were all dropped stay in it with an empty source set.
		cloneCountAttr.getMetaDest().setMetaCountAttrs(filteredCountAttrs);
		return cloneCountAttr;
	}

	/**
	 * get Count Attr Dimension List of the count attr's meta dest
	 *
	 * @param countAttr
	 */
	public List<MetaCountAttr> getCountAttrDimensionList(MetaCountAttr countAttr) throws MetaException {
		List<MetaCountAttr> countAttrList = new ArrayList<MetaCountAttr>();
		// A dimension input returns an empty list. Any other input collects every sibling on the
		// same dest whose type is DIMENSION and whose status is 1. Both sides are compared through
		// longValue, so boxed numbers match by value, not by reference.
		if (countAttr.getAttrType().longValue() != RuleFieldTypeEnum.DIMENSION.getValue().longValue()) {
			Set<MetaCountAttr> countAttrs = countAttr.getMetaDest().getMetaCountAttrs();
			for (MetaCountAttr tmpCountAttr : countAttrs) {
				// The status check drops inactive dimensions, so the list can be shorter than the
				// dest's full dimension set.
				if (tmpCountAttr.getAttrType().longValue() == RuleFieldTypeEnum.DIMENSION.getValue().longValue() && tmpCountAttr.getStatus().longValue() == 1) {
					countAttrList.add(tmpCountAttr);
				}
			}
		}
		return countAttrList;
	}

	/**
	 * get Source Attr Dimension List By countAttrList
	 *
	 * @param countAttrList
	 * @param sourceCode
	 */
	public List<MetaSourceAttr> getSourceAttrDimensionList(List<MetaCountAttr> countAttrList, String sourceCode)
			throws MetaException {
		// Flattens the source attrs of every given count attr into one list, in iteration order. A
		// source attr linked to two count attrs appears twice.
		List<MetaSourceAttr> sourceAttrList = new ArrayList<MetaSourceAttr>();
		for (MetaCountAttr obj : countAttrList) {
			logger.debug("obj-->" + obj.getOid());
			Set<MetaSourceAttr> sourceAttrs = obj.getMetaSourceAttrs();
			for (MetaSourceAttr sourceAttr : sourceAttrs) {
				logger.debug("sourceAttr.getMetaSource().getOid()-->" + sourceAttr.getMetaSource().getOid());
				sourceAttrList.add(sourceAttr);
			}
		}

		// An empty result is an error, whether the input list was empty or its count attrs had no
		// source attrs. The message names the dest of the first count attr, or null when the input
		// list is empty.
		if (sourceAttrList.size() == 0) {
			throw new MetaException("None any dimensions be linked to the MetaSource : " + sourceCode
					+ ", for destCode : " + (countAttrList.isEmpty() ? null : countAttrList.get(0).getMetaDest().getDestCode()));
		}
		return sourceAttrList;
	}

	/**
	 * get count used source map by count attr
	 *
	 * @param countAttr
	 */
	public Map<String, MetaSourceAttr> getCountUsedSourceMap(MetaCountAttr countAttr) throws MetaException {
		// Keys are source object names. Two referenced attrs from the same source object collapse
		// into one entry, and set iteration order decides which one remains.
		String formula = countAttr.getFormula();
		Map<String, MetaSourceAttr> countUsedSourceMap = new HashMap<String, MetaSourceAttr>();
		Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
		for (MetaSourceAttr sourceAttr : sourceAttrs) {
			logger.debug("getCountUsedSourceMap ---> " + sourceAttr.getOid());
			// keep source attrs referenced in the formula
			if (formula.indexOf(new RuleUtil().getFormulaTag(sourceAttr.getOid().toString())) > -1) {
				countUsedSourceMap.put(sourceAttr.getMetaSource().getObjectName(), sourceAttr);
			}
		}
		return countUsedSourceMap;
	}

	/**
	 * get count attr condition map
	 *
	 * @param countAttr
	 * @param sourceAttrDimList
	 */
	public Map<String, String> getCountAttrConditionMap(MetaCountAttr countAttr, List<MetaSourceAttr> sourceAttrDimList)
			throws MetaException {
		// Every condition is stored under the object name of the first entry of sourceAttrDimList.
		// With several conditions, only the last one iterated remains. sourceAttrDimList must be
		// non-empty whenever the count attr has conditions, or get(0) throws.
		Map<String, String> conditionMap = new HashMap<String, String>();
		Set<MetaCountAttrCondition> countAttrConditions = countAttr.getMetaCountAttrConditions();
		for (MetaCountAttrCondition countAttrCondition : countAttrConditions) {
			MetaSourceAttr sourceAttr = sourceAttrDimList.get(0);
			String condition = countAttrCondition.getId().getCondition();
			// Field ids found in the condition are swapped for source field names before the
			// condition is stored.
			List<String> sourceFieldIdList = new RuleUtil().getIdListInFormula(condition);
			String releaseCondition = replaceFormulaWithSourceId(condition, sourceFieldIdList);
			conditionMap.put(sourceAttr.getMetaSource().getObjectName(), releaseCondition);
		}
		return conditionMap;
	}

	/**
	 * replace source field ids in the condition with field names
	 *
	 * @param condition
	 * @param sourceFieldIdList
	 */
	private String replaceFormulaWithSourceId(String condition, List<String> sourceFieldIdList) throws MetaException {
		// Each id is loaded as a MetaSourceField after every '#' is removed; what remains must
		// parse as a long, or NumberFormatException is thrown. The raw id is then used as a
		// regular expression in replaceAll, so all its occurrences become the field name.
		for (String fieldId : sourceFieldIdList) {
			MetaSourceField sourceField = get(MetaSourceField.class,
					Long.parseLong(fieldId.replaceAll("#", "")));
			condition = condition.replaceAll(fieldId, sourceField.getFieldName());
		}
		return condition;
	}

	/**
	 * get Source Attrs by sourceCode.
	 *
	 * @param sourceCode
	 */
	public Set<MetaSourceAttr> getSourceAttrsBySourceCode(String sourceCode) throws MetaException {
		// Positional HQL parameter 0 takes the source code, and only rows with status 1 are
		// considered.
		String hql = "from MetaSource where sourceCode=? and status=1";
		Query query = super.createQuery(hql);
		query.setString(0, sourceCode);
		List<MetaSource> list = query.list();
		// Exactly one active source must match. Zero or several matches both raise MetaException,
		// and so does a matching source without attrs.
		if (list == null || list.size() == 0) {
			throw new MetaException("Not found MetaSource by sourceCode:" + sourceCode);
		}
		if (list.size() > 1) {
			throw new MetaException("Found MetaSource count more than 1 by sourceCode:" + sourceCode);
		}
		// The source's own attribute set is returned, with every attr of that source and no status
		// filter applied here.
		Set<MetaSourceAttr> sourceAttrs = list.get(0).getMetaSourceAttrs();
		if (sourceAttrs == null || sourceAttrs.size() == 0) {
			throw new MetaException("can not find MetaSourceAttr by sourceCode:" + sourceCode);
		}
		return sourceAttrs;
	}

	/**
	 * get Count Attrs by destCode.
	 *
	 * @param destCode
	 */
	public Set<MetaCountAttr> getCountAttrsByDestCode(String destCode) throws MetaException {
		// Same lookup rule as for sources: exactly one active dest must carry this code.
		String hql = "from MetaDest where destCode=? and status=1";
		Query query = super.createQuery(hql);
		query.setString(0, destCode);
		List<MetaDest> list = query.list();
		if (list == null || list.size() == 0) {
			throw new MetaException("Not found MetaDest by destCode:" + destCode);
		}
		if (list.size() > 1) {
			throw new MetaException("Found MetaDest count more than 1 by destCode:" + destCode);
		}
		// The dest must have at least one count attr before filtering, or the call fails.
		Set<MetaCountAttr> tmpCountAttrs = list.get(0).getMetaCountAttrs();
		if (tmpCountAttrs == null || tmpCountAttrs.size() == 0) {
			throw new MetaException("can not find MetaCountAttr by destCode:" + destCode);
		}

		// Only non-dimension count attrs with status 1 are returned. A dest holding only
		// dimensions or inactive counters fails at the next check.
		Set<MetaCountAttr> countAttrs = new HashSet<MetaCountAttr>();
		for (MetaCountAttr countAttr : tmpCountAttrs) {
			if (countAttr.getAttrType().longValue() != RuleFieldTypeEnum.DIMENSION.getValue().longValue() && countAttr.getStatus().longValue() == 1) {
				countAttrs.add(countAttr);
			}
		}
		if (countAttrs == null || countAttrs.size() == 0) {
			throw new MetaException("can not find MetaCountAttr attrType is 2 by destCode:" + destCode);
		}

		return countAttrs;
	}

	/**
	 * 获取顶层计算KPI的存储列表 (所属表的rootType为1).
	 */
	public Set<MetaKpiDefineStore> getRootCalcKpiStores() throws MetaException {
		// For each active KPI definition flagged isCalc, takes the first of its stores, in set
		// iteration order, whose table value belongs to a table with rootType 1. The break stops
		// after one match, so each definition contributes at most one store. Stores without a
		// table value or table are skipped.
		Set<MetaKpiDefineStore> rootCalcKpiStores = new HashSet<MetaKpiDefineStore>();
		String hql = "from MetaKpiDefine t where t.isCalc = 1 and t.status = 1";
		List<MetaKpiDefine> kpiDefineList = createQuery(hql).list();
		for (MetaKpiDefine kpiDefine : kpiDefineList) {
			Set<MetaKpiDefineStore> kpiStores = kpiDefine.getMetaKpiDefineStores();
			for (MetaKpiDefineStore kpiStore : kpiStores) {
				MetaTableValue tableValue = kpiStore.getMetaTableValue();
				if (tableValue != null) {
					MetaTable table = tableValue.getMetaTable();
					if (table != null && table.getRootType().longValue() == 1) {
						rootCalcKpiStores.add(kpiStore);
						break;
					}
				}
			}
		}
		return rootCalcKpiStores;
	}

	/**
	 * 获取当前计算指标的子计算指标列表.
	 *
	 * @param kpiStore
	 */
	public Set<MetaKpiDefineStore> getCalcSubKpiStores(MetaKpiDefineStore kpiStore) throws MetaException {
		// Delegates to the store's factor association; no query runs here.
		return kpiStore.getMetaKpiDefineStoresForFactorOid();
	}

	/**
	 * 获取dest对应的counter等指标列表中的顺序号.
	 *
	 * @param destOidList
	 * @return Map<destOid, Map<countAttrOid, seqNum>>
	 */
	public Map<Long, Map<Long, Short>> getDestCountAttrOrderNumMap(Collection<Long> destOidList) throws MetaException {
		// For each dest oid, gives every active non-dimension count attr a 0-based sequence
		// number, ordered by the column order of its table value. Example: counters whose column
		// orders are 7, 3 and 5 receive 2, 0 and 1. A dest with directOutput set to 1 matches no
		// rows and maps to an empty inner map. One query runs per dest.
		Map<Long, Map<Long, Short>> destCountAttrOrderNumMap = new HashMap<Long, Map<Long, Short>>();
		for (Long destOid : destOidList) {
							String countHql = "from MetaCountAttr t "
				+ "where t.metaDest.oid=? and t.attrType<>1 and t.status=1 "
				+ "and (t.metaDest.directOutput is null or t.metaDest.directOutput<>1) "
				+ "order by t.metaTableValue.columnOrder";
							Query countQuery = super.createQuery(countHql);
							countQuery.setLong(0, destOid);
							List<MetaCountAttr> tmpCountList = countQuery.list();
							Map<Long, Short> countAttrOrderNumMap = new HashMap<Long, Short>();
							// The loop index is both the position in the ordered result and the
							// stored value, so the numbering follows the HQL order by clause.
							for (short i=0; i<tmpCountList.size(); i++) {
			MetaCountAttr countAttr = tmpCountList.get(i);
				countAttrOrderNumMap.put(countAttr.getOid(), i);
							}
			destCountAttrOrderNumMap.put(destOid, countAttrOrderNumMap);
		}
		return destCountAttrOrderNumMap;
	}

	/**
	 * get source attr to count attr list. HBone used
	 *
	 * @param sourceCode
	 * @param destOids
	 */
	public List<Map<String, SourceAttr2CountAttrInfo>> getSourceAttr2CountAttrList4HBone(String sourceCode,
			Collection<Long> destOids) throws MetaException {
		// one map per dest
		List<Map<String, SourceAttr2CountAttrInfo>> sourceAttr2CountAttrList = new ArrayList<Map<String, SourceAttr2CountAttrInfo>>();
		// 获取源对应的所有属性
		Set<MetaSourceAttr> initSourceAttrs = getSourceAttrsBySourceCode(sourceCode);
		// Any failure is logged and thrown as a MetaException.
		try {
			// One map is built per dest and appended in destOids iteration order, so list
			// positions follow that order. The source lookup ran before the try, so its
			// MetaException reaches the caller unwrapped.
			for (Long destOid : destOids) {
				Map<String, SourceAttr2CountAttrInfo> conditionSourceAttr2CountAttrMap = new HashMap<String, SourceAttr2CountAttrInfo>();
				// 通过destCode获取对应的所有dimension字段
				String dimHql = "from MetaCountAttr t where t.metaDest.oid=? and t.attrType=1 and t.status=1 and (t.metaDest.directOutput is null or t.metaDest.directOutput<>1)";
				Query dimQuery = super.createQuery(dimHql);
				dimQuery.setLong(0, destOid);

				// attrType 1 marks dimensions in this query. A dest whose directOutput is 1 yields
				// no dimension rows.
				List<MetaCountAttr> dimList = dimQuery.list();
				// Keyed by the dimension's table column order, so two dimensions with the same
				// column order overwrite each other.
				Map<Short, RuleSourceAttrInfo> dimMap = new HashMap<Short, RuleSourceAttrInfo>();
				for (MetaCountAttr countAttr : dimList) {
					Long columnOrder = countAttr.getMetaTableDimension().getColumnOrder();
					// A dimension whose table column order is null aborts the whole call, and the
					// catch below wraps the error.
					if (columnOrder == null) {
						throw new MetaException("Dimension linked table dimension column order is null;"
								+ " tableName = " + countAttr.getMetaTableDimension().getMetaTableByTableOid().getTableName()
								+ " , columnName = " + countAttr.getMetaTableDimension().getColumnName());
					}

					// A sliceTime dimension, matched case-insensitively, needs no source attr: its
					// own name and data type are used. Any other dimension takes the first linked
					// source attr whose source code matches. A dimension with no such attr is left
					// out of dimMap.
					if ("sliceTime".equalsIgnoreCase(countAttr.getAttrName())) {
						RuleSourceAttrInfo sourceAttrEntity = new RuleSourceAttrInfo();
						sourceAttrEntity.setSourceAttrName(countAttr.getAttrName());
						sourceAttrEntity.setSourceAttrDataType(countAttr.getDataType());
						dimMap.put(columnOrder.shortValue(), sourceAttrEntity);
					} else {
						Iterator<MetaSourceAttr> sourceAttrIterator = countAttr.getMetaSourceAttrs().iterator();
						while (sourceAttrIterator.hasNext()) {
							MetaSourceAttr tmpSourceAttr = sourceAttrIterator.next();
							if (sourceCode.equals(tmpSourceAttr.getMetaSource().getSourceCode())) {
								RuleSourceAttrInfo sourceAttrEntity = new RuleSourceAttrInfo();
								sourceAttrEntity.setSourceAttrName(tmpSourceAttr.getAttrName());
								sourceAttrEntity.setSourceAttrDataType(tmpSourceAttr.getDataType());
								dimMap.put(columnOrder.shortValue(), sourceAttrEntity);
								break;
							}
						}
					}
				}
				// 通过destCode获取对应的所有counter字段
				String countHql = "from MetaCountAttr t where t.metaDest.oid=? and t.attrType<>1 and t.status=1 and (t.metaDest.directOutput is null or t.metaDest.directOutput<>1)";
				Query countQuery = super.createQuery(countHql);
				countQuery.setLong(0, destOid);
				List<MetaCountAttr> tmpCountList = countQuery.list();
				List<MetaCountAttr> countList = new ArrayList<MetaCountAttr>();
				// A counter is kept only when at least one of its linked source attrs belongs to
				// the requested source code.
				for (MetaCountAttr countAttr : tmpCountList) {
					Iterator<MetaSourceAttr> sourceAttrIterator = countAttr.getMetaSourceAttrs().iterator();
					// 只保留关联到当前sourceCode的counter
					boolean isOK = false;
					while (sourceAttrIterator.hasNext()) {
						MetaSourceAttr tmpSourceAttr = sourceAttrIterator.next();
						if (sourceCode.equals(tmpSourceAttr.getMetaSource().getSourceCode())) {
							isOK = true;
							break;
						}
					}
					if (isOK) {
						countList.add(countAttr);
					}
				}
				// 判断Count是否存在过滤条件,如果存在则缓存所有的过滤条件
				Map<String, String> conditionMap = new HashMap<String, String>();
				for (MetaCountAttr countAttr : countList) {
					Iterator<MetaCountAttrCondition> conditionIterator = countAttr.getMetaCountAttrConditions()
							.iterator();
					if (conditionIterator.hasNext()) {
						while (conditionIterator.hasNext()) {
							MetaCountAttrCondition countAttrCondition = conditionIterator.next();
							// Conditions are grouped by their text with all spaces removed, so 'a
							// > 1' and 'a>1' share one key. The value kept is the original text of
							// the last one seen.
							String condition = countAttrCondition.getId().getCondition().replaceAll(" ", "");
							conditionMap.put(condition, countAttrCondition.getId().getCondition());
						}
					} else {
						// HashMap accepts a null key. It stands for the group of counters that
						// have no condition, so each dest has at most one such group.
						conditionMap.put(null, null);
					}
				}
				// 根据不同的过滤条件构造规则信息
				int i = 0;
				// Each distinct key produces one SourceAttr2CountAttrInfo. Iteration follows
				// HashMap order, so the numeric suffix a group receives does not depend on the
				// order in which counters were read.
				for (String key : conditionMap.keySet()) {
					String initCondition = conditionMap.get(key);
					// 转换过滤条件
					if (initCondition != null) {
						// Each source attr whose name occurs in the text, even as a substring, is
						// replaced wherever it stands as a whole word. The replacement is an
						// accessor chosen by data type, with string as the fallback. Example: if
						// apn is a string attr, apn=='x' becomes xdr.getAttr2String("apn")=='x'.
						for (MetaSourceAttr attr : initSourceAttrs) {
							String attrName = attr.getAttrName();
							if (initCondition.indexOf(attrName) > -1) {
								StringBuilder sb = new StringBuilder();
								if ("long".equalsIgnoreCase(attr.getDataType())) {
									sb.append("xdr.getAttr2Long");
								} else if ("double".equalsIgnoreCase(attr.getDataType())) {
									sb.append("xdr.getAttr2Double");
								} else if ("date".equalsIgnoreCase(attr.getDataType())) {
									sb.append("xdr.getAttr2Date");
								} else {
									sb.append("xdr.getAttr2String");
								}
								initCondition = initCondition.replaceAll("\\b" + attrName + "\\b",
										sb.toString() + "(\"" + attrName + "\")");
							}
						}
					}
					// 缓存维度信息
					SourceAttr2CountAttrInfo sourceAttr2CountAttrEntity = new SourceAttr2CountAttrInfo();
					// The same dimMap instance is attached to every entry built for this dest.
					sourceAttr2CountAttrEntity.setDimMap(dimMap);
					// 缓存counter或表达式信息
					Map<Short, RuleCountAttrInfo> countMap = new HashMap<Short, RuleCountAttrInfo>();
					for (MetaCountAttr countAttr : countList) {
						// countMap is keyed by the counter's table value column order. A null
						// column order aborts the call, as it does for dimensions.
						Long columnOrder = countAttr.getMetaTableValue().getColumnOrder();
						if (columnOrder == null) {
							throw new MetaException("Counter linked table value column order is null;"
									+ " tableName = " + countAttr.getMetaTableValue().getMetaTable().getTableName()
									+ " , columnName = " + countAttr.getMetaTableValue().getColumnName());
						}
						Iterator<MetaCountAttrCondition> conditionIterator = countAttr.getMetaCountAttrConditions()
								.iterator();
						// 普通字段处理或表达式字段没有过滤条件
						if (key == null) {
							if (!conditionIterator.hasNext()) {
								RuleCountAttrInfo countAttrEntity = new RuleCountAttrInfo();
								countAttrEntity.setOid(countAttr.getOid());
								countAttrEntity.setCode(countAttr.getAttrName());
								countAttrEntity.setAggrType(countAttr.getAttrType());
								countAttrEntity.setFormula(countAttr.getFormula());
								// formulaActorMap lists every source attr linked to the counter by
								// oid, with its name and data type, including attrs that belong to
								// other sources.
								Map<Long, RuleSourceAttrInfo> formulaActorMap = new HashMap<Long, RuleSourceAttrInfo>();
								Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
								for (MetaSourceAttr sourceAttr : sourceAttrs) {
									RuleSourceAttrInfo ruleSourceAttrInfo = new RuleSourceAttrInfo();
									ruleSourceAttrInfo.setSourceAttrDataType(sourceAttr.getDataType());
									ruleSourceAttrInfo.setSourceAttrName(sourceAttr.getAttrName());
									formulaActorMap.put(sourceAttr.getOid(), ruleSourceAttrInfo);
								}
								countAttrEntity.setFormulaActorMap(formulaActorMap);
								countMap.put(columnOrder.shortValue(), countAttrEntity);
							}
							// 有过滤条件的字段
						} else {
							// Several conditions of one counter can share a key after spaces are
							// removed. Each match rebuilds the entry under the same column order,
							// so the map still holds one entry.
							while (conditionIterator.hasNext()) {
								MetaCountAttrCondition countAttrCondition = conditionIterator.next();
								String tmpCondition = countAttrCondition.getId().getCondition().replaceAll(" ", "");
								if (key.equals(tmpCondition)) {
									RuleCountAttrInfo countAttrEntity = new RuleCountAttrInfo();
									countAttrEntity.setOid(countAttr.getOid());
									countAttrEntity.setCode(countAttr.getAttrName());
									countAttrEntity.setAggrType(countAttr.getAttrType());
									countAttrEntity.setFormula(countAttr.getFormula());
									Map<Long, RuleSourceAttrInfo> formulaActorMap = new HashMap<Long, RuleSourceAttrInfo>();
									Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
									for (MetaSourceAttr sourceAttr : sourceAttrs) {
										RuleSourceAttrInfo ruleSourceAttrInfo = new RuleSourceAttrInfo();
										ruleSourceAttrInfo.setSourceAttrDataType(sourceAttr.getDataType());
										ruleSourceAttrInfo.setSourceAttrName(sourceAttr.getAttrName());
										formulaActorMap.put(sourceAttr.getOid(), ruleSourceAttrInfo);
									}
									countAttrEntity.setFormulaActorMap(formulaActorMap);
									countMap.put(columnOrder.shortValue(), countAttrEntity);
								}
							}
						}
					}
					sourceAttr2CountAttrEntity.setCountMap(countMap);
					sourceAttr2CountAttrEntity.setSourceCode(sourceCode);
					sourceAttr2CountAttrEntity.setCondition(initCondition);
					// The dest is loaded once per condition group. Its code, slice type and
					// condition are copied into each entry.
					MetaDest dest = super.get(MetaDest.class, destOid);
					sourceAttr2CountAttrEntity.setDestCode(dest.getDestCode());
					sourceAttr2CountAttrEntity.setSliceType(dest.getSliceType());
					String destCondition = dest.getCondition();
					// 转换过滤条件
					if (destCondition != null) {
						for (MetaSourceAttr attr : initSourceAttrs) {
							String attrName = attr.getAttrName();
							if (destCondition.indexOf(attrName) > -1) {
								StringBuilder sb = new StringBuilder();
								if ("long".equalsIgnoreCase(attr.getDataType())) {
									sb.append("xdr.getAttr2Long");

								} else if ("double".equalsIgnoreCase(attr.getDataType())) {
									sb.append("xdr.getAttr2Double");

								} else if ("date".equalsIgnoreCase(attr.getDataType())) {
									sb.append("xdr.getAttr2Date");
								} else {
									sb.append("xdr.getAttr2String");
								}

								destCondition = destCondition.replaceAll("\\b" + attrName + "\\b",
										sb.toString() + "(\"" + attrName + "\")");
							}
						}
					}
					sourceAttr2CountAttrEntity.setDestCondition(destCondition);
					// Entry keys join the dest oid and the group index, for example 42_0 and 42_1
					// for a dest with two condition groups. A dest with no matching counters gets
					// an empty map but still takes its place in the list.
					conditionSourceAttr2CountAttrMap.put(destOid + "_" + i, sourceAttr2CountAttrEntity);
					i++;
				}
				sourceAttr2CountAttrList.add(conditionSourceAttr2CountAttrMap);
			}
		} catch (Exception e) {
			// Every failure, including MetaException from the checks above, is logged with its
			// stack trace. It is then rethrown as a new MetaException that carries only the
			// message text.
			logger.error("RuleDao getSourceAttr2CountAttrList4HBone error ! ", e);
			throw new MetaException("RuleDao getSourceAttr2CountAttrList4HBone error ! " + e.getMessage());
		}
		return sourceAttr2CountAttrList;
	}

	/**
	 * Get Map of source attr to count attr used by Storm
	 *
	 * @param sourceCode
	 * @param destOids
	 * @param sourceInfo4StormEntity
	 */
	public Map<String, RuleDestEntity> getSourceAttr2CountAttrMap4Storm(String sourceCode, Collection<Long> destOids,
			SourceInfo4StormEntity sourceInfo4StormEntity) throws MetaException {
		// The three lists are indexed by attribute name so array positions can be looked up later.
		// An entry with a repeated name replaces the earlier one.
		List<SourceFieldEntity> sourceFieldList = sourceInfo4StormEntity.getSourceFieldList();
		List<SourceAttrEntity> sourceAttrList = sourceInfo4StormEntity.getSourceAttrList();
		List<CountAttrEntity> countAttrList = sourceInfo4StormEntity.getCountAttrList();
		Map<String, SourceFieldEntity> sourceFieldMap = new HashMap<String, SourceFieldEntity>();
		Map<String, SourceAttrEntity> sourceAttrMap = new HashMap<String, SourceAttrEntity>();
		Map<String, CountAttrEntity> countAttrMap = new HashMap<String, CountAttrEntity>();
		for (SourceFieldEntity sourceField : sourceFieldList) {
			sourceFieldMap.put(sourceField.getAttrName(), sourceField);
		}
		for (SourceAttrEntity sourceAttr : sourceAttrList) {
			sourceAttrMap.put(sourceAttr.getAttrName(), sourceAttr);
		}
		for (CountAttrEntity countAttr : countAttrList) {
			countAttrMap.put(countAttr.getAttrName(), countAttr);
		}
		Map<String, RuleDestEntity> result = new HashMap<String, RuleDestEntity>();
		// Any failure is logged and thrown as a MetaException.
		try {
			// 获取源对应的所有属性
			Set<MetaSourceAttr> initSourceAttrs = getSourceAttrsBySourceCode(sourceCode);
			// Here the source lookup sits inside the try, so its failure is wrapped too. One
			// RuleDestEntity is produced per dest.
			for (Long destOid : destOids) {
				RuleDestEntity ruleDestEntity = new RuleDestEntity();
				ruleDestEntity.setSourceCode(sourceCode);
				MetaDest dest = super.get(MetaDest.class, destOid);
				ruleDestEntity.setDestCode(dest.getDestCode());
				ruleDestEntity.setSliceType(dest.getSliceType());
				// 缓存一个任务下面的counter信息
				List<RuleSourceAttr2CountAttrEntity> conditionSourceAttr2CountAttrList = new ArrayList<RuleSourceAttr2CountAttrEntity>();
				// The list is attached before it is filled, so groups added below show up on
				// ruleDestEntity.
				ruleDestEntity.setSourceAttr2CountAttrList(conditionSourceAttr2CountAttrList);
				// 通过destCode获取对应的所有counter字段
				String countHql = "from MetaCountAttr t where t.metaDest.oid=? and t.attrType<>1 and t.status=1 and (t.metaDest.directOutput is null or t.metaDest.directOutput<>1)";
				Query countQuery = super.createQuery(countHql);
				countQuery.setLong(0, destOid);
				List<MetaCountAttr> tmpAllCountList = countQuery.list();
				List<MetaCountAttr> tmpCountList = new ArrayList<MetaCountAttr>();
				for (MetaCountAttr countAttr : tmpAllCountList) {
					// Source membership is checked through the mapping table with native SQL
					// instead of the entity association. Only the first returned row is examined,
					// and the counter is kept when that source attr belongs to sourceCode.
					// Counters with no active mapping row are dropped.
					String tmpSql = "SELECT SOURCE_ATTR_OID FROM meta_source_count_map WHERE count_attr_oid=? and status=1";
					// ALIAS_TO_ENTITY_MAP returns each row as a map from column alias to value.
					// That is why the oid is read under SOURCE_ATTR_OID and parsed from its string
					// form.
					Query tmpQuery = createSQLQuery(tmpSql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
					tmpQuery.setLong(0, countAttr.getOid());
					List<Map<String, Object>> tmpList = tmpQuery.list();
					Iterator tmpIterator = tmpList.iterator();
					if (tmpIterator.hasNext()) {
						// Rows after the first are ignored, even if one of them links the counter
						// to the requested source.
						Map<String, Object> column = (Map<String, Object>) tmpIterator.next();
						MetaSourceAttr metaSourceAttr = super.get(MetaSourceAttr.class,
								Long.parseLong(column.get("SOURCE_ATTR_OID").toString()));
						MetaSource metaSource = metaSourceAttr.getMetaSource();
						if (sourceCode.equals(metaSource.getSourceCode())) {
							tmpCountList.add(countAttr);
						}
					}
				}
				// 判断Count是否存在过滤条件,如果存在则缓存所有的过滤条件
				Map<String, String> conditionMap = new HashMap<String, String>();
				for (MetaCountAttr countAttr : tmpCountList) {
					Iterator<MetaCountAttrCondition> conditionIterator = countAttr.getMetaCountAttrConditions()
							.iterator();
					if (conditionIterator.hasNext()) {
						while (conditionIterator.hasNext()) {
							MetaCountAttrCondition countAttrCondition = conditionIterator.next();
							String condition = countAttrCondition.getId().getCondition().replaceAll(" ", "");
							conditionMap.put(condition, countAttrCondition.getId().getCondition());
						}
					} else {
						conditionMap.put(null, null);
					}
				}
				// 根据不同的过滤条件构造规则信息
				for (String key : conditionMap.keySet()) {
					String initCondition = conditionMap.get(key);
					// 转换过滤条件
					if (initCondition != null) {
						// Names become positional accessors. The position comes from
						// sourceFieldMap first, then from sourceAttrMap; a name found in neither
						// throws, and the catch turns that into MetaException. Example: apn of
						// type long at index 4 turns apn>0 into xdr.getAttr2Long(4)>0.
						for (MetaSourceAttr attr : initSourceAttrs) {
							String attrName = attr.getAttrName();
							if (initCondition.indexOf(attrName) > -1) {
								String tmpFunc = "xdr.getAttr2String";
								if ("long".equalsIgnoreCase(attr.getDataType())) {
									tmpFunc = "xdr.getAttr2Long";
								} else if ("double".equalsIgnoreCase(attr.getDataType())) {
									tmpFunc = "xdr.getAttr2Double";
								} else if ("date".equalsIgnoreCase(attr.getDataType())) {
									tmpFunc = "xdr.getAttr2Date";
								}
								int tmpArrIndex = -1;
								SourceFieldEntity tmpSourceFieldEntity = sourceFieldMap.get(attrName);
								if (tmpSourceFieldEntity != null) {
									tmpArrIndex = tmpSourceFieldEntity.getArrIndex();
								} else {
									SourceAttrEntity tmpSourceAttrEntity = sourceAttrMap.get(attrName);
									tmpArrIndex = tmpSourceAttrEntity.getArrIndex();
								}
								initCondition = initCondition.replaceAll("\\b" + attrName + "\\b",
										tmpFunc + "(" + tmpArrIndex + ")");
							}
						}
					}
					// 缓存counter或表达式信息
					RuleSourceAttr2CountAttrEntity sourceAttr2CountAttrEntity = new RuleSourceAttr2CountAttrEntity();
					Map<Short, RuleCountAttrEntity> countMap = new HashMap<Short, RuleCountAttrEntity>();
					for (MetaCountAttr countAttr : tmpCountList) {
						// countMap is keyed by the counter's array index from countAttrMap, not by
						// a table column order. A counter missing from countAttrMap throws here.
						CountAttrEntity tmpCountAttrEntity = countAttrMap.get(countAttr.getAttrName());
						Integer arrIndex = tmpCountAttrEntity.getArrIndex();
						Iterator<MetaCountAttrCondition> conditionIterator = countAttr.getMetaCountAttrConditions()
								.iterator();
						// 普通字段处理或表达式字段没有过滤条件
						if (key == null) {
							if (!conditionIterator.hasNext()) {
								RuleCountAttrEntity countAttrEntity = new RuleCountAttrEntity();
								countAttrEntity.setArrIndex(arrIndex);
								countAttrEntity.setOid(countAttr.getOid());
								countAttrEntity.setCode(countAttr.getAttrName());
								countAttrEntity.setAggrType(countAttr.getAttrType());
								countAttrEntity.setFormula(countAttr.getFormula());
								// Each formula actor also records its array position, found the
								// same way as for names in conditions.
								Map<Long, RuleSourceAttrEntity> formulaActorMap = new HashMap<Long, RuleSourceAttrEntity>();
								Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
								for (MetaSourceAttr sourceAttr : sourceAttrs) {
									RuleSourceAttrEntity ruleSourceAttrEntity = new RuleSourceAttrEntity();
									int tmpArrIndex = -1;
									SourceFieldEntity tmpSourceFieldEntity = sourceFieldMap
											.get(sourceAttr.getAttrName());

									if (tmpSourceFieldEntity != null) {
										tmpArrIndex = tmpSourceFieldEntity.getArrIndex();
									} else {
										SourceAttrEntity tmpSourceAttrEntity = sourceAttrMap
												.get(sourceAttr.getAttrName());
										tmpArrIndex = tmpSourceAttrEntity.getArrIndex();
									}
									ruleSourceAttrEntity.setArrIndex(tmpArrIndex);
									ruleSourceAttrEntity.setSourceAttrDataType(sourceAttr.getDataType());
									ruleSourceAttrEntity.setSourceAttrName(sourceAttr.getAttrName());
									formulaActorMap.put(sourceAttr.getOid(), ruleSourceAttrEntity);
								}
								countAttrEntity.setFormulaActorMap(formulaActorMap);
								// Two counters with the same array index overwrite each other in
								// countMap.
								countMap.put(arrIndex.shortValue(), countAttrEntity);
							}
							// 有过滤条件的字段
						} else {
							// Matching against the group key follows the same space-free
							// comparison as in the HBone builder.
							while (conditionIterator.hasNext()) {
								MetaCountAttrCondition countAttrCondition = conditionIterator.next();
								String tmpCondition = countAttrCondition.getId().getCondition().replaceAll(" ", "");
								if (key.equals(tmpCondition)) {
									RuleCountAttrEntity countAttrEntity = new RuleCountAttrEntity();
									countAttrEntity.setArrIndex(arrIndex);
									countAttrEntity.setOid(countAttr.getOid());
									countAttrEntity.setCode(countAttr.getAttrName());
									countAttrEntity.setAggrType(countAttr.getAttrType());
									countAttrEntity.setFormula(countAttr.getFormula());
									Map<Long, RuleSourceAttrEntity> formulaActorMap = new HashMap<Long, RuleSourceAttrEntity>();
									Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
									for (MetaSourceAttr sourceAttr : sourceAttrs) {
										RuleSourceAttrEntity ruleSourceAttrEntity = new RuleSourceAttrEntity();
										int tmpArrIndex = -1;
										SourceFieldEntity tmpSourceFieldEntity = sourceFieldMap
												.get(sourceAttr.getAttrName());

										if (tmpSourceFieldEntity != null) {
											tmpArrIndex = tmpSourceFieldEntity.getArrIndex();
										} else {
											SourceAttrEntity tmpSourceAttrEntity = sourceAttrMap
													.get(sourceAttr.getAttrName());
											tmpArrIndex = tmpSourceAttrEntity.getArrIndex();
										}
										ruleSourceAttrEntity.setArrIndex(tmpArrIndex);
										ruleSourceAttrEntity.setSourceAttrDataType(sourceAttr.getDataType());
										ruleSourceAttrEntity.setSourceAttrName(sourceAttr.getAttrName());
										formulaActorMap.put(sourceAttr.getOid(), ruleSourceAttrEntity);
									}
									countAttrEntity.setFormulaActorMap(formulaActorMap);
									countMap.put(arrIndex.shortValue(), countAttrEntity);
								}
							}
						}
					}
					sourceAttr2CountAttrEntity.setCountMap(countMap);
					sourceAttr2CountAttrEntity.setCondition(initCondition);
					conditionSourceAttr2CountAttrList.add(sourceAttr2CountAttrEntity);
					// 缓存过滤条件
					String destCondition = dest.getCondition();
					// 转换过滤条件
					if (destCondition != null) {
						// The dest condition is rewritten inside the group loop, so it is
						// recomputed for every group from the same original text.
						for (MetaSourceAttr attr : initSourceAttrs) {
							String attrName = attr.getAttrName();
							if (destCondition.indexOf(attrName) > -1) {
								StringBuilder sb = new StringBuilder();
								if ("long".equalsIgnoreCase(attr.getDataType())) {
									sb.append("xdr.getAttr2Long");

								} else if ("double".equalsIgnoreCase(attr.getDataType())) {
									sb.append("xdr.getAttr2Double");

								} else if ("date".equalsIgnoreCase(attr.getDataType())) {
									sb.append("xdr.getAttr2Date");
								} else {
									sb.append("xdr.getAttr2String");
								}
								int tmpArrIndex = -1;
								SourceFieldEntity tmpSourceFieldEntity = sourceFieldMap.get(attrName);
								if (tmpSourceFieldEntity != null) {
									tmpArrIndex = tmpSourceFieldEntity.getArrIndex();
								} else {
									SourceAttrEntity tmpSourceAttrEntity = sourceAttrMap.get(attrName);
									tmpArrIndex = tmpSourceAttrEntity.getArrIndex();
								}

								// The whole-word replacement yields the same positional accessor
								// form as the group condition, for example xdr.getAttr2Long(4).
								destCondition = destCondition.replaceAll("\\b" + attrName + "\\b",
										sb.toString() + "(" + tmpArrIndex + ")");
							}
						}
					}
					// Set once per group with the same value each time. A dest with no matching
					// counters never runs the loop and gets no dest condition.
					ruleDestEntity.setDestCondition(destCondition);
				}
				// The result is keyed by dest code, so dest oids that share a code replace each
				// other.
				result.put(dest.getDestCode(), ruleDestEntity);
			}
		} catch (Exception e) {
			// Wrapped as in the HBone builder: the error is logged, then rethrown with only its
			// message.
			logger.error("RuleDao getSourceAttr2CountAttrList4Storm error ! ", e);
			throw new MetaException("RuleDao getSourceAttr2CountAttrList4Storm error ! " + e.getMessage());
		}
		return result;
	}

	/**
	 * Get Map of source attr to count attr used by Storm Java version
	 *
	 * @param sourceCode
	 * @param destOids
	 * @param sourceInfo4StormEntity
	 */
	public Map<String, RuleDestEntity> getSourceAttr2CountAttrMap4StormJava(String sourceCode, Collection<Long> destOids,
			SourceInfo4StormEntity sourceInfo4StormEntity) throws MetaException {
		// Follows the same flow as getSourceAttr2CountAttrMap4Storm until the condition text.
		// Conditions are rewritten with replaceCondition4Factor, which adds isNotNull guards and
		// uses getXdrValue2* names. Both the group condition and the dest condition then pass
		// through exchangeCondition4jdk14.
		List<SourceFieldEntity> sourceFieldList = sourceInfo4StormEntity.getSourceFieldList();
		List<SourceAttrEntity> sourceAttrList = sourceInfo4StormEntity.getSourceAttrList();
		List<CountAttrEntity> countAttrList = sourceInfo4StormEntity.getCountAttrList();
		Map<String, SourceFieldEntity> sourceFieldMap = new HashMap<String, SourceFieldEntity>();
		Map<String, SourceAttrEntity> sourceAttrMap = new HashMap<String, SourceAttrEntity>();
		Map<String, CountAttrEntity> countAttrMap = new HashMap<String, CountAttrEntity>();
		for (SourceFieldEntity sourceField : sourceFieldList) {
			sourceFieldMap.put(sourceField.getAttrName(), sourceField);
		}
		for (SourceAttrEntity sourceAttr : sourceAttrList) {
			sourceAttrMap.put(sourceAttr.getAttrName(), sourceAttr);
		}
		for (CountAttrEntity countAttr : countAttrList) {
			countAttrMap.put(countAttr.getAttrName(), countAttr);
		}
		Map<String, RuleDestEntity> result = new HashMap<String, RuleDestEntity>();
		try {
			// 获取源对应的所有属性
			Set<MetaSourceAttr> initSourceAttrs = getSourceAttrsBySourceCode(sourceCode);
			for (Long destOid : destOids) {
				RuleDestEntity ruleDestEntity = new RuleDestEntity();
				ruleDestEntity.setSourceCode(sourceCode);
				MetaDest dest = super.get(MetaDest.class, destOid);
				ruleDestEntity.setDestCode(dest.getDestCode());
				ruleDestEntity.setSliceType(dest.getSliceType());
				// 缓存一个任务下面的counter信息
				List<RuleSourceAttr2CountAttrEntity> conditionSourceAttr2CountAttrList = new ArrayList<RuleSourceAttr2CountAttrEntity>();
				ruleDestEntity.setSourceAttr2CountAttrList(conditionSourceAttr2CountAttrList);
				// 通过destCode获取对应的所有counter字段
				String countHql = "from MetaCountAttr t where t.metaDest.oid=? and t.attrType<>1 and t.status=1 and (t.metaDest.directOutput is null or t.metaDest.directOutput<>1)";
				Query countQuery = super.createQuery(countHql);
				countQuery.setLong(0, destOid);
				List<MetaCountAttr> tmpAllCountList = countQuery.list();
				List<MetaCountAttr> tmpCountList = new ArrayList<MetaCountAttr>();
				for (MetaCountAttr countAttr : tmpAllCountList) {
					// Same single-row source check as the Storm builder: only the first active
					// mapping row decides.
					String tmpSql = "SELECT SOURCE_ATTR_OID FROM meta_source_count_map WHERE count_attr_oid=? and status=1";
					Query tmpQuery = createSQLQuery(tmpSql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
					tmpQuery.setLong(0, countAttr.getOid());
					List<Map<String, Object>> tmpList = tmpQuery.list();
					Iterator tmpIterator = tmpList.iterator();
					if (tmpIterator.hasNext()) {
						Map<String, Object> column = (Map<String, Object>) tmpIterator.next();
						MetaSourceAttr metaSourceAttr = super.get(MetaSourceAttr.class,
								Long.parseLong(column.get("SOURCE_ATTR_OID").toString()));
						MetaSource metaSource = metaSourceAttr.getMetaSource();
						if (sourceCode.equals(metaSource.getSourceCode())) {
							tmpCountList.add(countAttr);
						}
					}
				}
				// 判断Count是否存在过滤条件,如果存在则缓存所有的过滤条件
				Map<String, String> conditionMap = new HashMap<String, String>();
				for (MetaCountAttr countAttr : tmpCountList) {
					Iterator<MetaCountAttrCondition> conditionIterator = countAttr.getMetaCountAttrConditions()
							.iterator();
					if (conditionIterator.hasNext()) {
						while (conditionIterator.hasNext()) {
							MetaCountAttrCondition countAttrCondition = conditionIterator.next();
							String condition = countAttrCondition.getId().getCondition().replaceAll(" ", "");
							conditionMap.put(condition, countAttrCondition.getId().getCondition());
						}
					} else {
						conditionMap.put(null, null);
					}
				}
				// 根据不同的过滤条件构造规则信息
				for (String key : conditionMap.keySet()) {
					String initCondition = conditionMap.get(key);
					// 转换过滤条件
					if (initCondition != null) {
						for (MetaSourceAttr attr : initSourceAttrs) {
							// Attrs are applied one after another, so each replacement works on
							// the output of the previous one. An isNotNull guard is added for each
							// attr the condition mentions without its own !=null test.
							initCondition = replaceCondition4Factor(initCondition, attr, sourceFieldMap, sourceAttrMap);
						}
					}
					// 缓存counter或表达式信息
					RuleSourceAttr2CountAttrEntity sourceAttr2CountAttrEntity = new RuleSourceAttr2CountAttrEntity();
					Map<Short, RuleCountAttrEntity> countMap = new HashMap<Short, RuleCountAttrEntity>();
					for (MetaCountAttr countAttr : tmpCountList) {
						// Counters must be present in countAttrMap under their attr name, or this
						// lookup throws.
						CountAttrEntity tmpCountAttrEntity = countAttrMap.get(countAttr.getAttrName());
						Integer arrIndex = tmpCountAttrEntity.getArrIndex();
						Iterator<MetaCountAttrCondition> conditionIterator = countAttr.getMetaCountAttrConditions()
								.iterator();
						// 普通字段处理或表达式字段没有过滤条件
						if (key == null) {
							if (!conditionIterator.hasNext()) {
								RuleCountAttrEntity countAttrEntity = new RuleCountAttrEntity();
								countAttrEntity.setArrIndex(arrIndex);
								countAttrEntity.setOid(countAttr.getOid());
								countAttrEntity.setCode(countAttr.getAttrName());
								countAttrEntity.setAggrType(countAttr.getAttrType());
								countAttrEntity.setFormula(countAttr.getFormula());
								Map<Long, RuleSourceAttrEntity> formulaActorMap = new HashMap<Long, RuleSourceAttrEntity>();
								Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
								for (MetaSourceAttr sourceAttr : sourceAttrs) {
									RuleSourceAttrEntity ruleSourceAttrEntity = new RuleSourceAttrEntity();
									int tmpArrIndex = -1;
									SourceFieldEntity tmpSourceFieldEntity = sourceFieldMap
											.get(sourceAttr.getAttrName());
									if (tmpSourceFieldEntity != null) {
										tmpArrIndex = tmpSourceFieldEntity.getArrIndex();
									} else {
										SourceAttrEntity tmpSourceAttrEntity = sourceAttrMap
												.get(sourceAttr.getAttrName());
										tmpArrIndex = tmpSourceAttrEntity.getArrIndex();
									}
									ruleSourceAttrEntity.setArrIndex(tmpArrIndex);
									ruleSourceAttrEntity.setSourceAttrDataType(sourceAttr.getDataType());
									ruleSourceAttrEntity.setSourceAttrName(sourceAttr.getAttrName());
									formulaActorMap.put(sourceAttr.getOid(), ruleSourceAttrEntity);
								}
								countAttrEntity.setFormulaActorMap(formulaActorMap);
								countMap.put(arrIndex.shortValue(), countAttrEntity);
							}
							// 有过滤条件的字段
						} else {
							while (conditionIterator.hasNext()) {
								MetaCountAttrCondition countAttrCondition = conditionIterator.next();
								String tmpCondition = countAttrCondition.getId().getCondition().replaceAll(" ", "");
								if (key.equals(tmpCondition)) {
									RuleCountAttrEntity countAttrEntity = new RuleCountAttrEntity();
									countAttrEntity.setArrIndex(arrIndex);
									countAttrEntity.setOid(countAttr.getOid());
									countAttrEntity.setCode(countAttr.getAttrName());
									countAttrEntity.setAggrType(countAttr.getAttrType());
									countAttrEntity.setFormula(countAttr.getFormula());
									Map<Long, RuleSourceAttrEntity> formulaActorMap = new HashMap<Long, RuleSourceAttrEntity>();
									Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
									for (MetaSourceAttr sourceAttr : sourceAttrs) {
										RuleSourceAttrEntity ruleSourceAttrEntity = new RuleSourceAttrEntity();
										int tmpArrIndex = -1;
										SourceFieldEntity tmpSourceFieldEntity = sourceFieldMap
												.get(sourceAttr.getAttrName());
										if (tmpSourceFieldEntity != null) {
											tmpArrIndex = tmpSourceFieldEntity.getArrIndex();
										} else {
											SourceAttrEntity tmpSourceAttrEntity = sourceAttrMap
													.get(sourceAttr.getAttrName());
											tmpArrIndex = tmpSourceAttrEntity.getArrIndex();
										}
										ruleSourceAttrEntity.setArrIndex(tmpArrIndex);
										ruleSourceAttrEntity.setSourceAttrDataType(sourceAttr.getDataType());
										ruleSourceAttrEntity.setSourceAttrName(sourceAttr.getAttrName());
										formulaActorMap.put(sourceAttr.getOid(), ruleSourceAttrEntity);
									}
									countAttrEntity.setFormulaActorMap(formulaActorMap);
									countMap.put(arrIndex.shortValue(), countAttrEntity);
								}
							}
						}
					}
					sourceAttr2CountAttrEntity.setCountMap(countMap);
					// exchangeCondition4jdk14 returns null for null, so the condition-free group
					// keeps a null condition.
					sourceAttr2CountAttrEntity.setCondition(exchangeCondition4jdk14(initCondition));
					conditionSourceAttr2CountAttrList.add(sourceAttr2CountAttrEntity);
					// 缓存过滤条件
					String destCondition = dest.getCondition();
					// 转换过滤条件
					if (destCondition != null) {
						for (MetaSourceAttr attr : initSourceAttrs) {
							// The dest condition gets the same guarding and reshaping, and is
							// converted again for every group.
							destCondition = replaceCondition4Factor(destCondition, attr, sourceFieldMap, sourceAttrMap);
						}
					}
					// 转换条件的过滤语句
					ruleDestEntity.setDestCondition(exchangeCondition4jdk14(destCondition));
				}
				result.put(dest.getDestCode(), ruleDestEntity);
			}
		} catch (Exception e) {
			logger.error("RuleDao getSourceAttr2CountAttrMap4StormJava error ! ", e);
			throw new MetaException("RuleDao getSourceAttr2CountAttrMap4StormJava error ! " + e.getMessage());
		}
		return result;
	}

	/**
	 * Rewrites one attribute inside a condition. When the name occurs, an isNotNull guard on its
	 * array index goes before the sub-condition that first uses it, unless the condition already
	 * tests name!=null. Every whole-word occurrence then becomes a getXdrValue2* call on that
	 * index. A condition that does not contain the name is returned unchanged.
	 */
	private String replaceCondition4Factor(String condition, MetaSourceAttr attr, Map<String, SourceFieldEntity> sourceFieldMap,
			Map<String, SourceAttrEntity> sourceAttrMap) {
		String attrName = attr.getAttrName();
		if (condition.indexOf(attrName) > -1) {
			String tmpFunc = "getXdrValue2String";
			if ("long".equalsIgnoreCase(attr.getDataType())) {
				tmpFunc = "getXdrValue2Long";
			} else if ("double".equalsIgnoreCase(attr.getDataType())) {
				tmpFunc = "getXdrValue2Double";
			} else if ("date".equalsIgnoreCase(attr.getDataType())) {
				tmpFunc = "getXdrValue2Date";
			}
			// The index lookup prefers sourceFieldMap over sourceAttrMap. A name found in neither
			// map throws NullPointerException, which the calling method's catch wraps.
			int tmpArrIndex = -1;
			SourceFieldEntity tmpSourceFieldEntity = sourceFieldMap.get(attrName);
			if (tmpSourceFieldEntity != null) {
				tmpArrIndex = tmpSourceFieldEntity.getArrIndex();
			} else {
				SourceAttrEntity tmpSourceAttrEntity = sourceAttrMap.get(attrName);
				tmpArrIndex = tmpSourceAttrEntity.getArrIndex();
			}
			// 如果条件中没有"字段!=null"的判断, 则在该字段所在的子条件前追加isNotNull(arrIndex)
			String noSpaceCondition = condition.replaceAll(" ", "");
			// The !=null test is checked on a space-free copy, so 'b != null' also counts as an
			// explicit test.
			if (noSpaceCondition.indexOf(attrName + "!=null") < 0) {
				int tmpFirstIndex = condition.indexOf(attrName);
				String frontCondition = condition.substring(0, tmpFirstIndex);
				// When the name starts the condition or directly follows && or ||, the guard is
				// inserted right there. Example: a>5&&b==3, with b at index 7, becomes
				// a>5&&isNotNull(7)&&b==3.
				if (frontCondition.length() == 0 || frontCondition.endsWith("&&") || frontCondition.endsWith("||")) {
					condition = frontCondition + "isNotNull(" + tmpArrIndex + ")&&" + condition.substring(tmpFirstIndex);
				} else {
					// Otherwise characters are trimmed from the end of the prefix until it is
					// empty or ends with && or ||, and the guard is placed at that point. Example:
					// (b==3) has the prefix '(', which trims to empty, giving
					// isNotNull(7)&&(b==3).
					do {
						frontCondition = frontCondition.substring(0, frontCondition.length() - 1);
					} while (frontCondition.length() != 0 && !frontCondition.endsWith("&&")
							&& !frontCondition.endsWith("||"));
					condition = frontCondition + "isNotNull(" + tmpArrIndex + ")&&" + condition.substring(frontCondition.length());
				}
			}
			// With b a long, the earlier example ends as
			// a>5&&isNotNull(7)&&getXdrValue2Long(7)==3. The \b anchors leave the guard text and
			// longer names that contain b untouched.
			return condition.replaceAll("\\b" + attrName + "\\b", tmpFunc + "(" + tmpArrIndex + ")");
		} else {
			return condition;
		}
	}

	/**
	 * Matches the first double-quoted literal non-greedily, quotes included. It is used only to
	 * wrap equals arguments in parentheses.
	 */
	Pattern quotedPattern = Pattern.compile("\"(.*?)\"");

	/**
	 * Turns a rule condition into an expression of method calls and string operations. It
	 * normalizes spaces, quotes and eval(, then splits on && and ||, rewrites each atomic piece
	 * and joins the pieces back with the same operators. Null passes through as null.
	 */
	private String exchangeCondition4jdk14(String condition) {
		if (condition == null) {
			return null;
		}
		// Removing all spaces first also strips spaces inside quoted literals. It also makes the
		// later substring tests, such as ==", independent of spacing.
		condition = condition.replaceAll(" ", "");
		condition = condition.replaceAll("'", "\"");
		condition = condition.replaceAll("eval\\(", "\\(");
		// Outside an in(...) list, a comma is read as a conjunction, so a==1,b==2 becomes
		// a==1&&b==2. Any condition containing in( keeps its commas, because they separate list
		// items there.
		if (condition.indexOf("in(") < 0 && condition.indexOf(",") > 0) {
			condition = condition.replaceAll(",", "&&");
		}
		int i = 0;
		StringBuilder resultSB = new StringBuilder();
		// Splitting ignores parentheses, so a piece may carry unbalanced brackets, which the
		// helpers below keep in place. String.split also drops trailing empty parts.
		String[] andArr = condition.split("&&");
		for (String andStr : andArr) {
			i++;
			int j = 0;
			StringBuilder orSB = new StringBuilder();
			String[] orArr = andStr.split("\\|\\|");
			for (String orStr : orArr) {
				j++;
				// Null tests switch from the getXdrValue helpers to _xdr.getAttr accessors, for
				// example getXdrValue2Long(3)!=null becomes _xdr.getAttr2Long(3)!=null. Only the
				// first matching branch applies to a piece.
				if (orStr.indexOf("=null") > 0) {
					orStr = orStr.replaceAll("getXdrValue", "_xdr.getAttr");
				} else if (orStr.indexOf("==\"") > 0) {
					// 字符类型, 改为equals
					orStr = orStr.replaceAll("==", ".equals");
					// After == becomes .equals, the first quoted literal is wrapped in
					// parentheses, so getXdrValue2String(4)=="x" becomes
					// getXdrValue2String(4).equals("x"). The literal is used as a regex pattern in
					// replaceAll.
					String markContext = null;
					Matcher m = quotedPattern.matcher(orStr);
					if (m.find()) {
						markContext = m.group();
					}
					orStr = orStr.replaceAll(markContext, "\\(" + markContext + "\\)");
				} else if (orStr.indexOf("2String") > 0 && orStr.indexOf("==") > 0) {
					// 字符类型, 改为equals
					orStr = exchangeEquals(orStr);
				} else if (orStr.indexOf("notin(") > 0) {
					// notin( is tested before in( because every piece containing notin( also
					// contains in(.
					orStr = exchangeInOrNotin(orStr, "notin");
				} else if (orStr.indexOf("in(") > 0) {
					orStr = exchangeInOrNotin(orStr, "in");
				}
				orSB.append(orStr);
				// The separator goes only between pieces, so the joined output ends without a
				// dangling operator.
				if (j < orArr.length) {
					orSB.append("||");
				}
			}
			resultSB.append(orSB);
			if (i < andArr.length) {
				resultSB.append("&&");
			}
		}

		return resultSB.toString();
	}

	/**
	 * Converts a membership test into an indexOf check on a comma-delimited string. Example:
	 * getXdrValue2String(3)in("a","b") becomes
	 * ",a,b,".indexOf(this.getCompareValue(getXdrValue2String(3)))>=0. For notin the comparison is
	 * <0 instead.
	 */
	private String exchangeInOrNotin(String subCondition, String inOrNotin) {
		StringBuilder sb = new StringBuilder();
		// Only the text before and after the first in( or notin( is used. The list loses its
		// quotes, and its first closing parenthesis becomes ," to end the delimited string.
		String[] arr = subCondition.split(inOrNotin + "\\(");
		arr[1] = arr[1].replaceAll("\"", "");
		arr[1] = arr[1].replaceFirst("\\)", ",\"");
		int x = 0;
		// x counts the left operand's leading opening parentheses so they stay outside the
		// rewritten call. y marks the first remaining ), so closing parentheses after the list
		// stay after the comparison.
		while (x < arr[0].length() && "(".equals(arr[0].substring(x, x + 1))) {
			x++;
		}
		int y = (arr[1].indexOf(")") < 0 ? arr[1].length() : arr[1].indexOf(")"));
		String zeroCondition = "))>=0";
		if (inOrNotin.equalsIgnoreCase("notin")) {
			zeroCondition = "))<0";
		}
		sb.append(arr[0].substring(0, x)).append("\",").append(arr[1].substring(0, y)).append(".indexOf(")
				.append("this.getCompareValue(").append("").append(arr[0].substring(x)).append(zeroCondition)
				.append(arr[1].substring(y));

		return sb.toString();
	}

	/**
	 * Rewrites left==right into left.equals("right"), quoting the right operand as a literal.
	 * Leading ( on the left and any ) after the right operand stay in place:
	 * (getXdrValue2String(2)==ab) becomes (getXdrValue2String(2).equals("ab")). Only the first two
	 * parts of the split are used.
	 */
	private String exchangeEquals(String subCondition) {
		StringBuilder sb = new StringBuilder();
		String[] arr = subCondition.split("==");
		int x = 0;
		while (x < arr[0].length() && "(".equals(arr[0].substring(x, x + 1))) {
			x++;
		}
		int y = (arr[1].indexOf(")") < 0 ? arr[1].length() : arr[1].indexOf(")"));
		sb.append(arr[0].substring(0, x)).append(arr[0].substring(x)).append(".equals(\"").append(arr[1].substring(0, y))
				.append("\")").append(arr[1].substring(y));
		return sb.toString();
	}

	/**
	 * Manual check of exchangeEquals that prints this.getXdrValue2String(15).equals("5").
	 * RuleDaoImpl is instantiated because RuleDao is abstract, and the private method is reachable
	 * because main is declared in the same class.
	 */
	public static void main(String[] args) {
		String condition = "this.getXdrValue2String(15)==5";
		RuleDao dao = new RuleDaoImpl();
		String result = dao.exchangeEquals(condition);
		System.out.println(result);

	}

}
