/*
 * Manages counter metadata through CounterDao, with GenerateIdDao supplying new oids. Adding a
 * counter writes, in order, the TABLE_VALUE column, the counter, its condition, a reused or new
 * KPI define and store, then the counter-to-KPI and counter-to-source mapping rows. Deleting
 * removes the counter's condition and mapping rows before the counter itself and marks its column
 * with status 2. The read and update methods work on a counter's formula, its condition and the
 * dimension columns of its table, and a store lookup reports the slice type and table of a
 * destination. Most outcomes come back as message strings rather than exceptions; the two DAOs are
 * the only shared state.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.CounterDao;
import com.jalrorio.bighead.roe.meta.dao.GenerateIdDao;
import com.jalrorio.bighead.roe.meta.entity.loach.StoreInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterVO;
import com.jalrorio.bighead.roe.meta.entity.roe.DimensionVO;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttrCondition;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttrConditionId;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaKpiMeasure;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 存储Counter管理（包括Indicator）的实现支持
 */
public class CounterServiceImplSupport {

	private final static Logger logger = Logger.getLogger(CounterServiceImplSupport.class);
	
	/**
	 * Reads and writes all counter, table, KPI and mapping rows.
	 */
	private CounterDao counterDao;
	
	/**
	 * Generates oids: first-level ids by table name, second-level ids under a parent oid.
	 */
	private GenerateIdDao generateIdDao;
	
	public CounterServiceImplSupport(CounterDao counterDao, GenerateIdDao generateIdDao){
		this.counterDao = counterDao;
		this.generateIdDao = generateIdDao;
	}
	
	/**
	 * Returns a message string instead of throwing for most validation failures. Steps: resolve
	 * dest and fact table, reject a duplicate counter or a KPI or measure that cannot be linked,
	 * ensure the TABLE_VALUE column, save counter
	 * and condition, reuse or create the KPI define and store, then link the counter to the KPI
	 * store and to source attributes.
	 */
	public String addCounter(CounterVO counterVO) throws MetaException {
		// These objects are placeholders. The dest and table are replaced by lookup results, and
		// the KPI define and store are either replaced by existing records or filled in to create
		// new ones.
		MetaCountAttr tempCountAttr = new MetaCountAttr();
		MetaDest metaDest = new MetaDest();
		MetaTable table = new MetaTable();
		MetaCountAttrCondition countAttrCondition = new MetaCountAttrCondition();
		MetaCountAttrConditionId countAttrConditionId = new MetaCountAttrConditionId();
		MetaKpiMeasure kpiMeasure = new MetaKpiMeasure();
		MetaKpiDefine kpiDefine = new MetaKpiDefine();
		MetaKpiDefineStore kpiDefineStore = new MetaKpiDefineStore();
		// 1,根据counterVO中的destCode,在DEST表中查询目的表.
		if(counterVO.getDestCode() == null) return "DestCode未定义！";
		List<MetaDest> destList = counterDao.getDestListByDestCode(counterVO.getDestCode());
		if(destList == null || destList.size() <= 0) return "DestCode配置不存在！";
		// Only the first matching dest is used.
		metaDest = destList.get(0);
		logger.info("metaDest........." + metaDest);
		tempCountAttr.setMetaDest(metaDest);

		// 2,根据counterVO中的tableName,在TABLE表中查询对应的事实表.
		String tableName = counterVO.getTableName();
		// 3,在TABLE_VALUE表中加入与Counter对应的列名记录.
		// 如果不存在，插入记录并将status设置为1；如果存在，将其status更新为1
		MetaTableValue tableValue = null;

		MetaTableDimension tableDimension = new MetaTableDimension();

		List<MetaTable> tableList = counterDao.getMetaTableList(tableName);
		if(null == tableList || tableList.size() == 0) return "找不到对应的事实表！";
		logger.info("table........." + table);
		table = tableList.get(0);
		tempCountAttr.setMetaTable(table);
		// 根据columnName到TABLE_VALUE查找是否存在
		Set<MetaTableValue> tableValueList = table.getMetaTableValues();
		// The counter code doubles as the fact table's column name, so an existing column is found
		// by comparing the two.
		for (MetaTableValue tv : tableValueList) {
			if (tv.getColumnName().equals(counterVO.getCounterCode())) {
				tableValue = tv;
				break;
			}
		}
		// The checks up to the end of the else block write nothing, so a duplicate counter or an
		// unusable KPI or measure is rejected before any row changes.
		List<MetaCountAttr> existCountList = counterDao.getMetaCountAttr(counterVO.getCounterCode());
		if (existCountList != null && existCountList.size() > 0) return "已存在编码为：" + counterVO.getCounterCode() + " 的counter记录！";
		List<MetaKpiDefine> existKpiList = counterDao.getKpiDefineByCode(counterVO.getCounterCode());
		// An existing KPI with the counter code is usable only when its first store record exists
		// and is not yet mapped to any counter.
		if (existKpiList != null && existKpiList.iterator().hasNext()) {
			List<MetaKpiDefineStore> existStoreList = counterDao.getKpiDefineStore(existKpiList.iterator().next().getOid());
			if (existStoreList == null || !existStoreList.iterator().hasNext()) return "指标中编码为：" + counterVO.getCounterCode() + " 的记录不存在存储记录！";
			List<Object> existMapList = counterDao.getCounterKpiMap(existStoreList.iterator().next().getOid());
			if (existMapList != null && existMapList.size() > 0) return "指标中已存在编码为：" + counterVO.getCounterCode() + " 的记录,并于其他Counter做了关联！";
		} else {
			// Without an existing KPI, a new one will be created, and that needs a measure with
			// the given name.
			List<MetaKpiMeasure> existMeasureList = counterDao.getKpiMeasure(counterVO.getMeasureName());
			if (existMeasureList == null || existMeasureList.size() == 0) return "不存在单位名称为：" + counterVO.getMeasureName() + " 的记录！";
		}
		// 不存在则新建TABLE_VALUE记录，存在则设为可用状态
		if (tableValue == null) {
			tableValue = new MetaTableValue();
			try {
				// The id is derived under the table's oid. A failure is thrown, so nothing is saved.
				tableValue.setOid(generateIdDao.getSecondId(table.getOid(), "META_TABLE_VALUE"));
			} catch (Exception e) {
				logger.error("获取ID失败！！！！！！！！" + e.getMessage(), e);
				throw new MetaException(e);
			}
			tableValue.setMetaTable(table);
			tableValue.setColumnName(counterVO.getCounterCode()); // COUNTER编码
			tableValue.setColumnComments(counterVO.getColumnComments()); // 注释是counter名称
			// Data length and type must be numeric strings; a NumberFormatException here is not
			// wrapped in MetaException.
			tableValue.setDataLength(Long.parseLong(counterVO.getDataLength()));
			tableValue.setDataType(Long.parseLong(counterVO.getDataType()));
			tableValue.setStatus(1L); // 加可用状态
			logger.info("tableValue........." + tableValue);
			counterDao.saveTableValue(tableValue);
			
		} else {
			// An existing column is re-enabled with status 1, for example one left at status 2 by
			// a delete.
			counterDao.updateTableValueStatus(tableValue.getOid(), 1);// 可用状态
		}
		tempCountAttr.setMetaTableValue(tableValue);

		// 4,根据counterCode到counter表中查找是否存在
		tableDimension.setOid(null);
		// The duplicate check is repeated here; it first runs before the TABLE_VALUE row is saved
		// or re-enabled above.
		List<MetaCountAttr> countList = counterDao.getMetaCountAttr(counterVO.getCounterCode());
		if (countList != null && countList.size() > 0) return "已存在编码为：" + counterVO.getCounterCode() + " 的counter记录！";
		
		try {
			// The counter's oid is derived under the dest's oid, not the table's.
			tempCountAttr.setOid(generateIdDao.getSecondId(metaDest.getOid(), "META_COUNT_ATTR"));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new MetaException(e);
		}
		tempCountAttr.setAttrName(counterVO.getCounterCode());
		// Attribute type must be a numeric string; a parse failure propagates unwrapped after the
		// column step above has already run.
		tempCountAttr.setAttrType(Long.parseLong(counterVO.getAttrType()));
		tempCountAttr.setDataType(counterVO.getDataType());
		tempCountAttr.setDataLength(Long.parseLong(counterVO.getDataLength()));
		tempCountAttr.setFormula(counterVO.getFormula());
		tempCountAttr.setRemark(counterVO.getRemark());
		// 加入使用状态
		tempCountAttr.setStatus(1L);
		logger.info("tempCountAttr......" + tempCountAttr);
		counterDao.saveCountAttr(tempCountAttr);

		// The condition row's id combines the new counter oid with the condition text.
		countAttrConditionId.setCountAttrOid(tempCountAttr.getOid());
		countAttrConditionId.setCondition(counterVO.getCondition());
		countAttrCondition.setId(countAttrConditionId);
		countAttrCondition.setMetaCountAttr(tempCountAttr);
		logger.info("mcac......" + countAttrCondition);
		counterDao.saveCountCondition(countAttrCondition);

		List<MetaKpiDefine> kpiList = counterDao.getKpiDefineByCode(counterVO.getCounterCode());
		// An existing KPI with this code is reused with its first store record. If that store is
		// already mapped to a counter, a message is returned. A KPI without a store record is
		// rejected before any row is written.
		if (kpiList != null && kpiList.iterator().hasNext()) {// 存在对应的KPI（通过counterCode来确定）
			kpiDefine = kpiList.iterator().next();
			
			List<MetaKpiDefineStore> metaKpiStoreList = counterDao.getKpiDefineStore(kpiDefine.getOid());
			if (metaKpiStoreList != null && metaKpiStoreList.iterator().hasNext()) {// 存在对应的kpi存储记录（通过kpiDefineOid确定）
				MetaKpiDefineStore mkds = metaKpiStoreList.iterator().next();
				List<Object> objList =  counterDao.getCounterKpiMap(mkds.getOid());
				if(objList != null && objList.size()>0) return "指标中已存在编码为：" + counterVO.getCounterCode() + " 的记录,并于其他Counter做了关联！";
				kpiDefineStore = mkds;
			}
		} else {
			List<MetaKpiMeasure> kpiMeasureList = counterDao.getKpiMeasure(counterVO.getMeasureName());
			if (kpiMeasureList != null && kpiMeasureList.size() > 0) {// 存在对应的单位（通过单位名称来确定）
				logger.info("kpi单位......存在");
				kpiMeasure = kpiMeasureList.get(0);
			} else {
				logger.info("kpi单位......不存在");
				return "不存在单位名称为：" + counterVO.getMeasureName() + " 的记录！";
			}
			kpiDefine.setMetaKpiMeasure(kpiMeasure);

			try {
				// A new KPI gets a first-level id; its store below gets a second-level id derived
				// from that KPI oid.
				kpiDefine.setOid(generateIdDao.getFirstId("META_KPI_DEFINE"));
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new MetaException(e);
			}

			// The network element type oid comes back as a string and is parsed to a Long below,
			// so it must be numeric.
			String neType = counterDao.getNeTypeOid(counterVO.getNeName());
			logger.info("neType2......" + neType);
			kpiDefine.setKpiCode(counterVO.getCounterCode());
			kpiDefine.setNameCh(counterVO.getColumnComments());
			kpiDefine.setNameEn(counterVO.getColumnComments());
			kpiDefine.setDescCh(counterVO.getColumnComments());
			kpiDefine.setDescEn(counterVO.getColumnComments());
			kpiDefine.setCountType(counterVO.getCountType());
			// The new KPI is flagged as a stored, available counter KPI that is not calculated and
			// not an rcounter, with an empty formula.
			kpiDefine.setKpiType("1");
			kpiDefine.setNeTypeOid(Long.parseLong(neType));
			kpiDefine.setSourceType(Long.parseLong(counterVO.getSourceType()));
			kpiDefine.setUrgencyLevel(counterVO.getUrgencyLevel());
			kpiDefine.setFormula("");
			kpiDefine.setIsStore(1L);// 生成存储结构
			kpiDefine.setIsCalc(0L);
			kpiDefine.setIsCounter(1L);
			kpiDefine.setIsKpi(1L);
			kpiDefine.setIsRcounter(0L);
			kpiDefine.setStatus(1L); // 可用
			logger.info("kpiDefine......" + kpiDefine);
			counterDao.saveKpiDefine(kpiDefine);

			try {
				kpiDefineStore.setOid(generateIdDao.getSecondId(kpiDefine.getOid(),"META_KPI_DEFINE_STORE"));
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new MetaException(e);
			}
			kpiDefineStore.setMetaKpiDefine(kpiDefine);
			// The store points at the same TABLE_VALUE column created or re-enabled above, tying
			// the KPI's storage to the counter's column.
			kpiDefineStore.setMetaTableValue(tableValue);
			kpiDefineStore.setSliceType(counterVO.getSliceType());
			kpiDefineStore.setCondition("");
			kpiDefineStore.setDenominator("");
			kpiDefineStore.setFormula("");
			kpiDefineStore.setStatus(1L); // 可用
			logger.info("kpiDefineStore......" + kpiDefineStore);
			counterDao.saveKpiDefineStore(kpiDefineStore);
		}

		//增加COUNT_KPI_MAP
		counterDao.saveCountKpiMap(tempCountAttr.getOid(),kpiDefineStore.getOid());
		
		List<Long> sourceIdList = new ArrayList<Long>();
		List<MetaSourceAttr> sourceAttrList = null;
		String sqlStr = "";
		List<String> sourceAttrNameList = counterVO.getSourceAttrNameList();
		if(sourceAttrNameList != null && sourceAttrNameList.size()>0) {
			for(String sourceName:sourceAttrNameList) {
				// The names are joined with a trailing comma, for example ["a","b"] gives "a,b,",
				// and the DAO receives that single string.
				sqlStr =sqlStr + sourceName + ",";
			}
			sourceAttrList = counterDao.getSourceAttrList(sqlStr);
			if(sourceAttrList != null && sourceAttrList.size() > 0) {
				for(MetaSourceAttr sourceAttr : sourceAttrList) {
					sourceIdList.add(sourceAttr.getOid());
				}
			}
		}
		// One counter-to-source map row is written per matched attribute oid; names with no match
		// add nothing, and an empty or null name list skips this step.
		if(sourceIdList != null && sourceIdList.size() > 0) {
			for(Long id:sourceIdList) {
				counterDao.saveCountSourceMap(id, tempCountAttr.getOid());
			}
		}
		return "增加成功";
		
	}
	
	/**
	 * Only the first counter with the given name is deleted, reloaded by its oid. The condition,
	 * source map and KPI map rows are removed before the counter row, and its column is then set
	 * to status 2 instead of being deleted; KPI define and store records are left in place. An
	 * unknown name returns a message.
	 */
	public String delCounterByCountAttrName(String counterAttrName) throws MetaException{
		Long countOid = 0L;
		List<MetaCountAttr> countList = counterDao.getMetaCountAttr(counterAttrName);
		if (countList != null && countList.size() > 0) {
			countOid = countList.get(0).getOid();
			MetaCountAttr countAttr = counterDao.get(MetaCountAttr.class,countOid);
			Long tableValueOid = null;
			if (countAttr.getMetaTableValue() != null) {
				tableValueOid = countAttr.getMetaTableValue().getOid();
			}

			counterDao.deleteCounterCondition(countOid);
			counterDao.deleteSourceCounterMap(countOid);
			counterDao.deleteCounterKpiMap(countOid);
			counterDao.deleteCounter(countOid);
			if (tableValueOid != null) {
				counterDao.updateTableValueStatus(tableValueOid,2);// 待删除
			}
			return "删除成功";
		}else return "不存在名称为"+counterAttrName+"的counter";
	}
	
	/**
	 * Returns null when no counter has the name. Otherwise it reports the first counter's oid, its
	 * formula, the condition text of its first condition row (or "" when there is none) and every
	 * dimension column of the counter's table.
	 */
	public CounterInfoVO getCounterInfoByCountAttrName(String counterAttrName) throws MetaException{
		CounterInfoVO counterInfoVO = new CounterInfoVO();
		String formula = "";
		String condition ="";
		List<DimensionVO> list = new ArrayList<DimensionVO>();
		DimensionVO dimension = null;
		
		List<MetaCountAttr> countList = counterDao.getMetaCountAttr(counterAttrName);
		if (countList != null && countList.size() > 0) {
			formula = countList.get(0).getFormula();
			counterInfoVO.setFormula(formula);
			MetaCountAttr countAttr = countList.get(0);
			MetaCountAttrConditionId id = new MetaCountAttrConditionId();
			
			id.setCountAttrOid(countAttr.getOid());
			
			List<MetaCountAttrCondition> conditionList = counterDao.getCounterCondition(countAttr.getOid());
			if (conditionList != null && conditionList.size()>0) {
				condition = conditionList.get(0).getId().getCondition();
			}
			counterInfoVO.setCondition(condition);
			MetaTable table = countAttr.getMetaTable();
			
			List<MetaTableDimension> dimensionList = counterDao.getDimensionList(table.getOid());
		
			if(dimensionList != null && dimensionList.size()>0) {//根据counter对应的table，查出其维度列表
				for(MetaTableDimension mtd:dimensionList) {
					dimension = new DimensionVO();
					dimension.setComments(mtd.getColumnComments());
					// Numeric fields are turned into strings with String.valueOf, so a null value
					// becomes the text "null".
					dimension.setDataLength(String.valueOf(mtd.getDataLength()));
					dimension.setDataType(String.valueOf(mtd.getDataType()));
					dimension.setDimensionLinkCode(mtd.getDimensionLinkCode());
					dimension.setDimensionTableOid(mtd.getMetaTableByDimensionTableOid().getOid());
					dimension.setName(mtd.getColumnName());
					dimension.setOid(mtd.getOid());
					dimension.setTableOid(mtd.getMetaTableByTableOid().getOid());
					dimension.setStatus(String.valueOf(mtd.getStatus()));
					list.add(dimension);
				}
			}
			counterInfoVO.setCounterOid(countAttr.getOid());
			counterInfoVO.setCondition(condition);
			counterInfoVO.setFormula(formula);
			counterInfoVO.setDeminsionList(list);
			return counterInfoVO;
		}
		return null;
	}
	
	/**
	 * A null or empty formula or condition leaves that value unchanged. A null or empty dimension
	 * list returns a message, but only after the formula and condition updates have already run.
	 */
	public String updateCounter(CounterInfoVO counterInfoVO) throws MetaException {

		Long counterOid = counterInfoVO.getCounterOid();
		List<DimensionVO> list = new ArrayList<DimensionVO>();
		if (counterInfoVO.getFormula() != null && !counterInfoVO.getFormula().equals("")) {
			counterDao.updateCounterFormula(counterInfoVO.getFormula(),counterOid);
		}
		if (counterInfoVO.getCondition() != null && !counterInfoVO.getCondition().equals("")) {
			counterDao.updateCounterCondition(counterInfoVO.getCondition(),counterOid);
		}
		if(counterInfoVO.getDeminsionList() != null && counterInfoVO.getDeminsionList().size()>0){
			list = counterInfoVO.getDeminsionList();
			for(DimensionVO dimension:list){
				// Dimensions without both an oid and a table oid are skipped without notice.
				if(dimension.getOid() != null && dimension.getTableOid() != null){
					counterDao.updateDeminsion(dimension.getComments(), dimension.getName(), 
							dimension.getDataType(), dimension.getDataLength(), dimension.getOid(), dimension.getTableOid());
				}
			}
		}else return "维度列表为空！";
		return "更新成功";
	}
	
	/**
	 * Returns an empty StoreInfoVO when the dest code has no entries or none is available.
	 */
	public StoreInfoVO getStoreInfoByDestCode(String destCode) throws MetaException {
		StoreInfoVO vo = new StoreInfoVO();
		List<MetaDest> destList = counterDao.getDestListByDestCode(destCode);
		if (destList != null && destList.size() > 0) {
			// 只取第一个可用的dest及其第一个可用且有表的counter
			for (MetaDest dest : destList) {
				// Only the first dest with status above 0 is used, and its slice type is always
				// set. The table comes from its first counter, in set iteration order, that has
				// status 1 and a table, and stays unset if there is none.
				if (dest.getStatus() > 0) {
					vo.setSliceType(dest.getSliceType());
					Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
					if (countAttrs != null && countAttrs.size() > 0) {
						for (MetaCountAttr countAttr : countAttrs) {
							if (countAttr.getStatus() == 1 && countAttr.getMetaTable() != null) {
								vo.setTableOid(countAttr.getMetaTable().getOid());
								vo.setTableName(countAttr.getMetaTable().getTableName());
								break;
							}
						}
					}
					break;
				}
			}
		}
		return vo;
	}
}
