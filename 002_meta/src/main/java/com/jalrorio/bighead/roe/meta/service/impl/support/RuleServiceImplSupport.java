/*
 * Generates rule-engine rule text, with when and then parts, from KPI and counter metadata, and in
 * one case a Java code snippet for counters. Each builder reads its inputs from the RuleDao or
 * from a passed-in entity. It sets package, imports, rule name, when and then on one or two
 * RuleDrlEntity objects, with the condition and action text coming from RuleUtil. The rendered
 * string and its parts are then packed into a RuleStringEntity. The KPI builders emit a pair of
 * rules, a computation rule followed by a "new" rule that inserts a Kpi fact; the other builders
 * emit only a "new"-style rule. The only instance state is the DAO given to the constructor, and
 * only the DAO-backed builders need it non-null.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.RuleFieldTypeEnum;
import com.jalrorio.bighead.roe.meta.dao.RuleDao;
import com.jalrorio.bighead.roe.meta.entity.bone.JavaStringEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.RuleDrlEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.RuleStringEntity;
import com.jalrorio.bighead.roe.meta.entity.hbone.RuleCountAttrInfo;
import com.jalrorio.bighead.roe.meta.entity.hbone.RuleSourceAttrInfo;
import com.jalrorio.bighead.roe.meta.entity.hbone.SourceAttr2CountAttrInfo;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleCountAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleDestEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleSourceAttr2CountAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleSourceAttrEntity;
import com.jalrorio.bighead.roe.meta.model.DNwNeType;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.util.RuleUtil;
import com.jalrorio.bighead.roe.meta.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class RuleServiceImplSupport {
	private static final Logger logger = Logger.getLogger(RuleServiceImplSupport.class);

	/**
	 * Used only by getKpiKpiRuleDrlByKpiStore, getCountKpiRuleDrlByCountAttr,
	 * getSourceCountRuleDrlByCountAttrOid (and its String wrapper) and getAllSourceCountRuleId;
	 * the entity-driven builders never touch it, so they also work on an instance built with a
	 * null DAO.
	 */
	private RuleDao ruleDao;

	public RuleServiceImplSupport(RuleDao ruleDao) {
		this.ruleDao = ruleDao;
	}

	/**
	 * Builds the rule pair for a KPI computed from other KPIs. The formula refers to each sub-KPI
	 * by a "#oid#" placeholder, and each placeholder is rewritten to the value of a rule variable
	 * kpiN. Returns null when the formula is null or empty, and throws when the KPI definition has
	 * no NE type oid.
	 */
	public RuleStringEntity getKpiKpiRuleDrlByKpiStore(MetaKpiDefineStore kpiStore)
			throws MetaException {
		try {
			Long neTypeOid = kpiStore.getMetaKpiDefine().getNeTypeOid();
			if (neTypeOid == null) {
				throw new MetaException("Not config NeTypeOid for MetaKpiDefineOid:"
						+ kpiStore.getMetaKpiDefine().getOid());
			}
			// The DAO is queried, and its size logged, before the empty-formula check, so an empty
			// formula still costs this lookup. The set's iteration order decides which sub-KPI
			// becomes kpi0, kpi1 and so on.
			Set<MetaKpiDefineStore> calcSubKpiStores = this.ruleDao.getCalcSubKpiStores(kpiStore);
			StringBuffer whenBuffer1 = new StringBuffer();
			int i = 0;
			String formula = kpiStore.getFormula();
			logger.debug("formula=" + formula + ";calcSubKpiStores.size()="
					+ calcSubKpiStores.size());
			if ((formula == null) || (formula.length() == 0)) {
				return null;
			}
			// Example: formula "#5#/#7#" with sub-KPIs iterated as 5 then 7 becomes
			// "kpi0.getValue()/kpi1.getValue()". replaceAll rewrites every occurrence, so a
			// sub-KPI used twice maps to the same kpiN both times.
			for (MetaKpiDefineStore subKpiStore : calcSubKpiStores) {
				formula = formula.replaceAll("#" + subKpiStore.getOid() + "#", "kpi" + i
						+ ".getValue()");
				logger.debug("formula=" + formula + ";subKpiStore.getOid()="
						+ subKpiStore.getOid());
				// The first pattern binds the rule variables neoid, netypeoid, slicetype and slice
				// ("var:field" form) and pins neTypeOid to the literal oid and sliceType to that
				// sub-KPI's own slice type. The later patterns compare against these bindings, so
				// all sub-KPIs must share one NE, NE type, slice type and slice.
				if (i == 0) {
					whenBuffer1.append("kpi" + i + ":Kpi(");
					whenBuffer1.append("name:name==\""
							+ subKpiStore.getMetaKpiDefine().getKpiCode() + "\",");
					whenBuffer1.append("kpiDefineOid==" + subKpiStore.getOid() + ",");
					whenBuffer1.append("neoid:neOid,");
					whenBuffer1.append("netypeoid:neTypeOid==" + neTypeOid + ",");
					whenBuffer1.append("countType==\""
							+ subKpiStore.getMetaKpiDefine().getCountType() + "\",");
					whenBuffer1.append("slicetype:sliceType==\"" + subKpiStore.getSliceType()
							+ "\",");
					whenBuffer1.append("slice:slice) \r\n");
				} else {
					whenBuffer1.append("\t");
					whenBuffer1.append("kpi" + i + ":Kpi(");
					whenBuffer1.append("name==\"" + subKpiStore.getMetaKpiDefine().getKpiCode()
							+ "\",");
					whenBuffer1.append("kpiDefineOid==" + subKpiStore.getOid() + ",");
					whenBuffer1.append("neOid==neoid,");
					whenBuffer1.append("neTypeOid==netypeoid,");
					whenBuffer1.append("countType==\""
							+ subKpiStore.getMetaKpiDefine().getCountType() + "\",");
					whenBuffer1.append("sliceType==slicetype,");
					whenBuffer1.append("slice==slice) \r\n");
				}
				i++;
			}
			// Pattern for the target KPI fact itself, joined on the same bindings. Both buffers go
			// to RuleUtil together with a mode string, "kpi" or "new", and RuleUtil decides how
			// they are combined.
			StringBuffer whenBuffer2 = new StringBuffer();
			whenBuffer2.append("kpi:Kpi(");
			whenBuffer2.append("name==\"" + kpiStore.getMetaKpiDefine().getKpiCode() + "\",");
			whenBuffer2.append("kpiDefineOid==" + kpiStore.getOid() + ",");
			whenBuffer2.append("neOid==neoid,");
			whenBuffer2.append("neTypeOid==netypeoid,");
			whenBuffer2.append("countType==\"" + kpiStore.getMetaKpiDefine().getCountType()
					+ "\",");
			whenBuffer2.append("sliceType==slicetype,");
			whenBuffer2.append("slice==slice) \r\n");

			// Then-part of the "new" rule: a Kpi with the target's slice type, its slice
			// initialised from kpi0, and identity copied from the target store and the bound
			// variables. kpi0 exists only when at least one sub-KPI was found.
			List<String> newKpiDimList = new ArrayList();
			newKpiDimList.add("Kpi kpi = new Kpi();");
			newKpiDimList.add("kpi.setSliceType(\"" + kpiStore.getSliceType() + "\");");
			newKpiDimList.add("kpi.initSlice(kpi0);");
			newKpiDimList.add("kpi.setName(\"" + kpiStore.getMetaKpiDefine().getKpiCode()
					+ "\");");
			newKpiDimList.add("kpi.setKpiDefineOid(" + kpiStore.getOid() + "L);");
			newKpiDimList.add("kpi.setNeOid(neoid);");
			newKpiDimList.add("kpi.setNeTypeOid(netypeoid);");
			newKpiDimList.add("kpi.setCountType(\""
					+ kpiStore.getMetaKpiDefine().getCountType() + "\");");
			newKpiDimList.add("insert(kpi);");

			// Two entities: drlEntity is the computation rule and newDrlEntity is the insert rule.
			// The second has out-head switched off, and its text is appended after the first's.
			RuleDrlEntity drlEntity = new RuleDrlEntity();
			RuleDrlEntity newDrlEntity = new RuleDrlEntity();
			newDrlEntity.setOutHead(false);
			String rulePackage = "com.jalrorio.bighead.bone.plugins.boneinterfaces.kpi";
			drlEntity.setRulePackage(rulePackage);
			newDrlEntity.setRulePackage(rulePackage);
			// One set instance is shared by both entities and the result, so a later change to it
			// shows up in all three.
			Set<String> importSet = new HashSet();
			importSet.add("java.lang.*");
			importSet.add("java.math.*");
			importSet.add("com.jalrorio.bighead.bone.plugins.boneinterfaces.kpi.Kpi");
			drlEntity.setRuleImportSet(importSet);
			newDrlEntity.setRuleImportSet(importSet);
			// Names derive from the KPI store oid. For example, oid 42 gives rule_kpi_kpi_42 and
			// rule_new_kpi_kpi_42, which keeps the rules of different KPIs apart.
			drlEntity.setRuleName("rule_kpi_kpi_" + kpiStore.getOid());
			newDrlEntity.setRuleName("rule_new_kpi_kpi_" + kpiStore.getOid());
			drlEntity.setRuleWhen(new RuleUtil().getKpiKpiRuleDrlWhen(whenBuffer1, whenBuffer2, "kpi"));
			newDrlEntity
					.setRuleWhen(new RuleUtil().getKpiKpiRuleDrlWhen(whenBuffer1, whenBuffer2, "new"));
			drlEntity.setRuleThen(new RuleUtil().getKpiKpiRuleDrlThen(formula));
			newDrlEntity.setRuleThen(new RuleUtil().getNewCountKpiRuleDrlThen(newKpiDimList));
			String drl = drlEntity.toKpiKpiDrlString() + newDrlEntity.toKpiKpiDrlString();
			RuleStringEntity ruleStringEntity = new RuleStringEntity();
			ruleStringEntity.setNewDrlEntity(newDrlEntity);
			ruleStringEntity.setDrlEntity(drlEntity);
			ruleStringEntity.setRulePackage(rulePackage);
			ruleStringEntity.setImportSet(importSet);
			ruleStringEntity.setDrlString(drl);
			return ruleStringEntity;
		} catch (Exception e) {
			throw new MetaException(e);
		}
	}

	/**
	 * Builds the rule pair that turns a counter into its KPI. It resolves the counter's KPI store,
	 * that KPI's NE type, and the NE type's dimension table and key column. It then finds which
	 * counter attribute of the fact table carries the NE id. Returns null when the counter has no
	 * KPI store.
	 */
	public RuleStringEntity getCountKpiRuleDrlByCountAttr(MetaCountAttr countAttr)
			throws MetaException {
		try {
			MetaKpiDefineStore kpiDefineStore = getKpiDefineStoreByCountAttr(countAttr);
			if (kpiDefineStore == null) {
				return null;
			}
			Long neTypeOid = kpiDefineStore.getMetaKpiDefine().getNeTypeOid();
			if (neTypeOid == null) {
				throw new MetaException("Not config NeTypeOid for MetaKpiDefineOid:"
						+ kpiDefineStore.getMetaKpiDefine().getOid());
			}
			// The NE type must exist and must name both its dimension table and that table's key
			// column, or building stops with a MetaException.
			DNwNeType neType = this.ruleDao.get(DNwNeType.class, neTypeOid);
			if (neType == null) {
				throw new MetaException("can not find DNwNeType by oid:" + neTypeOid);
			}
			String dimensionTableName = neType.getDimensionTableName();
			if (dimensionTableName == null) {
				throw new MetaException("Not config DimensionTableName for DNwNeType by Oid:"
						+ neTypeOid);
			}
			String dimensionTablePkName = neType.getDimensionTablePkName();
			if (dimensionTablePkName == null) {
				throw new MetaException("Not config DimensionTablePkName for DNwNeType by Oid:"
						+ neTypeOid);
			}
			// A dimension matches when its dimension table name equals the NE type's table and its
			// link code equals the key column, both compared ignoring case. The first counter
			// attribute of a matching dimension gives the name. The loop does not break, so if
			// several dimensions match, the last one wins.
			String neDimName = null;
			MetaTable table = countAttr.getMetaTableValue().getMetaTable();
			Set<MetaTableDimension> tableDimensions = table.getMetaTableDimensionsForTableOid();
			for (MetaTableDimension dim : tableDimensions) {
				MetaTable tmpTable = dim.getMetaTableByDimensionTableOid();
				if (tmpTable != null) {
					if (tmpTable.getTableName().equalsIgnoreCase(dimensionTableName)) {
						if (dim.getDimensionLinkCode().equalsIgnoreCase(dimensionTablePkName)) {
							Set<MetaCountAttr> tmpCountAttrs = dim.getMetaCountAttrs();
							if ((tmpCountAttrs != null) && (tmpCountAttrs.size() > 0)) {
								Iterator iterator = tmpCountAttrs.iterator();
								if (iterator.hasNext()) {
									MetaCountAttr tmpCountAttr = (MetaCountAttr) iterator.next();
									neDimName = tmpCountAttr.getAttrName();
								}
							}
						}
					}
				}
			}
			if (neDimName == null) {
				throw new MetaException(
						"Not config ne dimension from factTable linked dimensionTable to Star model,for fact table oid:"
								+ table.getOid());
			}
			List<String> countDimList = new ArrayList();
			// Binds the lower-cased name as a variable to the field of the same name. For example,
			// "NeOid" gives "neoid:NeOid", and the kpiDimList entry "neOid==neoid" below joins on it.
			countDimList.add(neDimName.toLowerCase() + ":" + neDimName);
			// Restricts the counter fact to the destination's slice type, and "slice:slice" binds
			// the slice so the KPI pattern can join on it.
			countDimList.add("sliceType==\"" + countAttr.getMetaDest().getSliceType() + "\"");
			countDimList.add("slice:slice");

			// Constraints for the KPI fact. Here kpiDefineOid is the KPI definition's oid, while
			// the rule names below use the store's oid. neOid joins on the lower-cased variable
			// bound in countDimList.
			List<String> kpiDimList = new ArrayList();
			kpiDimList.add("name==\"" + kpiDefineStore.getMetaKpiDefine().getKpiCode() + "\"");
			kpiDimList.add("kpiDefineOid==" + kpiDefineStore.getMetaKpiDefine().getOid());
			kpiDimList.add("neOid==" + neDimName.toLowerCase());
			kpiDimList.add("neTypeOid==" + neTypeOid);
			kpiDimList.add("countType==\""
					+ kpiDefineStore.getMetaKpiDefine().getCountType() + "\"");
			kpiDimList.add("sliceType==\"" + countAttr.getMetaDest().getSliceType() + "\"");
			kpiDimList.add("slice==slice");

			// initSlice receives a rule variable named after the lower-cased destination object;
			// for example, object "CellCount" gives initSlice(cellcount). The NE type oid is
			// written as a long literal, so 3 gives setNeTypeOid(3L).
			List<String> newKpiDimList = new ArrayList();
			newKpiDimList.add("Kpi kpi = new Kpi();");
			newKpiDimList.add("kpi.setSliceType(\"" + countAttr.getMetaDest().getSliceType()
					+ "\");");
			newKpiDimList.add("kpi.initSlice("
					+ countAttr.getMetaDest().getObjectName().toLowerCase() + ");");
			newKpiDimList.add("kpi.setName(\""
					+ kpiDefineStore.getMetaKpiDefine().getKpiCode() + "\");");
			newKpiDimList.add("kpi.setKpiDefineOid("
					+ kpiDefineStore.getMetaKpiDefine().getOid() + "L);");
			newKpiDimList.add("kpi.setNeOid(" + neDimName.toLowerCase() + ");");
			newKpiDimList.add("kpi.setNeTypeOid(" + neTypeOid + "L);");
			newKpiDimList.add("kpi.setCountType(\""
					+ kpiDefineStore.getMetaKpiDefine().getCountType() + "\");");
			newKpiDimList.add("insert(kpi);");
			RuleDrlEntity drlEntity = new RuleDrlEntity();
			RuleDrlEntity newDrlEntity = new RuleDrlEntity();
			newDrlEntity.setOutHead(false);
			// Example: package "a.b" with object "Foo" gives rule package "a.b.foo", while the
			// import added below keeps the class case as "a.b.Foo".
			String rulePackage = countAttr.getMetaDest().getPackageName() + "."
					+ countAttr.getMetaDest().getObjectName().toLowerCase();
			drlEntity.setRulePackage(rulePackage);
			newDrlEntity.setRulePackage(rulePackage);
			Set<String> importSet = new HashSet();
			importSet.add("java.lang.*");
			importSet.add("java.math.*");
			importSet.add("com.jalrorio.bighead.bone.plugins.boneinterfaces.kpi.Kpi");
			importSet.add(countAttr.getMetaDest().getPackageName() + "."
					+ countAttr.getMetaDest().getObjectName());
			drlEntity.setRuleImportSet(importSet);
			newDrlEntity.setRuleImportSet(importSet);
			drlEntity.setRuleName("rule_count_kpi_" + kpiDefineStore.getOid());
			newDrlEntity.setRuleName("rule_new_count_kpi_" + kpiDefineStore.getOid());
			drlEntity.setRuleWhen(new RuleUtil().getCountKpiRuleDrlWhen(countAttr, countDimList,
					kpiDimList, "kpi"));
			newDrlEntity.setRuleWhen(new RuleUtil().getCountKpiRuleDrlWhen(countAttr, countDimList,
					kpiDimList, "new"));
			drlEntity.setRuleThen(new RuleUtil().getCountKpiRuleDrlThen(countAttr));
			newDrlEntity.setRuleThen(new RuleUtil().getNewCountKpiRuleDrlThen(newKpiDimList));
			// The rendered text is the computation rule followed by the insert rule, both produced
			// with the count-KPI rendering.
			String drl = drlEntity.toCountKpiDrlString() + newDrlEntity.toCountKpiDrlString();
			RuleStringEntity ruleStringEntity = new RuleStringEntity();
			ruleStringEntity.setNewDrlEntity(newDrlEntity);
			ruleStringEntity.setDrlEntity(drlEntity);
			ruleStringEntity.setRulePackage(rulePackage);
			ruleStringEntity.setImportSet(importSet);
			ruleStringEntity.setDrlString(drl);
			return ruleStringEntity;
		} catch (Exception e) {
			throw new MetaException(e);
		}
	}

	/**
	 * Picks one linked KPI store, logging a warning and returning null when the set is null or
	 * empty. With several stores, the one returned depends only on the set's iteration order.
	 */
	private MetaKpiDefineStore getKpiDefineStoreByCountAttr(MetaCountAttr countAttr)
			throws MetaException {
		Set<MetaKpiDefineStore> kpiDefineStores = countAttr.getMetaKpiDefineStores();
		MetaKpiDefineStore kpiDefineStore = null;
		if ((kpiDefineStores == null) || (kpiDefineStores.size() == 0)) {
			logger.warn("can not find MetaKpiDefineStore by countAttrOid:" + countAttr.getOid());
		} else {
			Iterator iterator = kpiDefineStores.iterator();
			if (iterator.hasNext()) {
				kpiDefineStore = (MetaKpiDefineStore) iterator.next();
			}
			return kpiDefineStore;
		}
		return null;
	}

	/**
	 * Builds a single "new" rule that computes one counter from the records of one source. It
	 * returns null with a warning when the counter's formula is null or empty. Otherwise it
	 * gathers the counter's dimensions, the matching source dimensions for sourceCode, the sources
	 * the formula uses and the condition map, and passes them all to RuleUtil.
	 */
	public RuleStringEntity getSourceCountRuleDrlByCountAttrOid(int orderNum, Long countAttrOId,
			String sourceCode) throws MetaException {
		try {
			MetaCountAttr tmpCountAttr = this.ruleDao.get(MetaCountAttr.class,
					countAttrOId);
			// The formula check runs on the raw loaded object. If get returns null, this
			// dereference fails and the catch below wraps it, so the "can not find" message
			// further down covers only clearCountAttr returning null.
			String formula = tmpCountAttr.getFormula();
			if (("".equals(formula)) || (formula == null)) {
				logger.warn("getSourceCountRuleDrlByCountAttrOid Counter's formula is null : "
						+ countAttrOId + "[" + tmpCountAttr.getAttrName() + "]");
				return null;
			}
			MetaCountAttr countAttr = this.ruleDao.clearCountAttr(tmpCountAttr);
			if (countAttr == null) {
				throw new MetaException("can not find MetaCountAttr by oid:" + countAttrOId);
			}
			List<MetaCountAttr> countAttrDimList = this.ruleDao.getCountAttrDimensionList(countAttr);

			if ((countAttrDimList == null) || (countAttrDimList.size() == 0)) {
				throw new Exception("can not find CountAttrDimensionList by destOid:"
						+ countAttr.getMetaDest().getOid());
			}
			// Trimmed on the object returned by clearCountAttr, which is the one RuleUtil reads
			// when it writes the then-part.
			countAttr.setFormula(countAttr.getFormula().trim());

			List<MetaSourceAttr> sourceAttrDimList = this.ruleDao.getSourceAttrDimensionList(
					countAttrDimList, sourceCode);
			Map<String, MetaSourceAttr> countUsedSourceMap = this.ruleDao
					.getCountUsedSourceMap(countAttr);
			Map<String, String> conditionMap = this.ruleDao.getCountAttrConditionMap(countAttr,
					sourceAttrDimList);
			// Takes the source object from the counter's first source attribute. A counter with no
			// source attributes makes next() throw NoSuchElementException, which the catch wraps.
			// Example: package "a.b", destination "Foo" and source "Src" give rule package
			// "a.b.foo.src".
			String srcObjName = ((MetaSourceAttr) countAttr.getMetaSourceAttrs().iterator().next())
					.getMetaSource().getObjectName();
			logger.debug("srcObjName ---> " + srcObjName);

			RuleDrlEntity newDrlEntity = new RuleDrlEntity();
			String rulePackage = countAttr.getMetaDest().getPackageName() + "."
					+ countAttr.getMetaDest().getObjectName().toLowerCase() + "."
					+ srcObjName.toLowerCase();
			newDrlEntity.setRulePackage(rulePackage);
			Set<String> importSet = new RuleUtil().getCountRuleImportSet(sourceAttrDimList,
					countAttrDimList);
			newDrlEntity.setRuleImportSet(importSet);
			newDrlEntity.setRuleName("rule_new_count_" + countAttrOId);
			String timeType = countAttr.getMetaDest().getSliceType();
			newDrlEntity.setRuleWhen(new RuleUtil().getSourceCountRuleDrlWhen(countAttrDimList,
					sourceAttrDimList, timeType, "new", countUsedSourceMap, conditionMap));
			newDrlEntity.setRuleThen(new RuleUtil().getNewSourceCountRuleDrlThen(orderNum, countAttr,
					countAttrDimList, sourceAttrDimList, countUsedSourceMap));
			String drl = newDrlEntity.toCountDrlString();
			RuleStringEntity ruleStringEntity = new RuleStringEntity();
			ruleStringEntity.setNewDrlEntity(newDrlEntity);
			ruleStringEntity.setRulePackage(rulePackage);
			ruleStringEntity.setImportSet(importSet);
			ruleStringEntity.setDrlString(drl);

			return ruleStringEntity;
		} catch (Exception e) {
			// Only the exception's text is carried into the new MetaException; the stack trace
			// goes only to this log line.
			logger.error("getRuleDrl error on countAttrOid: " + countAttrOId, e);
			throw new MetaException("getRuleDrl error on countAttrOid: " + countAttrOId + "; " + e);
		}
	}

	/**
	 * Rule built for the hbone engine package. getRuleDrlBySourceAttr2CountAttrEntity4SBone below is
	 * the same but with the stream package, the SBone import set and the SBone DRL form.
	 */
	public RuleStringEntity getRuleDrlBySourceAttr2CountAttrEntity(String ruleName,
			SourceAttr2CountAttrInfo entity) throws MetaException {
		try {
			// sourceCode is normalised by StringUtil.converCode2LowerStr and used in both the
			// package and the rule name, "<normalised source>_rule_<ruleName>".
			String sourceCode = entity.getSourceCode();
			String destCode = entity.getDestCode();

			String sliceType = entity.getSliceType();
			String condition = entity.getCondition();
			String destCondition = entity.getDestCondition();

			Map<Short, RuleSourceAttrInfo> dimMap = entity.getDimMap();
			Map<Short, RuleCountAttrInfo> countMap = entity.getCountMap();

			String sourceCodeStr = StringUtil.converCode2LowerStr(sourceCode);

			RuleDrlEntity newDrlEntity = new RuleDrlEntity();
			String rulePackage = "com.jalrorio.sai.hbone.engine.rule." + sourceCodeStr;
			newDrlEntity.setRulePackage(rulePackage);
			Set<String> importSet = new RuleUtil().getRuleDrlImportSet();
			newDrlEntity.setRuleImportSet(importSet);
			newDrlEntity.setRuleName(sourceCodeStr + "_rule_" + ruleName);
			// The when part combines the destination-level and entity-level conditions. The then
			// part writes the dimension and counter maps, keyed by Short index, into the
			// destination.
			newDrlEntity.setRuleWhen(new RuleUtil().getRuleDrlWhen(destCondition, condition));
			newDrlEntity.setRuleThen(new RuleUtil().getRuleDrlThen(destCode, sliceType, dimMap,
					countMap));
			String drl = newDrlEntity.toRuleDrlString();
			RuleStringEntity ruleStringEntity = new RuleStringEntity();
			ruleStringEntity.setNewDrlEntity(newDrlEntity);
			ruleStringEntity.setRulePackage(rulePackage);
			ruleStringEntity.setImportSet(importSet);
			ruleStringEntity.setDrlString(drl);

			return ruleStringEntity;
		} catch (Exception e) {
			logger.error("getRuleDrl error on : " + ruleName, e);
			throw new MetaException("getRuleDrl error on : " + ruleName + "; " + e);
		}
	}

	public RuleStringEntity getRuleDrlBySourceAttr2CountAttrEntity4SBone(String ruleName,
			SourceAttr2CountAttrInfo entity) throws MetaException {
		try {
			String sourceCode = entity.getSourceCode();
			String destCode = entity.getDestCode();

			String sliceType = entity.getSliceType();
			String condition = entity.getCondition();
			String destCondition = entity.getDestCondition();

			Map<Short, RuleSourceAttrInfo> dimMap = entity.getDimMap();
			Map<Short, RuleCountAttrInfo> countMap = entity.getCountMap();

			String sourceCodeStr = StringUtil.converCode2LowerStr(sourceCode);

			RuleDrlEntity newDrlEntity = new RuleDrlEntity();
			// The rule name format is the same as in the hbone variant, so the two outputs differ
			// in package, imports and rendering but not in rule name.
			String rulePackage = "com.nokia.sai.stream.engine.rule." + sourceCodeStr;
			newDrlEntity.setRulePackage(rulePackage);
			Set<String> importSet = new RuleUtil().getRuleDrlImportSet4SBone();
			newDrlEntity.setRuleImportSet(importSet);
			newDrlEntity.setRuleName(sourceCodeStr + "_rule_" + ruleName);
			newDrlEntity.setRuleWhen(new RuleUtil().getRuleDrlWhen(destCondition, condition));
			newDrlEntity.setRuleThen(new RuleUtil().getRuleDrlThen(destCode, sliceType, dimMap,
					countMap));
			String drl = newDrlEntity.toRuleDrlString4SBone();
			RuleStringEntity ruleStringEntity = new RuleStringEntity();
			ruleStringEntity.setNewDrlEntity(newDrlEntity);
			ruleStringEntity.setRulePackage(rulePackage);
			ruleStringEntity.setImportSet(importSet);
			ruleStringEntity.setDrlString(drl);

			return ruleStringEntity;
		} catch (Exception e) {
			logger.error("getRuleDrl error on : " + ruleName, e);
			throw new MetaException("getRuleDrl error on : " + ruleName + "; " + e);
		}
	}

	/**
	 * Returns only the rendered text. When the inner builder returns null for an empty formula,
	 * getDrlString throws, and the catch turns that into a MetaException, so callers never get
	 * null here.
	 */
	public String getSourceCountRuleDrlStrByCountAttrOid(int orderNum, long countAttrOId,
			String sourceCode) throws MetaException {
		try {
			RuleStringEntity ruleStringEntity = getSourceCountRuleDrlByCountAttrOid(orderNum,
					Long.valueOf(countAttrOId), sourceCode);
			return ruleStringEntity.getDrlString();
		} catch (Exception e) {
			logger.error("getRuleDrlString error on countAttrOid: " + countAttrOId);
			throw new MetaException(e);
		}
	}

	/**
	 * Returns the counter attribute objects themselves, keeping those whose attrType equals
	 * COUNTER by long value. An attribute with a null attrType makes the whole call fail with a
	 * MetaException.
	 */
	public List<MetaCountAttr> getAllSourceCountRuleId() throws MetaException {
		try {
			List<MetaCountAttr> allCountAttrs = this.ruleDao.getAll(MetaCountAttr.class);

			List<MetaCountAttr> counterAttrs = new ArrayList();
			for (MetaCountAttr item : allCountAttrs) {
				if (item.getAttrType().longValue() == RuleFieldTypeEnum.COUNTER.getValue()
						.longValue()) {
					counterAttrs.add(item);
				}

			}

			return counterAttrs;
		} catch (Exception e) {
			throw new MetaException(e);
		}
	}

	/**
	 * Builds one rule covering a whole destination. The when part uses only the destination
	 * condition, and the then part is built from the full list of source-to-counter mappings. The
	 * rule name is "rule_<normalised source>_<ruleName>".
	 */
	public RuleStringEntity getRuleDrlBySourceAttr2CountAttrEntity4Storm(String ruleName,
			RuleDestEntity entity) throws MetaException {
		try {
			String sourceCode = entity.getSourceCode();
			String destCondition = entity.getDestCondition();

			RuleDrlEntity newDrlEntity = new RuleDrlEntity();

			String sourceCodeStr = StringUtil.converCode2LowerStr(sourceCode);
			String rulePackage = "com.nokia.sai.stream.engine.rule." + sourceCodeStr;
			newDrlEntity.setRulePackage(rulePackage);
			Set<String> importSet = new RuleUtil().getRuleDrlImportSet4SBone();
			newDrlEntity.setRuleImportSet(importSet);
			newDrlEntity.setRuleName("rule_" + sourceCodeStr + "_" + ruleName);
			newDrlEntity.setRuleWhen(new RuleUtil().getRuleDrlWhen4Storm(destCondition));

			List<RuleSourceAttr2CountAttrEntity> sourceAttr2CountAttrList = entity
					.getSourceAttr2CountAttrList();

			newDrlEntity.setRuleThen(new RuleUtil().getRuleDrlThen4Storm(sourceAttr2CountAttrList));
			String drl = newDrlEntity.toRuleDrlString4Storm();
			RuleStringEntity ruleStringEntity = new RuleStringEntity();
			ruleStringEntity.setNewDrlEntity(newDrlEntity);
			ruleStringEntity.setRulePackage(rulePackage);
			ruleStringEntity.setImportSet(importSet);
			ruleStringEntity.setDrlString(drl);

			return ruleStringEntity;
		} catch (Exception e) {
			logger.error("getRuleDrlBySourceAttr2CountAttrEntity4Storm error on : " + ruleName, e);
			throw new MetaException("getRuleDrlBySourceAttr2CountAttrEntity4Storm error on : "
					+ ruleName + "; " + e);
		}
	}

	/**
	 * Builds one rule per source-to-counter mapping, with the list index in the name so the names
	 * stay distinct. For example, three mappings give "rule-<src>-<ruleName>-0" through "-2". An
	 * empty list returns an empty list.
	 */
	public List<RuleStringEntity> getRuleDrlBySourceAttr2CountAttrEntity4StormUnit(
			String ruleName, RuleDestEntity entity) throws MetaException {
		try {
			String sourceCode = entity.getSourceCode();
			String destCondition = entity.getDestCondition();
			int i = 0;
			List<RuleStringEntity> ruleStringList = new ArrayList();

			List<RuleSourceAttr2CountAttrEntity> sourceAttr2CountAttrList = entity
					.getSourceAttr2CountAttrList();
			for (RuleSourceAttr2CountAttrEntity ruleSourceAttr2CountAttr : sourceAttr2CountAttrList) {
				RuleDrlEntity newDrlEntity = new RuleDrlEntity();

				String sourceCodeStr = StringUtil.converCode2LowerStr(sourceCode);
				String rulePackage = "com.nokia.sai.stream.engine.rule." + sourceCodeStr;
				newDrlEntity.setRulePackage(rulePackage);
				Set<String> importSet = new RuleUtil().getRuleDrlImportSet4StormUnit();
				newDrlEntity.setRuleImportSet(importSet);
				newDrlEntity.setRuleName("rule-" + sourceCodeStr + "-" + ruleName + "-" + i);

				// Incremented after the name is set, so numbering starts at 0.
				i++;
				// Each rule combines the shared destination condition with that mapping's own
				// condition.
				newDrlEntity.setRuleWhen(new RuleUtil().getRuleDrlWhen(destCondition,
						ruleSourceAttr2CountAttr.getCondition()));

				newDrlEntity
						.setRuleThen(new RuleUtil().getRuleDrlThen4StormUnit(ruleSourceAttr2CountAttr));
				String drl = newDrlEntity.toRuleDrlString4Storm();
				RuleStringEntity ruleStringEntity = new RuleStringEntity();
				ruleStringEntity.setNewDrlEntity(newDrlEntity);
				ruleStringEntity.setRulePackage(rulePackage);
				ruleStringEntity.setImportSet(importSet);
				ruleStringEntity.setDrlString(drl);
				ruleStringList.add(ruleStringEntity);
			}
			return ruleStringList;
		} catch (Exception e) {
			logger.error("getRuleDrlBySourceAttr2CountAttrEntity4Storm error on : " + ruleName, e);
			throw new MetaException("getRuleDrlBySourceAttr2CountAttrEntity4Storm error on : "
					+ ruleName + "; " + e);
		}
	}

	/**
	 * Generates Java source text, not rule text. The whole body sits inside if(destCondition) when
	 * that condition is non-empty. For each mapping, it emits per counter a comment, a
	 * _counterCode assignment, and one accumulate call whose formula has its "#oid#" placeholders
	 * replaced by record accessors. The mapping's condition block opens before its first counter
	 * and closes after its last.
	 */
	public JavaStringEntity getJavaStringBySourceAttr2CountAttrEntity4StormUnit(
			RuleDestEntity entity) throws MetaException {
		try {
			StringBuilder calculateSB = new StringBuilder();

			String destCondition = entity.getDestCondition();
			boolean hasDestCondition = (destCondition != null) && (destCondition.length() > 0);
			if (hasDestCondition) {
				calculateSB.append("if(").append(destCondition).append(") { \n");
			}
			List<RuleSourceAttr2CountAttrEntity> sourceAttr2CountAttrList = entity
					.getSourceAttr2CountAttrList();
			for (RuleSourceAttr2CountAttrEntity ruleSourceAttr2CountAttr : sourceAttr2CountAttrList) {
				String condition = ruleSourceAttr2CountAttr.getCondition();
				boolean hasCondition = (condition != null) && (condition.length() > 0);
				// tag makes the mapping's condition open only once, before its first counter. The
				// closing brace after the counter loop depends only on hasCondition.
				int tag = 0;
				Map<Short, RuleCountAttrEntity> countMap = ruleSourceAttr2CountAttr.getCountMap();
				for (Short arrIndex : countMap.keySet()) {
					RuleCountAttrEntity countAttr = countMap.get(arrIndex);

					calculateSB.append("// ").append(entity.getDestCode());
					calculateSB.append(" [").append(countAttr.getCode()).append("]\n");
					calculateSB.append("_counterCode = \"").append(countAttr.getCode()).append(
							"\";\n");
					if ((hasCondition) && (tag == 0)) {
						calculateSB.append("if(").append(condition).append(") { \n");
						tag++;
					}
					String formula = countAttr.getFormula();
					String rawFormula = formula;
					Map<Long, RuleSourceAttrEntity> formulaActorMap = countAttr
							.getFormulaActorMap();

					// A formula with a single actor and a trimmed length of at most 18 reads
					// through plain _xdr.getAttr. Otherwise each actor reads through a typed
					// accessor chosen by its data type, with unknown types treated as strings.
					// With a single actor this loop runs once, so the length test still sees the
					// raw formula, just as the call choice below does.
					int factorActorNum = formulaActorMap.size();
					for (Long sourceAttrOid : formulaActorMap.keySet()) {
						RuleSourceAttrEntity ruleSourceAttrInfo = formulaActorMap
								.get(sourceAttrOid);
						String actorFunc = "_xdr.getAttr";
						if ((factorActorNum > 1) || (formula.trim().length() > 18)) {
							String dataType = ruleSourceAttrInfo.getSourceAttrDataType();
							if ("long".equalsIgnoreCase(dataType)) {
								actorFunc = "this.getXdrValue2Long";
							} else if ("double".equalsIgnoreCase(dataType)) {
								actorFunc = "this.getXdrValue2Double";
							} else if ("date".equalsIgnoreCase(dataType)) {
								actorFunc = "this.getXdrValue2Date";
							} else {
								actorFunc = "this.getXdrValue2String";
							}
						}
						// Example: "#7#+#9#" with indices 0 and 1 and long types becomes
						// "this.getXdrValue2Long(0)+this.getXdrValue2Long(1)".
						formula = formula.replaceAll("#" + sourceAttrOid + "#", actorFunc
								+ "(" + ruleSourceAttrInfo.getArrIndex() + ")");
					}
					// An aggregation type of 11 selects addCountHashValue ahead of the other two
					// choices. Otherwise the same actor-count and length test that picked the
					// accessors picks setCountValue or addCount. Example: key 5 and formula "#12#"
					// with index 3 emit "_xdr.addCount(5,_xdr.getAttr(3)); ".
					if (countAttr.getAggrType().longValue() == 11L) {
						calculateSB.append("_xdr.addCountHashValue(");
					} else if ((factorActorNum > 1) || (rawFormula.trim().length() > 18)) {
						calculateSB.append("this.setCountValue(");
					} else {
						calculateSB.append("_xdr.addCount(");
					}
					calculateSB.append(arrIndex + ",").append(formula + "); \n");
				}
				if (hasCondition) {
					calculateSB.append("}\n");
				}

			}

			if (hasDestCondition) {
				calculateSB.append("}\n");
			}

			// Carries the source and destination codes with the snippet so the caller can tell
			// which destination it belongs to.
			JavaStringEntity result = new JavaStringEntity();
			result.setSourceCode(entity.getSourceCode());
			result.setDestCode(entity.getDestCode());
			result.setCalculateString(calculateSB.toString());
			return result;
		} catch (Exception e) {
			logger.error(
					"getJavaStringBySourceAttr2CountAttrEntity4StormUnit error , destCode = "
							+ entity.getDestCode(), e);
			// Unlike the other builders, this one keeps the original exception as the cause.
			throw new MetaException(
					"getJavaStringBySourceAttr2CountAttrEntity4StormUnit error ! destCode = "
							+ entity.getDestCode(), e);
		}
	}

	/**
	 * Only constructs an instance with a null DAO; calling any DAO-backed builder on it would
	 * fail.
	 */
	public static void main(String[] args) {
		new RuleServiceImplSupport(null);
	}
}
