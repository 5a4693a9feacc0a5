/*
 * Reads KPI metadata through Hibernate HQL and maps it to KpiEntity-style objects. It resolves the
 * KPI's factor KPIs and its storage tables by matching required dimensions. It walks the source
 * and destination aggregation maps between tables. It also deletes, inserts and updates the
 * related META_* rows with native SQL. The lookups that take a kpiCode and then navigate relations
 * all start from getKpiDefineByKpiCode, so they inherit its rule that exactly one active
 * definition must exist for the code. The only shared state is the static logger. Each write
 * method touches one table and does not cascade, so removing or rewriting a KPI means the caller
 * must combine several of them.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiExtEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiMeasureEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiParamsEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.LinkedKpiEntity;
import com.jalrorio.bighead.roe.meta.model.MetaKpiAggrType;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineExt;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaKpiMeasure;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableAggrMap;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;
import com.jalrorio.bighead.roe.meta.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * Abstract, so it is used through a subclass; every query here goes through createQuery,
 * createSQLQuery, get, save and saveOrUpdate inherited from HibernateDao, and no instance state is
 * kept.
 */
public abstract class KpiDao extends HibernateDao {
	/**
	 * Shared by all instances and subclasses; it logs the built IN string at debug and the full
	 * extension insert statement at info.
	 */
	protected static final Logger logger = Logger.getLogger(KpiDao.class);
	
	/**
    *  根据kpiCode查询KpiDefine定义(MetaKpiDefine)
    *  
    * @param kpiCode kpi编码
    * @return MetaKpiDefine kpi定义
    */ 
	public MetaKpiDefine getKpiDefineByKpiCode(String kpiCode) throws MetaException {
		// The positional ? is bound by setString(0, ...), and status=1 limits the match to active
		// definitions.
		String hql = "from MetaKpiDefine where kpiCode=? and status=1";
		List<MetaKpiDefine> list = super.createQuery(hql).setString(0, kpiCode).list();
		// Both zero matches and more than one match raise MetaException, so this never returns
		// null. Every navigation method that calls it below therefore fails instead of guessing
		// when a code is missing or duplicated.
		if(list==null || list.size()==0){
			throw new MetaException("Not find MetaKpiDefine by kpiCode:"+kpiCode);
		}
		if(list.size()>1){
			throw new MetaException("Find MetaKpiDefine by kpiCode count more than 1:"+kpiCode);
		}
		return list.get(0);
	}
	
	/**
    *  根据指标Code数组获取指标定义信息
    *  
    * @param kpiCodeArr kpi编码数组
    * @return List<MetaKpiDefine>
    */ 
	public List<MetaKpiDefine> getKpiDefineListByKpiCodeArr(String[] kpiCodeArr) throws MetaException {
		String kpiCodeInStr = new StringUtil().convertArrToSqlInStr(kpiCodeArr);
		logger.debug("kpiCodeInStr---->"+kpiCodeInStr);
		String hql = "from MetaKpiDefine where status=1 and kpiCode in(:kpiCodeList)";
		// setParameterList expands the array into the IN list. Codes with no active definition are
		// simply absent, so the result can be shorter than the input and is not in input order.
		List<MetaKpiDefine> list = super.createQuery(hql).setParameterList("kpiCodeList", kpiCodeArr).list();
		return list;
	}
	
	/**
    *  根据kpiCode查询KpiDefine定义(MetaKpiDefine)
    *  
    * @param kpiCode kpi编码
    * @return List<MetaKpiDefine> kpi定义集合
    */ 
	public List<MetaKpiDefine> getKpiDefineListByKpiCode(String kpiCode) throws MetaException {
		// No status filter here, so inactive rows with the same code are returned alongside the
		// active one.
		String hql = "from MetaKpiDefine where kpiCode=?";
		List<MetaKpiDefine> list = super.createQuery(hql).setString(0, kpiCode).list();
		return list;
	}
	/**
    * 根据指标编码，查询指标实体信息
    *  
    * @param kpiCode kpi编码
    * @return KpiEntity kpi实体
    */ 
	public KpiEntity getKpiEntityByKpiCode(String kpiCode) throws MetaException {
		// Takes the first active row without checking for duplicates. When nothing matches, the
		// method returns a KpiEntity with no fields set, not null and not an exception.
		String hql = "from MetaKpiDefine t where t.kpiCode=? and t.status=1";
		List<MetaKpiDefine> kpiDefineList = super.createQuery(hql).setString(0, kpiCode).list();
		
		KpiEntity kpi = new KpiEntity();
		if(kpiDefineList!=null && kpiDefineList.size()>0){
			MetaKpiDefine kpiDefine = kpiDefineList.get(0);
			kpi.setKpiCode(kpiCode);
			kpi.setFormula(kpiDefine.getFormula());
			kpi.setNameCh(kpiDefine.getNameCh());
			kpi.setNameEn(kpiDefine.getNameEn());
			kpi.setNeTypeOid(kpiDefine.getNeTypeOid());
			kpi.setOid(kpiDefine.getOid());
			
			// The measure is copied field by field only when the definition has one; otherwise
			// measureEntity stays unset.
			MetaKpiMeasure kpiMeasure = kpiDefine.getMetaKpiMeasure();
			if(kpiMeasure!=null){
				KpiMeasureEntity measureEntity = new KpiMeasureEntity();
				measureEntity.setAccuracy(kpiMeasure.getAccuracy());
				measureEntity.setCalcPars(kpiMeasure.getCalcPars());
				measureEntity.setMeasureCode(kpiMeasure.getMeasureCode());
				measureEntity.setMeasureName(kpiMeasure.getMeasureName());
				measureEntity.setOid(kpiMeasure.getOid());
				measureEntity.setRemark(kpiMeasure.getRemark());
				measureEntity.setStatus(kpiMeasure.getStatus());
				
				kpi.setMeasureEntity(measureEntity);
			}
			
			// Collects the factor KPIs' oids and builds a readable formula by replacing each
			// "#oid#" token with "#nameCh#". For example, "#101#/#102#" with factors 101 named A
			// and 102 named B becomes "#A#/#B#". Tokens whose oid is not in the factor set are
			// left unchanged.
			List<Long> atomicKpiOidList = new ArrayList<Long>();
			Set<MetaKpiDefine> kpiSet = kpiDefine.getMetaKpiDefinesForFactorOid();
			String formulaTranslation = kpiDefine.getFormula();
			for(MetaKpiDefine tmpKpi:kpiSet){
				atomicKpiOidList.add(tmpKpi.getOid());
				formulaTranslation = formulaTranslation.replace("#"+tmpKpi.getOid()+"#", "#"+tmpKpi.getNameCh()+"#");
			}
			kpi.setFormulaTranslation(formulaTranslation);
			kpi.setAtomicKpiOidList(atomicKpiOidList);
		}
		return kpi;
	}
	/**
    * 根据指标主键ID，查询指标实体信息
    *  
    * @param kpiOid 指标主键
    * @return KpiEntity kpi实体
    */ 
	public KpiEntity getKpiEntityByKpiOid(Long kpiOid) throws MetaException{
		// Looks up by primary key. A missing row makes the whole method return null, unlike the
		// by-code variant, which returns an empty entity.
		MetaKpiDefine kpiDefine = super.get(MetaKpiDefine.class, kpiOid);
		if(kpiDefine !=null){
			KpiEntity kpi = new KpiEntity();
			kpi.setKpiCode(kpiDefine.getKpiCode());
			kpi.setFormula(kpiDefine.getFormula());
			kpi.setNameCh(kpiDefine.getNameCh());
			kpi.setNameEn(kpiDefine.getNameEn());
			kpi.setNeTypeOid(kpiDefine.getNeTypeOid());
			kpi.setOid(kpiDefine.getOid());
			
			MetaKpiMeasure kpiMeasure = kpiDefine.getMetaKpiMeasure();
			if(kpiMeasure!=null){
				KpiMeasureEntity measureEntity = new KpiMeasureEntity();
				measureEntity.setAccuracy(kpiMeasure.getAccuracy());
				measureEntity.setCalcPars(kpiMeasure.getCalcPars());
				measureEntity.setMeasureCode(kpiMeasure.getMeasureCode());
				measureEntity.setMeasureName(kpiMeasure.getMeasureName());
				measureEntity.setOid(kpiMeasure.getOid());
				measureEntity.setRemark(kpiMeasure.getRemark());
				measureEntity.setStatus(kpiMeasure.getStatus());
				
				kpi.setMeasureEntity(measureEntity);
			}
			
			List<Long> atomicKpiOidList = new ArrayList<Long>();
			Set<MetaKpiDefine> kpiSet = kpiDefine.getMetaKpiDefinesForFactorOid();
			String formulaTranslation = kpiDefine.getFormula();
			for(MetaKpiDefine tmpKpi:kpiSet){
				atomicKpiOidList.add(tmpKpi.getOid());
				formulaTranslation = formulaTranslation.replace("#"+tmpKpi.getOid()+"#", "#"+tmpKpi.getNameCh()+"#");
			}
			kpi.setFormulaTranslation(formulaTranslation);
			kpi.setAtomicKpiOidList(atomicKpiOidList);
			return kpi;
		}
		return null;
	}
	/**
    * 根据指标主键ID，查询指标属性表信息
    *  
    * @param kpiOid 指标主键
    * @return List<KpiExtEntity> kpi属性
    */ 
	public List<KpiExtEntity> getKpiExtEntityListByKpiOid(Long kpiOid) throws MetaException{
		// Matches on the KPI oid held inside the composite id and on active status.
		String hql = "from MetaKpiDefineExt t where t.id.metaKpiDefine.oid=? and t.status=1";
		Query query = super.createQuery(hql);
		query.setLong(0, kpiOid);
		
		List<MetaKpiDefineExt> kpiDefineExtList = query.list();
		// Returns null rather than an empty list when no active extension rows exist, so callers
		// must null-check.
		if(kpiDefineExtList!=null && kpiDefineExtList.size()>0){
			List<KpiExtEntity> list = new ArrayList<KpiExtEntity>();
			for(MetaKpiDefineExt kpi:kpiDefineExtList){
				KpiExtEntity kpiExtEntity = new KpiExtEntity();
				// The KPI oid is taken from the argument, which equals the row's own value because
				// the query filters on it.
				kpiExtEntity.setKpiDefineOid(kpiOid);
				kpiExtEntity.setAttrType(kpi.getId().getAttrType());
				kpiExtEntity.setAttrValue(kpi.getAttrValue());
				kpiExtEntity.setRemark(kpi.getRemark());
				kpiExtEntity.setStatus(kpi.getStatus());
				list.add(kpiExtEntity);
			}
			return list;
		}
		
		return null;
	}
	/**
    * 根据指标编码，查询指标实体集合
    *  
    * @param kpiCode kpi编码
    * @return List<KpiEntity> 
    */ 
	public List<KpiEntity> getKpiListByKpiCode(String kpiCode) throws MetaException {
		String hql = "from MetaKpiDefine t where t.kpiCode=? and t.status=1";
		// The same active-definition query runs twice. The first list supplies the root
		// definition, and the second becomes the accumulator that getAtomicKpiListByKpi appends
		// atomic KPIs to.
		List<MetaKpiDefine> kpiDefineList = super.createQuery(hql).setString(0, kpiCode).list();

		List<MetaKpiDefine> tmpKpiDefineList = super.createQuery(hql).setString(0, kpiCode).list();
		if(kpiDefineList!=null && kpiDefineList.size()>0){
			MetaKpiDefine kpiDefine = kpiDefineList.get(0);			
			getAtomicKpiListByKpi(kpiDefine, tmpKpiDefineList);
		}
		
		Map<String,KpiEntity> kpiMap = new HashMap<String,KpiEntity>();
		// Only code, Chinese name, network element type and oid are copied; formula and measure
		// are not filled in these entities.
		for(MetaKpiDefine tmp:tmpKpiDefineList){
			KpiEntity kpi = new KpiEntity();
			kpi.setKpiCode(tmp.getKpiCode());
			kpi.setNameCh(tmp.getNameCh());
			kpi.setNeTypeOid(tmp.getNeTypeOid());
			kpi.setOid(tmp.getOid());
			
			// Entries whose code equals the requested one, ignoring case, are skipped, so the root
			// KPI never appears. Keying by code removes repeats: an atomic KPI reached through two
			// stores appears once, with the last one seen winning. Iteration over HashMap values
			// gives no defined order.
			if(!kpiCode.equalsIgnoreCase(tmp.getKpiCode())){
				kpiMap.put(tmp.getKpiCode(), kpi);
			}
			
		}
		List<KpiEntity> kpiList = new ArrayList<KpiEntity>();
		for(KpiEntity kpi:kpiMap.values()){
			kpiList.add(kpi);
		}
		
		return kpiList;
	}
	 /**
    * 根据指标定义，将底层的原子指标加入指定集合
    *  
    * @param kpiDefine 指标定义
    * @param kpiDefineList 原子指标集合
    */ 
	private void getAtomicKpiListByKpi(MetaKpiDefine kpiDefine, List<MetaKpiDefine> kpiDefineList) throws MetaException {
		// A definition with a null or empty formula counts as atomic and is appended. Otherwise,
		// for each of its store rows, the method follows the factor store rows and recurses into
		// each factor's definition. A composite KPI with no store rows therefore contributes
		// nothing.
		String formula = kpiDefine.getFormula();
		if(formula==null || "".equals(formula)){
			kpiDefineList.add(kpiDefine);
			return;
		}else{
			Set<MetaKpiDefineStore> kpiDefineStores = kpiDefine.getMetaKpiDefineStores();
			for(MetaKpiDefineStore kpiDefineStore:kpiDefineStores){
				Set<MetaKpiDefineStore> tmpKpiStores = kpiDefineStore.getMetaKpiDefineStoresForFactorOid();
				for(MetaKpiDefineStore tmpKpiDefineStore:tmpKpiStores){
					getAtomicKpiListByKpi(tmpKpiDefineStore.getMetaKpiDefine(), kpiDefineList);
				}
			}
			
			
		}
	}
	
	/**
    * 获取所有表的集合
    *  
    * @return List<MetaTable>
    */ 
	public List<MetaTable> getTableList() throws MetaException {
		// Returns active tables only; dimension rows are not filtered here.
		String hql = "from MetaTable t where t.status=1";
		List<MetaTable> tableList = createQuery(hql).list();
		return tableList;
	}
	
	/**
    * 获取指定表的维度信息
    *  
    * @param table 指定的表
    * @return List<MetaTableDimension>
    */ 
	public List<MetaTableDimension> getTableDimensionList(MetaTable table) throws MetaException {
		List<MetaTableDimension> tableDimensionList = new ArrayList<MetaTableDimension>();
		Set<MetaTableDimension> tableDimensions = table.getMetaTableDimensionsForTableOid();
		for(MetaTableDimension tableDimension:tableDimensions){
			// Keeps only dimensions whose type parses to the integer 0, so both "0" and "00"
			// qualify. A non-numeric type throws NumberFormatException, and a null type is
			// skipped.
			if(tableDimension.getType()!=null&&Integer.parseInt(tableDimension.getType())==0){
				tableDimensionList.add(tableDimension);
			}
		}
		return tableDimensionList;
	}
	
	
	/**
    * 获取指标和表的关系集合
    *  
    * @return List<MetaKpiDefineStore>
    */ 
	public List<MetaKpiDefineStore> getKpiStoreList() throws MetaException {
			// Returns every active KPI-to-table-value storage row across all KPIs.
			String hql = "from MetaKpiDefineStore t where t.status=1";
			
			return createQuery(hql).list();
	}
	
	
	
	/**
    * 根据维度编码数组，查询同时符合数组中具有的维度的指标集合
    *  
    * @param dims 维度数组
    * @return List<MetaKpiDefine>
    */ 
	public List<MetaKpiDefine> getKpiDefineListByDims(String[] dims) throws MetaException {
		
		// The inner subquery picks tables with as many active type-'0' dimensions named in dims as
		// dims has entries. The outer grouping then requires the table's total active type-'0'
		// dimension count to equal dims.length as well, so only tables whose required dimension
		// set is exactly dims qualify. For example, with dims {A,B}, a table requiring A, B and C
		// passes the inner test (2 matches) but fails the outer one (3). A repeated entry such as
		// {A,A} can never match. The result is the distinct active KPIs stored in a table value of
		// those tables.
		StringBuffer hql = new StringBuffer();
		hql.append(" select distinct kd from MetaKpiDefine kd,MetaKpiDefineStore kds,MetaTableValue tv ");
		hql.append(" where kd.oid = kds.metaKpiDefine.oid ");
		hql.append(" and kds.metaTableValue.oid = tv.oid ");
		hql.append(" and kd.status=1 ");
		hql.append(" and tv.metaTable.oid in ( ");
		hql.append("\tselect td.metaTableByTableOid.oid from MetaTable t, MetaTableDimension td ");
		hql.append("\twhere t.oid=td.metaTableByTableOid.oid ");
		hql.append("\tand t.status=1 ");
		hql.append("\tand td.metaTableByTableOid.oid in ( ");
		hql.append("\t\tselect metaTableByTableOid.oid from MetaTableDimension ");
		hql.append("\t\twhere columnName in (:dimList) ");
		hql.append("\t\tand type='0' ");
		hql.append("\t\tand status=1 ");
		hql.append("\t\tgroup by metaTableByTableOid.oid ");
		hql.append("\t\thaving count(*)="+dims.length+") ");
		hql.append("\tand td.type='0' ");
		hql.append("\tand td.status=1 ");
		hql.append(" \tgroup by td.metaTableByTableOid.oid having count(*)="+dims.length);
		hql.append(" ) ");
		
		List<MetaKpiDefine> kpiDefineList = super.createQuery(hql.toString()).setParameterList("dimList", dims).list();
		return kpiDefineList;
	}
	
	/**
    * 根据查询条件(网元类型、指标编码、指标名称)，查询指标定义集合
    *  
    * @param kpiParamsEntity 查询条件
    * @return List<MetaKpiDefine>
    */ 
	public List<MetaKpiDefine> getKpiDefineListByKpiParamsEntity(KpiParamsEntity kpiParamsEntity) throws MetaException{
		StringBuffer hql = new StringBuffer();
		// Conditions are appended only for non-null fields, so a null kpiParamsEntity returns all
		// active KPIs.
		hql.append("from MetaKpiDefine t where t.status=1");
		String kpiCode = null;
		String kpiName = null;
		if(kpiParamsEntity!=null){
			Long neTypeOid = kpiParamsEntity.getNeTypeOid();
			if(neTypeOid!=null){
				hql.append(" and t.neTypeOid="+neTypeOid);
			}
			kpiCode = kpiParamsEntity.getKpiCode();
			if(kpiCode!=null){
				// Code and name are matched as substrings, because the bound value is wrapped in %
				// on both sides. For example, "abc" matches "xabcy", and an empty string matches
				// every non-null value.
				hql.append(" and t.kpiCode like :kpiCode");
			}
			kpiName = kpiParamsEntity.getKpiName();
			if(kpiName!=null){
				hql.append(" and t.nameCh like :kpiName");
			}
		}
		// Binding happens after the HQL is complete because each named parameter exists only when
		// its condition was appended. The null checks here must mirror the ones above.
		Query query = super.createQuery(hql.toString());
		if(kpiCode!=null){
			query.setString("kpiCode", "%"+kpiCode+"%");
		}
		if(kpiName!=null){
			query.setString("kpiName", "%"+kpiName+"%");
		}
		List<MetaKpiDefine> kpiDefineList = query.list();
		return kpiDefineList;
	}
	
	/**
    * 获取指标所属表的集合
    *  
    * @param kpiDefineOid 指标主键
    * @return List<MetaTable>
    */ 
	public List<MetaTable> getTableListByKpiDefineOid(Long kpiDefineOid) throws MetaException {
		StringBuffer hql = new StringBuffer();
		// Follows the path store row → table value → table and removes duplicate tables. None of
		// the three entities is filtered by status.
		hql.append(" select distinct t from MetaKpiDefineStore kds,MetaTableValue tv,MetaTable t ");
		hql.append(" where kds.metaTableValue.oid=tv.oid ");
		hql.append(" and tv.metaTable.oid=t.oid ");
		hql.append(" and kds.metaKpiDefine.oid="+kpiDefineOid);
		
		List<MetaTable> tableList = super.createQuery(hql.toString()).list();
		return tableList;
	}
	
	/**
    * 获取指定表的必须的维度信息
    *  
    * @param tableOid 表主键
    * @return List<MetaTableDimension>
    */ 
	public List<MetaTableDimension> getNecessaryTableDimensionByTable(Long tableOid) throws MetaException {
		// Unlike getTableDimensionList, this does not filter on dimension status, and it compares
		// type as the string '0'.
		String hql = "from MetaTableDimension t where t.metaTableByTableOid.oid=? and t.type='0'";
		Query query = super.createQuery(hql);
		query.setLong(0, tableOid);
		
		List<MetaTableDimension> tableDimensionList = query.list();
		return tableDimensionList;
	}
	
	/**
    * 根据维度集合，获取指标存储在表的信息
    *  
    * @param kpiCode 指标编码
    * @param dims 维度数组
    * @return MetaTable 
    */ 
	public MetaTable getKpiStoreTableByDims(String kpiCode,String[] dims) throws MetaException {
		// Throws through getKpiDefineByKpiCode when the code is missing or duplicated.
		MetaKpiDefine kpi = getKpiDefineByKpiCode(kpiCode);
		Set<MetaKpiDefineStore> kpiStores = kpi.getMetaKpiDefineStores();
		for(MetaKpiDefineStore kpiStore:kpiStores){
			MetaTableValue tableValue = kpiStore.getMetaTableValue();
			if(tableValue!=null){
				MetaTable table = tableValue.getMetaTable();
				if(table!=null){
					List<MetaTableDimension> tableDimensionList = getTableDimensionList(table);
					// count adds one for each (required dimension, dim) pair that matches ignoring
					// case. The table is accepted only when count equals both dims.length and the
					// number of required dimensions. For example, with dims {CITY, DAY}, a table
					// requiring CITY and DAY gives 2 = 2 = 2 and is returned, while a table
					// requiring only CITY gives 1 and is skipped. If several stores match, set
					// iteration order decides which one wins.
					int count = 0;
					for(MetaTableDimension tableDimension:tableDimensionList){
						for(String dim : dims){
							if(dim.equalsIgnoreCase(tableDimension.getColumnName())){
								count++;
							}
						}
					}
					if(count==dims.length && count==tableDimensionList.size()){
						return table;
					}
				}
				
			}
			
		}
		return null;
	}
	/**
    * 根据维度集合，获取指标存储在表值信息
    *  
    * @param kpiCode 指标编码
    * @param dims 维度数组
    * @return MetaTableValue 
    */ 
	
	public MetaTableValue getKpiStoreTableValueByDims(String kpiCode,String[] dims) throws MetaException {
		
		// Uses the same dimension matching as getKpiStoreTableByDims, but returns the store's
		// table value instead of its table.
		MetaKpiDefine kpi = getKpiDefineByKpiCode(kpiCode);
		Set<MetaKpiDefineStore> kpiStores = kpi.getMetaKpiDefineStores();
		for(MetaKpiDefineStore kpiStore:kpiStores){
			MetaTableValue tableValue = kpiStore.getMetaTableValue();
			if(tableValue!=null){
				MetaTable table = tableValue.getMetaTable();
				if(table!=null){
					List<MetaTableDimension> tableDimensionList = getTableDimensionList(table);
					int count = 0;
					for(MetaTableDimension tableDimension:tableDimensionList){
						for(String dim : dims){
							if(dim.equalsIgnoreCase(tableDimension.getColumnName())){
								count++;
							}
						}
					}
					if(count==dims.length && count==tableDimensionList.size()){
						return tableValue;
					}
				}
				
			}
			
		}
		return null;
	}

	
	/**
    * 根据当前表，读取指标存储的来源的上一级表信息
    *  
    * @param kpiCode 指标编码
    * @param table 当前表信息
    * @return MetaTable 返回上一级表信息
    */ 
	public MetaTable getKpiPreviousTable(String kpiCode, MetaTable table) throws MetaException {
		MetaKpiDefine kpi = getKpiDefineByKpiCode(kpiCode);
		// Returns the source table of the first aggregation map whose destination has the same oid
		// as table, or null if none does. table must not be null, because its oid is dereferenced.
		Set<MetaTableAggrMap> tableAggrMaps = kpi.getMetaTableAggrMaps();
		for(MetaTableAggrMap tableAggrMap:tableAggrMaps){
			MetaTable previousDestTable = tableAggrMap.getMetaTableByDestTableOid();
			if(previousDestTable!=null && table.getOid().equals(previousDestTable.getOid())){
				return tableAggrMap.getMetaTableBySrcTableOid();
			}
		}
		return null;
	}

	/**
    * 根据当前表，读取指标存储的来源的下一级目标表信息
    *  
    * @param kpiCode 指标编码
    * @param table 当前表信息
    * @return List<MetaTable> 返回下一级表信息
    */ 
	public List<MetaTable> getKpiNextTableList(String kpiCode,MetaTable table) throws MetaException {
		// The inverse of getKpiPreviousTable: it collects the destination of every map whose
		// source is table. The result is an empty list, not null, when none match.
		MetaKpiDefine kpi = getKpiDefineByKpiCode(kpiCode);
		Set<MetaTableAggrMap> tableAggrMaps = kpi.getMetaTableAggrMaps();
		List<MetaTable> tableList = new ArrayList<MetaTable>();
		for(MetaTableAggrMap tableAggrMap:tableAggrMaps){
			MetaTable nextSrcTable = tableAggrMap.getMetaTableBySrcTableOid();
			if(nextSrcTable!=null && table.getOid().equals(nextSrcTable.getOid())){
				tableList.add(tableAggrMap.getMetaTableByDestTableOid());
			}
		}
		return tableList;
	}
	
	/**
    * 根据指标编码，查询公式中引用该指标的相关指标
    *  
    * @param kpiCode 指标Code
    * @return LinkedKpiEntity 指标关联的相关指标
    */ 
	public LinkedKpiEntity getLinkedKpiEntityByKpiCode(String kpiCode) throws MetaException {
		MetaKpiDefine kpiDefine = getKpiDefineByKpiCode(kpiCode);
		LinkedKpiEntity linkedKpiEntity = new LinkedKpiEntity();
		linkedKpiEntity.setOid(kpiDefine.getOid());
		linkedKpiEntity.setKpiCode(kpiCode);
		
		// Finds active KPIs whose formula contains the "#oid#" token, the same token format that
		// getKpiEntityByKpiCode translates. For oid 101, the pattern is "%#101#%", which matches
		// "#101#*2" but not "#1011#", because the closing # is required.
		String hql = "FROM MetaKpiDefine t WHERE t.formula LIKE '%#"+kpiDefine.getOid()+"#%' AND t.status = 1";
		Query query = super.createQuery(hql);
		List<MetaKpiDefine> kpiList = query.list();
		List<KpiEntity> kpiEntityList = new ArrayList<KpiEntity>();
		for(MetaKpiDefine tmpKpi : kpiList){
			KpiEntity kpiEntity = new KpiEntity();
			kpiEntity.setOid(tmpKpi.getOid());
			kpiEntity.setKpiCode(tmpKpi.getKpiCode());
			kpiEntity.setNameCh(tmpKpi.getNameCh());
			kpiEntity.setNameEn(tmpKpi.getNameEn());
			kpiEntity.setNeTypeOid(tmpKpi.getNeTypeOid());
			kpiEntity.setKpiType(tmpKpi.getKpiType());
			kpiEntity.setFormula(tmpKpi.getFormula());
			kpiEntityList.add(kpiEntity);
		}
		linkedKpiEntity.setKpiList(kpiEntityList);
		return linkedKpiEntity;
	}

	/**
    * 根据指标code判断指标是否存在
    *  
    * @param kpiCode 指标code
    * @return Boolean 是否存在
    */ 
	public Boolean hasKpiDefineByKpiCode(String kpiCode) {
		// Has no status filter, so it returns true even when only inactive rows carry the code, a
		// case that getKpiDefineByKpiCode would reject.
		StringBuffer hql = new StringBuffer();
		hql.append("from MetaKpiDefine t where t.kpiCode = ?");
		
		List list = createQuery(hql.toString()).setString(0, kpiCode).list();
		if(list != null && list.size() > 0){
			return true;
		}
		return false;
	}

	/**
    * 根据度量名称获取度量信息
    *  
    * @param measureName 度量名称
    * @return MetaKpiMeasure 度量信息
    */ 
	public MetaKpiMeasure getKpiMeasure(String measureName) {
		MetaKpiMeasure kpiMeasure = null;
		StringBuffer hql = new StringBuffer();
		hql.append("from MetaKpiMeasure t where t.measureName = ?");
		
		// Returns the first of possibly several measures with this name, or null when there are
		// none.
		List<MetaKpiMeasure> list = createQuery(hql.toString()).setString(0, measureName).list();
		if(list != null && list.size() > 0){
			kpiMeasure = list.get(0);
		}
		return kpiMeasure;
	}

	/**
    * 根据网元名称获取网元类型信息
    *  
    * @param neName 网元名称
    * @return String 网元类型
    */ 
	public String getNeTypeOid(String neName) {
		String neType = "";
		StringBuffer typeSql = new StringBuffer();
		// Native SQL; rownum=1 caps the result at one row, and String.valueOf turns the returned
		// column value into text.
		typeSql.append("select nw_ne_type_oid from d_nw_ne_type where DEV_NAME_EN = ?")
		.append("  and rownum=1");
		
		List<Object> objList = (List<Object>)super.createSQLQuery(typeSql.toString()).setString(0, neName).list();
		if(objList != null && objList.size()>0){
			neType = String.valueOf(objList.get(0));
		}else{//未查到时默认类型为1046
			neType = "1046";
		}
		
		return neType;
	}
	
	/**
    * 根据指标定义信息，保存指标
    *  
    * @param kpiDefine 指标定义信息
    * @return void
    */ 
	public void saveKpi(MetaKpiDefine kpiDefine) {
		// Hibernate save, meaning the definition is inserted as a new entity.
		super.save(kpiDefine);
	}

	/**
    * 保存或更新指标扩展信息
    *  
    * @param kpiDefineExt 指标扩展信息
    * @return void
    */ 
	public void saveKpiDefineExt(MetaKpiDefineExt kpiDefineExt) {
		// saveOrUpdate inserts or updates depending on whether Hibernate treats the entity as new.
		super.saveOrUpdate(kpiDefineExt);
	}

	/**
    * 根据指标id删除逻辑计算关系
    *  
    * @param kpiId 指标id
    * @return void
    */ 
	public void deleteLogicCalc(Long kpiId) {
		StringBuffer sql = new StringBuffer();
		// Removes every factor link for which this KPI is the calculated one.
		// saveOrUpdateLogicCalc only inserts, so re-linking a changed formula depends on this
		// delete running first.
		sql.append("delete META_LOGIC_KPI_CALC where CALC_OID =").append(kpiId);
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
    * 根据指标计算公式关联因子指标
    *  
    * @param kpiId 指标id
    * @param formula 指标计算公式
    * @return void
    */ 
	public void saveOrUpdateLogicCalc(Long kpiId, String formula) {
		// The non-greedy "(#)(.+?)(#)" finds each #token#, and stripping the # characters leaves
		// the id text. The TreeSet removes duplicates and orders the ids as strings. For example,
		// "#12#+#3#*#12#" yields {"12","3"}, which gives two inserts. A null or empty formula
		// inserts nothing.
		Set<String> ids = new TreeSet<String>();
		if(null != formula && !formula.equals("")){
			String temp;
			String id;
			Pattern pattern = Pattern.compile("(#)(.+?)(#)");
			Matcher matcher = pattern.matcher(formula);
			
			while (matcher.find()){
				temp = matcher.group();
				id = temp.replaceAll("#","");
				ids.add(id);
			}
		}else{
			ids = null;
		}
		if(null != ids){
			for(String id : ids){
				StringBuffer sql = new StringBuffer();
				// The calculated KPI id is concatenated into the SQL, while each factor id is
				// bound as a string parameter.
				sql.append("insert into META_LOGIC_KPI_CALC(CALC_OID,FACTOR_OID) VALUES(")
				.append(kpiId).append(",?)");
				super.createSQLQuery(sql.toString()).setString(0, id).executeUpdate();
			}
		}
	}

	/**
    * 删除根据指标存储id删除kqi对照关系
    *  
    * @param kpiStoreOid 指标存储id
    * @return void
    */ 
	public void deleteKqiKpiCalc(Long kpiStoreOid) {
		StringBuffer sql = new StringBuffer();
		// Removes the rows whose kpi_oid equals the given store id.
		sql.append("delete META_KQI_KPI_CALC where kpi_oid =").append(kpiStoreOid);
		super.createSQLQuery(sql.toString()).executeUpdate();
		
	}

	/**
    * 删除根据指标存储id删除kpi对照关系
    *  
    * @param kpiStoreOid 指标存储id
    * @return void
    */ 
	public void deleteKpiCalc(Long kpiStoreOid) {
		StringBuffer sql = new StringBuffer();
		// Matches the id on either side of the relation, so rows where it is the calculated side
		// or the factor side are both removed.
		sql.append("delete META_KPI_CALC where calc_oid =").append(kpiStoreOid).append(" or ")
		.append("factor_oid=").append(kpiStoreOid);
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
    * 删除根据指标存储id删除KPI积分信息
    *  
    * @param kpiStoreOid 指标存储id
    * @return void
    */ 
	public void deleteKpiScore(Long kpiStoreOid) {
		StringBuffer sql = new StringBuffer();
		// Removes the score rows keyed by the store id.
		sql.append("delete META_KPI_SCORE where kpi_store_oid =").append(kpiStoreOid);
		super.createSQLQuery(sql.toString()).executeUpdate();
		
	}

	/**
    * 删除根据指标存储id删除计量号码对照关系
    *  
    * @param kpiStoreOid 指标存储id
    * @return void
    */ 
	public void deleteCounterKpiMap(Long kpiStoreOid) {
		StringBuffer sql = new StringBuffer();
		// Removes the count-attribute mappings keyed by the store id.
		sql.append("delete META_COUNTATTR_KPISTORE_MAP where kpi_store_oid =").append(kpiStoreOid);
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
    * 根据指标存储id删除指标信息
    *  
    * @param kpiStoreOid 指标存储id
    * @return void
    */ 
	public void deleteKpiDefineStore(Long kpiStoreOid) {
		StringBuffer sql = new StringBuffer();
		// Deletes the store row only while it is still active; a row whose status is not 1 is left
		// in place.
		sql.append("delete META_KPI_DEFINE_STORE where oid =").append(kpiStoreOid).append(" and status=1");
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
    * 删除表值信息
    *  
    * @param tableValueOid 表值主键
    * @return void
    */ 
	public void updateTableValueStatus(Long tableValueOid) {
		StringBuffer sql = new StringBuffer();
		// A soft delete: the row stays, but status becomes 2, so queries filtering on status=1 no
		// longer see it.
		sql.append("update META_TABLE_VALUE set status = 2")
		.append(" where oid = ").append(tableValueOid);
		
		createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
    * 根据指标id删除关系信息
    *  
    * @param kpiOid 指标id
    * @return void
    */ 
	public void deleteAggrMap(Long kpiOid) {
		StringBuffer sql = new StringBuffer();
		// Removes every aggregation map recorded for the KPI, whichever tables they link.
		sql.append("delete META_TABLE_AGGR_MAP where KPI_DEFINE_OID = ")
		.append(kpiOid);
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
    * 根据指标id删除指标类型信息
    *  
    * @param kpiOid 指标id
    * @return void
    */ 
	public void deleteKpiAggrType(Long kpiOid) {
		StringBuffer sql = new StringBuffer();
		// Removes all aggregation-type rows for the KPI, regardless of their status.
		sql.append("delete META_KPI_AGGR_TYPE where kpi_define_oid =").append(kpiOid);
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
    * 根据指标id删除指标扩展信息
    *  
    * @param kpiOid 指标id
    * @return void
    */ 
	public void deleteKpiDefineExt(Long kpiOid) {
		StringBuffer sql = new StringBuffer();
		sql.append("delete META_KPI_DEFINE_EXT where kpi_define_oid =").append(kpiOid);
		// Removes all extension rows for the KPI, whatever their status.
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
    * 根据指标id删除指标信息
    *  
    * @param kpiOid 指标id
    * @return void
    */ 
	public void deleteKpiDefine(Long kpiOid) {
		StringBuffer sql = new StringBuffer();
		// Hard-deletes the definition row; dependent rows in the other META_* tables are not
		// touched here.
		sql.append("delete META_KPI_DEFINE where oid =").append(kpiOid);
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
    * 根据指标id查询指标扩展信息
    *  
    * @param kpiOid 指标id
    * @return List<MetaKpiDefineExt> 指标扩展信息
    */ 
	public List<MetaKpiDefineExt> getKpiDefineExtByKpiOid(Long kpiOid) {
		// Returns the entities themselves, and an empty list when none match, unlike
		// getKpiExtEntityListByKpiOid, which returns null.
		String hql = "from MetaKpiDefineExt t where t.id.metaKpiDefine.oid="+kpiOid+" and t.status=1";
		List<MetaKpiDefineExt> kpiDefineExtList = super.createQuery(hql).list();
		return kpiDefineExtList;
	}

	/**
    * 根据指标id查询指标类型信息
    *  
    * @param kpiOid 指标id
    * @return List<MetaKpiAggrType> 指标类型信息
    */ 
	public List<MetaKpiAggrType> getKpiAggrTypeByKpiOid(Long kpiOid) {
		// No status filter, so every aggregation-type row for the KPI is returned.
		String hql = "from MetaKpiAggrType t where t.id.kpiDefineOid="+kpiOid+"";
		List<MetaKpiAggrType> kpiAggrTypeList = super.createQuery(hql).list();
		return kpiAggrTypeList;
	}

	/**
    * 根据指标id和计算公式，更新指标表达式
    *  
    * @param kpiOid 指标id
    * @param formula 计算公式
    * @return void
    */ 
	public void updateKpiFormula(Long kpiOid, String formula) {
		StringBuffer formulaSql = new StringBuffer();
		// The formula is bound as a parameter and the oid is concatenated. This changes only the
		// formula column; the factor links in META_LOGIC_KPI_CALC are left as they were.
		formulaSql.append("update META_KPI_DEFINE set formula = ?").append(" where oid = ").append(kpiOid);
		
		createSQLQuery(formulaSql.toString()).setString(0, formula).executeUpdate();
	}

	/**
    * 保存指标扩展信息
    *  
    * @param kpiOid 指标id
    * @param attrType 扩展类型
    *  @param attrValue 扩展值
    *  @param remark 备注
    * @return void
    */ 
	public void updateKpiDefineExt(Long kpiOid, Long attrType, String attrValue, String remark) {
		StringBuffer extSql = new StringBuffer();
		// This always inserts, never updates. attrType is written as a quoted literal, attrValue
		// and remark are bound, and status is fixed at 1.
		extSql.append("insert into META_KPI_DEFINE_EXT(KPI_DEFINE_OID,ATTR_TYPE,ATTR_VALUE,REMARK,STATUS) VALUES(")
		.append(kpiOid).append(",'").append(attrType).append("',?")
		.append(",?,").append("1").append(")");
		logger.info("extSql................"+extSql);
		super.createSQLQuery(extSql.toString()).setString(0, attrValue).setString(1, remark).executeUpdate();
	}

	/**
    * 保存指标类型信息
    *  
    * @param kpiOid 指标id
    * @param dimension 维度
    * @param aggrType 类型
    * @return void
    */ 
	public void updateKpiAggrType(Long kpiOid, String dimension, String aggrType) {
		StringBuffer aggrSql = new StringBuffer();
		// This always inserts a new row: the KPI oid is concatenated, while dimension and aggrType
		// are bound in that order.
		aggrSql.append("insert into META_KPI_AGGR_TYPE(KPI_DEFINE_OID,DIMENSION,AGGR_TYPE) VALUES(")
		.append(kpiOid).append(",?")
		.append(",?)");
		super.createSQLQuery(aggrSql.toString()).setString(0, dimension).setString(1, aggrType).executeUpdate();
	}
	
	/**
    * 根据指标获取指标存储
    *  
    * @param kpiOid 指标id
    * @return List<MetaKpiDefineStore>
    */ 
	public List<MetaKpiDefineStore> getKpiStoreListByKpiOid(Long kpiOid) throws MetaException {
		// Returns the active store rows of one KPI, or an empty list when there are none.
		String hql = "from MetaKpiDefineStore t where t.metaKpiDefine.oid="+kpiOid+" and t.status=1";
		return createQuery(hql).list();
	}
	
	/**
    * 根据指标code获取指标信息
    *  
    * @param kpiCode 指标code
    * @return MetaKpiDefine 指标信息
    */ 
	public MetaKpiDefine getKpiDefineInfoByKpiCode(String kpiCode) throws MetaException {
		// Same query as getKpiDefineByKpiCode, but it returns null when nothing matches and the
		// first row when several do, without throwing.
		String hql = "from MetaKpiDefine where kpiCode=? and status=1";
		List<MetaKpiDefine> list = super.createQuery(hql).setString(0, kpiCode).list();
		if(list==null || list.size()==0){
			return null;
		}
		return list.get(0);
	}

	
	/**
    * 根据维度编码查询包含该维度的表名
    *  
    * @param codeStr 维度代码
    * @return List<Object>
    */ 
	public List<Object> getTableNameByDimCode(String codeStr) throws MetaException {
		// escape '/' makes "/_" a literal underscore, so tables whose name contains "_MAP" are
		// excluded. Only active tables of table_type 0 with an active dimension of that column
		// name are returned.
		String sql = "select t.table_name from meta_table_dimension td, meta_table t "
			+ "where td.table_oid = t.oid "
			+ "and t.table_type = 0 "
			+ "and td.column_name =? "
			+ "and t.table_name not like '%/_MAP%' escape '/' "
			+ "and t.status=1 and td.status=1";
		return (List<Object>)createSQLQuery(sql).setString(0, codeStr).list();
	}


	/**
	 * Oracle：根据指标和表名自动判断指标所在的表
	 * @param kpiOIds => 指标主键，以#分隔
	 * @param tableNameStr => 表名，以#分隔
	 * @return
	 */
	public List<Object> getKpiTableMap(String kpiOIds, String tableNameStr) {
		// Both inputs are '#'-separated lists that are split into IN parameters. tx counts each
		// candidate table's active dimensions. table_column_count counts how many store rows of
		// the requested KPIs fall in each table. For each KPI, rows are ranked first by that count
		// (highest first) and then by dimension count (lowest first), and only rank 1 is kept. For
		// example, with KPIs 1 and 2 both in T1 (3 dimensions) and KPI 1 also in T2 (2
		// dimensions), T1 scores 2 against T2's 1, so both KPIs resolve to T1. Each row is
		// table_name, KPI oid and the table value column.
		StringBuffer sql = new StringBuffer();
		sql.append("select t2.table_name, t2.oid, t2.kpi_code ")
		.append("from (select t1.oid,t1.kpi_code,t1.table_name,")
		.append("row_number() over(partition by t1.oid order by t1.table_column_count desc,t1.count asc) row_order ")
		.append("from (select tx.count,tx.table_name table_name,kd.oid,tv.column_name kpi_code,")
		.append("sum(1) over(partition by tx.table_name) table_column_count ")
		.append("from meta_kpi_define kd left join meta_kpi_define_store kds ")
		.append("on kds.kpi_define_oid = kd.oid and kd.oid in (:kpiOIdsList")
		.append(") inner join meta_table_value tv on kds.table_value_oid = tv.oid ")
		.append(" inner join (select t.oid,t.table_name,count(*) count from meta_table t,meta_table_dimension td where t.oid=td.table_oid and t.table_name in (:tableNameStrList) and t.status=1 and td.status=1 group by t.oid,t.table_name) tx on tx.oid = tv.table_oid")
		.append(" where kd.status = 1 and kds.status = 1 and tv.status = 1) t1) t2 ")
		.append("where t2.row_order = 1");
		
		return (List<Object>)createSQLQuery(sql.toString())
									.setParameterList("kpiOIdsList", kpiOIds.split("#"))
									.setParameterList("tableNameStrList", tableNameStr.split("#"))
									.list();
	}
	/**
	 * 根据指标获取指标类型汇总方式
	 * @param kpiOIds 指标主键数组
	 * @return List<Object[]> 0=主键，1汇总类型
	 * @throws MetaException
	 */
	@SuppressWarnings("unchecked")
	public List<Object[]> getKpiAggrTypeByKpiOids(String[] kpiOIds) throws MetaException {
		// decode turns the single-letter codes into sum, avg, max or min, keeps L and F as they
		// are, and maps anything else to a single space. row_number is ordered by the partition
		// key itself, so when a KPI has several active rows, which one is kept is unspecified.
		String aggrSql = "select kpi_define_oid,aggr_type from (select kpi_define_oid,decode(upper(aggr_type),'S','sum','A','avg','M','max','I','min','L','L','F','F',' ') aggr_type,row_number() over(partition by kpi_define_oid order by kpi_define_oid) rn from meta_kpi_aggr_type where status=1 and kpi_define_oid in(:mulaStrList)) where rn ='1'";
		return (List<Object[]>)createSQLQuery(aggrSql).setParameterList("mulaStrList", kpiOIds).list();
	}

	/**
	 * 根据指标获取计量汇总方式
	 * @param kpiOIds 指标主键数组
	 * @return
	 * @throws MetaException
	 */
	@SuppressWarnings("unchecked")
	public List<Object[]> getKpiCountTypeByKpiOids(String[] kpiOIds) throws MetaException {
		// Only active KPIs of kpi_type '1' are returned. A count_type that is null or not listed
		// falls through to the decode default 'sum', unlike the space used in
		// getKpiAggrTypeByKpiOids.
		String sql = "select t.oid,decode(upper(t.count_type),'S','sum','A','avg','M','max','I','min','L','L','F','F','sum') from meta_kpi_define t where t.oid in (:oids) and t.status = '1' and t.kpi_type = '1'";
		return (List<Object[]>)createSQLQuery(sql).setParameterList("oids", kpiOIds).list();
	}
	
	
	/**
	 * 根据指标主键获取数据类型
	 * @param kpiOId 指标主键
	 * @return List<String> 数据类型
	 * @throws MetaException
	 */
	@SuppressWarnings("unchecked")
	public List<String> getKpiDataTypeByKpiOid(String kpiOId) throws MetaException {
		// rownum<2 limits the result to at most one data type, taken from any one active store row
		// of the KPI.
		String dataSql = "select t2.data_type from meta_kpi_define_store t1 inner join meta_table_value t2 on t1.table_value_oid=t2.oid where t1.kpi_Define_Oid =? and t1.status=1 and t2.status=1 and rownum<2";
		return (List<String>)createSQLQuery(dataSql).setString(0,kpiOId).list();
	}
	
	
	/**
	 * 获得指定表下类型为0的维度列名
	 * @param tableName
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<String> getNonDimsByTableNames(String tableName) throws MetaException{
		// The table name must match exactly, including case, and only active type-'0' dimensions
		// are returned.
		String sql = "select b.column_name from meta_table a , meta_table_dimension  b where a.oid = b.table_oid and a.status=1 and b.status=1 and a.table_name = ? and b.type = '0'";
		return (List<String>) createSQLQuery(sql).setString(0, tableName).list();
	}

	/** 
	 * 计算维度信息在源表的列名
	 * @param tableName
	 * @param retDims
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<String> getColumnByTableDims(String tableName, String retDims) throws MetaException{
		// The table name is compared with both sides upper-cased, but for columns only the stored
		// name is upper-cased. The '#'-separated retDims entries must therefore already be upper
		// case to match.
		StringBuffer sql = new StringBuffer();
    	sql.append(" select distinct d.column_name v_dest ")
    	.append(" from meta_table t,meta_table_dimension d ")
		.append(" where t.oid=d.table_oid ")
		.append(" and upper(t.table_name) =  upper(:tableName").append(")")
		.append(" and upper(d.column_name) in(:retDimsList) ")
		.append(" and t.status=1 and d.status=1 ");
		return (List<String>)createSQLQuery(sql.toString()).setString("tableName", tableName).setParameterList("retDimsList", retDims.split("#")).list();

	}
	
	/**
	 * Returns raw rows of [column name, table name] for every active dimension of the named active
	 * table, whatever its type. The table name is matched ignoring case, and duplicate
	 * column/table pairs are removed.
	 */
	@SuppressWarnings("unchecked")
	public List getAllDimsByFactTable(String tableName) throws MetaException {
		StringBuffer dimSql = new StringBuffer();
	        dimSql.append(" select distinct d.column_name columnName,t.table_name tableName ")
	                .append(" from meta_table t,meta_table_dimension d ")
			.append(" where t.oid=d.table_oid ")
	                .append(" and upper(t.table_name) =  upper(?) ")
	                .append(" and d.table_oid = t.oid ")
	                .append(" and t.status=1 and d.status=1");
		return createSQLQuery(dimSql.toString())
		                .setString(0, tableName)
		                .list();
	}
}
