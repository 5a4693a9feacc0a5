/*
 * Reads and writes counter metadata through Hibernate. It uses HQL over mapped entities such as
 * MetaDest, MetaCountAttr, MetaKpiDefineStore and MetaTable, and native SQL on the mapping tables
 * that link counters to source attributes and KPI stores. Most lookups bind a code to one
 * positional parameter and return the rows, several of them returning null rather than an empty
 * list. The larger builders start from a dest code, index the dest's active dimension and value
 * attributes by column name, then walk each target table's columns to pair positions and collect
 * calculated KPI stores. Those stores are ordered by recursiveSortKpi so factors come before the
 * stores that use them, and their formulas are rewritten by transFormula or transFormulaOld before
 * placeholders become engine getter calls.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.RuleFieldTypeEnum;
import com.jalrorio.bighead.roe.meta.entity.bone.Counter2KpiEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.Counter2KpiStormEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.CounterExchangeEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.CounterExchangeStormEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.FormulaPlaceEntity;
import com.jalrorio.bighead.roe.meta.entity.hbone.CounterOutInfo;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.DestEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.SourceEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.CountStoreEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.CounterInfo4StormEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttrCondition;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaKpiAggrType;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaKpiMeasure;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceDimMap;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;

/**
 * Holds no per-instance state beyond what HibernateDao provides. Methods reach the database
 * through the inherited createQuery, createSQLQuery, save and get, so all work runs in whatever
 * session and transaction that base class supplies.
 */
public class CounterDao extends HibernateDao {

	/**
	 * Static and shared by all instances; three of the update methods and getNeTypeOid write their
	 * SQL text to it at info level before executing.
	 */
	protected static final Logger logger = Logger.getLogger(CounterDao.class);
	
	/**
	 * 根据destCode获取对应的dest对象
	 * @param destCode
	 * @return
	 * @throws MetaException
	 */
	@SuppressWarnings("unchecked")
	public List<MetaDest> getDestListByDestCode(String destCode) throws MetaException {
		// No status filter is applied, so inactive dests with this code are returned too, unlike
		// the lookups further down that add status=1.
		String hql = "from MetaDest where destCode=?";
		Query query = super.createQuery(hql);
		query.setString(0, destCode);
		List<MetaDest> list = query.list();
		return list;
	}
	
	/**
	 * 根据destCode获取对应的counter维度列表
	 * @param destCode
	 * @return
	 * @throws MetaException
	 */
	@SuppressWarnings("unchecked")
	public List<MetaCountAttr> getCounterDimensionListByDestCode(String destCode) throws MetaException {
		StringBuilder hql = new StringBuilder();
		// Joins each attribute to its dest through metaDest.oid and keeps active attributes with
		// attrType=1, the value this class elsewhere treats as a dimension. Results are ordered by
		// attribute oid, not by table column order as in the Storm and HBone builders.
		hql.append("select ca from MetaDest d,MetaCountAttr ca ")
		   .append("	where d.oid = ca.metaDest.oid ")
		   .append("	and ca.attrType=1 ")
		   .append("	and ca.status=1 ")
		   .append("	and d.destCode=? ")
		   .append("	order by ca.oid asc ");
		   
		Query query = super.createQuery(hql.toString());
		query.setString(0, destCode);
		List<MetaCountAttr> counterDimensionList = query.list();
		return counterDimensionList;
	}
	
	/**
	 * 根据destOid获取counter信息
	 * @param destOid
	 * @return
	 * @throws MetaException
	 */
	@SuppressWarnings("unchecked")
	public List<MetaCountAttr> getCountListByDestOid(Long destOid) throws MetaException {
		// Matches on the dest oid concatenated into the query text and applies no status or
		// attrType filter, so dimensions, values and inactive attributes all come back.
		String hql = "from MetaCountAttr t where t.metaDest.oid="+ destOid;
		List<MetaCountAttr> list = super.createQuery(hql).list();
		return list;
	}
	
	/**
	 * 根据指标名称获取计数器信息
	 * @param attrName
	 * @return
	 * @throws MetaException
	 */
	@SuppressWarnings("unchecked")
	public CounterEntity getCounterEntityByAttrName(String attrName) throws MetaException {
		// Only active attributes match. When several share the name, only the first row of the
		// unordered result fills the entity. When none match, the method still returns a new,
		// unfilled CounterEntity rather than null.
		String hql = "from MetaCountAttr t where t.attrName=? and t.status=1";
		Query query = super.createQuery(hql);
		query.setString(0, attrName);
		List<MetaCountAttr> counterList = query.list();
		CounterEntity counterEntity = new CounterEntity();
		if(counterList!=null && counterList.size()>0){
			MetaCountAttr countAttr = counterList.get(0);
			counterEntity.setOid(countAttr.getOid());
			counterEntity.setAttrName(attrName);
			counterEntity.setFormula(countAttr.getFormula());
			counterEntity.setAttrType(countAttr.getAttrType());
			
			List<Long> sourceAttrOidList = new ArrayList<Long>();
			Map<Long, SourceEntity> sourceEntityMap = new HashMap<Long, SourceEntity>();
			// Starts from the raw formula and rewrites it once per linked source attribute.
			// Example: formula "#12#+#13#" with source attribute 12 named "a" and 13 named "b"
			// ends as "a+b". A placeholder whose oid is not among the linked attributes stays as
			// it was.
			String formulaTranslation = countAttr.getFormula();
			
			// Oids are collected in the set's iteration order, so sourceAttrOidList follows the
			// order of the collection Hibernate loaded, not the order of placeholders in the
			// formula.
			Set<MetaSourceAttr> sourceAttrSet = countAttr.getMetaSourceAttrs();
			for(MetaSourceAttr sourceAttr : sourceAttrSet){
				sourceAttrOidList.add(sourceAttr.getOid());
				// 创建翻译公式的映射
				formulaTranslation = formulaTranslation.replaceAll("#"+sourceAttr.getOid()+"#", sourceAttr.getAttrName());
				MetaSource source = sourceAttr.getMetaSource();
				if(source!=null){
					SourceEntity sourceEntity = new SourceEntity();
					sourceEntity.setSourceName(source.getSourceName());
					sourceEntityMap.put(sourceAttr.getOid(), sourceEntity);
				}
			}
			
			counterEntity.setFormulaTranslation(formulaTranslation);
			counterEntity.setSourceAttrOidList(sourceAttrOidList);
			
			// Dest details are copied field by field into a new DestEntity only when the attribute
			// has a dest; otherwise setDestEntity is not called.
			MetaDest dest = countAttr.getMetaDest();
			if(dest!=null){
				DestEntity destEntity = new DestEntity();
				destEntity.setDestCode(dest.getDestCode());
				destEntity.setDestName(dest.getDestName());
				destEntity.setSliceType(dest.getSliceType());
				destEntity.setDestType(dest.getDestType());
				
				counterEntity.setDestEntity(destEntity);
			}
		}
		
		return counterEntity;
	}
	
	@SuppressWarnings("unchecked")
	public List<MetaTable> getMetaTableList(String tableName) throws MetaException {
		List<MetaTable> tableList = new ArrayList<MetaTable>();
		StringBuffer tableHql = new StringBuffer();
		// I表名对应的F表名
		tableName = tableName.replaceFirst("I","F");
		tableHql.append("from MetaTable t where t.tableName = ?");
		
		Query tableQuery = this.createQuery(tableHql.toString());
		tableQuery.setString(0, tableName);
		tableList = tableQuery.list();
		
		// An empty result comes back as null, so callers must test for null rather than for an
		// empty list. The same holds for getMetaCountAttr, getKpiDefineByCode, getKpiDefineStore,
		// getCounterKpiMap, getKpiMeasure, getSourceAttrList, getCounterCondition and
		// getDimensionList.
		if(tableList!=null && tableList.size()>0){
			return tableList;
		}else{
			return null;
		}
	}

	public void updateTableValueStatus(Long tableValueOid,int status) throws MetaException {
		 StringBuffer valueSql = new StringBuffer();
		 // A native update with the status and oid written into the SQL text. Being native SQL, it
		 // does not refresh a MetaTableValue already loaded in the session, whose status field
		 // keeps its old value until reloaded.
		 valueSql.append("update META_TABLE_VALUE set status = ").append(status).append(" where oid = ").append(tableValueOid);
		 this.createSQLQuery(valueSql.toString()).executeUpdate();
	}

	@SuppressWarnings("unchecked")
	public List<MetaCountAttr> getMetaCountAttr(String counterCode) throws MetaException {
		List<MetaCountAttr> countList = new ArrayList<MetaCountAttr>();
		// Same active-by-name query as getCounterEntityByAttrName, but the raw attribute list is
		// returned with every match kept instead of being copied into an entity.
		String countHql = "from MetaCountAttr t where t.attrName=? and t.status=1";
		Query countQuery = super.createQuery(countHql);
		countQuery.setString(0, counterCode);
		countList = countQuery.list();
		
		if(countList!=null && countList.size()>0){
			return countList;
		}else{
			return null;
		}
	}

	/**
	 * The save wrappers pass entities straight to HibernateDao.save. The links between counters,
	 * source attributes and KPI stores are written by the native inserts saveCountKpiMap and
	 * saveCountSourceMap instead, which take the oids of both ends as plain Long values.
	 */
	public void saveCountAttr(MetaCountAttr countAttr) throws MetaException {
		super.save(countAttr);
	}
	
	public void saveCountCondition(MetaCountAttrCondition countAttrCondition) throws MetaException {
		super.save(countAttrCondition);
	}

	public void saveTableValue(MetaTableValue tableValue) throws MetaException {
		super.save(tableValue);
	}

	public void saveKpiDefine(MetaKpiDefine kpiDefine) throws MetaException {
		super.save(kpiDefine);
	}

	public void saveKpiDefineStore(MetaKpiDefineStore kpiDefineStore) throws MetaException {
		super.save(kpiDefineStore);
	}

	public void saveCountKpiMap(Long counterOid,Long kpiDefineStoreOid) throws MetaException {
		 StringBuffer mapSql = new StringBuffer();
		 // No column list is given, so the two values fill the table's columns in their defined
		 // order: counter oid first, then KPI store oid.
		 mapSql.append("INSERT INTO META_COUNTATTR_KPISTORE_MAP VALUES (")
		 .append(counterOid)
		 .append(",")
		 .append(kpiDefineStoreOid)
		 .append(")");
		 super.createSQLQuery(mapSql.toString()).executeUpdate();
	}

	public void saveCountSourceMap(Long sourceAttrOid,Long counterOid) throws MetaException {
		 StringBuffer sourceSql = new StringBuffer();
		 // The column list is explicit here. The parameter order is source attribute oid then
		 // counter oid, the reverse of saveCountKpiMap, where the counter oid comes first.
		 sourceSql.append("INSERT INTO META_SOURCE_COUNT_MAP(SOURCE_ATTR_OID,COUNT_ATTR_OID) VALUES (")
		 .append(sourceAttrOid)
		 .append(",")
		 .append(counterOid)
		 .append(")");
		 super.createSQLQuery(sourceSql.toString()).executeUpdate();
	}

	@SuppressWarnings("unchecked")
	public List<MetaKpiDefine> getKpiDefineByCode(String counterCode) throws MetaException {
		List<MetaKpiDefine> kpiList = new ArrayList<MetaKpiDefine>();
		// Despite the parameter name, the code is compared with kpiCode on MetaKpiDefine, and only
		// active definitions match.
		String kpiHql = "from MetaKpiDefine t where t.kpiCode=? and t.status=1";
		Query kpiQuery = super.createQuery(kpiHql);
		kpiQuery.setString(0, counterCode);
		kpiList = kpiQuery.list();
		
		if(kpiList!=null && kpiList.size()>0){
			return kpiList;
		}else{
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public List<MetaKpiDefineStore> getKpiDefineStore(Long kpiDefineOid) throws MetaException {
		List<MetaKpiDefineStore> kpiStoreList = new ArrayList<MetaKpiDefineStore>();
		StringBuffer kpiDefineStoreHql = new StringBuffer();
		// The path s.metaTableValue.metaTable in the where clause makes implicit inner joins, so
		// stores without a table value are excluded. Only active stores on tables with rootType=1
		// remain.
		kpiDefineStoreHql.append("from MetaKpiDefineStore s where s.metaKpiDefine.oid = ")
		.append(kpiDefineOid)
		.append(" and s.metaTableValue.metaTable.rootType = 1 and s.status = 1");
		
		kpiStoreList = super.createQuery(kpiDefineStoreHql.toString()).list();
		
		if(kpiStoreList!=null && kpiStoreList.size()>0){
			return kpiStoreList;
		}else{
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public List<Object> getCounterKpiMap(Long kpiDefineStoreOid) throws MetaException {
		StringBuffer cksmSql = new StringBuffer();
		// A native select *, so each list element is a whole row of meta_countattr_kpistore_map.
		// Hibernate gives it as an Object[] when the table has more than one column.
		cksmSql.append("select * from meta_countattr_kpistore_map where KPI_STORE_OID = ").append(kpiDefineStoreOid);
		List<Object> objList = super.createSQLQuery(cksmSql.toString()).list();
		if(objList!=null && objList.size()>0){
			return objList;
		}else{
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<MetaKpiMeasure> getKpiMeasure(String measureName) throws MetaException {
		String kpiMeasureHql = "from MetaKpiMeasure t where t.measureName=? and t.status=1";
		Query kpiMeasureQuery = super.createQuery(kpiMeasureHql);
		kpiMeasureQuery.setString(0, measureName);
		List<MetaKpiMeasure> kpiMeasureList = kpiMeasureQuery.list();
		
		if(kpiMeasureList!=null && kpiMeasureList.size()>0){
			return kpiMeasureList;
		}else{
			return null;
		}
	}
	
	public String getNeTypeOid(String neName) throws MetaException {
		String neType = "";
		StringBuffer typeSql = new StringBuffer();
		// rownum=1 limits the native query to a single row. neName is bound to the placeholder, so
		// the logged text shows "?" rather than the name.
		typeSql.append("select nw_ne_type_oid from d_nw_ne_type where DEV_NAME_EN = ").append("?").append("  and rownum=1");
		logger.info("typeSql......"+typeSql);
		Query typeQuery = super.createSQLQuery(typeSql.toString());
		typeQuery.setString(0, neName);
		List<Object> objList = typeQuery.list();
		// A matching row is turned to text with String.valueOf, so a null column value yields
		// "null". With no row, the method returns the fixed fallback in the else branch.
		if(objList!=null && objList.size()>0){
			neType = String.valueOf(objList.get(0));
			logger.info("neType......"+neType);
		}else{
			neType = "1046";
		}
		return neType;
	}

	@SuppressWarnings("unchecked")
	public List<MetaSourceAttr> getSourceAttrList(String sqlStr) throws MetaException {
		// Expects names joined by "," with a trailing comma, as addCounter builds them; the last
		// character is dropped before splitting. Example: "a,b,c," gives [a, b, c].
		String attrNames = sqlStr.substring(0, sqlStr.length()-1);
		// The limit -1 keeps empty pieces, so "a,,b," gives [a, "", b] and an empty name joins the
		// IN list. An empty sqlStr makes substring throw StringIndexOutOfBoundsException.
		List<String> attrNameList = Arrays.asList(attrNames.split(",", -1));
		// Matches by name only, with no status filter, so every source attribute sharing a listed
		// name is returned.
		String sourceIdHql = "from MetaSourceAttr t where t.attrName in (:attrNames)";
		Query sourceIdQuery = super.createQuery(sourceIdHql);
		sourceIdQuery.setParameterList("attrNames", attrNameList);
		List<MetaSourceAttr> sourceAttrList = sourceIdQuery.list();
		
		if(sourceAttrList!=null && sourceAttrList.size()>0){
			return sourceAttrList;
		}else{
			return null;
		}
	}

	/**
	 * These three native deletes clear rows pointing at a counter oid in the condition table and
	 * in both mapping tables. They are separate calls, and deleteCounter does not run them.
	 */
	public void deleteCounterCondition(Long countOid) throws MetaException {
		StringBuffer delConditionSql = new StringBuffer();
		delConditionSql.append("delete META_COUNT_ATTR_CONDITION where COUNT_ATTR_OID = ").append(countOid);
		super.createSQLQuery(delConditionSql.toString()).executeUpdate();
	}

	public void deleteSourceCounterMap(Long countOid) throws MetaException {
		StringBuffer delSourceSql = new StringBuffer();
		delSourceSql.append("delete META_SOURCE_COUNT_MAP where COUNT_ATTR_OID = ").append(countOid);
		super.createSQLQuery(delSourceSql.toString()).executeUpdate();
	}

	public void deleteCounterKpiMap(Long countOid) throws MetaException {
		StringBuffer delKpiStoreMapSql = new StringBuffer();
		delKpiStoreMapSql.append("delete META_COUNTATTR_KPISTORE_MAP where COUNT_ATTR_OID = ").append(countOid);
		super.createSQLQuery(delKpiStoreMapSql.toString()).executeUpdate();
	}

	/**
	 * An HQL bulk delete does not cascade to mapped collections. Condition and mapping rows
	 * referring to this oid stay unless the three delete methods above are also called for the
	 * same oid.
	 */
	public void deleteCounter(Long countOid) throws MetaException {
		StringBuffer delCountSql = new StringBuffer();
		delCountSql.append("delete MetaCountAttr k where k.oid =").append(countOid);
		super.createQuery(delCountSql.toString()).executeUpdate();
	}

	@SuppressWarnings("unchecked")
	public List<MetaCountAttrCondition> getCounterCondition(Long counterOid) throws MetaException {
		// The counter oid is matched against the countAttrOid part of the condition's composite
		// id, with no status filter.
		String conditionHql = "from MetaCountAttrCondition t where t.id.countAttrOid="+ counterOid +"";
		List<MetaCountAttrCondition> conditionList = super.createQuery(conditionHql).list();
		
		if(conditionList!=null && conditionList.size()>0){
			return conditionList;
		}else{
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public List<MetaTableDimension> getDimensionList(Long tableOid) throws MetaException {
		// Keeps active dimensions whose owning table, reached through metaTableByTableOid, has the
		// given oid.
		String dimensionHql = "from MetaTableDimension t where t.metaTableByTableOid.oid='"+ tableOid +"' and t.status=1";
		List<MetaTableDimension> dimensionList = super.createQuery(dimensionHql).list();		
		
		if(dimensionList!=null && dimensionList.size()>0){
			return dimensionList;
		}else{
			return null;
		}
	}
	

	public void updateCounterFormula(String formula,Long counterOid) throws MetaException {
		 StringBuffer formulaSql = new StringBuffer();
		 // The formula is bound as a parameter while the oid is appended to the text. The native
		 // update leaves any MetaCountAttr already loaded in the session unchanged.
		 formulaSql.append("update META_COUNT_ATTR set formula = ?").append(" where oid = ").append(counterOid);
		 logger.info("formulaSql....................."+formulaSql);
		 Query formulaQuery = super.createSQLQuery(formulaSql.toString());
		 formulaQuery.setString(0, formula);
		 formulaQuery.executeUpdate();
	}
	public void updateCounterCondition(String condition,Long counterOid) throws MetaException {
		 StringBuffer conditionSql = new StringBuffer();
		 // Every condition row of the counter receives the same text, because only count_attr_oid
		 // is matched.
		 conditionSql.append("update META_COUNT_ATTR_CONDITION set condition = ?").append(" where count_attr_oid = ").append(counterOid);
		 logger.info("conditionSql....................."+conditionSql);
		Query conditionQuery = this.createSQLQuery(conditionSql.toString());
		conditionQuery.setString(0, condition);
		conditionQuery.executeUpdate();
	}
	public void updateDeminsion(String comments,String name,String dataType,String dataLength,Long dimensionOid,Long tableOid) throws MetaException {
		// Both the dimension oid and the table oid must match, so a dimension oid belonging to
		// another table updates nothing. The four bound strings fill the placeholders in the order
		// comments, name, data type, length.
		String dimensionSql = "update meta_table_dimension set column_comments=?,column_name=?,data_type=?,data_length=? where oid="+dimensionOid+"  and table_oid= "+tableOid+"";
		logger.info("dimensionSql....................."+dimensionSql);
		Query dimensionQuery = super.createSQLQuery(dimensionSql);
		dimensionQuery.setString(0, comments);
		dimensionQuery.setString(1, name);
		dimensionQuery.setString(2, dataType);
		dimensionQuery.setString(3, dataLength);
		dimensionQuery.executeUpdate();
	}
	
	/**
	 * 获取对应destCode的sliceTime列名称
	 */
	@SuppressWarnings("unchecked")
	public String getSilceTimeColumnByDestCode(String destCode) throws MetaException{
		// A null code is rejected up front with MetaException. A non-null code that matches
		// nothing fails further down with a different message.
		if(destCode == null){
			throw new MetaException("destCode is null");
		}
			
		// Looks for the attribute literally named sliceTime in the dest, with no status filter. If
		// several match, the first in database order supplies the column name of its table
		// dimension.
		String hql = "from MetaCountAttr t where t.attrName = 'sliceTime' and t.metaDest.destCode=?";
		Query query = super.createQuery(hql);
		query.setString(0, destCode);
		List<MetaCountAttr> list = query.list();
		if(list != null && list.size() != 0){
			
			return list.iterator().next().getMetaTableDimension().getColumnName();
		}else{
			throw new MetaException("Can't find silceTime column!");
		}
	}
	
	/**
	 * 获取对应destCode的sliceTime 关联的原始字段名称
	 * @param destCode
	 * @return
	 * @throws MetaException
	 */
	public String getEngineSilceTimeColumn(String destCode) throws MetaException{
		if(destCode == null){
			throw new MetaException("destCode is null");
		}
		
		String hql = "from MetaCountAttr t where t.attrName = 'sliceTime' and t.metaDest.destCode=?";
		Query query = super.createQuery(hql);
		query.setString(0, destCode);
		List<MetaCountAttr> list = query.list();
		if(list != null && list.size() != 0){
			
			// Takes the first element of the attribute's source dimension maps, which follows the
			// set's iteration order when there are several, and returns the field name of its
			// source field.
			Set<MetaSourceDimMap> msdm = list.iterator().next().getMetaSourceDimMaps();
			if(msdm != null && msdm.size() != 0){
				MetaSourceDimMap souceDimMap = msdm.iterator().next();
				
				return souceDimMap.getMetaSourceField().getFieldName();
			}else{
				throw new MetaException("SliceTime 字段没有配置维度关联关系！");
			}
			
		}else{
			throw new MetaException("Can't find silceTime column!");
		}
	}
	
	/**
	 * 获取通用输出表信息
	 * @param destCode
	 * @return
	 * @throws MetaException
	 */
	@SuppressWarnings("unchecked")
	public CounterOutInfo getCounterOut4HBone(String destCode) throws MetaException {
		
		CounterOutInfo counterOut = new CounterOutInfo();
		
		// Only active dests count, and the first row is used if the code repeats.
		String hql = "from MetaDest t where t.destCode =? and t.status=1";
		Query query = super.createQuery(hql);
		query.setString(0, destCode);
		List<MetaDest> destList = query.list();	
		
		if(destList != null && destList.size() != 0){
			MetaDest dest = destList.get(0);
			
			Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			// The labelled break leaves both loops at the first source attribute that has a
			// source. With several sources, the chosen sourceCode therefore follows the iteration
			// order of the two sets. Inactive attributes are not skipped here, unlike in
			// getCounterInfo4Storm.
			countAttrLoop:
			for(MetaCountAttr countAttr : countAttrs){
				
				Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
				for(MetaSourceAttr sourceAttr : sourceAttrs){
					MetaSource source = sourceAttr.getMetaSource();
					if(source != null){
						counterOut.setSourceCode(source.getSourceCode());
						
						break countAttrLoop;
					}
				}
			}
			
			// Relies on a fresh CounterOutInfo having no sourceCode, so null here means no
			// attribute of the dest reaches a source.
			if(counterOut.getSourceCode() == null){
				throw new MetaException("CounterDao getCounterOut4HBone, this counter no match sourceCode, pls check[destCode,status=1,is link rawCounter]. destCode = "+destCode);
			}
			
			
			// A second, independent pass over the same set. The first attribute with a MetaTable
			// supplies tableOid, the slice type comes from that attribute's dest, and rowNumber
			// starts at 0.
			for(MetaCountAttr countAttr : countAttrs){
				
				MetaTable table = countAttr.getMetaTable();
				if(table != null){
					counterOut.setTableOid(table.getOid());
					counterOut.setSliceType(countAttr.getMetaDest().getSliceType());
					counterOut.setRowNumber(0);
					
					break;
				}
			}
			
			if(counterOut.getTableOid() == null){
				throw new MetaException("CounterDao getCounterOut4HBone, this counter no match tableOid, pls check[destCode,status=1,is link store]. destCode = "+destCode);
			}
			
			// 如果输出表，属性按照表字段顺序输出
			if(dest.getDirectOutput() == 1l){
				
				// Reached when directOutput, compared by unboxing and so required to be non-null,
				// equals 1. This mode records dimension attribute names in column order; any other
				// value records separate dimension and counter column orders instead.
				counterOut.setDirectOutput(true);
				
				// dim
				String attrHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType=1 and t.status=1 and t.metaDest.status=1 order by t.metaTableDimension.columnOrder asc ";
				// Ordering by t.metaTableDimension.columnOrder makes an implicit inner join, so
				// dimension attributes without a table dimension drop out. The remaining names
				// land in column order: dimensions at column orders 4, 1 and 2 give their names in
				// the order of columns 1, 2, 4.
				Query attrQuery = super.createQuery(attrHql);
				attrQuery.setString(0, destCode);
				List<MetaCountAttr> attrList = attrQuery.list();
				List<String> attrOrderList = new ArrayList<String>();
				for(MetaCountAttr attr : attrList){
					
					attrOrderList.add(attr.getAttrName());
					
				}
				counterOut.setAttrOrderList(attrOrderList);
				// The list is stored before the size test, but an empty list throws right after. A
				// CounterOutInfo returned in this mode therefore holds at least one name.
				if(attrList.size() == 0){
					throw new MetaException("CounterDao getCounterOut4HBone, no find attrList, pls check[countAttr.attrType=1,countAttr.status=1,metaDest.status=1,metaTableDimension.columnOrder<>null]. destCode = "+destCode);
				}
			}else{
				
				// dim
				String dimHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType=1 and t.status=1 and t.metaDest.status=1 order by t.metaTableDimension.columnOrder asc ";
				// The same query as the direct-output branch, but here the column orders
				// themselves are kept instead of attribute names.
				Query dimQuery = super.createQuery(dimHql);
				dimQuery.setString(0, destCode);
				List<MetaCountAttr> dimList = dimQuery.list();
				List<Short> dimOrderList = new ArrayList<Short>();
				for(MetaCountAttr dim : dimList){
					// Stores the column order itself, not a position. shortValue keeps only the
					// low 16 bits, so orders above 32767 would wrap. Example: dimensions at column
					// orders 3, 1 and 7 give [1, 3, 7].
					short columnOrder = dim.getMetaTableDimension().getColumnOrder().shortValue();
					
					dimOrderList.add(columnOrder);
				}
				counterOut.setDimOrderList(dimOrderList);
				if(dimOrderList.size() == 0){
					throw new MetaException("CounterDao getCounterOut4HBone, no find dimList, pls check[countAttr.attrType=1,countAttr.status=1,metaDest.status=1,metaTableDimension.columnOrder<>null]. destCode = "+destCode);
				}
				
				// counter
				String countHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType<>1 and t.status=1 and t.metaDest.status=1 order by t.metaTableValue.columnOrder asc ";
				// Value attributes are all those with attrType other than 1, ordered by their
				// table value column. They are joined the same implicit way, so one without a
				// MetaTableValue is left out.
				Query countQuery = super.createQuery(countHql);
				countQuery.setString(0, destCode);
				List<MetaCountAttr> countList = countQuery.list();
				List<Short> countOrderList = new ArrayList<Short>();
				for(MetaCountAttr count : countList){
					short columnOrder = count.getMetaTableValue().getColumnOrder().shortValue();
					
					countOrderList.add(columnOrder);
				}
				counterOut.setCountOrderList(countOrderList);
				if(countOrderList.size() == 0){
					throw new MetaException("CounterDao getCounterOut4HBone, no find counterList, pls check[countAttr.attrType<>1,countAttr.status=1,metaDest.status=1,metaTableDimension.columnOrder<>null]. destCode = "+destCode);
				}	
			}
						
		}else{
			throw new MetaException("CounterDao getCounterOut4HBone, no find counter, pls check[destCode,status=1]. destCode = "+destCode);
		}
		
		return counterOut;
	}
	
	/**
	 * 获取指标的时间粒度类型
	 * @param destCode
	 * @return
	 * @throws MetaException
	 */
	@SuppressWarnings("unchecked")
	public String getCounterSliceType4HBone(String destCode) throws MetaException {
		
		// Only active dests are considered, and the first row's slice type is returned. A missing
		// code throws MetaException rather than returning null.
		String hql = "from MetaDest t where t.destCode =? and t.status=1";
		Query query = super.createQuery(hql);
		query.setString(0, destCode);
		List<MetaDest> destList = query.list();	
		
		if(destList != null && destList.size() != 0){
			MetaDest dest = destList.get(0);
			return dest.getSliceType();
		}else{
			throw new MetaException("CounterDao getCounterSliceType4HBone, no find counter, pls check[destCode,status=1]. destCode = "+destCode);
		}
	}
	
	/**
	 * 获取指标与F表的计算关系
	 * @param destCode
	 * @return
	 * @throws MetaException
	 */
	@SuppressWarnings("unchecked")
	public List<CounterExchangeEntity> getCounterExchange4SBone(String destCode,List<String> fTableNameList) throws MetaException {
		
		String hql = "from MetaDest t where t.destCode =? and t.status=1";
		Query destQuery = super.createQuery(hql);
		destQuery.setString(0, destCode);
		List<MetaDest> destList = destQuery.list();	
		
		if(destList != null && destList.size() != 0){
			
			// 获取指标映射
			Map<String,Long> counterDimOrderMap = new HashMap<String,Long>();
			// Maps column name to column order for the dest's active attributes, with dimensions
			// in one map and all other types in the other. A later attribute with the same column
			// name overwrites the earlier order.
			Map<String,Long> counterValueOrderMap = new HashMap<String,Long>();
			
			MetaDest dest = destList.get(0);
			String destSliceType = dest.getSliceType();
			// The dest's slice type is mapped through Constants to the name of its slice-time
			// column, whose order is then read from the dimension map.
			String destSliceTimeColumn = Constants.getSliceTimeMap().get(destSliceType);
			
			Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			
			for(MetaCountAttr countAttr : countAttrs){
				if(countAttr.getStatus()==1l){
					if(countAttr.getAttrType() == RuleFieldTypeEnum.DIMENSION.getValue().longValue()){
						MetaTableDimension tableDimension = countAttr.getMetaTableDimension();
						Long columnOrder = tableDimension.getColumnOrder();
						String columnName = tableDimension.getColumnName();
						
						counterDimOrderMap.put(columnName, columnOrder);
					}else{
						MetaTableValue tableValue = countAttr.getMetaTableValue();
						Long columnOrder = tableValue.getColumnOrder(); 
						String columnName = tableValue.getColumnName();
						
						counterValueOrderMap.put(columnName, columnOrder);
					}
				}
			}
			
			// 获取原引擎指标的时间列序号
			Long destSliceTimeOrder = counterDimOrderMap.get(destSliceTimeColumn);
			
			// 获取表与原引擎I表字段的关系
			List<CounterExchangeEntity> result = new ArrayList<CounterExchangeEntity>();
			
			// Each requested table gets one entity. A name with no active MetaTable throws
			// MetaException and discards the results built for earlier names.
			for(String fTableName : fTableNameList){
				
				CounterExchangeEntity counterExchangeEntity = new CounterExchangeEntity();
				
				List<Counter2KpiEntity> dimExchangeList = new ArrayList<Counter2KpiEntity>();
				List<Counter2KpiEntity> countExchangeList = new ArrayList<Counter2KpiEntity>();
				
				counterExchangeEntity.setDimExchangeList(dimExchangeList);
				counterExchangeEntity.setCountExchangeList(countExchangeList);
				
				
				counterExchangeEntity.setfTableName(fTableName);
				
				String fTableSql = "from MetaTable t where t.tableName = ? and t.status=1 ";
				Query query1 = super.createQuery(fTableSql);
				query1.setString(0, fTableName);
				List<MetaTable> tableList = query1.list();	
				
				if(tableList != null && tableList.size() != 0){
					
					MetaTable table = tableList.get(0);
					
					Set<MetaTableDimension> tableDimensions = table.getMetaTableDimensionsForTableOid();
					
					String tableSliceType = table.getSliceType();
					String tableSliceTimeColumn = Constants.getSliceTimeMap().get(tableSliceType);
					
					counterExchangeEntity.setSliceType(tableSliceType);
					
					// 时间片段是否需要赋值
					boolean isSliceTimeEqual = true;
					
					// Slice types are compared ignoring case. When they differ, the table's
					// slice-time dimension gets an extra entry, flagged as slice time, mapping the
					// dest's slice-time order to the table's column order. Equal types add nothing
					// here.
					if(!tableSliceType.equalsIgnoreCase(destSliceType)){
						
						isSliceTimeEqual = false;
					}
					
					if(isSliceTimeEqual){
					
					}else{
						sliceTimeCheck:
						for(MetaTableDimension dimension : tableDimensions){
							String dimensionName = dimension.getColumnName();
							
							if(dimensionName.equalsIgnoreCase(tableSliceTimeColumn)){
								Counter2KpiEntity counter2KpiEntity = new Counter2KpiEntity();
								counter2KpiEntity.setSliceTime(true);
								// destSliceTimeOrder is null when the dest has no active dimension
								// on its slice-time column. It must be non-null whenever a table's
								// slice type differs, because shortValue is called on it here.
								counter2KpiEntity.setCountMapKey(destSliceTimeOrder.shortValue());
								counter2KpiEntity.setKpiMapKey(dimension.getColumnOrder().shortValue());
								
								dimExchangeList.add(counter2KpiEntity);
								
								break sliceTimeCheck;
							}
						}
					}
					
					
					// Every table dimension whose name exactly matches a dest dimension column
					// gets an order pair (the HashMap lookup is case-sensitive). When slice types
					// differ and the table's slice-time column also exists in the dest, that
					// column is paired twice.
					for(MetaTableDimension dimension : tableDimensions){
						String dimensionName = dimension.getColumnName();
						
						Long counterDimensionKey = counterDimOrderMap.get(dimensionName);
						if(counterDimensionKey != null){
							
							Counter2KpiEntity counter2KpiEntity = new Counter2KpiEntity();
							
							if(dimensionName.equalsIgnoreCase(tableSliceTimeColumn)){
								counter2KpiEntity.setSliceTime(true);
							}
							
							
							counter2KpiEntity.setCountMapKey(counterDimensionKey.shortValue());
							counter2KpiEntity.setKpiMapKey(dimension.getColumnOrder().shortValue());
							
							dimExchangeList.add(counter2KpiEntity);
						}
					}
					
					// 映射指标
					Map<Long,Long> kpiValueOrderMap = new HashMap<Long,Long>();
					// kpiValueOrderMap maps each store oid to the column order of the value column
					// it sits on. Only the first store in each value column's set is considered.
					List<MetaKpiDefineStore> kpiStoreList = new ArrayList<MetaKpiDefineStore>();  // 计算指标集合
					Set<MetaTableValue> tableValues = table.getMetaTableValues();
					for(MetaTableValue tableValue : tableValues){
						Set<MetaKpiDefineStore>  kpiStores =  tableValue.getMetaKpiDefineStores();
						
						if(kpiStores!=null && kpiStores.size() > 0){
							MetaKpiDefineStore kpiStore = kpiStores.iterator().next();
							kpiValueOrderMap.put(kpiStore.getOid(), tableValue.getColumnOrder());
							
							// A null or non-1 isCalc marks a plain store. It is paired with the
							// dest counter of the same column name and takes the aggregation type
							// of its KPI define's first aggregation type. A plain store with no
							// counter of that name is skipped. Calculated stores are gathered for
							// formula building.
							if(kpiStore.getIsCalc() == null || kpiStore.getIsCalc() != 1l){
								String counterName = tableValue.getColumnName();
								Long counterKey = counterValueOrderMap.get(counterName);
								
								if(counterKey != null){
									Counter2KpiEntity counter2KpiEntity = new Counter2KpiEntity();
									
									counter2KpiEntity.setCountMapKey(counterKey.shortValue());
									counter2KpiEntity.setKpiMapKey(tableValue.getColumnOrder().shortValue());
									
									MetaKpiAggrType kpiAggrType = kpiStore.getMetaKpiDefine().getMetaKpiAggrTypes().iterator().next();
									
									counter2KpiEntity.setAggrType(kpiAggrType.getAggrType());
									
									countExchangeList.add(counter2KpiEntity);
								}
							}else{
								
								kpiStoreList.add(kpiStore);
							}
						}
					}
					
					// 对kpiStore排序
					List<MetaKpiDefineStore> kpiStoreSortList = new ArrayList<MetaKpiDefineStore>();
					
					// Afterwards kpiStoreSortList holds the calculated stores, each placed after
					// the calculated factors it depends on, and kpiStoreList has been emptied by
					// the sort.
					recursiveSortKpi(kpiStoreList,kpiStoreSortList,true);
					
					for(MetaKpiDefineStore kpiStore : kpiStoreSortList){
						
						Long dataType = kpiStore.getMetaTableValue().getDataType();
						String dataValueFunc = null;
						// The getter name follows the calculated store's own column type, not each
						// factor's: 1 gives the long getter, 2 the double getter, and anything
						// else the string getter.
						if(dataType == 1l){
							dataValueFunc = "getCountLongValue";
						}else if(dataType == 2l){
							dataValueFunc = "getCountDoubleValue";
						}else{
							dataValueFunc = "getCountStringValue";
						}
						
						String formula = kpiStore.getFormula();
						
						Set<MetaKpiDefineStore> factorKpiStores = kpiStore.getMetaKpiDefineStoresForFactorOid();
						
						for(MetaKpiDefineStore factorKpiStore : factorKpiStores){
							
							Long tmpOid = factorKpiStore.getOid();
							
							Long kpiKey = kpiValueOrderMap.get(tmpOid);
							
							// Each factor placeholder becomes a getter on the factor's column
							// order. Example: formula "#7#/#8#", with stores 7 and 8 at orders 3
							// and 4 and data type 2, gives
							// "this.getCountDoubleValue(3)/this.getCountDoubleValue(4)". A factor
							// that is not on this table has no order and yields "(null)".
							formula = formula.replaceAll("#"+tmpOid+"#", "this."+dataValueFunc+"("+kpiKey+")");
						}
						StringBuilder formulaBuilder = new StringBuilder();
						// Wraps the result as an assignment to the store's own column order with
						// the fixed third argument "S". The example above at order 5 becomes
						// this.setCountValue(5,...,"S");.
						formulaBuilder.append("this.setCountValue(")
							.append(kpiStore.getMetaTableValue().getColumnOrder())
							.append(",")
							.append(formula)
							.append(",\"S\");");
						Counter2KpiEntity counter2KpiEntity = new Counter2KpiEntity();
						
						counter2KpiEntity.setKpiMapKey(kpiStore.getMetaTableValue().getColumnOrder().shortValue());
						counter2KpiEntity.setCalc(true);
						counter2KpiEntity.setFormula(formulaBuilder.toString());
						
						countExchangeList.add(counter2KpiEntity);
					}
					
					result.add(counterExchangeEntity);
				}else{
					throw new MetaException("CounterDao getCounterExchange4SBone, no find fTable, pls check[tableName,status=1]. tableName = "+fTableName);
				}
			}
			
			
			return result;
		}else{
			throw new MetaException("CounterDao getCounterExchange4SBone, no find counter, pls check[destCode,status=1]. destCode = "+destCode);
		}
	}
	
	/**
	 * 获取指标与F表的计算关系，用于Storm
	 *
	 */
	@SuppressWarnings("unchecked")
	public List<CounterExchangeStormEntity> getCounterExchange4StormOld(String destCode,List<String> fTableNameList) throws MetaException {
		
		// Both maps are keyed by column name. Each entity records its position in the ordered
		// query result as countArrIndex, which is a list position, not a column order.
		Map<String, Counter2KpiStormEntity> countDimMap = new HashMap<String, Counter2KpiStormEntity>();
		Map<String, Counter2KpiStormEntity> countMap = new HashMap<String, Counter2KpiStormEntity>();
		
		String destSql = "from MetaDest t where t.destCode =? and t.status=1";
		Query destQuery = super.createQuery(destSql);
		destQuery.setString(0, destCode);
		List<MetaDest> destList = destQuery.list();
		// Unlike getCounterExchange4SBone, there is no emptiness check, so a code with no active
		// dest makes get(0) throw IndexOutOfBoundsException.
		MetaDest dest = destList.get(0);
		
		//原引擎维度
		String destSliceTimeColumn = Constants.getSliceTimeMap().get(dest.getSliceType());
		String countDimHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType=1 and t.status=1 and t.metaDest.status=1 order by t.metaTableDimension.columnOrder asc ";
		Query countDimQuery = super.createQuery(countDimHql);
		countDimQuery.setString(0, destCode);
		List<MetaCountAttr> countDimOrderList = countDimQuery.list();
		for(int i=0; i<countDimOrderList.size(); i++){
			MetaCountAttr countAttr = countDimOrderList.get(i);
			
			String columnName = countAttr.getMetaTableDimension().getColumnName();
			Counter2KpiStormEntity dimEntity = new Counter2KpiStormEntity();
			// Positions, not column orders: dimensions at column orders 2, 5 and 9 get
			// countArrIndex 0, 1 and 2.
			dimEntity.setCountArrIndex(i);
			dimEntity.setDataType(countAttr.getDataType());
			dimEntity.setKpiCode(columnName);
			
			if(columnName.equalsIgnoreCase(destSliceTimeColumn)){
				dimEntity.setSliceTime(true);
			}
			countDimMap.put(columnName, dimEntity);
		}
		
		//原引擎指标
		String countHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType<>1 and t.status=1 and t.metaDest.status=1 order by t.metaTableValue.columnOrder asc ";
		Query countQuery = super.createQuery(countHql);
		countQuery.setString(0, destCode);
		List<MetaCountAttr> countOrderList = countQuery.list();
		for(int i=0; i<countOrderList.size(); i++){
			MetaCountAttr countAttr = countOrderList.get(i);
			
			String columnName = countAttr.getMetaTableValue().getColumnName();
			Counter2KpiStormEntity countEntity = new Counter2KpiStormEntity();
			countEntity.setCountArrIndex(i);
			countEntity.setDataType(countAttr.getDataType());
			countEntity.setKpiCode(columnName);
			
			//取第一个关联的kpi存储
			Set<MetaKpiDefineStore> kpiDefineStores = countAttr.getMetaKpiDefineStores();
			// Takes the first store in the attribute's set without a status check, and uses its
			// define's countType as the aggregation type. An attribute with no store makes next()
			// throw NoSuchElementException.
			MetaKpiDefineStore kpiDefineStore = kpiDefineStores.iterator().next();
			countEntity.setAggrType(kpiDefineStore.getMetaKpiDefine().getCountType());
			
			countMap.put(columnName, countEntity);
		}
		
		//根据指标，查询对应的表信息
		StringBuilder fRootTableSql = new StringBuilder();
		// A native join from dest through counter, counter-store map, store and table value to
		// table, with no status filters. Each row arrives as a map from column alias to value.
		fRootTableSql.append("select distinct(tab.TABLE_NAME) from meta_dest dest,")           
					 .append("								meta_count_attr attr, ")
					 .append("								meta_countattr_kpistore_map r_map, ")
					 .append("								meta_kpi_define_store kpi_store, ")
					 .append("								meta_table_value tab_value, ")
					 .append("								meta_table tab ")
   					 .append("		WHERE dest.oid = attr.dest_oid ")
  					 .append("			AND attr.oid = r_map.count_attr_oid ")
  					 .append("			AND r_map.kpi_store_oid = kpi_store.oid ")
  					 .append("			AND kpi_store.table_value_oid = tab_value.oid ")
  					 .append("			AND tab_value.table_oid = tab.oid ")
  					 .append("			AND dest.dest_code = ?");
		Query fRootTableQuery = super.createSQLQuery(fRootTableSql.toString())
									 .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		fRootTableQuery.setString(0, destCode);
		List<Map<String, String>> fRootTableList = fRootTableQuery.list();
		String fRootTableName = null;
		//取第一个主表
		if(fRootTableList != null && fRootTableList.size() > 0){
			// With no ORDER BY, the root table is whichever distinct name the database returns
			// first, read as the only value in that row's map.
			fRootTableName = fRootTableList.get(0).values().iterator().next();
			
			//获取由主表汇总出的表
			StringBuilder fExTableSql = new StringBuilder();
			// Finds active tables that the root table aggregates into through
			// meta_table_table_aggr_map, counting only active mapping rows and an active root.
			fExTableSql.append("SELECT t.TABLE_NAME FROM meta_table t ")
  					   .append(" WHERE t.oid IN ( ")
  				       .append("	 select DISTINCT(t_map.dest_table_oid) ")
  				       .append("	        from meta_table_table_aggr_map t_map, ")
  				       .append("	             meta_table tt ")
  				       .append("	        WHERE t_map.src_table_oid=tt.oid ")
  				       .append("	            AND t_map.status =1 ")
  				       .append("	            AND tt.status = 1 ")
  				       .append("	            AND tt.table_name=? ")
  				       .append("	)")
  				       .append(" AND t.status = 1");
			Query fExTableQuery = this.createSQLQuery(fExTableSql.toString())
					 				  .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			fExTableQuery.setString(0, fRootTableName);
			List<Map<String, String>> fExTableList = fExTableQuery.list();
			
			List<String> exchangeFTableNameList = new ArrayList<String>();
			// The root table comes first when it was requested, followed by derived tables in
			// query order. A requested name that is neither root nor derived is ignored.
			if(fTableNameList.contains(fRootTableName)){
				exchangeFTableNameList.add(fRootTableName);
			}
			for(Map<String, String> map : fExTableList){
				String tableName = map.get("TABLE_NAME");
				//确保是显示在列表中的F表才输出
				if(fTableNameList.contains(tableName)){
					exchangeFTableNameList.add(tableName);
				}
			}
			
			List<CounterExchangeStormEntity> result = new ArrayList<CounterExchangeStormEntity>();
			String tableSql = "from MetaTable t where t.tableName = ? and t.status=1";
			String tableDimensionSql = "from MetaTableDimension t where t.metaTableByTableOid.tableName =? and t.status=1 and t.metaTableByTableOid.status=1  order by t.columnOrder asc";
			String tableValueSql = "from MetaTableValue t where t.metaTable.tableName =? and t.status=1 and t.metaTable.status=1  order by t.columnOrder asc";
			for(String tmpFTableName : exchangeFTableNameList){
				
				Query tableQuery = super.createQuery(tableSql);
				tableQuery.setString(0, tmpFTableName);
				List<MetaTable> tableList = tableQuery.list();
				
				// No emptiness check here either, so a listed name without an active MetaTable
				// throws IndexOutOfBoundsException.
				MetaTable table = tableList.get(0);
				String tableSliceType = table.getSliceType();
				
				CounterExchangeStormEntity counterExchangeStormEntity = new CounterExchangeStormEntity();
				
				List<Counter2KpiStormEntity> dimExchangeList = new ArrayList<Counter2KpiStormEntity>();
				List<Counter2KpiStormEntity> countExchangeList = new ArrayList<Counter2KpiStormEntity>();
				
				counterExchangeStormEntity.setTableOid(table.getOid());
				counterExchangeStormEntity.setfTableName(tmpFTableName);
				counterExchangeStormEntity.setSliceType(tableSliceType);
				counterExchangeStormEntity.setDimExchangeList(dimExchangeList);
				counterExchangeStormEntity.setCountExchangeList(countExchangeList);
				
				result.add(counterExchangeStormEntity);
				
				//添加维度信息
				Query tableDimensionQuery = super.createQuery(tableDimensionSql);
				tableDimensionQuery.setString(0, tmpFTableName);
				List<MetaTableDimension> tableDimensionList = tableDimensionQuery.list();
				// Table dimensions come in column order, and i is the target position. The
				// slice-time column takes its source position from a dest dimension flagged as
				// slice time. Any other column must match a dest dimension name exactly, or
				// MetaException is thrown.
				for(int i=0; i<tableDimensionList.size(); i++){
					MetaTableDimension tableDimension = tableDimensionList.get(i);
					Counter2KpiStormEntity counter2KpiStormEntity = new Counter2KpiStormEntity();
					dimExchangeList.add(counter2KpiStormEntity);
					
					// If the slice type has no entry in Constants' map, this is null and
					// equalsIgnoreCase(null) is false. The table's time column is then treated as
					// an ordinary dimension.
					String tableSliceTimeColumn = Constants.getSliceTimeMap().get(tableSliceType);
					String columnName = tableDimension.getColumnName();
					
					counter2KpiStormEntity.setKpiArrIndex(i);
					counter2KpiStormEntity.setKpiCode(columnName);
					
					if(columnName.equalsIgnoreCase(tableSliceTimeColumn)){
						counter2KpiStormEntity.setSliceTime(true);
						counterExchangeStormEntity.setSliceTimeIndex(i);
						// With no flagged dest dimension, the loop finds nothing and the entry's
						// countArrIndex and dataType are left unset.
						for(Counter2KpiStormEntity tmpCountDimEntity : countDimMap.values()){
							if(tmpCountDimEntity.isSliceTime()){
								counter2KpiStormEntity.setCountArrIndex(tmpCountDimEntity.getCountArrIndex());
								counter2KpiStormEntity.setDataType(tmpCountDimEntity.getDataType());
								break;
							}
						}
					}else{
						Counter2KpiStormEntity tmpCountDimEntity = countDimMap.get(columnName);
						if(tmpCountDimEntity == null){
							throw new MetaException("没有找到对应的维度名，请检查I表与F表的维度字段名是否一致？ columnName = "+columnName);
						}
						counter2KpiStormEntity.setCountArrIndex(tmpCountDimEntity.getCountArrIndex());
						counter2KpiStormEntity.setDataType(tmpCountDimEntity.getDataType());
					}
				}
				
				//获取指标信息
				Map<Long, Integer> kpiStoreOidIndexMap = new HashMap<Long, Integer>();
				List<MetaKpiDefineStore> calcKpiStoreList = new ArrayList<MetaKpiDefineStore>();  // 计算指标集合
				Query tableValueQuery = super.createQuery(tableValueSql);
				tableValueQuery.setString(0, tmpFTableName);
				List<MetaTableValue> tableValueList = tableValueQuery.list();
				// i is the value column's position in this table. Every store, plain or
				// calculated, records it in kpiStoreOidIndexMap, but calculated stores get no
				// countExchangeList entry here. Entry positions can therefore differ from i, so
				// kpiArrIndex carries i explicitly.
				for(int i=0; i<tableValueList.size(); i++){
					MetaTableValue tableValue = tableValueList.get(i);
					Set<MetaKpiDefineStore>  kpiStores =  tableValue.getMetaKpiDefineStores();
					//按照指标与存储1:1处理逻辑
					if(kpiStores!=null && kpiStores.size() != 0){
						MetaKpiDefineStore kpiStore = kpiStores.iterator().next();
						if(kpiStore.getIsCalc() != null && kpiStore.getIsCalc()==1l){
							kpiStoreOidIndexMap.put(kpiStore.getOid(), i);
							calcKpiStoreList.add(kpiStore);
						}else{
							Counter2KpiStormEntity counter2KpiStormEntity = new Counter2KpiStormEntity();
							countExchangeList.add(counter2KpiStormEntity);
							
							kpiStoreOidIndexMap.put(kpiStore.getOid(), i);
							String columnName = tableValue.getColumnName();
							
							counter2KpiStormEntity.setKpiArrIndex(i);
							counter2KpiStormEntity.setKpiStoreOid(kpiStore.getOid());
							counter2KpiStormEntity.setKpiCode(columnName);
							
							Counter2KpiStormEntity tmpCountEntity = countMap.get(columnName);
							if(tmpCountEntity != null){
								counter2KpiStormEntity.setCountArrIndex(tmpCountEntity.getCountArrIndex());
								counter2KpiStormEntity.setDataType(tmpCountEntity.getDataType());
								counter2KpiStormEntity.setAggrType(tmpCountEntity.getAggrType());
							}
						}
					}else{
						// A value column with no store still gets an entry, typed from the
						// column's data type through getKpiDataType, with no source position.
						Counter2KpiStormEntity counter2KpiStormEntity = new Counter2KpiStormEntity();
						countExchangeList.add(counter2KpiStormEntity);
						
						counter2KpiStormEntity.setKpiArrIndex(i);
						counter2KpiStormEntity.setDataType(getKpiDataType(tableValue.getDataType()));
						counter2KpiStormEntity.setKpiCode(tableValue.getColumnName());
					}
				}
				
				//对kpiStore排序
				List<MetaKpiDefineStore> calcKpiStoreSortList = new ArrayList<MetaKpiDefineStore>();
				recursiveSortKpi(calcKpiStoreList, calcKpiStoreSortList, true);
				for(MetaKpiDefineStore kpiStore : calcKpiStoreSortList){
					
					Long kpiDataType = kpiStore.getMetaTableValue().getDataType();
					String dataSuffix = "S";
					// Chosen once per calculated store from its own column type: L for 1, D for 2,
					// and S for anything else.
					if(kpiDataType == 1l){
						dataSuffix = "L";
					}else if(kpiDataType == 2l){
						dataSuffix = "D";
					}
					String formula = kpiStore.getFormula();
					// transFormulaOld lowercases the formula and, for a case expression, moves its
					// branch expressions into placeMap under placeholder keys. For any other
					// formula, placeMap stays null, which selects the simple replacement paths
					// below.
					FormulaPlaceEntity formulaEntity = this.transFormulaOld(formula);
					formula = formulaEntity.getFormula();
					Map<String, String> placeMap = formulaEntity.getPlaceMap();
					
					Set<MetaKpiDefineStore> factorKpiStores = kpiStore.getMetaKpiDefineStoresForFactorOid();
					for(MetaKpiDefineStore factorKpiStore : factorKpiStores){
						Long factorDataType = factorKpiStore.getMetaTableValue().getDataType();
						String dataValueFunc = "getCountStringValue";
						if(factorDataType == 1l){
							dataValueFunc = "getCountLongValue";
						}else if(factorDataType == 2l){
							dataValueFunc = "getCountDoubleValue";
						}
						
						Long kpiStoreOid = factorKpiStore.getOid();
						// Unboxing the map value throws NullPointerException when a factor store
						// is not a value column of this table.
						int kpiIndex = kpiStoreOidIndexMap.get(kpiStoreOid);
						
						// When the result is double and the factor is not, the factor getter is
						// cast. For example, "#7#" at index 2 with type 1 becomes
						// "(double)this.getCountLongValue(2)".
						if(kpiDataType==2l && factorDataType !=2l){
							if(placeMap == null){
								formula = formula.replaceAll("#"+kpiStoreOid+"#", "(double)this."+dataValueFunc+"("+kpiIndex+")");
							}else{
								// A factor followed by " is " is being null-tested, so it gets the
								// untyped getCountValue instead. Example: "#7# is not null" at
								// index 2 becomes "this.getCountValue(2) is not null".
								if(formula.indexOf("# is ") >= 0){
									formula = formula.replaceAll("#"+kpiStoreOid+"# is ", "this.getCountValue("+kpiIndex+") is ");
								}
								formula = formula.replaceAll("#"+kpiStoreOid+"#", "this."+dataValueFunc+"("+kpiIndex+")");
								for(String key : placeMap.keySet()){
									String value = placeMap.get(key);
									// Branch expressions kept in placeMap get the same factor
									// replacement. A branch that held no factor gets the result's
									// type suffix appended. Example: with suffix "D", the branch
									// "0" becomes "0D". The indexOf check stops later factor
									// passes from appending it again.
									if(value.indexOf("#") >= 0){
										value = value.replaceAll("#"+kpiStoreOid+"#", "(double)this."+dataValueFunc+"("+kpiIndex+")");
									}else if(value.indexOf("this.") < 0 && value.indexOf(dataSuffix) < 0){
										value += dataSuffix;
									}
									placeMap.put(key, value);
								}
							}
						}else{
							if(placeMap == null){
								formula = formula.replaceAll("#"+kpiStoreOid+"#", "this."+dataValueFunc+"("+kpiIndex+")");
							}else{
								if(formula.indexOf("# is ") >= 0){
									formula = formula.replaceAll("#"+kpiStoreOid+"# is ", "this.getCountValue("+kpiIndex+") is ");
								}
								formula = formula.replaceAll("#"+kpiStoreOid+"#", "this."+dataValueFunc+"("+kpiIndex+")");
								for(String key : placeMap.keySet()){
									String value = placeMap.get(key);
									if(value.indexOf("#") >= 0){
										value = value.replaceAll("#"+kpiStoreOid+"#", "this."+dataValueFunc+"("+kpiIndex+")");
									}else if(value.indexOf("this.") < 0 && value.indexOf(dataSuffix) < 0){
										value += dataSuffix;
									}
									placeMap.put(key, value);
								}
							}
						}
					}
					
					//替换公式中的关键字，满足storm脚本语法
					if(formula.indexOf(" is ") >= 0){
						// Runs after all factors are replaced, converting SQL null tests into
						// operators. "this.getCountValue(2) is not null" becomes
						// "this.getCountValue(2) != null", and a lone word is becomes ==.
						formula = formula.replaceAll("is not", "!=");
						formula = formula.replaceAll("\\bis\\b", "==");
					}
					
					StringBuilder formulaBuilder = new StringBuilder();
					// Each placeholder key in the if/else text is replaced by an assignment of its
					// branch to this store's index. Example: key " xxx1 " with branch "0L" at
					// index 4 becomes "this.setCountValue(4,0L);". The key is used as a regex, and
					// its surrounding spaces are consumed with it.
					if(placeMap != null){
						for(String key : placeMap.keySet()){
							StringBuilder tmp = new StringBuilder();
							tmp.append("this.setCountValue(")
							.append(kpiStoreOidIndexMap.get(kpiStore.getOid()))
							.append(",")
							.append(placeMap.get(key))
							.append(");");
							formula = formula.replaceAll(key, tmp.toString());
						}
						formulaBuilder.append(formula);
					}else{
						formulaBuilder.append("this.setCountValue(")
						.append(kpiStoreOidIndexMap.get(kpiStore.getOid()))
						.append(",")
						.append(formula)
						.append(");");
					}
					
					Counter2KpiStormEntity counter2KpiStormEntity = new Counter2KpiStormEntity();
					// kpiArrIndex is the entry's position in countExchangeList at append time. The
					// script, by contrast, assigns to the index from kpiStoreOidIndexMap, which is
					// the column's position.
					counter2KpiStormEntity.setKpiArrIndex(countExchangeList.size());
					counter2KpiStormEntity.setDataType(getKpiDataType(kpiDataType));
					counter2KpiStormEntity.setKpiStoreOid(kpiStore.getOid());
					counter2KpiStormEntity.setKpiCode(kpiStore.getMetaTableValue().getColumnName());
					counter2KpiStormEntity.setCalc(true);
					counter2KpiStormEntity.setFormula(formulaBuilder.toString());
					
					countExchangeList.add(counter2KpiStormEntity);
				}
			}
			
			return result;
		}else{
			logger.error("CounterDao getCounterExchange4Storm root F-Table not exist ! destCode = "+destCode);
			return null;
		}
	}
	
	public List<CounterExchangeStormEntity> getCounterExchange4Storm(String destCode,List<String> fTableNameList) throws MetaException {
		
		// Builds the same source-side indexes as getCounterExchange4StormOld, except that a value
		// counter's store is found through active mapping rows and must itself be active.
		Map<String, Counter2KpiStormEntity> countDimMap = new HashMap<String, Counter2KpiStormEntity>();
		Map<String, Counter2KpiStormEntity> countMap = new HashMap<String, Counter2KpiStormEntity>();
		
		String destSql = "from MetaDest t where t.destCode =? and t.status=1";
		Query destQuery = super.createQuery(destSql);
		destQuery.setString(0, destCode);
		List<MetaDest> destList = destQuery.list();
		// As in getCounterExchange4StormOld, a code with no active dest makes get(0) throw
		// IndexOutOfBoundsException.
		MetaDest dest = destList.get(0);
		
		//原引擎维度
		String destSliceTimeColumn = Constants.getSliceTimeMap().get(dest.getSliceType());
		String countDimHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType=1 and t.status=1 and t.metaDest.status=1 order by t.metaTableDimension.columnOrder asc ";
		Query countDimQuery = super.createQuery(countDimHql);
		countDimQuery.setString(0, destCode);
		List<MetaCountAttr> countDimOrderList = countDimQuery.list();
		for(int i=0; i<countDimOrderList.size(); i++){
			MetaCountAttr countAttr = countDimOrderList.get(i);
			
			String columnName = countAttr.getMetaTableDimension().getColumnName();
			Counter2KpiStormEntity dimEntity = new Counter2KpiStormEntity();
			dimEntity.setCountArrIndex(i);
			dimEntity.setDataType(countAttr.getDataType());
			dimEntity.setKpiCode(columnName);
			
			if(columnName.equalsIgnoreCase(destSliceTimeColumn)){
				dimEntity.setSliceTime(true);
			}
			countDimMap.put(columnName, dimEntity);
		}
		
		//原引擎指标
		String countHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType<>1 and t.status=1 and t.metaDest.status=1 order by t.metaTableValue.columnOrder asc ";
		Query countQuery = super.createQuery(countHql);
		countQuery.setString(0, destCode);
		List<MetaCountAttr> countOrderList = countQuery.list();
		for(int i=0; i<countOrderList.size(); i++){
			MetaCountAttr countAttr = countOrderList.get(i);
			
			String columnName = countAttr.getMetaTableValue().getColumnName();
			Counter2KpiStormEntity countEntity = new Counter2KpiStormEntity();
			countEntity.setCountArrIndex(i);
			countEntity.setDataType(countAttr.getDataType());
			countEntity.setKpiCode(columnName);
			
			//取第一个状态有效的kpi存储
			String kpiStoreSql = "select t.KPI_STORE_OID from meta_countattr_kpistore_map t where t.COUNT_ATTR_OID=? and t.status=1";
			// Only mapping rows with status=1 are read, and the first one whose store is active is
			// used. If none qualifies, kpiDefineStore stays null and the setAggrType line throws
			// NullPointerException.
			Query kpiStoreQuery = this.createSQLQuery(kpiStoreSql)
					 				  .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			kpiStoreQuery.setLong(0, countAttr.getOid());
			List<Map<String, Long>> kpiStoreOidList = kpiStoreQuery.list();
			MetaKpiDefineStore kpiDefineStore = null;
			for(Map<String, Long> map : kpiStoreOidList){
				// The numeric value is turned to text and parsed, because the generic Map<String,
				// Long> is not checked at run time and the driver's number type may differ.
				MetaKpiDefineStore tmpKpiDefineStore = this.get(MetaKpiDefineStore.class, Long.parseLong(map.get("KPI_STORE_OID")+""));
				
				if(tmpKpiDefineStore.getStatus() == 1l){
					kpiDefineStore = tmpKpiDefineStore;
					break;
				}
			}
			countEntity.setAggrType(kpiDefineStore.getMetaKpiDefine().getCountType());
			
			countMap.put(columnName, countEntity);
		}
		
		//根据指标，查询对应的表信息
		StringBuilder fRootTableSql = new StringBuilder();
		// Same root-table join as in getCounterExchange4StormOld, but every joined row must be
		// active. Inactive counters, map rows, stores, value columns or tables no longer make a
		// table the root.
		fRootTableSql.append("select distinct(tab.TABLE_NAME) from meta_dest dest,")           
					 .append("								meta_count_attr attr, ")
					 .append("								meta_countattr_kpistore_map r_map, ")
					 .append("								meta_kpi_define_store kpi_store, ")
					 .append("								meta_table_value tab_value, ")
					 .append("								meta_table tab ")
   					 .append("		WHERE dest.oid = attr.dest_oid AND dest.status = 1 ")
  					 .append("			AND attr.oid = r_map.count_attr_oid AND attr.status = 1 ")
  					 .append("			AND r_map.kpi_store_oid = kpi_store.oid AND r_map.status = 1 ")
  					 .append("			AND kpi_store.table_value_oid = tab_value.oid AND kpi_store.status = 1 ")
  					 .append("			AND tab_value.table_oid = tab.oid AND tab_value.status = 1 AND tab.status = 1 ")
  					 .append("			AND dest.dest_code = ?");
		Query fRootTableQuery = super.createSQLQuery(fRootTableSql.toString())
									 .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		fRootTableQuery.setString(0, destCode);
		List<Map<String, String>> fRootTableList = fRootTableQuery.list();
		String fRootTableName = null;
		//取第一个主表
		if(fRootTableList != null && fRootTableList.size() > 0){
			fRootTableName = fRootTableList.get(0).values().iterator().next();
			
			//获取由主表汇总出的表
			StringBuilder fExTableSql = new StringBuilder();
			fExTableSql.append("SELECT t.TABLE_NAME FROM meta_table t ")
  					   .append(" WHERE t.oid IN ( ")
  				       .append("	 select DISTINCT(t_map.dest_table_oid) ")
  				       .append("	        from meta_table_table_aggr_map t_map, ")
  				       .append("	             meta_table tt ")
  				       .append("	        WHERE t_map.src_table_oid=tt.oid ")
  				       .append("	            AND t_map.status =1 ")
  				       .append("	            AND tt.status = 1 ")
  				       .append("	            AND tt.table_name=? ")
  				       .append("	)")
  				       .append(" AND t.status = 1");
			Query fExTableQuery = this.createSQLQuery(fExTableSql.toString())
					 				  .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			fExTableQuery.setString(0, fRootTableName);
			List<Map<String, String>> fExTableList = fExTableQuery.list();
			
			List<String> exchangeFTableNameList = new ArrayList<String>();
			if(fTableNameList.contains(fRootTableName)){
				exchangeFTableNameList.add(fRootTableName);
			}
			for(Map<String, String> map : fExTableList){
				String tableName = map.get("TABLE_NAME");
				//确保是显示在列表中的F表才输出
				if(fTableNameList.contains(tableName)){
					exchangeFTableNameList.add(tableName);
				}
			}
			
			List<CounterExchangeStormEntity> result = new ArrayList<CounterExchangeStormEntity>();
			String tableSql = "from MetaTable t where t.tableName = ? and t.status=1";
			String tableDimensionSql = "from MetaTableDimension t where t.metaTableByTableOid.tableName =? and t.status=1 and t.metaTableByTableOid.status=1  order by t.columnOrder asc";
			String tableValueSql = "from MetaTableValue t where t.metaTable.tableName =? and t.status=1 and t.metaTable.status=1  order by t.columnOrder asc";
			for(String tmpFTableName : exchangeFTableNameList){
				
				Query tableQuery = super.createQuery(tableSql);
				tableQuery.setString(0, tmpFTableName);
				List<MetaTable> tableList = tableQuery.list();
				
				// No emptiness check, so a listed name without an active MetaTable throws
				// IndexOutOfBoundsException.
				MetaTable table = tableList.get(0);
				String tableSliceType = table.getSliceType();
				
				CounterExchangeStormEntity counterExchangeStormEntity = new CounterExchangeStormEntity();
				List<Counter2KpiStormEntity> dimExchangeList = new ArrayList<Counter2KpiStormEntity>();
				List<Counter2KpiStormEntity> countExchangeList = new ArrayList<Counter2KpiStormEntity>();
				// Will hold the calculated entries in dependency order. The entries added to it
				// are objects already present in countExchangeList.
				List<Counter2KpiStormEntity> sortCalcKpiList = new ArrayList<Counter2KpiStormEntity>();
				
				counterExchangeStormEntity.setTableOid(table.getOid());
				counterExchangeStormEntity.setfTableName(tmpFTableName);
				counterExchangeStormEntity.setSliceType(tableSliceType);
				counterExchangeStormEntity.setDimExchangeList(dimExchangeList);
				counterExchangeStormEntity.setCountExchangeList(countExchangeList);
				counterExchangeStormEntity.setSortCalcKpiList(sortCalcKpiList);
				
				result.add(counterExchangeStormEntity);
				
				//添加维度信息
				Query tableDimensionQuery = super.createQuery(tableDimensionSql);
				tableDimensionQuery.setString(0, tmpFTableName);
				List<MetaTableDimension> tableDimensionList = tableDimensionQuery.list();
				for(int i=0; i<tableDimensionList.size(); i++){
					MetaTableDimension tableDimension = tableDimensionList.get(i);
					Counter2KpiStormEntity counter2KpiStormEntity = new Counter2KpiStormEntity();
					dimExchangeList.add(counter2KpiStormEntity);
					
					String tableSliceTimeColumn = Constants.getSliceTimeMap().get(tableSliceType);
					// Unlike getCounterExchange4StormOld, a slice type missing from Constants' map
					// is an error here, instead of letting the time column fall through as an
					// ordinary dimension.
					if(tableSliceTimeColumn == null){
						throw new MetaException("存储表中时间片列名必须符合定义规范[eg:MINUTE_5_ID,MINUTE_15_ID,MINUTE_30_ID,HOUR_ID,DAY_ID],请检查存储定义! tableName = "+tmpFTableName);
					}
					String columnName = tableDimension.getColumnName();
					
					counter2KpiStormEntity.setKpiArrIndex(i);
					counter2KpiStormEntity.setKpiCode(columnName);
					
					if(columnName.equalsIgnoreCase(tableSliceTimeColumn)){
						counter2KpiStormEntity.setSliceTime(true);
						counterExchangeStormEntity.setSliceTimeIndex(i);
						for(Counter2KpiStormEntity tmpCountDimEntity : countDimMap.values()){
							if(tmpCountDimEntity.isSliceTime()){
								counter2KpiStormEntity.setCountArrIndex(tmpCountDimEntity.getCountArrIndex());
								counter2KpiStormEntity.setDataType(tmpCountDimEntity.getDataType());
								break;
							}
						}
					}else{
						Counter2KpiStormEntity tmpCountDimEntity = countDimMap.get(columnName);
						if(tmpCountDimEntity == null){
							throw new MetaException("没有找到对应的维度名，请检查I表与F表的维度字段名是否一致？ columnName = "+columnName);
						}
						counter2KpiStormEntity.setCountArrIndex(tmpCountDimEntity.getCountArrIndex());
						counter2KpiStormEntity.setDataType(tmpCountDimEntity.getDataType());
					}
				}
				
				//获取指标信息
				Map<Long, Integer> kpiStoreOidIndexMap = new HashMap<Long, Integer>();
				List<MetaKpiDefineStore> calcKpiStoreList = new ArrayList<MetaKpiDefineStore>();  // 计算指标集合
				Query tableValueQuery = super.createQuery(tableValueSql);
				tableValueQuery.setString(0, tmpFTableName);
				List<MetaTableValue> tableValueList = tableValueQuery.list();
				// Every value column gets exactly one entry, calculated ones included, so kpiIndex
				// equals the column's position in both tableValueList and countExchangeList.
				for(MetaTableValue tableValue : tableValueList){
					//按照指标与存储1:1处理逻辑
					Set<MetaKpiDefineStore>  tmpKpiStores =  tableValue.getMetaKpiDefineStores();
					
					Set<MetaKpiDefineStore> kpiStores = new HashSet<MetaKpiDefineStore>();
					for(MetaKpiDefineStore kpiStore : tmpKpiStores){
						// Only active stores count, and more than one active store on a column
						// throws. A column with none gets an entry typed from the column's own
						// data type.
						if(kpiStore.getStatus() == 1l){
							kpiStores.add(kpiStore);
						}
					}
					
					if(kpiStores.size() > 1){
						throw new MetaException("多个KPI配置到同一个存储列上，请检查... ;  tableName = "+tableValue.getMetaTable().getTableName()+" ,columnName = "+tableValue.getColumnName());
					}
					
					Counter2KpiStormEntity counter2KpiStormEntity = new Counter2KpiStormEntity();
					countExchangeList.add(counter2KpiStormEntity);

					counter2KpiStormEntity.setKpiCode(tableValue.getColumnName());
					int kpiIndex = countExchangeList.size()-1;
					counter2KpiStormEntity.setKpiArrIndex(kpiIndex);
					if(kpiStores!=null && kpiStores.size() != 0){
						MetaKpiDefineStore kpiStore = kpiStores.iterator().next();
						kpiStoreOidIndexMap.put(kpiStore.getOid(), kpiIndex);
						// Calculated entries are flagged and typed from their store's column.
						// Plain entries copy position, type and aggregation from the dest counter
						// with the same column name, falling back to the table column's type when
						// no counter matches.
						if(kpiStore.getIsCalc() != null && kpiStore.getIsCalc()==1l){
							counter2KpiStormEntity.setDataType(getKpiDataType(kpiStore.getMetaTableValue().getDataType()));
							counter2KpiStormEntity.setKpiStoreOid(kpiStore.getOid());
							counter2KpiStormEntity.setCalc(true);
							
							calcKpiStoreList.add(kpiStore);
						}else{
							counter2KpiStormEntity.setKpiStoreOid(kpiStore.getOid());
							Counter2KpiStormEntity tmpCountEntity = countMap.get(tableValue.getColumnName());
							if(tmpCountEntity != null){
								counter2KpiStormEntity.setCountArrIndex(tmpCountEntity.getCountArrIndex());
								counter2KpiStormEntity.setDataType(tmpCountEntity.getDataType());
								counter2KpiStormEntity.setAggrType(tmpCountEntity.getAggrType());
							}else{
								counter2KpiStormEntity.setDataType(getKpiDataType(tableValue.getDataType()));
							}
						}
					}else{
						counter2KpiStormEntity.setDataType(getKpiDataType(tableValue.getDataType()));
					}
				}
				
				//对kpiStore排序
				List<MetaKpiDefineStore> calcKpiStoreSortList = new ArrayList<MetaKpiDefineStore>();
				recursiveSortKpi(calcKpiStoreList, calcKpiStoreSortList, true);
				for(MetaKpiDefineStore kpiStore : calcKpiStoreSortList){
					Long kpiDataType = kpiStore.getMetaTableValue().getDataType();
					String formula = kpiStore.getFormula();
					FormulaPlaceEntity formulaEntity = null;
					try {
						// transFormula rewrites case expressions into ternaries and marks factors
						// used in is tests with @. Any exception is rethrown as MetaException
						// carrying the KPI code, store oid, slice type, table, column and raw
						// formula.
						formulaEntity = this.transFormula(formula);
					} catch (Exception e) {
						throw new MetaException("Translated formula error ! " +
								"kpiCode = "+kpiStore.getMetaKpiDefine().getKpiCode()+", " +
								"kpiStoreOid = "+kpiStore.getOid()+", " +
								"sliceType = "+kpiStore.getSliceType()+", " +
								"table = "+kpiStore.getMetaTableValue().getMetaTable().getTableName()+", " +
								"column = "+kpiStore.getMetaTableValue().getColumnName()+", " +
								"formula = "+kpiStore.getFormula(), e);
					}
					formula = formulaEntity.getFormula(); 
					
					// Factors come from this store's active meta_kpi_calc rows. An inactive factor
					// store is skipped, so its placeholder stays in the formula text.
					String kpiCalcSql = "select t.FACTOR_OID from meta_kpi_calc t where t.CALC_OID=? and t.status=1";
					Query kpiCalcQuery = this.createSQLQuery(kpiCalcSql)
							 				  .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
					kpiCalcQuery.setLong(0, kpiStore.getOid());
					List<Map<String, Long>> factorOidList = kpiCalcQuery.list();
					for(Map<String, Long> map : factorOidList){
						MetaKpiDefineStore factorKpiStore = this.get(MetaKpiDefineStore.class, Long.parseLong(map.get("FACTOR_OID")+""));
						
						if(factorKpiStore.getStatus() == 1l){
							Long factorDataType = factorKpiStore.getMetaTableValue().getDataType();
							String dataValueFunc = "getCountStringValue";
							if(factorDataType == 1l){
								dataValueFunc = "getCountLongValue";
							}else if(factorDataType == 2l){
								dataValueFunc = "getCountDoubleValue";
							}
							Long kpiStoreOid = factorKpiStore.getOid();
							int kpiIndex = kpiStoreOidIndexMap.get(kpiStoreOid);
							
							// "#@oid#" marks a null-tested factor and gets the untyped getter.
							// "#oid#" gets the typed getter, wrapped through String.valueOf and
							// Double.parseDouble when the result is double. Example: "(#@7# !=
							// null ? #7# : 0)", with store 7 at index 2, type 1 and result type 2,
							// gives "(this.getCountValue(2) != null ?
							// Double.parseDouble(String.valueOf(this.getCountLongValue(2))) : 0)".
							formula = formula.replaceAll("#@"+kpiStoreOid+"#", "this.getCountValue("+kpiIndex+")");
							String replaceFactor = "this."+dataValueFunc+"("+kpiIndex+")";
							if(kpiDataType==2l){
								replaceFactor = "Double.parseDouble(String.valueOf("+replaceFactor+"))";
							} 
							formula = formula.replaceAll("#"+kpiStoreOid+"#", replaceFactor);
						}
					}
					
					StringBuilder formulaBuilder = new StringBuilder();
					// The fragment starts with a script comment line naming the table, KPI code
					// and store oid, then assigns the formula to the store's index, ending with a
					// newline.
					formulaBuilder.append("// ").append(kpiStore.getMetaTableValue().getMetaTable().getTableName()+" --> ").append(kpiStore.getMetaKpiDefine().getKpiCode()+"["+kpiStore.getOid()+"]\n")
						.append("this.setCountValue(")
						.append(kpiStoreOidIndexMap.get(kpiStore.getOid()))
						.append(",")
						.append(formula)
						.append("); \n");
					
					Counter2KpiStormEntity counter2KpiStormEntity = null;
					// The first entry whose kpiCode equals the store's column name receives the
					// formula. With no such entry, counter2KpiStormEntity stays null and
					// setFormula throws NullPointerException.
					for(Counter2KpiStormEntity tmpCounter2KpiStormEntity : countExchangeList){
						if(kpiStore.getMetaTableValue().getColumnName().equals(tmpCounter2KpiStormEntity.getKpiCode())){
							counter2KpiStormEntity = tmpCounter2KpiStormEntity;
							break;
						}
					}
					counter2KpiStormEntity.setFormula(formulaBuilder.toString());
					sortCalcKpiList.add(counter2KpiStormEntity);
				}
			}
			
			return result;
		}else{
			throw new MetaException("CounterDao getCounterExchange4Storm root F-Table not exist ! destCode = "+destCode);
		}
	}
	
	public static void main(String[] args) {
		// Runs transFormula on the sample f3 and prints the returned entity. A plain new
		// CounterDao() is enough, because transFormula makes no database call.
		String f1 = "case when #1000100001# is not null and #1000100002# !=0 then #1000100002#/#1000100001# else 0 end";
		String f2 = " case  when FTP_TOTAL_TRAFFIC is  not  null  or FTP_UPLINK_TRAFFIC is  not  null  then FTP_TOTAL_TRAFFIC+FTP_UPLINK_TRAFFIC else 0 end";
		String f3 = "case when a is not null then a else 0 end + case when b is not null then b else 0 end  + case when c is not null then c else 0 end";
		
		FormulaPlaceEntity entity = new CounterDao().transFormula(f3);
		System.out.println(entity);
	}
	
	/**
	 * 将case when公式转换成三元表达式形式
	 * @param formula
	 * @return
	 */
	private FormulaPlaceEntity transFormula(String formula){
		FormulaPlaceEntity result = new FormulaPlaceEntity();
		// Collapses runs of spaces first, because the keyword rewrites below match single spaces
		// such as " then ".
		while(formula.indexOf("  ") >= 0){ // 去掉公式中的多个空格
			formula = formula.replaceAll("  ", " ");
		}
		
		while(formula.indexOf("case when") >= 0){
			
			// Works from the last "case when" backwards, so a case nested inside another is
			// rewritten first. The first "end" after it closes that innermost case.
			int startAt = formula.lastIndexOf("case when");
			int endAt = formula.indexOf("end", startAt);
			
			String subCaseStr = formula.substring(startAt,endAt+3);
			
			// 条件中做 is 判断的因子加@前缀
			int conditionEndAt = subCaseStr.indexOf("then",0);
			String subConditionStr = subCaseStr.substring(0, conditionEndAt);
			// Inserts @ after the opening # of a factor that is directly followed by is, only
			// within the condition part. For example, "#7# is not null" becomes "#@7# is not
			// null".
			subConditionStr = subConditionStr.replaceAll("(#)([\\d]*#[\\s]*is[\\s]*)", "$1@$2");
			subCaseStr = subConditionStr + subCaseStr.substring(conditionEndAt);
			
			// case when -> (
			subCaseStr = subCaseStr.replaceAll("case when ","(");
			// is not -> !=
			subCaseStr = subCaseStr.replaceAll(" is not "," != ");
			// is -> ==
			subCaseStr = subCaseStr.replaceAll(" is "," == ");
			// and -> &&
			subCaseStr = subCaseStr.replaceAll(" and "," && ");
			// or -> ||
			subCaseStr = subCaseStr.replaceAll(" or "," || ");
			// then -> ?
			subCaseStr = subCaseStr.replaceAll(" then "," ? ");
			// else -> :
			subCaseStr = subCaseStr.replaceAll(" else "," : ");
			// end -> )
			subCaseStr = subCaseStr.replaceAll(" end",")");
			
			
			// Splices the rewritten piece back into place. Trace: "case when #7# is not null then
			// #7# else 0 end" becomes "(#@7# != null ? #7# : 0)". The three cases of f3 become
			// three parenthesised ternaries joined by +.
			formula = formula.substring(0, startAt) + subCaseStr + formula.substring(endAt+3);
		}
		
		result.setFormula(formula);
		
		return result;
	}
	
	/**
	 * 将case when公式转换成if/else形式，分支表达式用占位符替换
	 * @param formula
	 * @return
	 */
	private FormulaPlaceEntity transFormulaOld(String formula){
		// The whole formula is lowercased first, including names. A formula without case when
		// comes back lowercased but with its original spacing, because the collapsed form is
		// stored only on the case path, and its placeMap stays null.
		formula = formula.toLowerCase();
		FormulaPlaceEntity result = new FormulaPlaceEntity();
		result.setFormula(formula);
		while(formula.indexOf("  ") >= 0){ // 去掉公式中的多个空格
			formula = formula.replaceAll("  ", " ");
		}
		
		// Handles one case expression: each indexOf below finds the first then, else and end in
		// the text.
		if(formula.indexOf("case when") >= 0){
			Map<String, String> map = new HashMap<String,String>(); // 占位符map
			result.setPlaceMap(map);
			
			// 分支表达式的占位符
			String key1 = " xxx1 ";
			String key2 = " xxx2 ";
			
			if(formula.indexOf("else") >= 0){
				// Trace: "case when #7# is null then 0 else #8#/#7# end" stores "0" under " xxx1 "
				// and "#8#/#7#" under " xxx2 ". That leaves "case when #7# is null then xxx1 else
				// xxx2 end" for the keyword rewrites.
				String f1 = formula.substring(formula.indexOf("then")+4, formula.indexOf("else"));
				map.put(key1, f1.trim());
				formula = formula.substring(0,formula.indexOf("then")+4) + key1 + formula.substring(formula.indexOf("else"));
				
				String f2 = formula.substring(formula.indexOf("else")+4, formula.indexOf("end"));
				map.put(key2, f2.trim());
				formula = formula.substring(0,formula.indexOf("else")+4) + key2 + formula.substring(formula.indexOf("end"));
			}else{
				String f1 = formula.substring(formula.indexOf("then")+4, formula.indexOf("end"));
				map.put(key1, f1.trim());
				formula = formula.substring(0,formula.indexOf("then")+4) + key1 + formula.substring(formula.indexOf("end"));
			}
			
			// case when -> if
			formula = formula.replaceAll("case when","if(");
			// then -> ){
			formula = formula.replaceAll("\\bthen\\b","){ \n");
			// else -> } else {
			formula = formula.replaceAll("\\belse\\b","\n} else {\n");
			// end -> }
			formula = formula.replaceAll("\\bend\\b","\n}");
			// and -> &&
			formula = formula.replaceAll("\\band\\b","&&");
			// or -> ||
			formula = formula.replaceAll("\\bor\\b","||");
			
			// After the rewrites, the example reads "if( #7# is null ){ \n xxx1 \n} else {\n xxx2
			// \n}". The spaces around each placeholder are kept, matching the keys the callers
			// search for.
			result.setFormula(formula);
		}
		
		return result;
	}
	
	private String getKpiDataType(Long tableDataType)
	{
		// Maps table data types to names: 2 is Double, 3 is String, 4 is Date, and 1 or any other
		// value is Long. A null argument throws NullPointerException on unboxing.
		String dataType = "Long";
		if(tableDataType == 2l){
			dataType = "Double";
		}else if(tableDataType == 3l){
			dataType = "String";
		}else if(tableDataType == 4l){
			dataType = "Date";
		}
		
		return dataType;
	}
	
	/**
	 * 递归排序计算指标，依赖的计算指标排在前面
	 * @param paramList
	 * @param resultList
	 * @param isFirst
	 */
	private void recursiveSortKpi(List<MetaKpiDefineStore> paramList,List<MetaKpiDefineStore> resultList,boolean isFirst){
		// Each pass moves into resultList, through the iterator, every store whose active
		// calculated factors are already placed. The first pass takes only stores with no
		// calculated factor. Example: if A needs calculated B and B needs plain C, pass one places
		// B and pass two places A, giving [B, A].
		for(Iterator<MetaKpiDefineStore> it = paramList.iterator();it.hasNext();){
			MetaKpiDefineStore kpiStore = it.next();
			List<MetaKpiDefineStore> factorKpiStores = new ArrayList<MetaKpiDefineStore>();  // factor指标集合
			
			// Factors are reread from meta_kpi_calc on every pass for every remaining store, and
			// only active factor stores count.
			String kpiCalcTableSql = "SELECT FACTOR_OID FROM meta_kpi_calc WHERE status=1 AND calc_oid=?";
			Query kpiCalcTableQuery = this.createSQLQuery(kpiCalcTableSql)
										  .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			kpiCalcTableQuery.setLong(0, kpiStore.getOid());
			List<Map<String, Object>> kpiCalcTableList = kpiCalcTableQuery.list();
			for(Map<String, Object> map : kpiCalcTableList){
				MetaKpiDefineStore tmpKpiDefineStore = this.get(MetaKpiDefineStore.class, Long.parseLong(map.get("FACTOR_OID").toString()));
				if(tmpKpiDefineStore != null && tmpKpiDefineStore.getStatus() == 1l){
					factorKpiStores.add(tmpKpiDefineStore);
				}
			}
			
			boolean isExist = true;
			if(isFirst){
				for(MetaKpiDefineStore tmp : factorKpiStores){
					 if(tmp.getIsCalc() != null && tmp.getIsCalc() ==1l){
						isExist = false;
						break;
					 }
				}
				if(isExist){
					resultList.add(kpiStore);
					it.remove();
				}
			}else{
				// Later passes check resultList as it grows, so a store placed earlier in the same
				// pass already satisfies the stores after it.
				for(MetaKpiDefineStore tmp : factorKpiStores){
					if(tmp.getIsCalc() != null && tmp.getIsCalc() ==1l){
						if(!resultList.contains(tmp)){
							isExist = false;
							break;
						}
					}
				}
				if(isExist){
					resultList.add(kpiStore);
					it.remove();
				}
			}
		}
		// Recurses until paramList is empty. If a pass places nothing, as when calculated factors
		// form a cycle or one is in neither list, the same pass repeats without end.
		if(paramList.size() > 0){
			recursiveSortKpi(paramList,resultList,false);
		}
	}
	
	/**
	 * 获取指标在Storm中的输出信息
	 */
	@SuppressWarnings("unchecked")
	public CounterInfo4StormEntity getCounterInfo4Storm(String destCode) throws MetaException {
		
		CounterInfo4StormEntity counterInfo = new CounterInfo4StormEntity();
		
		// Only active dests are considered, and the first row is used; a missing code throws
		// MetaException at the end.
		String hql = "from MetaDest t where t.destCode =? and t.status=1";
		Query query = super.createQuery(hql);
		query.setString(0, destCode);
		List<MetaDest> destList = query.list();	
		
		if(destList != null && destList.size() != 0){
			MetaDest dest = destList.get(0);
			counterInfo.setDestOid(dest.getOid());
			counterInfo.setDestCode(destCode);
			
			Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			countAttrLoop:
			for(MetaCountAttr countAttr : countAttrs){
				// Inactive attributes are skipped. Sources are found through the active rows of
				// the native map table, rather than the mapped collection used by
				// getCounterOut4HBone.
				if(countAttr.getStatus() != 1l){
					continue;
				}
				
				String tmpSql = "SELECT SOURCE_ATTR_OID FROM meta_source_count_map WHERE count_attr_oid=? and status=1";
				Query tmpQuery = this.createSQLQuery(tmpSql)
									  .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				tmpQuery.setLong(0, countAttr.getOid());
				List<Map<String, Object>> tmpList = tmpQuery.list();
				for(Map<String, Object> column : tmpList){
					// The first linked source attribute that has a source ends both loops through
					// the labelled break.
					MetaSourceAttr sourceAttr = this.get(MetaSourceAttr.class, Long.parseLong(column.get("SOURCE_ATTR_OID").toString()));
					MetaSource source = sourceAttr.getMetaSource();
					if(source != null){
						counterInfo.setSourceCode(source.getSourceCode());
						
						break countAttrLoop;
					}
				}
			}
			
			if(counterInfo.getSourceCode() == null){
				throw new MetaException("CounterDao getCounterInfo4Storm, this counter no match sourceCode, pls check[destCode,status=1,is link rawCounter]. destCode = "+destCode);
			}
			
			for(MetaCountAttr countAttr : countAttrs){
				if(countAttr.getStatus() != 1l){
					continue;
				}
				
				MetaTable table = countAttr.getMetaTable();
				if(table != null){
					counterInfo.setTableOid(table.getOid());
					counterInfo.setSliceType(countAttr.getMetaDest().getSliceType());
					counterInfo.setRowNumber(0);
					
					break;
				}
			}
			
			// Names the slice-time column that is compared against each dimension's column below.
			String sliceTimeColumn = Constants.getSliceTimeMap().get(counterInfo.getSliceType());
			if(counterInfo.getTableOid() == null){
				throw new MetaException("CounterDao getCounterInfo4Storm, this counter no match tableOid, pls check[destCode,status=1,is link store]. destCode = "+destCode);
			}
			
			// 如果输出表，属性按照表字段顺序输出
			if(dest.getDirectOutput() == 1l){
				
				counterInfo.setDirectOutput(true);
				
				// dim
				String attrHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType=1 and t.status=1 and t.metaDest.status=1 order by t.metaTableDimension.columnOrder asc ";
				Query attrQuery = super.createQuery(attrHql);
				attrQuery.setString(0, destCode);
				List<MetaCountAttr> attrList = attrQuery.list();
				List<CountStoreEntity> attrOrderList = new ArrayList<CountStoreEntity>();
				int i = 0;
				for(MetaCountAttr attr : attrList){
					
					String attrName = attr.getAttrName();
					String columnName = attr.getMetaTableDimension().getColumnName();
					
					CountStoreEntity countStoreEntity = new CountStoreEntity();
					countStoreEntity.setAttrName(attrName);
					countStoreEntity.setColumnName(columnName);
					
					attrOrderList.add(countStoreEntity);
					
					// sliceTimeIndex is the position in the ordered dimension list, set for a
					// dimension named sliceTime or stored on the slice-time column; with several
					// matches, the last one wins. Example: dimensions ordered as city, sliceTime,
					// cell give index 1.
					if("sliceTime".equalsIgnoreCase(attrName) || sliceTimeColumn.equalsIgnoreCase(columnName)){
						counterInfo.setSliceTimeIndex(i);
					}
					i++;
				}
				counterInfo.setAttrOrderList(attrOrderList);
				if(attrList.size() == 0){
					throw new MetaException("CounterDao getCounterInfo4Storm, no find attrList, pls check[countAttr.attrType=1,countAttr.status=1,metaDest.status=1,metaTableDimension.columnOrder<>null]. destCode = "+destCode);
				}
			}else{
				
				// dim
				String dimHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType=1 and t.status=1 and t.metaDest.status=1 order by t.metaTableDimension.columnOrder asc ";
				Query dimQuery = super.createQuery(dimHql);
				dimQuery.setString(0, destCode);
				List<MetaCountAttr> dimList = dimQuery.list();
				List<CountStoreEntity> dimOrderList = new ArrayList<CountStoreEntity>();
				int i = 0;
				for(MetaCountAttr dim : dimList){
					
					String attrName = dim.getAttrName();
					String columnName = dim.getMetaTableDimension().getColumnName();
					
					CountStoreEntity countStoreEntity = new CountStoreEntity();
					countStoreEntity.setAttrName(attrName);
					countStoreEntity.setColumnName(columnName);
					
					dimOrderList.add(countStoreEntity);
					
					if("sliceTime".equalsIgnoreCase(attrName) || sliceTimeColumn.equalsIgnoreCase(columnName)){
						counterInfo.setSliceTimeIndex(i);
					}
					i++;
				}
				counterInfo.setDimOrderList(dimOrderList);
				if(dimOrderList.size() == 0){
					throw new MetaException("CounterDao getCounterInfo4Storm, no find dimList, pls check[countAttr.attrType=1,countAttr.status=1,metaDest.status=1,metaTableDimension.columnOrder<>null]. destCode = "+destCode);
				}
				
				// counter
				String countHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType<>1 and t.status=1 and t.metaDest.status=1 order by t.metaTableValue.columnOrder asc ";
				Query countQuery = super.createQuery(countHql);
				countQuery.setString(0, destCode);
				List<MetaCountAttr> countList = countQuery.list();
				List<CountStoreEntity> countOrderList = new ArrayList<CountStoreEntity>();
				for(MetaCountAttr count : countList){
					
					CountStoreEntity countStoreEntity = new CountStoreEntity();
					
					countStoreEntity.setAttrName(count.getAttrName());
					countStoreEntity.setColumnName(count.getMetaTableValue().getColumnName());
					
					countOrderList.add(countStoreEntity);
				}
				counterInfo.setCountOrderList(countOrderList);
				if(countOrderList.size() == 0){
					throw new MetaException("CounterDao getCounterInfo4Storm, no find counterList, pls check[countAttr.attrType<>1,countAttr.status=1,metaDest.status=1,metaTableDimension.columnOrder<>null]. destCode = "+destCode);
				}	
			}
						
		}else{
			throw new MetaException("CounterDao getCounterInfo4Storm, no find counter, pls check[destCode,status=1]. destCode = "+destCode);
		}
		
		return counterInfo;
	}
	
	/**
	 * 根据destCode获取关联数据源的字段列表
	 */
	@SuppressWarnings("unchecked")
	public List<MetaSourceField> getSourceFieldList4Carpo(String destCode) throws MetaException
	{
		String destHql = "from MetaDest t where t.destCode =? and t.status=1";
		Query destQuery = super.createQuery(destHql);
		destQuery.setString(0, destCode);
		List<MetaDest> destList = destQuery.list();
		
		if(destList != null && destList.size() != 0){
			MetaDest dest = destList.get(0);
			// Stays 0 when no attribute reaches a source, and the field query then runs with oid
			// 0.
			long sourceOid = 0l;
			
			Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			// Uses the same first-source search as getCounterOut4HBone, over the mapped source
			// attributes with no status check.
			countAttrLoop:
			for(MetaCountAttr countAttr : countAttrs){
				Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
				for(MetaSourceAttr sourceAttr : sourceAttrs){
					MetaSource source = sourceAttr.getMetaSource();
					if(source != null){
						sourceOid = source.getOid();
						break countAttrLoop;
					}
				}
			}
			
			// Returns the active fields of that source in fieldNumber order.
			String sourceFieldHql = "from MetaSourceField t where t.metaSource.oid =? and t.status=1 order by t.fieldNumber asc";
			Query sourceFieldQuery = super.createQuery(sourceFieldHql);
			sourceFieldQuery.setLong(0, sourceOid);
			return sourceFieldQuery.list();
		}else{
			throw new MetaException("CounterDao getSourceFieldList4Carpo, no find counter, pls check[destCode,status=1]. destCode = "+destCode);
		}
	}
	
	/**
	 * 根据destCode获取指标关联的所有属性(维度+指标)
	 */
	@SuppressWarnings("unchecked")
	public List<MetaCountAttr> getCountAttrList4Carpo(String destCode) throws MetaException
	{
		// dim
		String dimHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType=1 and t.status=1 and t.metaDest.status=1 order by t.metaTableDimension.columnOrder asc ";
		Query dimQuery = super.createQuery(dimHql);
		dimQuery.setString(0, destCode);
		List<MetaCountAttr> dimList = dimQuery.list();
		
		// counter
		String countHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType<>1 and t.status=1 and t.metaDest.status=1 order by t.metaTableValue.columnOrder asc ";
		Query countQuery = super.createQuery(countHql);
		countQuery.setString(0, destCode);
		List<MetaCountAttr> countList = countQuery.list();
		
		List<MetaCountAttr> result = new ArrayList<MetaCountAttr>();
		// Dimensions come first in their column order, then value attributes in theirs. Both
		// queries join implicitly, so attributes without the matching table column are dropped.
		result.addAll(dimList);
		result.addAll(countList);
		
		return result;
	}
	
	/**
	 * 根据destCode获取指标关联的所有非维度属性
	 */
	@SuppressWarnings("unchecked")
	public List<MetaCountAttr> getCountAttrFormulaList4Carpo(String destCode) throws MetaException
	{		
		// counter
		String countHql = "from MetaCountAttr t where t.metaDest.destCode = ?  and t.attrType<>1 and t.status=1 and t.metaDest.status=1 order by t.metaTableValue.columnOrder asc ";
		Query countQuery = super.createQuery(countHql);
		countQuery.setString(0, destCode);
		return countQuery.list();
	}
	
	/**
	 * 获取所有状态为1的dest
	 */
	@SuppressWarnings("unchecked")
	public List<MetaDest> getDestList4Carpo() throws MetaException
	{
		// Returns all active dests, ordered by oid.
		String hql = "from MetaDest t where t.status=1 order by oid asc";
		Query query = super.createQuery(hql);
		return query.list();
	}
}
