/*
 * Reads and maintains KPI metadata held as persistent model objects, using a KpiDao for queries
 * and writes and a GenerateIdDao for new keys. Read methods look up KPI definitions, their storage
 * records, tables and dimensions, and copy selected fields into flat entity objects; when nothing
 * matches they return null, an empty collection or throw MetaException, depending on the method.
 * Composite KPIs are broken down recursively into base KPIs to find the source fields behind them.
 * Stored formulas are paired with a map from store oid to column name. Write methods add, update
 * and delete a KPI across its definition, extension, aggregation, logic-calculation and per-store
 * tables, and report the outcome as a returned status message.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.GenerateIdDao;
import com.jalrorio.bighead.roe.meta.dao.KpiDao;
import com.jalrorio.bighead.roe.meta.entity.roe.FormulaEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiAggrTypeVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiDefineExtVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiDimEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiParamsEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiStoreEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiVO;
import com.jalrorio.bighead.roe.meta.entity.roe.LinkedKpiEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaKpiAggrType;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineExt;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineExtId;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaKpiMeasure;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class KpiServiceImplSupport {
	
	private static final Logger logger = Logger.getLogger(KpiServiceImplSupport.class);
	/**
	 * Source of every lookup and write in this class; it is used as given, with no null check.
	 */
	private KpiDao kpiDao; 
	/**
	 * Used only by addKpi, to draw the oid for a new definition row.
	 */
	private GenerateIdDao generateIdDao;
	
	/**
	 * Both DAOs are supplied by the caller and kept for the life of this object; neither is
	 * checked for null.
	 */
	public KpiServiceImplSupport(KpiDao kpiDao, GenerateIdDao generateIdDao){
		this.kpiDao = kpiDao;
		this.generateIdDao = generateIdDao;
	}

	/**
	 * Pairs the store's formula text with a map from each referenced store's oid to the column
	 * that holds its value, so every oid used in the formula can be resolved to a column. If two
	 * referenced stores share an oid, the later one in iteration order overwrites the earlier. An
	 * empty referenced set yields an empty map.
	 */
	public FormulaEntity getFormulaEntity(MetaKpiDefineStore kpiDefineStore) throws MetaException {
		String formula = kpiDefineStore.getFormula();
		Set<MetaKpiDefineStore> kpiDefineStoresForCalc = kpiDefineStore.getMetaKpiDefineStoresForCalcOid();
		FormulaEntity formulaEntity = new FormulaEntity();
		formulaEntity.setFormula(formula);
		Map<Long, String> elementMap = new HashMap<Long, String>();
		for (MetaKpiDefineStore tmpKpiDefineStore : kpiDefineStoresForCalc) {
			Long kpiDefineStoreOid = tmpKpiDefineStore.getOid().longValue();
			String columnName = tmpKpiDefineStore.getMetaTableValue().getColumnName();
			elementMap.put(kpiDefineStoreOid, columnName);
		}
		formulaEntity.setElementMap(elementMap);
		return formulaEntity;
	}

	/**
	 * Picks the first store of the KPI whose slice type equals timeType and whose table's
	 * dimension type equals dimType, both compared ignoring case, then builds its formula entity.
	 * When several stores match, the iteration order of the store set decides which one wins. If
	 * none matches, a MetaException naming all three inputs is thrown.
	 */
	public FormulaEntity getFormulaAndElementsByKpiOidAndTimeTypeAndDimType(String kpiOid, String timeType,
			String dimType) throws MetaException {
		MetaKpiDefine kpiDefine = kpiDao.get(MetaKpiDefine.class, kpiOid);
		Set<MetaKpiDefineStore> kpiDefineStores = kpiDefine.getMetaKpiDefineStores();
		MetaKpiDefineStore kpiDefineStore = null;
		for (MetaKpiDefineStore tmpKpiDefineStore : kpiDefineStores) {
			String tmpTimeType = tmpKpiDefineStore.getSliceType();
			// The time type is tested first, so the table lookup is only done for stores in the
			// requested slice.
			if (!timeType.equalsIgnoreCase(tmpTimeType)) {
				continue;
			}
			MetaTable table = tmpKpiDefineStore.getMetaTableValue().getMetaTable();
			String tmpDimType = table.getDimensionType();
			if (dimType.equalsIgnoreCase(tmpDimType)) {
				kpiDefineStore = tmpKpiDefineStore;
				break;
			}
		}
		if (kpiDefineStore == null) {
			throw new MetaException(new Exception("No kpi store found for kpiOid:" + kpiOid + ", timeType:" + timeType + ", dimType:" + dimType));
		}
		return getFormulaEntity(kpiDefineStore);
	} 
	
	/**
	 * Gives the same kind of result as the lookup above, but addresses the store directly by its
	 * oid, with no matching on time or dimension type.
	 */
	public FormulaEntity getFormulaAndElementsByKpiStoreOid(
			String kpiStoreOid) throws MetaException {
		MetaKpiDefineStore kpiDefineStore = kpiDao.get(MetaKpiDefineStore.class, kpiStoreOid);
		return getFormulaEntity(kpiDefineStore);
	}

	
	public MetaKpiDefine getKpiDefineByKpiDefineOid(Long kpiDefineOid) throws MetaException {
		return kpiDao.get(MetaKpiDefine.class, kpiDefineOid);
	}

	public Set<MetaKpiDefineStore> getKpiDefineStoreByKpiDefineOid(Long kpiDefineOid) throws MetaException {
		MetaKpiDefine kpiDefine = kpiDao.get(MetaKpiDefine.class, kpiDefineOid);
		return kpiDefine.getMetaKpiDefineStores();
	}
	
	/**getSourceStoreMapByKpiCode 根据kpiCode 获取其基本kpi 对应的 source 字段
	 * return  source 名称与字段名集合的对应
	 * @param kpiCode
	 * @throws MetaException 
	 */
	public Map<String, Set<String>> getSourceStoreMapByKpiCode(String kpiCode) throws MetaException{

		// The code is first expanded into its base KPIs; a base KPI comes back as itself. The
		// source fields of each base KPI are then grouped by source name, so the result maps a
		// source name to the distinct field names it supplies. For example, fields f1 and f2 in
		// source S plus f3 in source T give {S=[f1,f2], T=[f3]}. Null is returned only when the
		// expansion yields no base KPI.
		MetaKpiDefine kpi = kpiDao.getKpiDefineByKpiCode(kpiCode);
		List<MetaKpiDefine> kpiList = this.getKpiDefineByKpiDefine(kpi);
		if (kpiList != null && kpiList.size() > 0){
			Map<String, Set<String>> sourceStoreMap = new HashMap<String, Set<String>>();
			for (MetaKpiDefine kpiDefine:kpiList){
				List<MetaSourceField> sourceFieldList = this.getSourceFieldListByKpiDefine(kpiDefine);
				if (sourceFieldList != null && sourceFieldList.size() > 0) {
					for (MetaSourceField sourceField:sourceFieldList){
						String key =sourceField.getMetaSource().getSourceName();
						Set<String> tmpSourceFieldSet = sourceStoreMap.get(key);
						// A missing entry starts a new set. An existing set is added to in place,
						// so the put in the else branch stores the same set again.
						if (tmpSourceFieldSet == null || tmpSourceFieldSet.size() == 0){
							Set<String> sourceFieldSet = new HashSet<String>();
							sourceFieldSet.add(sourceField.getFieldName());
							sourceStoreMap.put(key, sourceFieldSet);
						}else{
							tmpSourceFieldSet.add(sourceField.getFieldName());
							sourceStoreMap.put(key, tmpSourceFieldSet);
						}
					}
				}
			}
			logger.debug("sourceStoreMap---->"+sourceStoreMap);
			return sourceStoreMap;
		}
		return null;
	}
	
    /** getSourceFieldListByKpiDefine
     *       根据一个基本kpi 获取serfield list
     *  @param kpiDefine  kpi是基本指标
     *  @throws MetaException 
     *  @return List<MetaSourceField> 
     * */
	private List<MetaSourceField> getSourceFieldListByKpiDefine(MetaKpiDefine kpiDefine) throws MetaException{
		// Only stores whose table has root type 1 are read. From each such store, only the first
		// counter attribute of its set is followed, and the non-null source fields behind that
		// attribute's source attributes are collected. The list can hold the same field more than
		// once; the sets built by getSourceStoreMapByKpiCode absorb such repeats.
		List<MetaSourceField> sourceFieldList = new ArrayList<MetaSourceField>(); 
		
		Set<MetaKpiDefineStore> kpiStores = kpiDefine.getMetaKpiDefineStores();
		if (kpiStores != null && kpiStores.size() > 0){
			for (MetaKpiDefineStore kpiStore:kpiStores){
				if (kpiStore.getMetaTableValue().getMetaTable().getRootType() == 1){
					Set<MetaCountAttr> countAttrs = kpiStore.getMetaCountAttrs();
					if (countAttrs != null && countAttrs.size() > 0){
						MetaCountAttr countAttr = countAttrs.iterator().next();
						logger.debug("countAttr---->"+countAttr);
						Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
						if (sourceAttrs != null && sourceAttrs.size() > 0){
							for (MetaSourceAttr sourceAttr:sourceAttrs){
								MetaSourceField sourceField = sourceAttr.getMetaSourceField();
								if (sourceField != null){
									sourceFieldList.add(sourceField);
								}
							}
						}
					}
				}
			}
		}
		logger.debug("sourceFieldList---->"+sourceFieldList);
		return sourceFieldList;
	}
	

	/** getKpiDefineByKpiDefine
     *       根据一个 kpi 获取 所有的基本kpi  
     *       如果kpi 是基本指标 则返回本身   
     *  @param kpiDefine  基本指标或者复杂指标都ok
     *  @throws MetaException 
     *  @return List<MetaKpiDefine> 
     * */
	private List<MetaKpiDefine> getKpiDefineByKpiDefine(MetaKpiDefine kpiDefine) throws MetaException{
		List<MetaKpiDefine> kpiList = new ArrayList<MetaKpiDefine>();
		this.getAtomicKpiDefineByKpiDefine(kpiList, kpiDefine);
		return kpiList;
		
	}
	
	/** getAtomicKpiDefineByKpiDefine
     *       根据一个 kpi 获取 所有的基本kpi 并加入kpiList  此方法主要通过递归实现kpi分解
     *       如果kpi 是基本指标 则加入本身   
     *  @param kpiList  收集基本指标的列表
     *  @param kpiDefine  基本指标或者复杂指标都ok
     *  @throws MetaException 
     * */
	private void getAtomicKpiDefineByKpiDefine(List<MetaKpiDefine> kpiList, MetaKpiDefine kpiDefine) throws MetaException{
		// isCalc 1 marks a computed KPI. Each of its factor KPIs is expanded in turn, depth first,
		// until non-computed KPIs are reached and appended. A base KPI reached through two factors
		// is appended twice, since kpiList keeps repeats. For example, A with factors B and C,
		// where C has factors B and D, yields B twice and D once, in set order.
		if (kpiDefine.getIsCalc() == 1L){
			Set<MetaKpiDefine> kpiDefines = kpiDefine.getMetaKpiDefinesForFactorOid();
			for (MetaKpiDefine tmpKpiDefine:kpiDefines){
				this.getAtomicKpiDefineByKpiDefine(kpiList, tmpKpiDefine);
			}
		}else{
			kpiList.add(kpiDefine);
		}
	}
	
	
	/**
	 * 根据传过来的维度数组参数 返回kpiCodes 的集合
	 * @param dims
	 * @return
	 * @throws MetaException
	 */
	public Set<String> getKpiCodesByDims(String[] dims) throws MetaException{


		// Matching KPIs to dimensions is left to the DAO query. Only the codes are kept, and the
		// set drops repeats.
		List<MetaKpiDefine> kpiDefineList = kpiDao.getKpiDefineListByDims(dims);
		Set<String> kpiCodes = new HashSet<String>();
		for(MetaKpiDefine kpi: kpiDefineList){
			kpiCodes.add(kpi.getKpiCode());
		}
		
		return kpiCodes;
	}

	/**
	 * Matches dimensions in memory. First it finds the tables whose dimensions equal dims and
	 * collects the oids of their status-1 columns. Then every store is scanned for one that sits
	 * on such a column, and each hit adds that store's KPI code, each code kept once. The work
	 * grows with the number of stores times the number of collected oids.
	 */
	public Set<String> getKpiCodesByDimsDismiss(String[] dims) throws MetaException{

		List<MetaTable> tableList = getTableListByDims(dims);

		Set<Long> tableValueOids = new HashSet<Long>();
		for(MetaTable table : tableList ){
			Set<MetaTableValue> tableValues = table.getMetaTableValues();
			for (MetaTableValue tableValue : tableValues){
				// Only columns with status 1 are collected, so a KPI stored only in columns with
				// another status is not returned.
				if (tableValue.getStatus().longValue() == 1L){
					tableValueOids.add(tableValue.getOid());
				}
			}
		}

		Set<String> kpiCodes = new HashSet<String>();
		List<MetaKpiDefineStore> kpiStoreList = kpiDao.getKpiStoreList();
		for(MetaKpiDefineStore kpiStore : kpiStoreList){
			for (Long tableValueOid : tableValueOids){
				if (tableValueOid.equals(kpiStore.getMetaTableValue().getOid())){
					kpiCodes.add(kpiStore.getMetaKpiDefine().getKpiCode());
				}
			}
		}

		return kpiCodes;
	}

	/**
	 * Copies oid, code, nameCh and neTypeOid of each definition the DAO query returns into a
	 * KpiEntity, keeping query order.
	 */
	public List<KpiEntity> getKpiListByDims(String[] dims) throws MetaException{

		List<MetaKpiDefine> kpiDefineList = kpiDao.getKpiDefineListByDims(dims);
		List<KpiEntity> kpiList = new ArrayList<KpiEntity>();
		for (MetaKpiDefine kpi : kpiDefineList) {
			KpiEntity kpiEntity = new KpiEntity();
			kpiEntity.setOid(kpi.getOid());
			kpiEntity.setKpiCode(kpi.getKpiCode());
			kpiEntity.setNameCh(kpi.getNameCh());
			kpiEntity.setNeTypeOid(kpi.getNeTypeOid());
			kpiList.add(kpiEntity);
		}
		return kpiList;
	}


	/**
	 * Builds its matches the same way as getKpiCodesByDimsDismiss, but yields one entity per
	 * matching store. A KPI with stores on several matching columns therefore appears several
	 * times. Only code and nameCh are filled; oid and neTypeOid stay unset.
	 */
	public List<KpiEntity> getKpiListByDimsDismiss(String[] dims) throws MetaException{

		List<MetaTable> tableList = getTableListByDims(dims);

		Set<Long> tableValueOids = new HashSet<Long>();
		for(MetaTable table : tableList ){
			Set<MetaTableValue> tableValues = table.getMetaTableValues();
			for (MetaTableValue tableValue : tableValues){
				if (tableValue.getStatus().longValue() == 1L){
					tableValueOids.add(tableValue.getOid());
				}
			}
		}

		List<KpiEntity> kpiList = new ArrayList<KpiEntity>();
		List<MetaKpiDefineStore> kpiStoreList = kpiDao.getKpiStoreList();
		for(MetaKpiDefineStore kpiStore : kpiStoreList){
			for (Long tableValueOid : tableValueOids){
				if (tableValueOid.equals(kpiStore.getMetaTableValue().getOid())){
					KpiEntity kpiEntity = new KpiEntity();
					MetaKpiDefine kpiDefine = kpiStore.getMetaKpiDefine();
					kpiEntity.setKpiCode(kpiDefine.getKpiCode());
					kpiEntity.setNameCh(kpiDefine.getNameCh());
					kpiList.add(kpiEntity);
				}
			}
		}

		return kpiList;
	}

	/**
	 * Keeps a table when its dimension list has exactly dims.length entries and each entry equals
	 * some requested name, ignoring case. For dims {"city","day"}: a table with CITY and DAY
	 * counts 2 and is kept; one with CITY, DAY and HOUR is rejected on size; one with CITY and
	 * REGION counts 1 and is rejected. One DAO call per table reads its dimensions.
	 */
	private List<MetaTable> getTableListByDims(String[] dims)
			throws MetaException {
		List<MetaTable> tableList = new ArrayList<MetaTable>();
		List<MetaTable> allTableList = kpiDao.getTableList();
		for (MetaTable table : allTableList) {
			List<MetaTableDimension> tableDimList = kpiDao.getTableDimensionList(table);
			if (tableDimList!=null && tableDimList.size() == dims.length) {
				int count = 0;
				for (MetaTableDimension tableDim : tableDimList) {
					for (String dim : dims) {
						if (dim.equalsIgnoreCase(tableDim.getColumnName())) {
							count ++;
							// The break stops a single table dimension from being counted twice
							// when dims repeats a name.
							break;
						}
					}
				}
				if (count == dims.length) {
					tableList.add(table);
				}
			}
		}
		return tableList;
	}

	/**
	 * 取指定范围内的kpi 集合
	 */
	public List<KpiEntity> getKpiListByKpiParamsEntity(KpiParamsEntity kpiParamsEntity) throws MetaException {

		// Filtering by the parameter entity is done by the DAO. Besides the fields copied by
		// getKpiListByDims, isCalc is copied too.
		List<MetaKpiDefine> kpiDefineList = kpiDao.getKpiDefineListByKpiParamsEntity(kpiParamsEntity);
		List<KpiEntity> kpiList = new ArrayList<KpiEntity>();
		for(MetaKpiDefine kpiDefine : kpiDefineList){
			KpiEntity kpiEntity = new KpiEntity();
			kpiEntity.setOid(kpiDefine.getOid());
			kpiEntity.setKpiCode(kpiDefine.getKpiCode());
			kpiEntity.setNameCh(kpiDefine.getNameCh());
			kpiEntity.setNeTypeOid(kpiDefine.getNeTypeOid());
			kpiEntity.setIsCalc(kpiDefine.getIsCalc());
			kpiList.add(kpiEntity);
		}
		return kpiList;
	}

	public List<KpiEntity> getKpiListByKpiCodeArr(String[] kpiCodeArr) throws MetaException {

		List<KpiEntity> kpiList = new ArrayList<KpiEntity>();
		// Besides the basic fields, each entity gets a storeDimMap. For every store whose column
		// and table are present, the table oid maps to a comma-joined list of that table's
		// dimension columns of type "0". A table with no such column adds no entry, and two stores
		// on one table share a key, so the later one overwrites the earlier.
		List<MetaKpiDefine> kpiDefineList = kpiDao.getKpiDefineListByKpiCodeArr(kpiCodeArr);
		logger.debug("kpiDefineList----->"+kpiDefineList);
		for(MetaKpiDefine kpiDefine : kpiDefineList){
			KpiEntity kpiEntity = new KpiEntity();
			kpiEntity.setOid(kpiDefine.getOid());
			kpiEntity.setKpiCode(kpiDefine.getKpiCode());
			kpiEntity.setNameCh(kpiDefine.getNameCh());
			kpiEntity.setNeTypeOid(kpiDefine.getNeTypeOid());
			kpiEntity.setIsCalc(kpiDefine.getIsCalc());
			Set<MetaKpiDefineStore> kpiDefineStores = kpiDefine.getMetaKpiDefineStores();
			Map<Long, String> storeDimMap = new HashMap<Long, String>();
			for (MetaKpiDefineStore kpiDefineStore:kpiDefineStores){
				MetaTableValue tableValue = kpiDefineStore.getMetaTableValue();
				if (tableValue != null){
					MetaTable table = tableValue.getMetaTable();
					if(table != null){
						Set<MetaTableDimension> tableDimensions = table.getMetaTableDimensionsForTableOid();
						StringBuffer dimBuffStr = new StringBuffer();
						for(MetaTableDimension tableDimension:tableDimensions){
							String type = tableDimension.getType();
				        	// 0 代表维度
							if((type != null) && (type.equals("0"))){
								dimBuffStr.append(tableDimension.getColumnName());
								dimBuffStr.append(",");
							}
						}
						// Only a non-empty buffer is stored, with its trailing comma dropped:
						// "CITY,DAY," becomes "CITY,DAY".
						if (dimBuffStr != null && dimBuffStr.length() > 0){
							String dimStr = dimBuffStr.substring(0, dimBuffStr.length()-1);
							storeDimMap.put(table.getOid(), dimStr);
						}
					}
				}
			}
			kpiEntity.setStoreDimMap(storeDimMap);
			logger.debug("kpiDefine.getKpiCode()------"+kpiDefine.getKpiCode());
			logger.debug("kpiEntity------"+kpiEntity);
			kpiList.add(kpiEntity);
		}
		return kpiList;
	}

	/**
	 * 根据kpiCode以及dims  获取上级维度信息
	 * 1. 根据kpiCode以及dims 获取当前的store 表
	 * 2. 然后获取 以上一级别（level + 1）的store表
	 * 3. 获取store表该维度的dim1, dim2, ...
	 */

	public List<KpiDimEntity> getKpiPreviousDimList(String kpiCode, String[] dimArr) throws MetaException {
		// Returns a one-element list holding the dimension column names of the table the DAO
		// reports as the previous level for this KPI's current store table. Null is returned when
		// either the current or the previous table is not found.
		MetaTable table = kpiDao.getKpiStoreTableByDims(kpiCode, dimArr);
		if (table != null){
			MetaTable previousTable = kpiDao.getKpiPreviousTable(kpiCode, table);
			if (previousTable != null){
				List<KpiDimEntity> kpiDimList = new ArrayList<KpiDimEntity>();
				KpiDimEntity kpiDimEntity = new KpiDimEntity();
				kpiDimEntity.setKpiCode(kpiCode);
				List<MetaTableDimension> previousTableDimensions = kpiDao.getTableDimensionList(previousTable);
				List<String> dimList = new ArrayList<String>();
				for (MetaTableDimension previousTableDimension:previousTableDimensions){
					dimList.add(previousTableDimension.getColumnName());
				}
				kpiDimEntity.setDimList(dimList);
				kpiDimList.add(kpiDimEntity);
				return kpiDimList;
			}
		}
		return null;
	}

	/**
	 * 根据kpiCode以及dims  获取下级（level - 1）维度信息
	 * 1. 根据kpiCode以及dims 获取当前的store 表
	 * 2. 然后获取 以下一级别（level - 1）的store表
	 * 3. 获取store表该维度的dim1，dim2，..
	 */

	public List<KpiDimEntity> getKpiNextDimList(String kpiCode, String[] dimArr) throws MetaException {
		// Unlike the previous-level lookup, every next-level table gets its own entry. The list is
		// empty when there are none, and the result is null only when the current store table is
		// not found.
		MetaTable table = kpiDao.getKpiStoreTableByDims(kpiCode, dimArr);
		if (table != null){

			List<KpiDimEntity> kpiDimList = new ArrayList<KpiDimEntity>();
			List<MetaTable> nextTableList = kpiDao.getKpiNextTableList(kpiCode, table);
			for (MetaTable nextTable : nextTableList){
				KpiDimEntity kpiDimEntity = new KpiDimEntity();
				kpiDimEntity.setKpiCode(kpiCode);
				List<MetaTableDimension> nextTableDimensions = kpiDao.getTableDimensionList(nextTable);
				List<String> dimList = new ArrayList<String>();
				for (MetaTableDimension nextTableDimension:nextTableDimensions){
					dimList.add(nextTableDimension.getColumnName());
				}
				kpiDimEntity.setDimList(dimList);
				kpiDimList.add(kpiDimEntity);

			}
			return kpiDimList;
		}
		return null;
	}

	public KpiStoreEntity getKpiStoreEntity(String kpiCode, String[] dimArr) throws MetaException {

		// Resolves which column of which table holds the KPI for the given dimensions, and copies
		// the table and column attributes into one entity. Null is returned when no such column
		// exists. The definition is read before the column lookup; it supplies the KPI oid once a
		// column is found.
		MetaKpiDefine kpi = kpiDao.getKpiDefineByKpiCode(kpiCode);
		MetaTableValue tableValue = kpiDao.getKpiStoreTableValueByDims(kpiCode, dimArr);
		if (tableValue!= null){
			MetaTable table = tableValue.getMetaTable();
			KpiStoreEntity kpiStoreEntity = new KpiStoreEntity();
			kpiStoreEntity.setTableName(table.getTableName());
			kpiStoreEntity.setKpiOid(kpi.getOid());
			kpiStoreEntity.setKpiCode(kpiCode);
			kpiStoreEntity.setTableType(table.getTableType());
			kpiStoreEntity.setRootType(table.getRootType());
			kpiStoreEntity.setColumnName(tableValue.getColumnName());
			kpiStoreEntity.setDataType(tableValue.getDataType());
			kpiStoreEntity.setDataLength(tableValue.getDataLength());
			return kpiStoreEntity;
		}

		return null;
	}

	public List<KpiStoreEntity> getKpiStoreEntityList(String[] kpiCodeArr, String[] dimArr) throws MetaException{
		// Does the same lookup for each code, keeping the result list aligned with kpiCodeArr, so
		// position i always answers kpiCodeArr[i]. A null or empty array gives null rather than an
		// empty list.
		if (kpiCodeArr != null && kpiCodeArr.length > 0){
			List<KpiStoreEntity> kpiStoreEntityList = new ArrayList<KpiStoreEntity>();
			for (String kpiCode:kpiCodeArr){
				MetaKpiDefine kpi = kpiDao.getKpiDefineByKpiCode(kpiCode);
				MetaTableValue tableValue = kpiDao.getKpiStoreTableValueByDims(kpiCode, dimArr);
				if (tableValue!= null){
					MetaTable table = tableValue.getMetaTable();
					KpiStoreEntity kpiStoreEntity = new KpiStoreEntity();
					kpiStoreEntity.setTableName(table.getTableName());
					kpiStoreEntity.setKpiOid(kpi.getOid());
					kpiStoreEntity.setKpiCode(kpiCode);
					kpiStoreEntity.setTableType(table.getTableType());
					kpiStoreEntity.setRootType(table.getRootType());
					kpiStoreEntity.setColumnName(tableValue.getColumnName());
					kpiStoreEntity.setDataType(tableValue.getDataType());
					kpiStoreEntity.setDataLength(tableValue.getDataLength());
					kpiStoreEntityList.add(kpiStoreEntity);
				}else{
					// This null placeholder keeps the indexes aligned for a code with no storage
					// column.
					kpiStoreEntityList.add(null);
				}
			}
			return kpiStoreEntityList;
		}
		return null;
	}
	
	/*根据kpiCodeArr 获取kpi公式链 */
	public List<LinkedKpiEntity> getLinkedKpiListByKpiCodeArr(
			String[] kpiCodeArr) throws MetaException {
		// Produces one entry per code in input order, holding whatever the DAO returns for that
		// code, null included. Null or empty input gives null.
		if (kpiCodeArr != null && kpiCodeArr.length > 0) {
			List<LinkedKpiEntity> linkedKpiEntityList = new ArrayList<LinkedKpiEntity>();
			for (String kpiCode:kpiCodeArr){
				LinkedKpiEntity linkedKpiEntity = kpiDao.getLinkedKpiEntityByKpiCode(kpiCode);
				linkedKpiEntityList.add(linkedKpiEntity);
			}
			return linkedKpiEntityList;
		}
		return null;
	}

	/* 
	 * 新增kpi公式
	 *<p> <b>说明: </b>
	 *<br><b>参数: </b>kpiVO：kpi定义信息
	 *<br><b>返回值: </b>保存状态
	 *<br></p>
	 */
	public String addKpi(KpiVO kpiVO) throws MetaException {		
		//获取传入参数值
		String kpiCode = kpiVO.getKpiCode();
		// Runs in a fixed order: reject a duplicate code, resolve the measure by name, draw a new
		// oid, fill and save the definition, save one extension row, then replace the
		// logic-calculation entry. A duplicate code or an unknown measure returns a failure
		// message before anything is written. A failure drawing the id is logged and rethrown as
		// MetaException. A non-numeric neTypeOid, source type or attribute type makes
		// Long.parseLong throw NumberFormatException.
		String measureName = kpiVO.getMeasureName();
		
		MetaKpiDefine kpiDefine = new MetaKpiDefine();
		//查询kpiCode是否重复
		if(kpiDao.hasKpiDefineByKpiCode(kpiCode)){
			return "保存失败！编码已存在！";
		}
		else{
			//根据测量单位名称取得MetaKpiMeasure对象
			MetaKpiMeasure kpiMeasure = kpiDao.getKpiMeasure(measureName);
			if(kpiMeasure!=null){
				kpiDefine.setMetaKpiMeasure(kpiMeasure);
				try {
					// The oid is drawn before anything is saved because the extension row and the
					// logic-calculation entry below are keyed by it.
					kpiDefine.setOid(generateIdDao.getFirstId("META_KPI_DEFINE"));
				} catch (Exception e) {
		    		logger.error(e.getMessage(), e);				
		    		throw new MetaException(e);
				}
				
				//判断countType是否为计算型C，
				//为计算型时countType字段值设为C#clacNum,calcNum为计算表达式的第几个数据,如：C#1
				if(kpiVO.getCountType().equals("C")){
					//为计算型时countType字段值设为C#clacNum,calcNum为计算表达式的第几个数据
					kpiDefine.setCountType(kpiVO.getCountType()+"#"+kpiVO.getCalcNum());
				}else{
					kpiDefine.setCountType(kpiVO.getCountType());
				}
				// The network element arrives as a name and is turned into its type oid here. The
				// English name and both descriptions are all filled from nameCh.
				String neTypeOid = kpiDao.getNeTypeOid(kpiVO.getNeName());
				kpiDefine.setNameCh(kpiVO.getNameCh());
				kpiDefine.setNameEn(kpiVO.getNameCh());
				kpiDefine.setDescCh(kpiVO.getNameCh());
				kpiDefine.setDescEn(kpiVO.getNameCh());			
				kpiDefine.setFormula(kpiVO.getFormula());
				kpiDefine.setKpiCode(kpiCode);
				kpiDefine.setKpiType(kpiVO.getKpiType());
				kpiDefine.setNeTypeOid(Long.parseLong(neTypeOid));
				kpiDefine.setSourceType(Long.parseLong(kpiVO.getSourceType()));
				kpiDefine.setUrgencyLevel(kpiVO.getUrgencyLevel());
				kpiDefine.setStatus(1L);
				// isCalc follows the formula: any non-empty formula marks the KPI computed (1),
				// null or empty gives 0. getAtomicKpiDefineByKpiDefine uses this flag to decide
				// whether to expand the KPI.
				if((kpiVO.getFormula() != null) && (kpiVO.getFormula().length() > 0)){
					kpiDefine.setIsCalc(1L);
				}else{
					kpiDefine.setIsCalc(0L);
				}
				kpiDefine.setIsStore(1L);
				kpiDefine.setIsCounter(1L);
				kpiDefine.setIsKpi(1L);
				kpiDefine.setIsRcounter(0L);
				//保存kpiDefine表信息
				kpiDao.saveKpi(kpiDefine);
				
				// Writes one extension row, keyed by the new definition together with the parsed
				// attribute type, with status 1.
				MetaKpiDefineExt kpiDefineExt = new MetaKpiDefineExt();
				MetaKpiDefineExtId kpiDefineExtId = new MetaKpiDefineExtId();
				kpiDefineExtId.setMetaKpiDefine(kpiDefine);
				kpiDefineExtId.setAttrType(Long.parseLong(kpiVO.getAttrType()));
				kpiDefineExt.setId(kpiDefineExtId);
				kpiDefineExt.setAttrValue(kpiVO.getAttrValue());
				kpiDefineExt.setRemark(kpiVO.getRemark());
				kpiDefineExt.setStatus(1L);		
				//保存kpiDefineExt表信息
				kpiDao.saveKpiDefineExt(kpiDefineExt);
				
				//保存逻辑计算表信息
				kpiDao.deleteLogicCalc(kpiDefine.getOid());
				// The logic-calculation entry for the oid was just deleted; it is written again
				// only when the formula is not exactly the empty string.
				if(!"".equals(kpiDefine.getFormula())){
					kpiDao.saveOrUpdateLogicCalc(kpiDefine.getOid(), kpiDefine.getFormula());
				}
				
				return "保存成功";
			}else{
				return "保存失败！kpi单位不存在！";
			}
		}
	}

	/* 
	 * 根据kpiCode删除kpi
	 *<p> <b>说明: </b>
	 *<br><b>参数: </b>kpiCode
	 *<br><b>返回值: </b>删除状态
	 *<br></p>
	 */
	public String delKpiByKpiCode(String kpiCode) throws MetaException {
		// A null or empty code, or an unknown code, returns a message without deleting anything.
		// For a known code, each store first has its rows removed from the kqi calc, calc, score
		// and counter-map tables, then the store row itself, and its column's status is updated.
		// After that the KPI-level rows go in order: logic calc, aggregation map, aggregation type
		// and extension, with the definition row removed last, after every row keyed by its oid.
		if((kpiCode != null) && (!kpiCode.equals(""))){
			if(kpiDao.hasKpiDefineByKpiCode(kpiCode)){
				MetaKpiDefine kpiDefine = kpiDao.getKpiDefineByKpiCode(kpiCode);
				Long kpiOid = kpiDefine.getOid();
				//获取KpiDefineStore,删除预计算表kqi_kpi_define_store，预计算表kpi_calc，
				//预计算表kpi_score，预计算表counter_kpi_map，
				//kpi存储表meta_kpi_define_store
				Set<MetaKpiDefineStore> kpiDefineStoreSet = kpiDefine.getMetaKpiDefineStores();
				if(kpiDefineStoreSet!=null && kpiDefineStoreSet.size() > 0){
					for (MetaKpiDefineStore mkds : kpiDefineStoreSet){
						Long kpiDefineStoreId = mkds.getOid();
						kpiDao.deleteKqiKpiCalc(kpiDefineStoreId);
						kpiDao.deleteKpiCalc(kpiDefineStoreId);
						kpiDao.deleteKpiScore(kpiDefineStoreId);
						kpiDao.deleteCounterKpiMap(kpiDefineStoreId);
						kpiDao.deleteKpiDefineStore(kpiDefineStoreId);
						Long tableValueOid = mkds.getMetaTableValue().getOid();
						//修改表展示属性表的状态
						kpiDao.updateTableValueStatus(tableValueOid);
					}
				}
				//删除逻辑计算表
				kpiDao.deleteLogicCalc(kpiOid);
				//删除指标维度聚合关系表
				kpiDao.deleteAggrMap(kpiOid);
				//删除指标聚合方式表
				kpiDao.deleteKpiAggrType(kpiOid);				
				//删除指标扩张属性表
				kpiDao.deleteKpiDefineExt(kpiOid);
				//删除指标定义表
				kpiDao.deleteKpiDefine(kpiOid);
				
				return "删除成功";		
			}else{
				return "不存在kpiCode为"+kpiCode+"的kpi记录";
			}
		}else{
			return "请输入kpiCode！";
		}
	}
	
	/* 
	 * 根据kpiCode获取kpi定义表，指标扩展属性表，指标对象维度聚合方式表
	 *<p> <b>说明: </b>
	 *<br><b>参数: </b>kpiCode
	 *<br><b>返回值: </b>kpi定义表，指标扩展属性表，指标对象维度聚合方式表，KpiDefineExt
	 *<br></p>
	 */
	public KpiInfoVO getKpiInfoByKpiCode(String kpiCode) throws MetaException {
		// Returns null for an unknown code. Otherwise it packs the KPI oid, its formula (an empty
		// string when null), its extension rows as attribute type, value and remark, and its
		// aggregation rows as dimension and aggregation type. A null list from the DAO becomes an
		// empty list.
		KpiInfoVO kpiInfoVO = new KpiInfoVO();
		String formula = "";
		//查询kpiCode是否存在
		if(!kpiDao.hasKpiDefineByKpiCode(kpiCode)){
			return null;
		}else{
			//获取该kpi对象
			MetaKpiDefine kpiDefine = kpiDao.getKpiDefineByKpiCode(kpiCode);
			if(kpiDefine.getFormula()!=null){
				formula = kpiDefine.getFormula();
			}
			//获取kpi定义属性表
			List<MetaKpiDefineExt> kpiDefineExtList = kpiDao.getKpiDefineExtByKpiOid(kpiDefine.getOid());
			//KpiDefineExtVO
			List<KpiDefineExtVO> extVOList = new ArrayList<KpiDefineExtVO>();
			if(kpiDefineExtList!=null){
				for (MetaKpiDefineExt kde : kpiDefineExtList){
					KpiDefineExtVO extVO = new KpiDefineExtVO();
					extVO.setAttrType(kde.getId().getAttrType());
					extVO.setAttrValue(kde.getAttrValue());
					extVO.setRemark(kde.getRemark());
					extVOList.add(extVO);
				}
			}
	        //获取kpi维度聚合方式表
			List<MetaKpiAggrType> aggrTypeList = kpiDao.getKpiAggrTypeByKpiOid(kpiDefine.getOid());
			//KpiAggrTypeVO
			List<KpiAggrTypeVO> aggrVOList = new ArrayList<KpiAggrTypeVO>();
	        if(aggrTypeList!=null){
	        	for (MetaKpiAggrType aggrType : aggrTypeList){
				 KpiAggrTypeVO aggrVO = new KpiAggrTypeVO();
				 aggrVO.setAggrType(aggrType.getAggrType());
				 aggrVO.setDimension(aggrType.getId().getDimension());
				 aggrVOList.add(aggrVO);
	        	}
	        }
			kpiInfoVO.setKpiOid(kpiDefine.getOid());
			kpiInfoVO.setFormula(formula);
			kpiInfoVO.setKpiDefineExtList(extVOList);
			kpiInfoVO.setAggrTypeList(aggrVOList);				        
		}
		return kpiInfoVO;
	}
    
	/* 
	 * 更新kpi公式
	 *<p> <b>说明: </b>
	 *<br><b>参数: </b>指标定义表，指标扩展属性表，指标对象维度聚合方式表，KpiDefineExt
	 *<br><b>返回值: </b>保存状态
	 *<br></p>
	 */
	public String updateKpi(KpiInfoVO kpiInfoVO) throws MetaException {
		// Replaces rather than merges the KPI's formula, extension rows and aggregation rows: each
		// table's rows for the oid are deleted and the given entries written back, so a null or
		// empty list leaves the KPI with none. When getKpiOid is null, kpiOid stays 0 and formula
		// stays empty, and those values are passed to the DAO.
		Long kpiOid = 0L;
		String formula = "";
		if((kpiInfoVO.getKpiOid()!=null) && (formula!=null)){
			kpiOid = kpiInfoVO.getKpiOid();
			formula = kpiInfoVO.getFormula();			
		}
		List<KpiDefineExtVO> extList = kpiInfoVO.getKpiDefineExtList();
		List<KpiAggrTypeVO> aggrList = kpiInfoVO.getAggrTypeList();
		//更新kpiCode对应的公式
		kpiDao.updateKpiFormula(kpiOid,formula);
		//删除指标定义扩展表
		kpiDao.deleteKpiDefineExt(kpiOid);
		//向指标定义扩展表添加数据
        if((extList!=null) && (extList.size() > 0)){
        	for (KpiDefineExtVO ext : extList){
        		Long attrType = ext.getAttrType();
        		String attrValue = ext.getAttrValue();
        		String remark = ext.getRemark();
        		kpiDao.updateKpiDefineExt(kpiOid,attrType,attrValue,remark);
        	}        	
        }
        //删除指标对象维度聚合方式表
        kpiDao.deleteKpiAggrType(kpiOid);
        //向指标对象维度聚合方式表插入数据
        if((aggrList!=null) && (aggrList.size() > 0)){
        	for (KpiAggrTypeVO aggr : aggrList){
        		String dimension = aggr.getDimension();
        		String aggrType = aggr.getAggrType();
        		// An aggregation entry with an empty dimension or type is skipped; a null one
        		// makes equals throw NullPointerException.
        		if((!dimension.equals("") && (!aggrType.equals("")))){
        			kpiDao.updateKpiAggrType(kpiOid,dimension,aggrType);
        		}
        	}
        }
		return "更新成功";
	}

	public List<KpiStoreEntity> getKpiStoreEntityListByKpiCode(String kpiCode) throws MetaException {
		
		// Lists every storage column of the KPI with its table's name, type and root type and the
		// column's name, data type and length. Null is returned both when the code is unknown and
		// when the KPI has no stores; an empty list is never returned.
		MetaKpiDefine kpi = kpiDao.getKpiDefineInfoByKpiCode(kpiCode);
		//kpi不存在
		if(kpi==null){
			return null;
		}
		//根据kpiOid获取数据
		List<MetaKpiDefineStore> mkdsList = kpiDao.getKpiStoreListByKpiOid(kpi.getOid());
		
		List<KpiStoreEntity> list = new ArrayList<KpiStoreEntity>(); 
		if (mkdsList != null && mkdsList.size() > 0){
			for (MetaKpiDefineStore mkds : mkdsList ){
				KpiStoreEntity kpiStoreEntity = new KpiStoreEntity();
				MetaTable table = mkds.getMetaTableValue().getMetaTable();
				MetaTableValue tableValue = mkds.getMetaTableValue();
				kpiStoreEntity.setTableName(table.getTableName());
				kpiStoreEntity.setKpiOid(kpi.getOid());
				kpiStoreEntity.setKpiCode(kpiCode);
				kpiStoreEntity.setTableType(table.getTableType());
				kpiStoreEntity.setRootType(table.getRootType());
				kpiStoreEntity.setColumnName(tableValue.getColumnName());
				kpiStoreEntity.setDataType(tableValue.getDataType());
				kpiStoreEntity.setDataLength(tableValue.getDataLength());
				list.add(kpiStoreEntity);
			}
			return list;
		}
		return null;
	}

	public String getTableNameByDimCode(String codeStr, String dtab) throws MetaException {
		// Among the table names the DAO finds for codeStr, returns dtab if it is one of them
		// (exact, case-sensitive match), or the first name found when dtab is null. An empty
		// result, or a dtab not among the names, throws MetaException naming the input.
		List<Object> list = kpiDao.getTableNameByDimCode(codeStr);
		if(list!=null && list.size()>0){
			if(dtab!=null){
				for(Object tableName : list){
					if(tableName.toString().equals(dtab))
						return tableName.toString();
				}
				throw new MetaException(new Exception("The input dimension name is not correct dim:"+dtab+"."+codeStr));
			}
			return list.get(0).toString();			
		}
		throw new MetaException(new Exception("The input dimension name is not correct dim:"+codeStr));
	}

	public String getKpiTableMap(String kpiOIds, String tableNameStr) {
		// Flattens each three-column row into "a#b#c&&" and concatenates the rows. For example,
		// rows (1,T1,C1) and (2,T2,C2) give "1#T1#C1&&2#T2#C2&&". A null result and an empty
		// result both give "". Each row must be an Object[] with at least three non-null values,
		// or the cast, the index or toString throws.
		String resultStr = "";
		List<Object> list = kpiDao.getKpiTableMap(kpiOIds,tableNameStr);
		if(list!=null){
			for(int i=0;i<list.size();i++){
				Object[] object = (Object[])list.get(i);
				resultStr=resultStr+object[0].toString()+"#"+object[1].toString()+"#"+object[2].toString()+"&&";
			}
			return resultStr;
		}
		return "";
	}

	public List<Object[]> getKpiAggrTypeByKpiOids(String[] kpiOIds)
			throws MetaException {
		// The methods from here down hand their arguments to the DAO and return its result
		// unchanged.
		return kpiDao.getKpiAggrTypeByKpiOids(kpiOIds);
	}

	public List<Object[]> getKpiCountTypeByKpiOids(String[] kpiOIds)
			throws MetaException {
		return kpiDao.getKpiCountTypeByKpiOids(kpiOIds);
	}

	
	public List<String> getKpiDataTypeByKpiOid(String kpiOId)
			throws MetaException {
		return kpiDao.getKpiDataTypeByKpiOid(kpiOId);
	}
	
	public List<String> getNonDimsByTableNames(String tableName)
			throws MetaException {
		return kpiDao.getNonDimsByTableNames(tableName);
	}

	public List<String> getColumnByTableDims(String tableName, String retDims)
			throws MetaException {
		return kpiDao.getColumnByTableDims(tableName, retDims);
	}
	
	public List getAllDimsByFactTable(String tableName) throws MetaException {
		return kpiDao.getAllDimsByFactTable(tableName);
	}
	

}
