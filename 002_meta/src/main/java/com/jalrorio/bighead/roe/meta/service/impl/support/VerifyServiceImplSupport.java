/*
 * Runs rule checks over stored metadata for six kinds of objects: raw-counter sources, counter
 * destinations, KPIs, KQIs, tables and ETL jobs. Each public entry method logs the code it was
 * given and calls its private checks in a fixed order. Each check asks VerifyDao for the offending
 * records and turns a non-empty answer into one VerifyEntity, or returns null when the rule holds.
 * Only the non-null results are collected, so the returned list holds one entry per failed rule.
 * Checks share no state except the DAO, and each runs its own query, so call order only decides
 * list order.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.VerifyEnum;
import com.jalrorio.bighead.roe.meta.dao.VerifyDao;
import com.jalrorio.bighead.roe.meta.entity.roe.SourceDestEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.VerifyEntity;
import com.jalrorio.bighead.roe.meta.entity.verify.EtlSrcDestTableEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Holds no state of its own besides the DAO, so every result reflects what the DAO returns at the
 * moment of the call; nothing is cached between calls.
 */
public class VerifyServiceImplSupport {

	private static final Logger logger = Logger.getLogger(VerifyServiceImplSupport.class);

	/**
	 * The only collaborator: every rule query goes through it. It is set once in the constructor,
	 * and a null value would only surface when the first check runs.
	 */
	private VerifyDao verifyDao;

	/**
	 * Stores the DAO as given, without any check.
	 */
	public VerifyServiceImplSupport(VerifyDao verifyDao) {
		this.verifyDao = verifyDao;
	}

	/**
	 * Runs the four source rules in this order. A MetaException from any DAO call propagates at
	 * once, and entries already collected for this call are lost.
	 */
	public List<VerifyEntity> verifySourceBySourceCode(String sourceCode) throws MetaException {
		logger.info("Verifying Source by sourceCode : [" + sourceCode + "] ......");
		List<VerifyEntity> verifyList = new ArrayList<VerifyEntity>();

		// Each check follows the same contract: null means the rule passed, and non-null is a
		// ready-made VerifyEntity to report.
		VerifyEntity attrMustHasDimension = this.verifySourceAttrMustHasDimension(sourceCode);
		if (attrMustHasDimension != null) {
			verifyList.add(attrMustHasDimension);
		}

		VerifyEntity destMustHasDimensionRelation = this.verifySourceDestMustHasDimensionRelation(sourceCode);
		if (destMustHasDimensionRelation != null) {
			verifyList.add(destMustHasDimensionRelation);
		}

		VerifyEntity fieldRepeat = this.verifySourceFieldRepeat(sourceCode);
		if (fieldRepeat != null) {
			verifyList.add(fieldRepeat);
		}

		VerifyEntity attrRepeat = this.verifySourceAttrRepeat(sourceCode);
		if (attrRepeat != null) {
			verifyList.add(attrRepeat);
		}

		// An empty list means all four source rules passed.
		return verifyList;
	}

	// 取证指标必须有维度属性
	private VerifyEntity verifySourceAttrMustHasDimension(String sourceCode) throws MetaException {
		// The DAO hands back a single MetaSource, and any non-null value counts as the violation.
		// The source oid, as a string, becomes the key, and the only cause names its sourceCode.
		MetaSource source = verifyDao.verifySourceAttrMustHasDimension(sourceCode);
		if (source != null) {
			List<String> causeList = new ArrayList<String>();
			String pkValue = source.getOid() + "";
			causeList.add("sourceCode" + ":" + source.getSourceCode());
			// Arguments: category label RawCounter, error level, table label META_SOURCE, key
			// string, the enum constant's toString() and getValue(), and the cause list.
			VerifyEntity verifyEntity = new VerifyEntity("RawCounter",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_SOURCE", pkValue,
					VerifyEnum.RAWCOUNTER_ERROR_1.toString(), VerifyEnum.RAWCOUNTER_ERROR_1.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 取证指标关联的维度的source必须跟取证指标同源
	private VerifyEntity verifySourceDestMustHasDimensionRelation(String sourceCode) throws MetaException {
		// The whole list becomes one entity with one sourceCode/destCode cause per row. A null
		// list and an empty list are both treated as a pass.
		List<SourceDestEntity> sourceDestList = verifyDao.verifySourceDestMustHasDimensionRelation(sourceCode);
		if (sourceDestList != null && sourceDestList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			// The key comes only from the first row, so the DAO's row order decides it. For
			// example, rows (oid 7, S1, D1) and (oid 7, S1, D2) give key "7" and two causes.
			String pkValue = sourceDestList.get(0).getSourceOid() + "";
			for (SourceDestEntity sourceDest : sourceDestList) {
				causeList.add("sourceCode" + ":" + sourceDest.getSourceCode() + "," + "destCode" + ":"
						+ sourceDest.getDestCode());
			}
			VerifyEntity verifyEntity = new VerifyEntity("RawCounter",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_SOURCE", pkValue,
					VerifyEnum.RAWCOUNTER_ERROR_2.toString(), VerifyEnum.RAWCOUNTER_ERROR_2.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// source下的原始指标不能相同
	public VerifyEntity verifySourceFieldRepeat(String sourceCode) throws MetaException {
		// Unlike the two checks above, the key is the sourceCode argument itself rather than an
		// oid, so it stays the same whatever rows come back.
		List<MetaSourceField> sourceFieldList = verifyDao.verifySourceFieldRepeat(sourceCode);
		if (sourceFieldList != null && sourceFieldList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			String pkValue = sourceCode;
			// Each returned field adds "fieldOid:<oid>,fieldName:<name>". Every row the DAO lists
			// is reported, so each member of a duplicated pair appears if the DAO returns both.
			for (MetaSourceField sourceField : sourceFieldList) {
				causeList.add("fieldOid" + ":" + sourceField.getOid() + "," + "fieldName" + ":"
						+ sourceField.getFieldName());
			}
			VerifyEntity verifyEntity = new VerifyEntity("RawCounter",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_SOURCE", pkValue,
					VerifyEnum.RAWCOUNTER_ERROR_3.toString(), VerifyEnum.RAWCOUNTER_ERROR_3.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// source下的取证指标属性不能相同
	public VerifyEntity verifySourceAttrRepeat(String sourceCode) throws MetaException {
		// Same shape as the field check, using attribute oid and name, and reported as
		// RAWCOUNTER_ERROR_4.
		List<MetaSourceAttr> sourceAttrList = verifyDao.verifySourceAttrRepeat(sourceCode);
		if (sourceAttrList != null && sourceAttrList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			String pkValue = sourceCode;
			for (MetaSourceAttr sourceAttr : sourceAttrList) {
				causeList.add("attrOid" + ":" + sourceAttr.getOid() + "," + "attrName" + ":" + sourceAttr.getAttrName());
			}
			VerifyEntity verifyEntity = new VerifyEntity("RawCounter",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_SOURCE", pkValue,
					VerifyEnum.RAWCOUNTER_ERROR_4.toString(), VerifyEnum.RAWCOUNTER_ERROR_4.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	/**
	 * Runs the eight counter-destination rules in this order. Only verifyCounterNoKpi reports at
	 * warning level; the others report at error level.
	 */
	public List<VerifyEntity> verifyDestByDestCode(String destCode) throws MetaException {
		logger.info("Verifying Dest by destCode : [" + destCode + "] ......");
		List<VerifyEntity> verifyList = new ArrayList<VerifyEntity>();

		VerifyEntity attrMustHasDimension = this.verifyCountAttrMustHasDimension(destCode);
		if (attrMustHasDimension != null) {
			verifyList.add(attrMustHasDimension);
		}

		VerifyEntity formulaRelation = this.verifyCountAttrFormulaRelation(destCode);
		if (formulaRelation != null) {
			verifyList.add(formulaRelation);
		}

		VerifyEntity formulaMustSameSource = this.verifyCountAttrFormulaMustSameSource(destCode);
		if (formulaMustSameSource != null) {
			verifyList.add(formulaMustSameSource);
		}

		VerifyEntity multiCounterStoreSameColumn = this.verifyMultiCounterStoreSameColumn(destCode);
		if (multiCounterStoreSameColumn != null) {
			verifyList.add(multiCounterStoreSameColumn);
		}

		VerifyEntity counterStoreMultiTable = this.verifyCounterStoreMultiTable(destCode);
		if (counterStoreMultiTable != null) {
			verifyList.add(counterStoreMultiTable);
		}

		VerifyEntity counterNoKpi = this.verifyCounterNoKpi(destCode);
		if (counterNoKpi != null) {
			verifyList.add(counterNoKpi);
		}

		VerifyEntity counterSameAttrName = this.verifyCounterSameAttrName(destCode);
		if (counterSameAttrName != null) {
			verifyList.add(counterSameAttrName);
		}

		VerifyEntity counterSourceMap = this.verifyCounterSourceMap(destCode);
		if (counterSourceMap != null) {
			verifyList.add(counterSourceMap);
		}

		return verifyList;
	}

	// 计数必须有维度属性
	private VerifyEntity verifyCountAttrMustHasDimension(String destCode) throws MetaException {
		// A single MetaDest is the violation. Its oid is the key and its destCode is the only
		// cause.
		MetaDest dest = verifyDao.verifyCountAttrMustHasDimension(destCode);
		if (dest != null) {
			List<String> causeList = new ArrayList<String>();
			String pkValue = dest.getOid() + "";
			causeList.add("destCode" + ":" + dest.getDestCode());
			VerifyEntity verifyEntity = new VerifyEntity("Counter",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_DEST", pkValue,
					VerifyEnum.COUNTER_ERROR_1.toString(), VerifyEnum.COUNTER_ERROR_1.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 计数度量属性和原始取证指标属性智能存在一对一或一对多的公式关联
	private VerifyEntity verifyCountAttrFormulaRelation(String destCode) throws MetaException {
		// Attribute oids are joined with a trailing comma: attributes 11 and 12 give key "11,12,".
		// Causes carry only the attribute names.
		List<MetaCountAttr> countAttrs = verifyDao.verifyCountAttrFormulaRelation(destCode);
		if (countAttrs != null && countAttrs.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaCountAttr countAttr : countAttrs) {
				pkValue.append(countAttr.getOid() + ",");
				causeList.add("attrName" + ":" + countAttr.getAttrName());
			}

			VerifyEntity verifyEntity = new VerifyEntity("Counter",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_COUNT_ATTR", pkValue.toString(),
					VerifyEnum.COUNTER_ERROR_2.toString(), VerifyEnum.COUNTER_ERROR_2.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 计数度量属性的所有原始取证指标属性必须同一数据源
	private VerifyEntity verifyCountAttrFormulaMustSameSource(String destCode) throws MetaException {
		// Same key and cause format as the formula-relation check, but reported as
		// COUNTER_ERROR_3.
		List<MetaCountAttr> countAttrs = verifyDao.verifyCountAttrFormulaMustSameSource(destCode);
		if (countAttrs != null && countAttrs.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaCountAttr countAttr : countAttrs) {
				pkValue.append(countAttr.getOid() + ",");
				causeList.add("attrName" + ":" + countAttr.getAttrName());
			}

			VerifyEntity verifyEntity = new VerifyEntity("Counter",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_COUNT_ATTR", pkValue.toString(),
					VerifyEnum.COUNTER_ERROR_3.toString(), VerifyEnum.COUNTER_ERROR_3.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 多个计数属性不允许存储到同一个值列
	private VerifyEntity verifyMultiCounterStoreSameColumn(String destCode) throws MetaException {
		// Each returned attribute is reported with the column it is stored in, so all attributes
		// sharing one column appear together in the causes.
		List<MetaCountAttr> countAttrs = verifyDao.verifyMultiCounterStoreSameColumn(destCode);
		if (countAttrs != null && countAttrs.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaCountAttr countAttr : countAttrs) {
				pkValue.append(countAttr.getOid() + ",");
				// Calls getMetaTableValue() on every row, so each attribute the DAO returns must
				// carry its table value.
				causeList.add("attrName" + ":" + countAttr.getAttrName() + "," + "tableValueName" + ":"
						+ countAttr.getMetaTableValue().getColumnName());
			}

			VerifyEntity verifyEntity = new VerifyEntity("Counter",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_COUNT_ATTR", pkValue.toString(),
					VerifyEnum.COUNTER_ERROR_4.toString(), VerifyEnum.COUNTER_ERROR_4.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 计数属性存储到多张表
	private VerifyEntity verifyCounterStoreMultiTable(String destCode) throws MetaException {
		// The DAO groups attributes into sets keyed by a string. The keys are not written out:
		// every set is flattened into one key string and one cause per attribute. Output order
		// follows the map's keySet and each set's iterator.
		Map<String, Set<MetaCountAttr>> counterStoreMap = verifyDao.verifyCounterStoreMultiTable(destCode);
		if (counterStoreMap != null && counterStoreMap.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (String key : counterStoreMap.keySet()) {
				Set<MetaCountAttr> countAttrs = counterStoreMap.get(key);
				for (MetaCountAttr countAttr : countAttrs) {
					pkValue.append(countAttr.getOid() + ",");
					// Needs both getMetaTable() and getMetaTableValue() on each attribute. The
					// cause lists attribute name, table name and value column, so the same
					// attribute shows once per set it appears in.
					causeList.add("attrName" + ":" + countAttr.getAttrName() + "," + "tableName" + ":"
							+ countAttr.getMetaTable().getTableName() + "," + "tableValueName" + ":"
							+ countAttr.getMetaTableValue().getColumnName());
				}
			}

			VerifyEntity verifyEntity = new VerifyEntity("Counter",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_COUNT_ATTR", pkValue.toString(),
					VerifyEnum.COUNTER_ERROR_5.toString(), VerifyEnum.COUNTER_ERROR_5.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 计数度量指标必须在指标定义里有相同的指标存在
	private VerifyEntity verifyCounterNoKpi(String destCode) throws MetaException {
		// Reported at warning level as COUNTER_WARN_1, with the same trailing-comma key as the
		// error checks.
		List<MetaCountAttr> countAttrs = verifyDao.verifyCounterNoKpi(destCode);
		if (countAttrs != null && countAttrs.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaCountAttr countAttr : countAttrs) {
				pkValue.append(countAttr.getOid() + ",");
				causeList.add("attrName" + ":" + countAttr.getAttrName());
			}

			VerifyEntity verifyEntity = new VerifyEntity("Counter",
					VerifyEnum.LEVEL_WARN.getValue(), "META_COUNT_ATTR", pkValue.toString(),
					VerifyEnum.COUNTER_WARN_1.toString(), VerifyEnum.COUNTER_WARN_1.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 取证指标属性和计数指标属性名称不能相同
	private VerifyEntity verifyCounterSameAttrName(String destCode) throws MetaException {
		// Attribute names whose names collide are listed; key and causes are built the same way as
		// in verifyCounterNoKpi, but at error level.
		List<MetaCountAttr> countAttrs = verifyDao.verifyCounterSameAttrName(destCode);
		if (countAttrs != null && countAttrs.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaCountAttr countAttr : countAttrs) {
				pkValue.append(countAttr.getOid() + ",");
				causeList.add("attrName" + ":" + countAttr.getAttrName());
			}

			VerifyEntity verifyEntity = new VerifyEntity("Counter",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_COUNT_ATTR", pkValue.toString(),
					VerifyEnum.COUNTER_ERROR_6.toString(), VerifyEnum.COUNTER_ERROR_6.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 检查计数属性与取证源的映射
	private VerifyEntity verifyCounterSourceMap(String destCode) throws MetaException {
		// Same trailing-comma key and name-only causes, reported as COUNTER_ERROR_7.
		List<MetaCountAttr> countAttrs = verifyDao.verifyCounterSourceMap(destCode);
		if (countAttrs != null && countAttrs.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaCountAttr countAttr : countAttrs) {
				pkValue.append(countAttr.getOid() + ",");
				causeList.add("attrName" + ":" + countAttr.getAttrName());
			}

			VerifyEntity verifyEntity = new VerifyEntity("Counter",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_COUNT_ATTR", pkValue.toString(),
					VerifyEnum.COUNTER_ERROR_7.toString(), VerifyEnum.COUNTER_ERROR_7.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	/**
	 * Runs the ten KPI rules in this order. verifyKpiNoCounter reports at warning level; the
	 * others report at error level.
	 */
	public List<VerifyEntity> verifyKpiByKpiCode(String kpiCode) throws MetaException {
		logger.info("Verifying KPI by kpiCode : [" + kpiCode + "] ......");
		List<VerifyEntity> verifyList = new ArrayList<VerifyEntity>();

		VerifyEntity logicFormulaRelation = this.verifyKpiLogicFormulaRelation(kpiCode);
		if (logicFormulaRelation != null) {
			verifyList.add(logicFormulaRelation);
		}

		VerifyEntity storeFormulaRelation = this.verifyKpiStoreFormulaRelation(kpiCode);
		if (storeFormulaRelation != null) {
			verifyList.add(storeFormulaRelation);
		}

		VerifyEntity storeFormulaAndFactorDim = this.verifyKpiStoreFormulaAndFactorDim(kpiCode);
		if (storeFormulaAndFactorDim != null) {
			verifyList.add(storeFormulaAndFactorDim);
		}

		VerifyEntity logicFormulaFormat = this.verifyKpiLogicFormulaFormat(kpiCode);
		if (logicFormulaFormat != null) {
			verifyList.add(logicFormulaFormat);
		}

		VerifyEntity formulaFormat = this.verifyKpiFormulaFormat(kpiCode);
		if (formulaFormat != null) {
			verifyList.add(formulaFormat);
		}

		VerifyEntity formulaDenominator = this.verifyKpiFormulaDenominator(kpiCode);
		if (formulaDenominator != null) {
			verifyList.add(formulaDenominator);
		}

		VerifyEntity multiKpiStoreOneColumn = this.verifyMultiKpiStoreOneColumn(kpiCode);
		if (multiKpiStoreOneColumn != null) {
			verifyList.add(multiKpiStoreOneColumn);
		}

		VerifyEntity aggrTypeComplete = this.verifyKpiAggrTypeComplete(kpiCode);
		if (aggrTypeComplete != null) {
			verifyList.add(aggrTypeComplete);
		}

		VerifyEntity noCounter = this.verifyKpiNoCounter(kpiCode);
		if (noCounter != null) {
			verifyList.add(noCounter);
		}

		VerifyEntity storeRepeat = this.verifyKpiStoreRepeat(kpiCode);
		if (storeRepeat != null) {
			verifyList.add(storeRepeat);
		}

		return verifyList;
	}

	// 指标分片数量和公式中用到的切片数量必须相等
	private VerifyEntity verifyKpiLogicFormulaRelation(String kpiCode) throws MetaException {
		// A single MetaKpiDefine is the violation. The cause holds just its oid as a string, the
		// same text as the key.
		MetaKpiDefine kpiDefine = verifyDao.verifyKpiLogicFormulaRelation(kpiCode);
		if (kpiDefine != null) {
			List<String> causeList = new ArrayList<String>();
			causeList.add(kpiDefine.getOid() + "");
			VerifyEntity verifyEntity = new VerifyEntity("KPI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KPI_DEFINE",
					kpiDefine.getOid() + "", VerifyEnum.KPI_ERROR_1.toString(), VerifyEnum.KPI_ERROR_1.getValue(),
					causeList);
			return verifyEntity;
		}
		return null;
	}

	// 指标分片数和设置的存储数量必须相等
	private VerifyEntity verifyKpiStoreFormulaRelation(String kpiCode) throws MetaException {
		// One cause per store row, pairing the kpiCode argument with that store's slice type.
		// Store oids form a trailing-comma key: stores 3 and 5 give "3,5,".
		List<MetaKpiDefineStore> kpiStoreList = verifyDao.verifyKpiStoreFormulaRelation(kpiCode);
		if (kpiStoreList != null && kpiStoreList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaKpiDefineStore kpiStore : kpiStoreList) {
				pkValue.append(kpiStore.getOid() + ",");
				causeList.add("KpiCode:" + kpiCode + "," + "SilceType:" + kpiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KPI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KPI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KPI_ERROR_2.toString(), VerifyEnum.KPI_ERROR_2.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 指标分片中的维度必须和小颗粒中的维度一致
	private VerifyEntity verifyKpiStoreFormulaAndFactorDim(String kpiCode) throws MetaException {
		// Same shape as the previous check, reported as KPI_ERROR_3.
		List<MetaKpiDefineStore> kpiStoreList = verifyDao.verifyKpiStoreFormulaAndFactorDim(kpiCode);
		if (kpiStoreList != null && kpiStoreList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaKpiDefineStore kpiStore : kpiStoreList) {
				pkValue.append(kpiStore.getOid() + ",");
				causeList.add("KpiCode:" + kpiCode + "," + "SilceType:" + kpiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KPI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KPI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KPI_ERROR_3.toString(), VerifyEnum.KPI_ERROR_3.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 指标的公式必需是合法的逻辑公式
	private VerifyEntity verifyKpiLogicFormulaFormat(String kpiCode) throws MetaException {
		// The key is the define's oid, while the cause carries the kpiCode argument rather than
		// the oid.
		MetaKpiDefine kpiDefine = verifyDao.verifyKpiLogicFormulaFormat(kpiCode);
		if (kpiDefine != null) {
			List<String> causeList = new ArrayList<String>();
			causeList.add("KpiCode:" + kpiCode);
			VerifyEntity verifyEntity = new VerifyEntity("KPI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KPI_DEFINE",
					kpiDefine.getOid() + "", VerifyEnum.KPI_ERROR_4.toString(), VerifyEnum.KPI_ERROR_4.getValue(),
					causeList);
			return verifyEntity;
		}
		return null;
	}

	// 指标分片的公式必须是合法的计算公式
	private VerifyEntity verifyKpiFormulaFormat(String kpiCode) throws MetaException {
		// Same store-row shape, reported as KPI_ERROR_5.
		List<MetaKpiDefineStore> kpiStoreList = verifyDao.verifyKpiFormulaFormat(kpiCode);
		if (kpiStoreList != null && kpiStoreList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaKpiDefineStore kpiStore : kpiStoreList) {
				pkValue.append(kpiStore.getOid() + ",");
				causeList.add("KpiCode:" + kpiCode + "," + "SilceType:" + kpiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KPI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KPI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KPI_ERROR_5.toString(), VerifyEnum.KPI_ERROR_5.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 指标分片的公式不能除以0
	private VerifyEntity verifyKpiFormulaDenominator(String kpiCode) throws MetaException {
		// Emits KPI_ERROR_7 while the next check emits KPI_ERROR_6, so constant numbers do not
		// follow the call order in verifyKpiByKpiCode.
		List<MetaKpiDefineStore> kpiStoreList = verifyDao.verifyKpiFormulaDenominator(kpiCode);
		if (kpiStoreList != null && kpiStoreList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaKpiDefineStore kpiStore : kpiStoreList) {
				pkValue.append(kpiStore.getOid() + ",");
				causeList.add("KpiCode:" + kpiCode + "," + "SilceType:" + kpiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KPI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KPI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KPI_ERROR_7.toString(), VerifyEnum.KPI_ERROR_7.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 不能有一个以上的指标存储到同一个值列
	private VerifyEntity verifyMultiKpiStoreOneColumn(String kpiCode) throws MetaException {
		// Here the key gets a leading comma instead: stores 4 and 8 give ",4,8".
		List<MetaKpiDefineStore> kpiDefineStoreList = verifyDao.verifyMultiKpiStoreOneColumn(kpiCode);
		if (kpiDefineStoreList != null && kpiDefineStoreList.size() > 0) {
			StringBuffer pkValue = new StringBuffer();
			List<String> causeList = new ArrayList<String>();
			for (MetaKpiDefineStore kpiStore : kpiDefineStoreList) {
				pkValue.append("," + kpiStore.getOid());
				// The KPI code in each cause is read from the store's own getMetaKpiDefine(), not
				// from the kpiCode argument, so every store row must carry its define.
				causeList.add("KpiCode:" + kpiStore.getMetaKpiDefine().getKpiCode() + "," + "SliceType:"
						+ kpiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KPI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KPI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KPI_ERROR_6.toString(), VerifyEnum.KPI_ERROR_6.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// KPI所使用到的维度都必须配置有聚合算法
	private VerifyEntity verifyKpiAggrTypeComplete(String kpiCode) throws MetaException {
		// Two steps. First the KPI is loaded; if none is found the rule passes silently. Then the
		// DAO returns the set of dimension names for that KPI that trigger the rule.
		MetaKpiDefine kpiDefine = verifyDao.getKpiByKpiCode(kpiCode);
		if (kpiDefine != null) {
			Set<String> dimList = verifyDao.verifyKpiAggrTypeComplete(kpiDefine);
			if (dimList != null && dimList.size() > 0) {
				List<String> causeList = new ArrayList<String>();
				for (String dim : dimList) {
					// Each dimension gets one cause: a fixed text prefix saying its aggregation
					// type is missing, then the dimension name. The key is the KPI's oid and the
					// table label is META_KPI_AGGR_TYPE.
					causeList.add("缺少维度聚合算法:" + dim);
				}
				VerifyEntity verifyEntity = new VerifyEntity("KPI",
						VerifyEnum.LEVEL_ERROR.getValue(), "META_KPI_AGGR_TYPE",
						kpiDefine.getOid() + "", VerifyEnum.KPI_ERROR_8.toString(), VerifyEnum.KPI_ERROR_8.getValue(),
						causeList);
				return verifyEntity;
			}
		}

		return null;
	}

	// 没有配置计数，指标就不能有存储
	private VerifyEntity verifyKpiNoCounter(String kpiCode) throws MetaException {
		// Reported at warning level as KPI_WARN_1. It uses the leading-comma key and reads each
		// KPI code from the store's define, like verifyMultiKpiStoreOneColumn.
		List<MetaKpiDefineStore> kpiDefineStoreList = verifyDao.verifyKpiNoCounter(kpiCode);
		if (kpiDefineStoreList != null && kpiDefineStoreList.size() > 0) {
			StringBuffer pkValue = new StringBuffer();
			List<String> causeList = new ArrayList<String>();
			for (MetaKpiDefineStore kpiStore : kpiDefineStoreList) {
				pkValue.append("," + kpiStore.getOid());
				causeList.add("KpiCode:" + kpiStore.getMetaKpiDefine().getKpiCode() + "," + "SliceType:"
						+ kpiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KPI",
					VerifyEnum.LEVEL_WARN.getValue(), "META_KPI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KPI_WARN_1.toString(), VerifyEnum.KPI_WARN_1.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 同一个指标不能设置多个切片存储到同样的位置
	private VerifyEntity verifyKpiStoreRepeat(String kpiCode) throws MetaException {
		// The DAO returns bare table-value oids rather than store objects. Each oid goes into both
		// the leading-comma key and a cause: oids 31 and 40 give ",31,40".
		List<Long> tableValueOidList = verifyDao.verifyKpiStoreRepeat(kpiCode);
		if (tableValueOidList != null && tableValueOidList.size() > 0) {
			StringBuffer pkValue = new StringBuffer();
			List<String> causeList = new ArrayList<String>();
			for (Long tableValueOid : tableValueOidList) {
				pkValue.append("," + tableValueOid);
				causeList.add("KpiCode:" + kpiCode + "," + "tableValueOid:" + tableValueOid);
			}
			VerifyEntity verifyEntity = new VerifyEntity("KPI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KPI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KPI_ERROR_9.toString(), VerifyEnum.KPI_ERROR_9.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	/**
	 * Runs the eight KQI rules, all at error level. The set mirrors the KPI rules minus the
	 * aggregation, no-counter and store-repeat checks, plus verifyKqiStoreAndKpiDim.
	 */
	public List<VerifyEntity> verifyKqiByKqiCode(String kqiCode) throws MetaException {
		logger.info("Verifying KQI by kqiCode : [" + kqiCode + "] ......");
		List<VerifyEntity> verifyList = new ArrayList<VerifyEntity>();

		VerifyEntity logicFormulaRelation = this.verifyKqiLogicFormulaRelation(kqiCode);
		if (logicFormulaRelation != null) {
			verifyList.add(logicFormulaRelation);
		}

		VerifyEntity storeFormulaRelation = this.verifyKqiStoreFormulaRelation(kqiCode);
		if (storeFormulaRelation != null) {
			verifyList.add(storeFormulaRelation);
		}

		VerifyEntity storeFormulaAndFactorDim = this.verifyKqiStoreFormulaAndFactorDim(kqiCode);
		if (storeFormulaAndFactorDim != null) {
			verifyList.add(storeFormulaAndFactorDim);
		}

		VerifyEntity storeAndKpiDim = this.verifyKqiStoreAndKpiDim(kqiCode);
		if (storeAndKpiDim != null) {
			verifyList.add(storeAndKpiDim);
		}

		VerifyEntity logicFormulaFormat = this.verifyKqiLogicFormulaFormat(kqiCode);
		if (logicFormulaFormat != null) {
			verifyList.add(logicFormulaFormat);
		}

		VerifyEntity formulaFormat = this.verifyKqiFormulaFormat(kqiCode);
		if (formulaFormat != null) {
			verifyList.add(formulaFormat);
		}

		VerifyEntity formulaDenominator = this.verifyKqiFormulaDenominator(kqiCode);
		if (formulaDenominator != null) {
			verifyList.add(formulaDenominator);
		}

		VerifyEntity multiKqiStoreOneColumn = this.verifyMultiKqiStoreOneColumn(kqiCode);
		if (multiKqiStoreOneColumn != null) {
			verifyList.add(multiKqiStoreOneColumn);
		}

		return verifyList;
	}

	// 指标分片数量和公式中用到的切片数量必须相等
	private VerifyEntity verifyKqiLogicFormulaRelation(String kqiCode) throws MetaException {
		// A single MetaKqiDefine is the violation. The cause holds only its oid, matching the key.
		MetaKqiDefine kqiDefine = verifyDao.verifyKqiLogicFormulaRelation(kqiCode);
		if (kqiDefine != null) {
			List<String> causeList = new ArrayList<String>();
			causeList.add(kqiDefine.getOid() + "");
			VerifyEntity verifyEntity = new VerifyEntity("KQI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KQI_DEFINE",
					kqiDefine.getOid() + "", VerifyEnum.KQI_ERROR_1.toString(), VerifyEnum.KQI_ERROR_1.getValue(),
					causeList);
			return verifyEntity;
		}
		return null;
	}

	// 指标分片数和设置的存储数量必须相等
	private VerifyEntity verifyKqiStoreFormulaRelation(String kqiCode) throws MetaException {
		// One cause per store row with the kqiCode argument and slice type, and a trailing-comma
		// key of store oids.
		List<MetaKqiDefineStore> kqiStoreList = verifyDao.verifyKqiStoreFormulaRelation(kqiCode);
		if (kqiStoreList != null && kqiStoreList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaKqiDefineStore kqiStore : kqiStoreList) {
				pkValue.append(kqiStore.getOid() + ",");
				causeList.add("KqiCode:" + kqiCode + "," + "SilceType:" + kqiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KQI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KQI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KQI_ERROR_2.toString(), VerifyEnum.KQI_ERROR_2.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 指标分片中的维度必须和小颗粒中的维度一致
	private VerifyEntity verifyKqiStoreFormulaAndFactorDim(String kqiCode) throws MetaException {
		// Same shape, reported as KQI_ERROR_3.
		List<MetaKqiDefineStore> kqiStoreList = verifyDao.verifyKqiStoreFormulaAndFactorDim(kqiCode);
		if (kqiStoreList != null && kqiStoreList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaKqiDefineStore kqiStore : kqiStoreList) {
				pkValue.append(kqiStore.getOid() + ",");
				causeList.add("KqiCode:" + kqiCode + "," + "SilceType:" + kqiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KQI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KQI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KQI_ERROR_3.toString(), VerifyEnum.KQI_ERROR_3.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// KQI定义的纬度必须包含KPI定义的纬度
	private VerifyEntity verifyKqiStoreAndKpiDim(String kqiCode) throws MetaException {
		// Same store-row shape, reported as KQI_ERROR_4.
		List<MetaKqiDefineStore> kqiStoreList = verifyDao.verifyKqiStoreAndKpiDim(kqiCode);
		if (kqiStoreList != null && kqiStoreList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaKqiDefineStore kqiStore : kqiStoreList) {
				pkValue.append(kqiStore.getOid() + ",");
				causeList.add("KqiCode:" + kqiCode + "," + "SilceType:" + kqiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KQI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KQI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KQI_ERROR_4.toString(), VerifyEnum.KQI_ERROR_4.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 指标的公式必需是合法的逻辑公式
	private VerifyEntity verifyKqiLogicFormulaFormat(String kqiCode) throws MetaException {
		// The key is the define's oid and the cause carries the kqiCode argument.
		MetaKqiDefine kqiDefine = verifyDao.verifyKqiLogicFormulaFormat(kqiCode);
		if (kqiDefine != null) {
			List<String> causeList = new ArrayList<String>();
			causeList.add("KqiCode:" + kqiCode);
			VerifyEntity verifyEntity = new VerifyEntity("KQI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KQI_DEFINE",
					kqiDefine.getOid() + "", VerifyEnum.KQI_ERROR_5.toString(), VerifyEnum.KQI_ERROR_5.getValue(),
					causeList);
			return verifyEntity;
		}
		return null;
	}

	// 指标分片的公式必须是合法的计算公式
	private VerifyEntity verifyKqiFormulaFormat(String kqiCode) throws MetaException {
		// Same store-row shape, reported as KQI_ERROR_6.
		List<MetaKqiDefineStore> kqiStoreList = verifyDao.verifyKqiFormulaFormat(kqiCode);
		if (kqiStoreList != null && kqiStoreList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaKqiDefineStore kqiStore : kqiStoreList) {
				pkValue.append(kqiStore.getOid() + ",");
				causeList.add("KqiCode:" + kqiCode + "," + "SilceType:" + kqiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KQI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KQI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KQI_ERROR_6.toString(), VerifyEnum.KQI_ERROR_6.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 指标分片的公式不能除以0
	private VerifyEntity verifyKqiFormulaDenominator(String kqiCode) throws MetaException {
		// Emits KQI_ERROR_8 while the next check emits KQI_ERROR_7; constant numbers do not track
		// call order.
		List<MetaKqiDefineStore> kqiStoreList = verifyDao.verifyKqiFormulaDenominator(kqiCode);
		if (kqiStoreList != null && kqiStoreList.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaKqiDefineStore kqiStore : kqiStoreList) {
				pkValue.append(kqiStore.getOid() + ",");
				causeList.add("KqiCode:" + kqiCode + "," + "SilceType:" + kqiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KQI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KQI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KQI_ERROR_8.toString(), VerifyEnum.KQI_ERROR_8.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 不能有一个以上的指标存储到同一个值列
	private VerifyEntity verifyMultiKqiStoreOneColumn(String kqiCode) throws MetaException {
		// Uses the leading-comma key, and takes each KQI code from the store's own
		// getMetaKqiDefine(), so each returned store must carry its define.
		List<MetaKqiDefineStore> kqiDefineStoreList = verifyDao.verifyMultiKqiStoreOneColumn(kqiCode);
		if (kqiDefineStoreList != null && kqiDefineStoreList.size() > 0) {
			StringBuffer pkValue = new StringBuffer();
			List<String> causeList = new ArrayList<String>();
			for (MetaKqiDefineStore kqiStore : kqiDefineStoreList) {
				pkValue.append("," + kqiStore.getOid());
				causeList.add("KqiCode:" + kqiStore.getMetaKqiDefine().getKqiCode() + "," + "SliceType:"
						+ kqiStore.getSliceType());
			}
			VerifyEntity verifyEntity = new VerifyEntity("KQI",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_KQI_DEFINE_STORE",
					pkValue.toString(), VerifyEnum.KQI_ERROR_7.toString(), VerifyEnum.KQI_ERROR_7.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	/**
	 * Runs the eight table rules in this order. The two snow-configuration checks report at
	 * warning level. The partition and column-repeat checks each load the table again on their
	 * own.
	 */
	public List<VerifyEntity> verifyTableByTableName(String tableName) throws MetaException {
		logger.info("Verifying Table by tableName : [" + tableName + "] ......");
		List<VerifyEntity> verifyList = new ArrayList<VerifyEntity>();

		VerifyEntity notInModel = this.verifyTableNotInModel(tableName);
		if (notInModel != null) {
			verifyList.add(notInModel);
		}

		VerifyEntity withDimensionNotInModel = this.verifyTableWithDimensionNotInModel(tableName);
		if (withDimensionNotInModel != null) {
			verifyList.add(withDimensionNotInModel);
		}

		VerifyEntity withValueNotInModel = this.verifyTableWithValueNotInModel(tableName);
		if (withValueNotInModel != null) {
			verifyList.add(withValueNotInModel);
		}

		VerifyEntity valueStatus = this.verifyTableValueStatus(tableName);
		if (valueStatus != null) {
			verifyList.add(valueStatus);
		}

		VerifyEntity dimensionSnowConfig = this.verifyTableDimensionSnowConfig(tableName);
		if (dimensionSnowConfig != null) {
			verifyList.add(dimensionSnowConfig);
		}

		VerifyEntity dimensionSnowConfigCycle = this.verifyTableDimensionSnowConfigCycle(tableName);
		if (dimensionSnowConfigCycle != null) {
			verifyList.add(dimensionSnowConfigCycle);
		}

		VerifyEntity partition = this.verifyTablePartition(tableName);
		if (partition != null) {
			verifyList.add(partition);
		}

		VerifyEntity columnRepeat = this.verifyTableColumnRepeat(tableName);
		if (columnRepeat != null) {
			verifyList.add(columnRepeat);
		}

		return verifyList;
	}

	// 所有的表中的表名必须在逻辑属性模型中有对应的模型
	private VerifyEntity verifyTableNotInModel(String tableName) throws MetaException {
		// A single MetaTable is the violation. Its oid is the key and the tableName argument is
		// the cause.
		MetaTable table = verifyDao.verifyTableNotInModel(tableName);
		if (table != null) {
			List<String> causeList = new ArrayList<String>();
			causeList.add("tableName:" + tableName);
			VerifyEntity verifyEntity = new VerifyEntity("Model",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_TABLE", table.getOid() + "",
					VerifyEnum.MODEL_ERROR_1.toString(), VerifyEnum.MODEL_ERROR_1.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 表中的维度列在模型中存在
	private VerifyEntity verifyTableWithDimensionNotInModel(String tableName) throws MetaException {
		// One cause per dimension column, pairing tableName with the column name. Dimension oids
		// form a trailing-comma key.
		List<MetaTableDimension> tableDimensions = verifyDao.verifyTableWithDimensionNotInModel(tableName);
		if (tableDimensions != null && tableDimensions.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaTableDimension tableDimension : tableDimensions) {
				pkValue.append(tableDimension.getOid() + ",");
				causeList.add("tableName" + ":" + tableName + "," + "columnName" + ":" + tableDimension.getColumnName());
			}

			VerifyEntity verifyEntity = new VerifyEntity("Model",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_TABLE_DIMENSION",
					pkValue.toString(), VerifyEnum.MODEL_ERROR_2.toString(), VerifyEnum.MODEL_ERROR_2.getValue(),
					causeList);
			return verifyEntity;
		}
		return null;
	}

	// 表中的值列在模型中存在
	private VerifyEntity verifyTableWithValueNotInModel(String tableName) throws MetaException {
		// Same shape for value columns, with table label META_TABLE_VALUE and code MODEL_ERROR_3.
		List<MetaTableValue> tableValues = verifyDao.verifyTableWithValueNotInModel(tableName);
		if (tableValues != null && tableValues.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaTableValue tableValue : tableValues) {
				pkValue.append(tableValue.getOid() + ",");
				causeList.add("tableName" + ":" + tableName + "," + "columnName" + ":" + tableValue.getColumnName());
			}

			VerifyEntity verifyEntity = new VerifyEntity("Model",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_TABLE_VALUE", pkValue.toString(),
					VerifyEnum.MODEL_ERROR_3.toString(), VerifyEnum.MODEL_ERROR_3.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 表中的值列必须标志为已经使用
	private VerifyEntity verifyTableValueStatus(String tableName) throws MetaException {
		// Value columns the DAO returns for this rule, reported with the same key and cause format
		// as the previous check but as MODEL_ERROR_4.
		List<MetaTableValue> tableValues = verifyDao.verifyTableValueStatus(tableName);
		if (tableValues != null && tableValues.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaTableValue tableValue : tableValues) {
				pkValue.append(tableValue.getOid() + ",");
				causeList.add("tableName" + ":" + tableName + "," + "columnName" + ":" + tableValue.getColumnName());
			}

			VerifyEntity verifyEntity = new VerifyEntity("Model",
					VerifyEnum.LEVEL_ERROR.getValue(), "META_TABLE_VALUE", pkValue.toString(),
					VerifyEnum.MODEL_ERROR_4.toString(), VerifyEnum.MODEL_ERROR_4.getValue(), causeList);
			return verifyEntity;
		}
		return null;
	}

	// 表的维度列是否在snow中配置
	private VerifyEntity verifyTableDimensionSnowConfig(String tableName) throws MetaException {
		// Warning level as MODEL_WARN_2. The column is labelled dimensionName in the cause.
		List<MetaTableDimension> tableDimensions = verifyDao.verifyTableDimensionSnowConfig(tableName);
		if (tableDimensions != null && tableDimensions.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaTableDimension tableDimension : tableDimensions) {
				pkValue.append(tableDimension.getOid() + ",");
				causeList.add("tableName" + ":" + tableName + "," + "dimensionName" + ":"
						+ tableDimension.getColumnName());
			}

			VerifyEntity verifyEntity = new VerifyEntity("Model",
					VerifyEnum.LEVEL_WARN.getValue(), "META_TABLE_DIMENSION",
					pkValue.toString(), VerifyEnum.MODEL_WARN_2.toString(), VerifyEnum.MODEL_WARN_2.getValue(),
					causeList);
			return verifyEntity;
		}
		return null;
	}

	// 表的维度列是否在snow中配置主键
	private VerifyEntity verifyTableDimensionSnowConfigCycle(String tableName) throws MetaException {
		// Same output shape as the previous check, reported as MODEL_WARN_1.
		List<MetaTableDimension> tableDimensions = verifyDao.verifyTableDimensionSnowConfigCycle(tableName);
		if (tableDimensions != null && tableDimensions.size() > 0) {
			List<String> causeList = new ArrayList<String>();
			StringBuffer pkValue = new StringBuffer();

			for (MetaTableDimension tableDimension : tableDimensions) {
				pkValue.append(tableDimension.getOid() + ",");
				causeList.add("tableName" + ":" + tableName + "," + "dimensionName" + ":"
						+ tableDimension.getColumnName());
			}

			VerifyEntity verifyEntity = new VerifyEntity("Model",
					VerifyEnum.LEVEL_WARN.getValue(), "META_TABLE_DIMENSION",
					pkValue.toString(), VerifyEnum.MODEL_WARN_1.toString(), VerifyEnum.MODEL_WARN_1.getValue(),
					causeList);
			return verifyEntity;
		}
		return null;
	}

	// 分区表或者归档表必须配置partition
	private VerifyEntity verifyTablePartition(String tableName) throws MetaException {
		// Expects the table to exist, since its type is read straight away. Only types 1 and 2 are
		// checked; any other type passes.
		MetaTable table = verifyDao.getTableByTableName(tableName);
		if (table.getTableType() == 1L || table.getTableType() == 2L) {
			// A partition count of zero is the only failing case. The key is the table name plus a
			// trailing comma, and the table label is C_TAB_DIMENSION.
			int count = verifyDao.verifyTablePartition(tableName);
			if (count == 0) {
				List<String> causeList = new ArrayList<String>();
				StringBuffer pkValue = new StringBuffer();
				pkValue.append(tableName + ",");
				causeList.add("tableName:" + tableName);

				VerifyEntity verifyEntity = new VerifyEntity("Model",
						VerifyEnum.LEVEL_ERROR.getValue(), "C_TAB_DIMENSION",
						pkValue.toString(), VerifyEnum.MODEL_ERROR_5.toString(), VerifyEnum.MODEL_ERROR_5.getValue(),
						causeList);
				return verifyEntity;
			}
		}
		return null;
	}

	// 表的维度和值不能存在相同的值的列
	private VerifyEntity verifyTableColumnRepeat(String tableName) throws MetaException {
		// Applies the same type filter as verifyTablePartition, then queries by the table's oid
		// rather than by its name.
		MetaTable table = verifyDao.getTableByTableName(tableName);
		if (table.getTableType() == 1L || table.getTableType() == 2L) {
			List<String> columnList = verifyDao.verifyTableColumnRepeat(table.getOid());
			// Any non-empty list of column names fails the rule.
			if (columnList.size() > 0) {
				// The repeated column names, joined with trailing commas, become the key: columns
				// A and B give "A,B,". The table label names both the value and dimension tables.
				StringBuilder sb = new StringBuilder();
				for (String column : columnList) {
					sb.append(column).append(",");
				}

				List<String> causeList = new ArrayList<String>();
				StringBuffer pkValue = new StringBuffer();
				pkValue.append(tableName + ",");
				causeList.add("tableName:" + tableName);

				VerifyEntity verifyEntity = new VerifyEntity("Model",
						VerifyEnum.LEVEL_ERROR.getValue(), "META_TABLE_VALUE,META_TABLE_DIMENSION",
						sb.toString(), VerifyEnum.MODEL_ERROR_6.toString(), VerifyEnum.MODEL_ERROR_6.getValue(),
						causeList);
				return verifyEntity;
			}
		}
		return null;
	}

	/**
	 * Runs the two ETL rules. Each one looks up the source/destination table pair again for
	 * itself.
	 */
	public List<VerifyEntity> verifyEtlByEtlCode(String etlCode) throws MetaException {
		logger.info("Verifying ETL by etlCode : [" + etlCode + "] ......");
		List<VerifyEntity> verifyList = new ArrayList<VerifyEntity>();

		VerifyEntity diffAggrType = this.verifyEtlDiffAggrType(etlCode);
		if (diffAggrType != null) {
			verifyList.add(diffAggrType);
		}

		VerifyEntity diffDimName = this.verifyEtlDiffDimName(etlCode);
		if (diffDimName != null) {
			verifyList.add(diffDimName);
		}

		return verifyList;
	}

	// 源表和目标表的维度算法应该一致
	private VerifyEntity verifyEtlDiffAggrType(String etlCode) throws MetaException {
		// If no source/destination pair is found for the etlCode, the rule passes.
		EtlSrcDestTableEntity srcDestTableEntity = verifyDao.getEtlSrcDestTableByEtlCode(etlCode);
		if (srcDestTableEntity != null) {
			// Source dimensions missing from the destination. With fewer than two there is nothing
			// to compare, so the rule passes.
			List<String> dimList = verifyDao.getSrcDimNotInDest(srcDestTableEntity);
			if (dimList != null && dimList.size() > 1) {
				List<Map<String, String>> kpiAggrTypeMapList = new ArrayList<Map<String, String>>();

				for (String dim : dimList) {
					// Fetches one map per such dimension from the destination table. The maps are
					// then compared, key by key, against the first one.
					Map<String, String> kpiAggrTypeMap = verifyDao.getKpiAggrTypeMap(srcDestTableEntity.getDestTable(),
							dim);
					kpiAggrTypeMapList.add(kpiAggrTypeMap);
				}

				List<String> causeList = new ArrayList<String>();
				StringBuffer pkValue = new StringBuffer();

				// Only keys of the first map are checked, using equals on the first map's value.
				// Example: m0={K1:SUM,K2:MAX} and m1={K1:SUM,K2:MIN} give key "K2," and one
				// srcTable/destTable cause. With a third map that also differs on K2, K2 is added
				// twice.
				Map<String, String> startKpiAggrTypeMap = kpiAggrTypeMapList.get(0);
				for (int i = 1; i < kpiAggrTypeMapList.size(); i++) {
					Map<String, String> tmpKpiAggrTypeMap = kpiAggrTypeMapList.get(i);
					for (String key : startKpiAggrTypeMap.keySet()) {
						if (!startKpiAggrTypeMap.get(key).equals(tmpKpiAggrTypeMap.get(key))) {
							pkValue.append(key + ",");
							causeList.add("srcTable=" + srcDestTableEntity.getSrcTable() + ";destTable="
									+ srcDestTableEntity.getDestTable());
						}
					}
				}

				// No mismatch leaves causeList empty and the rule passes. Otherwise it is reported
				// at warning level as ETL_WARN_1.
				if (causeList != null && causeList.size() > 0) {
					VerifyEntity verifyEntity = new VerifyEntity("ETL",
							VerifyEnum.LEVEL_WARN.getValue(), "META_KPI_AGGR_TYPE",
							pkValue.toString(), VerifyEnum.ETL_WARN_1.toString(), VerifyEnum.ETL_WARN_1.getValue(),
							causeList);
					return verifyEntity;
				}
			}
		}
		return null;
	}

	// 目标表中源表没有的维度必须能从源表关联得到
	private VerifyEntity verifyEtlDiffDimName(String etlCode) throws MetaException {
		EtlSrcDestTableEntity srcDestTableEntity = verifyDao.getEtlSrcDestTableByEtlCode(etlCode);
		if (srcDestTableEntity != null) {
			// Destination dimensions missing from the source. Each one is tested with canLinkedDim
			// against the source table.
			List<String> dimList = verifyDao.getDestDimNotInSrc(srcDestTableEntity);

			// The key and causes are rebuilt for every dimension, so the method returns on the
			// first dimension that cannot be linked, and later ones go unreported. An empty list
			// passes.
			for (String dim : dimList) {
				List<String> causeList = new ArrayList<String>();
				StringBuffer pkValue = new StringBuffer();
				boolean canLinkedDim = verifyDao.canLinkedDim(srcDestTableEntity.getSrcTable(), dim);
				if (!canLinkedDim) {
					pkValue.append(dim + ",");
					causeList.add("destTable=" + srcDestTableEntity.getDestTable());
				}

				if (causeList != null && causeList.size() > 0) {
					VerifyEntity verifyEntity = new VerifyEntity("ETL",
							VerifyEnum.LEVEL_ERROR.getValue(), "META_TABLE_DIMENSION",
							pkValue.toString(), VerifyEnum.ETL_ERROR_1.toString(), VerifyEnum.ETL_ERROR_1.getValue(),
							causeList);
					return verifyEntity;
				}
			}
		}
		// Reached when the pair is missing or every destination-only dimension can be linked.
		return null;
	}

}
