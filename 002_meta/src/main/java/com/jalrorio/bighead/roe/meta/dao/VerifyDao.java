/*
 * Runs consistency checks over the metadata of sources, destinations, counters, KPIs, KQIs and
 * physical tables, and each check returns the records that break one rule. Most checks first turn
 * a code into its row with status 1 through one of the lookup methods and return null when nothing
 * matches. They then walk the entity's mapped collections or run HQL and native SQL through the
 * query factories inherited from HibernateDao. The formula checks share one convention: a factor
 * is written as its oid between two '#' signs, and a formula that still holds a '#' after the
 * linked factors are substituted has an unresolved reference. Subclasses supply the primary-key
 * lookup and three abstract table checks, and the helpers at the end read ETL node settings and
 * dimension differences between two tables.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.RuleFieldTypeEnum;
import com.jalrorio.bighead.roe.meta.entity.roe.SourceDestEntity;
import com.jalrorio.bighead.roe.meta.entity.verify.EtlSrcDestTableEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaKpiAggrType;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableAggrMap;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;
import com.jalrorio.bighead.roe.meta.util.FormulaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;

/**
 * Abstract base for the check DAO: concrete subclasses implement getTablePrimaryKey and the three
 * abstract table checks, and inherit every other check. The warning suppression covers the raw
 * lists returned by Query.list() and their casts to typed lists and maps.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class VerifyDao extends HibernateDao {
	// Protected so subclasses can share it; in this class only collectCyclicDimensions writes to
	// it, when the recursive walk throws.
	protected static final Logger logger= Logger.getLogger(VerifyDao.class);
	
	
	
	// Returns the first MetaSource with this code and status 1, or null when there is none. With
	// several matches, the one returned depends on the unordered row order. Every source check
	// calls this first, so a null here makes those checks return null too.
	public MetaSource getSourceBySourceCode(String sourceCode) throws MetaException {
		String hql = "from MetaSource t where t.sourceCode=? and t.status=1";
		Query query = createQuery(hql);
		query.setString(0, sourceCode);
		List<MetaSource> list = (List<MetaSource>) query.list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}
	
	// Same lookup as getSourceBySourceCode, for destinations: the first MetaDest with this code
	// and status 1, or null. Every destination check starts here.
	public MetaDest getDestByDestCode(String destCode) throws MetaException {
		String hql = "from MetaDest t where t.destCode=? and t.status=1";
		Query query = createQuery(hql);
		query.setString(0, destCode);
		List<MetaDest> list = (List<MetaDest>) query.list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	// Returns the first MetaKpiDefine with this code and status 1, or null; the KPI checks treat
	// null as nothing to check.
	public MetaKpiDefine getKpiByKpiCode(String kpiCode) throws MetaException {
		String hql = "from MetaKpiDefine t where t.kpiCode=? and t.status=1";
		Query query = createQuery(hql);
		query.setString(0, kpiCode);
		List<MetaKpiDefine> list = (List<MetaKpiDefine>) query.list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}
	
	// Returns the first MetaKqiDefine with this code and status 1, or null; each KQI check stops
	// early on null.
	public MetaKqiDefine getKqiByKqiCode(String kqiCode) throws MetaException {
		String hql = "from MetaKqiDefine t where t.kqiCode=? and t.status=1";
		Query query = createQuery(hql);
		query.setString(0, kqiCode);
		List<MetaKqiDefine> list = (List<MetaKqiDefine>) query.list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}
	
	// Returns the first MetaTable with this table name and status 1, or null; the dimension
	// configuration checks start from this.
	public MetaTable getTableByTableName(String tableName) throws MetaException {
		String hql = "from MetaTable t where t.tableName=? and t.status=1";
		Query query = createQuery(hql);
		query.setString(0, tableName);
		List<MetaTable> list = (List<MetaTable>) query.list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}
	
	// 自动检测校验
	/**
	 * 校验源表采集属性是否设置了维度属性
	 */
	public MetaSource verifySourceAttrMustHasDimension(String sourceCode) throws MetaException {
		// The result is the reverse of a list check. The source itself comes back when it has no
		// active attribute of attrType 1. Null comes back both when the source has such an
		// attribute and when the code matches no source, so a caller cannot tell those two cases
		// apart from the return value.
		MetaSource source=getSourceBySourceCode(sourceCode);
		if(source!=null){
			StringBuffer hql=new StringBuffer();
			hql.append(" from MetaSourceAttr t ");
			hql.append(" where t.attrType = 1 ");
			hql.append(" and t.status=1 ");
			hql.append(" and t.metaSource.oid=? ");
			Query query=createQuery(hql.toString());
			query.setLong(0, source.getOid());
			List<MetaSourceAttr> sourceAttrList=(List<MetaSourceAttr>)query.list();
			if (sourceAttrList==null || sourceAttrList.size()==0) {
				return source;
			}
		}
		return null;
	}
	
	// Returns null for an unknown source, and otherwise a list of source/destination pairs that
	// lack a dimension mapping; the list is empty when every rule holds.
	public List<SourceDestEntity> verifySourceDestMustHasDimensionRelation(String sourceCode) throws MetaException {
		MetaSource source=getSourceBySourceCode(sourceCode);
		if(source!=null){
			
			StringBuffer sql1 = new StringBuffer();
			sql1.append(" SELECT st.attr_name FROM meta_source t,meta_source_attr st,meta_source_count_map cm,meta_count_attr ca ");
			sql1.append(" WHERE t.oid=st.source_oid ");
			sql1.append(" AND st.oid=cm.source_attr_oid ");
			sql1.append(" AND st.status=1 ");
			sql1.append(" AND cm.count_attr_oid=ca.oid ");
			sql1.append(" AND t.status=1 ");
			sql1.append(" AND ca.status=1 ");
			sql1.append(" AND ca.attr_type=1 ");
			sql1.append(" AND t.oid=? ");
			
			// First query: names of this source's attributes that are mapped to any active count
			// attribute of attrType 1. An empty result means the source feeds no dimension count
			// attribute at all, so one entity without a destination code is reported.
			Query query1 = createSQLQuery(sql1.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			query1.setLong(0, source.getOid());
			List<Map<String, Object>> list1 = query1.list();
			
			List<SourceDestEntity> sourceDestList= new ArrayList<SourceDestEntity>();
			if (list1==null || list1.size()==0) {
				SourceDestEntity sourceDestEntity=new SourceDestEntity();
				sourceDestEntity.setSourceOid(source.getOid());
				sourceDestEntity.setSourceCode(sourceCode);
				sourceDestList.add(sourceDestEntity);
			}else{
				StringBuffer sql2 = new StringBuffer();
				// Second query: the destination code of each non-dimension count attribute this
				// source maps to. There is no DISTINCT, so a destination reached through three
				// mappings comes back three times and is checked three times.
				sql2.append(" SELECT d.dest_code DESTCODE  FROM meta_source t,meta_source_attr st,meta_source_count_map cm,meta_count_attr ca,meta_dest d ");
				sql2.append(" WHERE t.oid=st.source_oid ");
				sql2.append(" AND st.oid=cm.source_attr_oid ");
				sql2.append(" AND cm.count_attr_oid=ca.oid ");
				sql2.append(" AND t.status=1 ");
				sql2.append(" AND st.status=1 ");
				sql2.append(" AND cm.status=1 ");
				sql2.append(" AND ca.status=1 ");
				sql2.append(" AND d.status=1 ");
				sql2.append(" AND ca.attr_type<>1 ");
				sql2.append(" AND ca.dest_oid=d.oid ");
				sql2.append(" AND t.oid=? ");
				
				Query query2 = createSQLQuery(sql2.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				query2.setLong(0, source.getOid());
				List<Map<String, String>> list2 = query2.list();
				
				
				// For each destination, the third query checks that this source also maps to a
				// dimension count attribute of that same destination. Example: source S feeds
				// measures of D1 and D2 but a dimension only of D1; the D1 query returns rows, the
				// D2 query returns none, so one entity carrying D2 is added.
				for(Map<String, String> destCodeMap : list2){
					StringBuffer sql3 = new StringBuffer();
					sql3.append(" SELECT st.attr_name FROM meta_source t,meta_source_attr st,meta_source_count_map cm,meta_count_attr ca,meta_dest d ");
					sql3.append(" WHERE t.oid=st.source_oid ");
					sql3.append(" AND st.oid=cm.source_attr_oid ");
					sql3.append(" AND st.status=1 ");
					sql3.append(" AND cm.count_attr_oid=ca.oid ");
					sql3.append(" AND t.status=1 ");
					sql3.append(" AND st.status=1 ");
					sql3.append(" AND cm.status=1 ");
					sql3.append(" AND ca.status=1 ");
					sql3.append(" AND d.status=1 ");
					sql3.append(" AND ca.attr_type=1 ");
					sql3.append(" AND ca.dest_oid=d.oid ");
					sql3.append(" AND t.oid=? ");
					sql3.append(" AND d.dest_code=? ");
					Query query31 = createSQLQuery(sql3.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
					query31.setLong(0, source.getOid());
					// "DESTCODE" is read in upper case to match the alias spelled in the second
					// query.
					query31.setString(1, destCodeMap.get("DESTCODE"));
					List<Map<String, String>> list3 = query31.list();
					if(list3==null || list3.size()==0){
						SourceDestEntity sourceDestEntity=new SourceDestEntity();
						sourceDestEntity.setSourceOid(source.getOid());
						sourceDestEntity.setSourceCode(sourceCode);
						sourceDestEntity.setDestCode(destCodeMap.get("DESTCODE"));
						sourceDestList.add(sourceDestEntity);
					}
				}
			}
			
			return sourceDestList;
		}
		return null;
	}

	
	// Works in two steps: native SQL finds field names used more than once among the source's
	// active fields, then HQL loads every field entity with one of those names, so each duplicate
	// copy is returned. Example: active fields A, B, A give the name list [A] and both A rows.
	// Returns null, never an empty list, for an unknown source or when no name repeats.
	public List<MetaSourceField> verifySourceFieldRepeat(String sourceCode) throws MetaException {
		MetaSource source = getSourceBySourceCode(sourceCode);
		if (source == null) { return null; }
		
		String sql = "SELECT FIELD_NAME,COUNT(*) FROM meta_source_field WHERE source_oid = ? and status=1 GROUP BY FIELD_NAME HAVING COUNT(*)>1";
		Query query = super.createSQLQuery(sql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setLong(0, source.getOid());
		List<Map<String, Object>> list = query.list();
		if (list != null && list.size() > 0) {
			List<String> fieldNames=new ArrayList<String>();
			for(Map<String,Object> map : list){
				// The map key is the upper-case column label, so the driver must report the
				// unaliased column that way.
				String fieldName=map.get("FIELD_NAME").toString();
				if(fieldName!=null && !"".equals(fieldName)){
					fieldNames.add(fieldName);
				}
			}
			if(fieldNames.size()>0){
				// The positional oid parameter and the named list are bound on the same query; the
				// IN list holds only names that came back from the grouping step.
				String hql="FROM MetaSourceField t WHERE t.metaSource.oid = ? and status=1 AND t.fieldName IN(:fieldNames)";
				Query query1=super.createQuery(hql);
				query1.setLong(0, source.getOid());
				query1.setParameterList("fieldNames", fieldNames);
				return query1.list();
			}
		}
		return null;
	}

	// Same two-step duplicate search as verifySourceFieldRepeat, applied to the source's active
	// attribute names: group and count in native SQL, then load every MetaSourceAttr row with a
	// repeated name. Returns null when the source is unknown or no name repeats.
	public List<MetaSourceAttr> verifySourceAttrRepeat(String sourceCode) throws MetaException {
		MetaSource source = getSourceBySourceCode(sourceCode);
		if (source == null) { return null; }
		
		String sql = "SELECT ATTR_NAME,COUNT(*) FROM meta_source_attr WHERE source_oid = ? and status=1 GROUP BY ATTR_NAME HAVING COUNT(*)>1";
		Query query = super.createSQLQuery(sql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setLong(0, source.getOid());
		List<Map<String, Object>> list = query.list();
		if (list != null && list.size() > 0) {
			List<String> attrNames=new ArrayList<String>();
			for(Map<String,Object> map : list){
				String attrName=map.get("ATTR_NAME").toString();
				if(attrName!=null && !"".equals(attrName)){
					attrNames.add(attrName);
				}
			}
			if(attrNames.size()>0){
				String hql="FROM MetaSourceAttr t WHERE t.metaSource.oid = ? and status=1 AND t.attrName IN(:attrNames)";
				Query query1=super.createQuery(hql);
				query1.setLong(0, source.getOid());
				query1.setParameterList("attrNames", attrNames);
				return query1.list();
			}
		}
		return null;
	}
	
	
	/**
	 * 校验目标表计算属性是否设置了维度业务属性
	 */
	public MetaDest verifyCountAttrMustHasDimension(String destCode) throws MetaException {
		// Same shape as verifySourceAttrMustHasDimension. The destination comes back only when it
		// has no active count attribute of attrType 1, and null comes back both for an unknown
		// code and for a destination that passes.
		MetaDest dest=getDestByDestCode(destCode);
		if(dest!=null){
			StringBuffer hql=new StringBuffer();
			hql.append(" from MetaCountAttr t ");
			hql.append(" where t.attrType = 1 ");
			hql.append(" and t.status=1 ");
			hql.append(" and t.metaDest.oid=? ");
			Query query=createQuery(hql.toString());
			query.setLong(0, dest.getOid());
			List<MetaCountAttr> countAttrList=(List<MetaCountAttr>)query.list();
			if (countAttrList==null || countAttrList.size()==0) {
				return dest;
			}
		}
		return null;
	}
	
	// Flags active count attributes that are not dimensions and whose formula cannot be resolved
	// against their mapped source attributes. A blank formula, or one without '#', is flagged at
	// once. Otherwise each linked attribute's "#oid#" is replaced by the bare oid, and any '#'
	// left marks an unlinked reference. Example: "#7#+#9#" with only attribute 7 linked becomes
	// "7+#9#" and is flagged. Returns null only for an unknown destination.
	public List<MetaCountAttr> verifyCountAttrFormulaRelation(String destCode) throws MetaException {
		MetaDest dest = this.getDestByDestCode(destCode);
		if (dest != null) {
			List<MetaCountAttr> resultList=new ArrayList<MetaCountAttr>();
			Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			for (MetaCountAttr tmpCountAttr : countAttrs) {
				if (tmpCountAttr.getStatus()==1 && tmpCountAttr.getAttrType()!=RuleFieldTypeEnum.DIMENSION.getValue().longValue()) {
					String formula = tmpCountAttr.getFormula();
					if(formula==null || "".equals(formula.trim())){
						resultList.add(tmpCountAttr);
					}else{
						if(formula.indexOf("#")==-1){
							resultList.add(tmpCountAttr);
						}else{
							Set<MetaSourceAttr> sourceAttrs = tmpCountAttr.getMetaSourceAttrs();
							for(MetaSourceAttr tmpSourceAttr:sourceAttrs){
								// replaceAll reads its first argument as a regular expression; "#"
								// followed by digits and "#" has no special characters, so the
								// text matches literally.
								formula=formula.replaceAll("#"+tmpSourceAttr.getOid()+"#", tmpSourceAttr.getOid()+"");
							}
							if(formula.indexOf("#")>-1){
								resultList.add(tmpCountAttr);
							}
						}
					}
				}
			}
			return resultList;
		}
		return null;
	}
	
	// Flags active counters whose mapped source attributes come from more than one source code.
	// The set merges repeated codes, so attributes from S1, S1 and S2 give {S1, S2}, size 2, and
	// the counter is flagged. A counter with no mapped attributes gives an empty set and passes.
	// Returns null only for an unknown destination.
	public List<MetaCountAttr> verifyCountAttrFormulaMustSameSource(String destCode) throws MetaException {
		MetaDest dest = this.getDestByDestCode(destCode);
		if (dest != null) {
			List<MetaCountAttr> resultList=new ArrayList<MetaCountAttr>();
			Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			for (MetaCountAttr tmpCountAttr : countAttrs) {
				if (tmpCountAttr.getStatus()==1 && tmpCountAttr.getAttrType()==RuleFieldTypeEnum.COUNTER.getValue().longValue()) {
					Set<MetaSourceAttr> sourceAttrs = tmpCountAttr.getMetaSourceAttrs();
					Set<String> sourceCodes=new HashSet<String>();
					for(MetaSourceAttr tmpSourceAttr:sourceAttrs){
						sourceCodes.add(tmpSourceAttr.getMetaSource().getSourceCode());
					}
					if(sourceCodes.size()>1){
						resultList.add(tmpCountAttr);
					}
				}
			}
			return resultList;
		}
		return null;
	}
	
	// The subquery picks the table value columns that more than one active count attribute of this
	// destination stores into. The outer query then returns every count attribute on those columns
	// with no destination or status filter, so rows from other destinations and inactive rows can
	// appear. Returns null only for an unknown destination.
	public List<MetaCountAttr> verifyMultiCounterStoreSameColumn(String destCode) throws MetaException {
		MetaDest dest = this.getDestByDestCode(destCode);
		if (dest == null) { return null; }
		StringBuffer hql=new StringBuffer();
		hql.append(" from MetaCountAttr c ");
		hql.append(" where c.metaTableValue.oid in( ");
		hql.append(" 	select metaTableValue.oid from MetaCountAttr t ");
		hql.append(" 	where t.metaDest.oid =? ");
		hql.append(" 	and t.status = 1 ");
		hql.append(" 	group by t.metaTableValue.oid ");
		hql.append(" 	having count(t.metaTableValue.oid)>1 ");
		hql.append(" ) ");
		Query query=super.createQuery(hql.toString());
		query.setLong(0, dest.getOid());
		return query.list();
	}
	
	// Groups active count attributes by the name of their storage table and skips attributes
	// without a table. When more than one table is used, it drops the largest group and returns
	// the rest as outliers; otherwise it returns null. Example: T1 holds 3 attributes and T2 holds
	// 1, so T1 is removed and {T2: [that attribute]} is returned.
	public Map<String, Set<MetaCountAttr>> verifyCounterStoreMultiTable(String destCode) throws MetaException {
		MetaDest dest = this.getDestByDestCode(destCode);
		if (dest != null) {
			Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			Map<String, Set<MetaCountAttr>> counterStoreMap = new HashMap<String, Set<MetaCountAttr>>();
			for (MetaCountAttr countAttr : countAttrs) {
				// The null check comes before unboxing here, so attributes without a status are
				// skipped rather than compared.
				if(countAttr.getStatus()!=null && countAttr.getStatus()==1){
					MetaTable table = countAttr.getMetaTable();
					if (table != null) {
						String tableName = table.getTableName();
						Set<MetaCountAttr> tmpCountAttrs = counterStoreMap.get(tableName);
						if (tmpCountAttrs != null && tmpCountAttrs.size() != 0) {
							tmpCountAttrs.add(countAttr);
							counterStoreMap.put(tableName, tmpCountAttrs);
						} else {
							tmpCountAttrs = new HashSet<MetaCountAttr>();
							tmpCountAttrs.add(countAttr);
							counterStoreMap.put(tableName, tmpCountAttrs);
						}
					}
				}
			}
			if (counterStoreMap.size() > 1) {
				Set<String> keys = counterStoreMap.keySet();
				int totalNum = 0;
				String moveKey = "";
				// Only a strictly larger group replaces moveKey, so among equal-sized groups the
				// one removed is the first the HashMap iteration reaches.
				for (String key : keys) {
					if (counterStoreMap.get(key).size() > totalNum) {
						totalNum = counterStoreMap.get(key).size();
						moveKey = key;
					}
				}
				counterStoreMap.remove(moveKey);
				return counterStoreMap;
			}
		}
		return null;
	}

	// Lists active counters that have no KPI store linked to them. An empty list means every
	// counter feeds some KPI store; null means the destination code is unknown.
	public List<MetaCountAttr> verifyCounterNoKpi(String destCode) throws MetaException {
		MetaDest dest = this.getDestByDestCode(destCode);
		if (dest != null) {
			List<MetaCountAttr> resultList=new ArrayList<MetaCountAttr>();
			Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			for (MetaCountAttr tmpCountAttr : countAttrs) {
				if (tmpCountAttr.getStatus()==1 && tmpCountAttr.getAttrType()==RuleFieldTypeEnum.COUNTER.getValue().longValue()) {
					Set<MetaKpiDefineStore> kpiDefineStores = tmpCountAttr.getMetaKpiDefineStores();
					if(kpiDefineStores==null || kpiDefineStores.size()==0){
						resultList.add(tmpCountAttr);
					}
				}
			}
			return resultList;
		}
		return null;
	}

	// The subquery groups this destination's active attributes by name and keeps names seen more
	// than once. The outer query returns every active count attribute carrying one of those names,
	// from any destination, because it does not repeat the destination filter. Returns null only
	// for an unknown destination.
	public List<MetaCountAttr> verifyCounterSameAttrName(String destCode) throws MetaException {
		MetaDest dest = this.getDestByDestCode(destCode);
		if (dest != null) {
			List<MetaCountAttr> resultList=new ArrayList<MetaCountAttr>();
			StringBuffer hql=new StringBuffer();
			hql.append(" FROM MetaCountAttr WHERE attrName IN( ");
			hql.append(" 	select attrName from MetaCountAttr t ");
			hql.append(" 	WHERE t.status=1 ");
			hql.append(" 	AND t.metaDest.oid IN(?) ");
			hql.append(" 	GROUP BY t.attrName ");
			hql.append(" 	HAVING COUNT(t.attrName) >1 ");
			hql.append(" ) ");
			hql.append(" AND status=1 ");
			Query query=createQuery(hql.toString());
			query.setLong(0, dest.getOid());
			return query.list();
		}
		return null;
	}
	
	// Lists active counters with no mapped source attribute, which leaves them nothing to compute
	// from. Returns null only for an unknown destination.
	public List<MetaCountAttr> verifyCounterSourceMap(String destCode) throws MetaException {
		MetaDest dest=this.getDestByDestCode(destCode);
		if (dest != null) {
			List<MetaCountAttr> resultList=new ArrayList<MetaCountAttr>();
			Set<MetaCountAttr> countAttrs=dest.getMetaCountAttrs();
			for(MetaCountAttr countAttr:countAttrs){
				if(countAttr.getStatus()==1 && countAttr.getAttrType()==RuleFieldTypeEnum.COUNTER.getValue().longValue()){
					Set<MetaSourceAttr> sourceAttrs=countAttr.getMetaSourceAttrs();
					if(sourceAttrs==null || sourceAttrs.size()==0){
						resultList.add(countAttr);
					}
				}
			}
			return resultList;
		}
		return null;
	}
	
	// Applies only to KPIs with isCalc 1 and a non-null formula. Each factor KPI's "#oid#" is
	// replaced by its oid, and a leftover '#' means the formula names a KPI that is not a linked
	// factor. Returns the KPI itself when the check fails, and null when it passes or does not
	// apply.
	public MetaKpiDefine verifyKpiLogicFormulaRelation(String kpiCode) throws MetaException {
		MetaKpiDefine kpiDefine = this.getKpiByKpiCode(kpiCode);
		if (kpiDefine != null && kpiDefine.getIsCalc() == 1) {
			String formula = kpiDefine.getFormula();
			if (formula != null) {
				Set<MetaKpiDefine> tmpKpiDefines = kpiDefine.getMetaKpiDefinesForFactorOid();
				// The set is copied into a list so entries can be removed from the set returned by
				// the getter while the loop runs over the copy, without a
				// ConcurrentModificationException.
				List<MetaKpiDefine> list = new ArrayList<MetaKpiDefine>(tmpKpiDefines);
				for (MetaKpiDefine tmpKpiDefine : list) {
					Long tmpKpiDefineOid = tmpKpiDefine.getOid();
					formula = formula.replaceAll("#" + tmpKpiDefineOid + "#", tmpKpiDefineOid + "");
					tmpKpiDefines.remove(tmpKpiDefine);
				}
				// True when a placeholder stays unresolved or any factor is still left in the set
				// after the removals.
				if (formula.indexOf("#") > -1 || tmpKpiDefines.size() > 0) {
					return kpiDefine;
				}
			}
		}
		return null;
	}
	
	// Same placeholder check as verifyKpiLogicFormulaRelation, run on each store of a calculated
	// KPI against that store's own factor stores; stores with no formula are skipped. Returns the
	// failing stores, or null when none fail, the KPI is unknown, or isCalc is not 1.
	public List<MetaKpiDefineStore> verifyKpiStoreFormulaRelation(String kpiCode) throws MetaException {
		MetaKpiDefine kpiDefine = this.getKpiByKpiCode(kpiCode);
		if (kpiDefine != null && kpiDefine.getIsCalc() == 1) {
			List<MetaKpiDefineStore> kpiStoreList = new ArrayList<MetaKpiDefineStore>();
			Set<MetaKpiDefineStore> kpiStores = kpiDefine.getMetaKpiDefineStores();
			for (MetaKpiDefineStore kpiStore : kpiStores) {
				String formula = kpiStore.getFormula();
				if (formula != null) {
					Set<MetaKpiDefineStore> tmpKpiStores = kpiStore.getMetaKpiDefineStoresForFactorOid();
					List<MetaKpiDefineStore> list = new ArrayList<MetaKpiDefineStore>(tmpKpiStores);
					for (MetaKpiDefineStore tmpKpiStore : list) {
						Long tmpKpiStoreOid = tmpKpiStore.getOid();
						formula = formula.replaceAll("#" + tmpKpiStoreOid + "#", tmpKpiStoreOid + "");
						tmpKpiStores.remove(tmpKpiStore);
					}
					if (formula.indexOf("#") > -1 || tmpKpiStores.size() > 0) {
						kpiStoreList.add(kpiStore);
					}
				}
			}
			if (kpiStoreList.size() > 0) {
				return kpiStoreList;
			}
		}
		return null;
	}
	
	// For each store of a calculated KPI, compares the active dimension columns of its table with
	// those of each factor store's table. A store is flagged when a factor's table has a different
	// count of active dimension columns, or a column the store's table lacks. Example: store
	// dimensions {DAY, AREA} against factor {DAY, CITY}: the sizes match, CITY is missing, so the
	// store is flagged. Returns null when nothing fails.
	public List<MetaKpiDefineStore> verifyKpiStoreFormulaAndFactorDim(String kpiCode) throws MetaException {
		MetaKpiDefine kpiDefine = this.getKpiByKpiCode(kpiCode);
		if (kpiDefine != null && kpiDefine.getIsCalc() == 1) {
			List<MetaKpiDefineStore> kpiStoreList = new ArrayList<MetaKpiDefineStore>();
			Set<MetaKpiDefineStore> kpiStores = kpiDefine.getMetaKpiDefineStores();
			for (MetaKpiDefineStore kpiStore : kpiStores) {
				Set<MetaTableDimension> tableDimensions = kpiStore.getMetaTableValue().getMetaTable().getMetaTableDimensionsForTableOid();
				Map<String, String> dimMap = new HashMap<String, String>();
				for(MetaTableDimension tableDimension:tableDimensions){
					if(tableDimension.getStatus()==1){
						// The map is keyed and valued by column name and works as a set, so
						// dimension columns sharing a name collapse into one entry; that changes
						// the size compared below.
						dimMap.put(tableDimension.getColumnName(), tableDimension.getColumnName());
					}
				}
				Set<MetaKpiDefineStore> tmpKpiStores = kpiStore.getMetaKpiDefineStoresForFactorOid();
				factorLoop:
				for (MetaKpiDefineStore tmpKpiStore : tmpKpiStores) {
					Set<MetaTableDimension> tmpTableDimensions = tmpKpiStore.getMetaTableValue().getMetaTable().getMetaTableDimensionsForTableOid();
					List<MetaTableDimension> metaTableDimensionList=new ArrayList<MetaTableDimension>();
					for(MetaTableDimension metaTableDimension:tmpTableDimensions){
						if(metaTableDimension.getStatus()==1){
							metaTableDimensionList.add(metaTableDimension);
						}
					}
					if(metaTableDimensionList.size()!=dimMap.size()){
						kpiStoreList.add(kpiStore);
						// This plain break also leaves factorLoop, since factorLoop is the
						// innermost loop here; together with the labelled break, each store is
						// added at most once.
						break;
					}else{
						for(MetaTableDimension tmpTableDimension:metaTableDimensionList){
							if(dimMap.get(tmpTableDimension.getColumnName())==null){
								kpiStoreList.add(kpiStore);
								break factorLoop;
							}
						}
					}
				}
			}
			if(kpiStoreList.size()>0){
				return kpiStoreList;
			}
		}
		return null;
	}
	
	// Returns the calculated KPI when its logical formula is present and FormulaUtil.verifyFormula
	// rejects it. Returns null when the formula passes or is null, or when the KPI is unknown or
	// not calculated.
	public MetaKpiDefine verifyKpiLogicFormulaFormat(String kpiCode) throws MetaException {
		MetaKpiDefine kpiDefine = this.getKpiByKpiCode(kpiCode);
		if (kpiDefine != null && kpiDefine.getIsCalc() == 1) {
			String formula = kpiDefine.getFormula();
			if (formula != null&&!FormulaUtil.verifyFormula(formula)) {
					return kpiDefine;
			}
		}
		return null;
	}
	
	// Runs FormulaUtil.verifyFormula on every store formula of a calculated KPI and lists the
	// rejected stores. Unlike the relation checks, it returns an empty list rather than null when
	// all stores pass.
	public List<MetaKpiDefineStore> verifyKpiFormulaFormat(String kpiCode) throws MetaException {
		MetaKpiDefine kpiDefine = this.getKpiByKpiCode(kpiCode);
		if (kpiDefine != null && kpiDefine.getIsCalc() == 1) {
			List<MetaKpiDefineStore> kpiStoreList = new ArrayList<MetaKpiDefineStore>();
			Set<MetaKpiDefineStore> kpiStores = kpiDefine.getMetaKpiDefineStores();
			for (MetaKpiDefineStore kpiStore : kpiStores) {
				String formula = kpiStore.getFormula();
				// 计算表达式为空时，不需要校验
				if (formula != null&&!FormulaUtil.verifyFormula(formula)) {
						kpiStoreList.add(kpiStore);
				}
			}
			return kpiStoreList;
		}
		return null;
	}
	
	// For each store whose formula contains '/', the comma-separated denominator field must match
	// FormulaUtil.getDenominatorList(formula) item by item and in order. The store is flagged on a
	// missing denominator, a null list, a count difference, any differing item, or any exception
	// from the parser. Example: denominator "A,B" passes against [A, B] and fails at index 0
	// against [B, A]. Formulas without '/' are not checked.
	public List<MetaKpiDefineStore> verifyKpiFormulaDenominator(String kpiCode) throws MetaException {
		MetaKpiDefine kpiDefine = this.getKpiByKpiCode(kpiCode);
		if (kpiDefine != null && kpiDefine.getIsCalc() == 1) {
			List<MetaKpiDefineStore> kpiStoreList = new ArrayList<MetaKpiDefineStore>();
			Set<MetaKpiDefineStore> kpiStores = kpiDefine.getMetaKpiDefineStores();
			for (MetaKpiDefineStore kpiStore : kpiStores) {
				String formula = kpiStore.getFormula();
				if (formula != null && formula.indexOf("/") > -1) {
					String denominator = kpiStore.getDenominator();
					if (denominator == null || denominator.length() == 0) {
						kpiStoreList.add(kpiStore);
						continue;
					}
					String[] denominatorArr = denominator.split(",");
					try {
						List<Object> denominatorList = FormulaUtil.getDenominatorList(formula);
						if (denominatorList == null) {
							kpiStoreList.add(kpiStore);
							continue;
						}
						if (denominatorArr.length != denominatorList.size()) {
							kpiStoreList.add(kpiStore);
						} else {
							for (int i = 0; i <= denominatorList.size() - 1; i++) {
								// String.equals is given a list element typed as Object, so an
								// element that is not a String never matches.
								if (!denominatorArr[i].equals(denominatorList.get(i))) {
									kpiStoreList.add(kpiStore);
									break;
								}
							}
						}
					} catch (Exception e) {
						kpiStoreList.add(kpiStore);
					}
				}
			}
			return kpiStoreList;
		}
		return null;
	}
	
	// The innermost query finds the table value columns used by this KPI's active stores. The
	// middle query keeps the columns that hold more than one active store of any KPI. The outer
	// query returns every active store on them, including stores of other KPIs that share the
	// column. An unknown code yields an empty list, not null.
	public List<MetaKpiDefineStore> verifyMultiKpiStoreOneColumn(String kpiCode) throws MetaException {
		StringBuffer hql=new StringBuffer();
		hql.append(" from MetaKpiDefineStore ");
		hql.append(" where metaTableValue.oid in( ");
		hql.append("		select metaTableValue.oid from MetaKpiDefineStore t ");
		hql.append("		where t.metaTableValue.oid in( ");
		hql.append("			  select kds.metaTableValue.oid from MetaKpiDefineStore kds,MetaKpiDefine kd ");
		hql.append("			  where kds.metaKpiDefine.oid=kd.oid ");
		hql.append("	 		  and kds.status=1 ");
		hql.append("			  and kd.kpiCode=? ");
		hql.append("		) ");
		hql.append("		and t.status=1 ");
		hql.append("		group by metaTableValue.oid ");
		hql.append("		having count(metaTableValue.oid)>1 ");
		hql.append(" ) ");
		hql.append(" and status=1 ");
		Query query=super.createQuery(hql.toString());
		query.setString(0, kpiCode);
		return query.list();
	}

	// Takes a loaded KPI, not a code, and does not check it for null. It first collects the
	// dimension columns that an aggregation map's source table has and its destination table
	// lacks, that is, the dimensions the aggregation drops. It then returns those with no
	// aggregation type defined for the KPI. Example: source {DAY, AREA, CELL} and destination
	// {DAY, AREA} make CELL needed; if the KPI's aggregation types cover only AREA, the result is
	// {CELL}. Dimension status is not consulted.
	public Set<String> verifyKpiAggrTypeComplete(MetaKpiDefine kpiDefine) throws MetaException {
		Map<String, String> dimMap=new HashMap<String, String>();
		Set<MetaKpiAggrType> kpiAggrTypes=kpiDefine.getMetaKpiAggrTypes();
		for(MetaKpiAggrType kpiAggrType:kpiAggrTypes){
			String key=kpiAggrType.getId().getDimension();
			dimMap.put(key, key);
		}
		
		Set<String> needDimSet=new HashSet<String>();
		Set<MetaTableAggrMap> tableAggrMaps=kpiDefine.getMetaTableAggrMaps();
		for(MetaTableAggrMap tableAggrMap:tableAggrMaps){
			MetaTable destTable=tableAggrMap.getMetaTableByDestTableOid();
			Set<MetaTableDimension> destTableDimensions=destTable.getMetaTableDimensionsForTableOid();
			// Rebuilt for each mapping, so each source table is compared only with its own
			// destination table.
			Map<String, String> destTableDimensionMap=new HashMap<String, String>();
			for(MetaTableDimension destTableDimension : destTableDimensions){
				String destTableDimensionKey=destTableDimension.getColumnName();
				destTableDimensionMap.put(destTableDimensionKey, destTableDimensionKey);
			}
			
			MetaTable srcTable=tableAggrMap.getMetaTableBySrcTableOid();
			Set<MetaTableDimension> srcTableDimensions=srcTable.getMetaTableDimensionsForTableOid();
			for(MetaTableDimension srcTableDimension:srcTableDimensions){
				String srcTableDimensionColumnName=srcTableDimension.getColumnName();
				if(destTableDimensionMap.get(srcTableDimensionColumnName)==null){
					needDimSet.add(srcTableDimensionColumnName);
				}
			}
		}
		
		Set<String> resultSet=new HashSet<String>();
		for(String needDim:needDimSet){
			if(dimMap.get(needDim)==null){
				resultSet.add(needDim);
			}
		}
		
		return resultSet;
	}
	
	// Lists active stores of the KPI that have no formula, whose table has rootType 1, and that
	// have no count attribute linked. Stores without a table value or a table are skipped. Returns
	// null only for an unknown KPI.
	public List<MetaKpiDefineStore> verifyKpiNoCounter(String kpiCode) throws MetaException {
		MetaKpiDefine kpi=getKpiByKpiCode(kpiCode);
		if(kpi!=null){
			List<MetaKpiDefineStore> resultList=new ArrayList<MetaKpiDefineStore>();
			Set<MetaKpiDefineStore> kpiStores=kpi.getMetaKpiDefineStores();
			for(MetaKpiDefineStore kpiStore:kpiStores){
				if(kpiStore.getStatus()==1 && (kpiStore.getFormula()==null||"".equals(kpiStore.getFormula()))){
					MetaTableValue tableValue=kpiStore.getMetaTableValue();
					if(tableValue!=null){
						MetaTable table=tableValue.getMetaTable();
						if(table!=null && table.getRootType()==1){
							Set<MetaCountAttr> countAttrs=kpiStore.getMetaCountAttrs();
							if(countAttrs==null || countAttrs.size()==0){
								resultList.add(kpiStore);
							}
						}
					}
				}
			}
			return resultList;
		}
		return null;
	}
	
	// Groups the KPI's active stores on all six listed columns and reports the table value oid
	// once for each group with more than one row. Example: two rows with equal slice type,
	// formula, column, condition and denominator give one entry; rows that differ only in
	// condition give none. Returns null only for an unknown KPI.
	public List<Long> verifyKpiStoreRepeat(String kpiCode) throws MetaException {
		MetaKpiDefine kpi = getKpiByKpiCode(kpiCode);
		if(kpi!=null) {
			StringBuffer sql=new StringBuffer();
			sql.append("SELECT TABLE_VALUE_OID,COUNT(1) ");
			sql.append("  FROM meta_kpi_define_store t ");
			sql.append(" WHERE t.kpi_define_oid= ? ");
			sql.append(" and t.status=1 ");
			sql.append("   GROUP BY SLICE_TYPE,FORMULA,TABLE_VALUE_OID,CONDITION,DENOMINATOR,STATUS ");
			sql.append(" 	HAVING COUNT(1) > 1");
			Query query=super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			query.setLong(0, kpi.getOid());
			List<Map<String, Object>> list=query.list();
			List<Long> result=new ArrayList<Long>();
			for(Map map:list){
				// Parsing the toString form accepts whatever numeric type the driver maps the
				// column to, as long as its text is a plain integer.
				result.add(Long.parseLong(map.get("TABLE_VALUE_OID").toString()));
			}
			return result;
		}
		return null;
	}
	
	// Placeholder check for a KQI's own formula against its factor KQIs. Unlike the KPI version,
	// it applies to every KQI type and only looks for a leftover '#'. Returns the KQI when the
	// check fails, and null otherwise.
	public MetaKqiDefine verifyKqiLogicFormulaRelation(String kqiCode) throws MetaException {
		MetaKqiDefine kqiDefine = this.getKqiByKqiCode(kqiCode);
		if (kqiDefine != null) {
			String formula = kqiDefine.getFormula();
			if (formula != null) {
				Set<MetaKqiDefine> tmpKqiDefines = kqiDefine.getMetaKqiDefinesForFactorOid();
				for (MetaKqiDefine tmpKqiDefine : tmpKqiDefines) {
					Long tmpKqiDefineOid = tmpKqiDefine.getOid();
					formula = formula.replaceAll("#" + tmpKqiDefineOid + "#", tmpKqiDefineOid + "");
				}
				if (formula.indexOf("#") > -1) {
					return kqiDefine;
				}
			}
		}
		return null;
	}
	
	// Per-store placeholder check for all stores of a KQI of any type, each against its own factor
	// stores. Returns null when no store fails.
	public List<MetaKqiDefineStore> verifyKqiStoreFormulaRelation(String kqiCode) throws MetaException {
		MetaKqiDefine kqiDefine = this.getKqiByKqiCode(kqiCode);
		if (kqiDefine != null) {
			List<MetaKqiDefineStore> kqiStoreList = new ArrayList<MetaKqiDefineStore>();
			Set<MetaKqiDefineStore> kqiStores = kqiDefine.getMetaKqiDefineStores();
			for (MetaKqiDefineStore kqiStore : kqiStores) {
				String formula = kqiStore.getFormula();
				if (formula != null) {
					Set<MetaKqiDefineStore> tmpKqiStores = kqiStore.getMetaKqiDefineStoresForFactorOid();
					for (MetaKqiDefineStore tmpKqiStore : tmpKqiStores) {
						Long tmpKqiStoreOid = tmpKqiStore.getOid();
						formula = formula.replaceAll("#" + tmpKqiStoreOid + "#", tmpKqiStoreOid + "");
					}
					if (formula.indexOf("#") > -1) {
						kqiStoreList.add(kqiStore);
					}
				}
			}
			if (kqiStoreList.size() > 0) {
				return kqiStoreList;
			}
		}
		return null;
	}
	
	// Applies only to kqiType "2". Compares each store's table dimension columns with each factor
	// store's table. Unlike the KPI version, dimension status is ignored, and the break leaves
	// only the inner column loop, so a store can be added once for each factor that does not
	// match. Returns null when nothing fails.
	public List<MetaKqiDefineStore> verifyKqiStoreFormulaAndFactorDim(String kqiCode) throws MetaException {
		MetaKqiDefine kqiDefine = this.getKqiByKqiCode(kqiCode);
		if (kqiDefine != null  && "2".equals(kqiDefine.getKqiType())) {
			List<MetaKqiDefineStore> kqiStoreList = new ArrayList<MetaKqiDefineStore>();
			Set<MetaKqiDefineStore> kqiStores = kqiDefine.getMetaKqiDefineStores();
			for (MetaKqiDefineStore kqiStore : kqiStores) {
				Set<MetaTableDimension> tableDimensions = kqiStore.getMetaTableValue().getMetaTable().getMetaTableDimensionsForTableOid();
				Map<String,String> dimMap=new HashMap<String, String>();
				for(MetaTableDimension tableDimension:tableDimensions){
					dimMap.put(tableDimension.getColumnName(), tableDimension.getColumnName());
				}
				Set<MetaKqiDefineStore> tmpKqiStores = kqiStore.getMetaKqiDefineStoresForFactorOid();
				for (MetaKqiDefineStore tmpKqiStore : tmpKqiStores) {
					Set<MetaTableDimension> tmpTableDimensions=tmpKqiStore.getMetaTableValue().getMetaTable().getMetaTableDimensionsForTableOid();
					if(tmpTableDimensions.size()!=dimMap.size()){
						kqiStoreList.add(kqiStore);
						break;
					}else{
						for(MetaTableDimension tmpTableDimension:tmpTableDimensions){
							if(dimMap.get(tmpTableDimension.getColumnName())==null){
								kqiStoreList.add(kqiStore);
								break;
							}
						}
					}
				}
			}
			if(kqiStoreList.size()>0){
				return kqiStoreList;
			}
		}
		return null;
	}

	// Applies only to kqiType "1": each KQI store's table must carry exactly the dimension columns
	// of every linked KPI store's table, by count and by name. As in
	// verifyKqiStoreFormulaAndFactorDim, status is ignored, and a store can be listed once for
	// each KPI store that does not match. Returns null when nothing fails.
	public List<MetaKqiDefineStore> verifyKqiStoreAndKpiDim(String kqiCode) throws MetaException {
		MetaKqiDefine kqiDefine = this.getKqiByKqiCode(kqiCode);
		if (kqiDefine != null  && "1".equals(kqiDefine.getKqiType())) {
			List<MetaKqiDefineStore> kqiStoreList = new ArrayList<MetaKqiDefineStore>();
			Set<MetaKqiDefineStore> kqiStores = kqiDefine.getMetaKqiDefineStores();
			for (MetaKqiDefineStore kqiStore : kqiStores) {
				Set<MetaTableDimension> tableDimensions = kqiStore.getMetaTableValue().getMetaTable().getMetaTableDimensionsForTableOid();
				Map<String,String> dimMap=new HashMap<String, String>();
				for(MetaTableDimension tableDimension:tableDimensions){
					dimMap.put(tableDimension.getColumnName(), tableDimension.getColumnName());
				}
				Set<MetaKpiDefineStore> kpiStores = kqiStore.getMetaKpiDefineStores();
				for (MetaKpiDefineStore kpiStore : kpiStores) {
					Set<MetaTableDimension> tmpTableDimensions=kpiStore.getMetaTableValue().getMetaTable().getMetaTableDimensionsForTableOid();
					if(tmpTableDimensions.size()!=dimMap.size()){
						kqiStoreList.add(kqiStore);
						break;
					}else{
						for(MetaTableDimension tmpTableDimension:tmpTableDimensions){
							if(dimMap.get(tmpTableDimension.getColumnName())==null){
								kqiStoreList.add(kqiStore);
								break;
							}
						}
					}
				}
			}
			if(kqiStoreList.size()>0){
				return kqiStoreList;
			}
		}
		return null;
	}
	
	// For kqiType "2" only, returns the KQI when its formula is present and
	// FormulaUtil.verifyFormula rejects it; otherwise returns null.
	public MetaKqiDefine verifyKqiLogicFormulaFormat(String kqiCode) throws MetaException {
		MetaKqiDefine kqiDefine = this.getKqiByKqiCode(kqiCode);
		if (kqiDefine != null && "2".equals(kqiDefine.getKqiType())) {
			String formula = kqiDefine.getFormula();
			if (formula != null && !FormulaUtil.verifyFormula(formula)) {
				return kqiDefine;
			}
		}
		return null;
	}
	
	// For kqiType "2" only, lists the stores whose formula FormulaUtil.verifyFormula rejects. The
	// list is empty when all pass; the result is null when the KQI is unknown or of another type.
	public List<MetaKqiDefineStore> verifyKqiFormulaFormat(String kqiCode) throws MetaException {
		MetaKqiDefine kqiDefine = this.getKqiByKqiCode(kqiCode);
		if (kqiDefine != null && "2".equals(kqiDefine.getKqiType())) {
			List<MetaKqiDefineStore> kqiStoreList = new ArrayList<MetaKqiDefineStore>();
			Set<MetaKqiDefineStore> kqiStores = kqiDefine.getMetaKqiDefineStores();
			for (MetaKqiDefineStore kqiStore : kqiStores) {
				String formula = kqiStore.getFormula();
				// 计算表达式为空时，不需要校验
				if (formula != null && !FormulaUtil.verifyFormula(formula)) {
					kqiStoreList.add(kqiStore);
				}
			}
			return kqiStoreList;
		}
		return null;
	}
	
	// Same denominator rule as verifyKpiFormulaDenominator, applied to the stores of a kqiType "2"
	// KQI. A store with '/' in its formula must list, comma-separated and in order, exactly the
	// denominators FormulaUtil parses out, and a parse failure flags the store.
	public List<MetaKqiDefineStore> verifyKqiFormulaDenominator(String kqiCode) throws MetaException {
		MetaKqiDefine kqiDefine = this.getKqiByKqiCode(kqiCode);
		if (kqiDefine != null && "2".equals(kqiDefine.getKqiType())) {
			List<MetaKqiDefineStore> kqiStoreList = new ArrayList<MetaKqiDefineStore>();
			Set<MetaKqiDefineStore> kqiStores = kqiDefine.getMetaKqiDefineStores();
			for (MetaKqiDefineStore kqiStore : kqiStores) {
				String formula = kqiStore.getFormula();
				if (formula != null && formula.indexOf("/") > -1) {
					String denominator = kqiStore.getDenominator();
					if (denominator == null || denominator.length() == 0) {
						kqiStoreList.add(kqiStore);
						continue;
					}
					String[] denominatorArr = denominator.split(",");
					try {
						List<Object> denominatorList = FormulaUtil.getDenominatorList(formula);
						if (denominatorList == null) {
							kqiStoreList.add(kqiStore);
							continue;
						}
						if (denominatorArr.length != denominatorList.size()) {
							kqiStoreList.add(kqiStore);
						} else {
							for (int i = 0; i <= denominatorList.size() - 1; i++) {
								if (!denominatorArr[i].equals(denominatorList.get(i))) {
									kqiStoreList.add(kqiStore);
									break;
								}
							}
						}
					} catch (Exception e) {
						kqiStoreList.add(kqiStore);
					}
				}
			}
			return kqiStoreList;
		}
		return null;
	}
	
	// Same three-level query as verifyMultiKpiStoreOneColumn, run on KQI stores. It finds the
	// columns used by this KQI's active stores that hold more than one active KQI store, then
	// returns every active store on those columns, whichever KQI it belongs to.
	public List<MetaKqiDefineStore> verifyMultiKqiStoreOneColumn(String kqiCode) throws MetaException {
		StringBuffer hql=new StringBuffer();
		hql.append(" from MetaKqiDefineStore ");
		hql.append(" where metaTableValue.oid in( ");
		hql.append("		select metaTableValue.oid from MetaKqiDefineStore t ");
		hql.append("		where t.metaTableValue.oid in( ");
		hql.append("			  select kds.metaTableValue.oid from MetaKqiDefineStore kds,MetaKqiDefine kd ");
		hql.append("			  where kds.metaKqiDefine.oid=kd.oid ");
		hql.append("	 		  and kds.status=1 ");
		hql.append("			  and kd.kqiCode=? ");
		hql.append("		) ");
		hql.append("		and t.status=1 ");
		hql.append("		group by metaTableValue.oid ");
		hql.append("		having count(metaTableValue.oid)>1 ");
		hql.append(" ) ");
		hql.append(" and status=1 ");
		Query query=super.createQuery(hql.toString());
		query.setString(0, kqiCode);
		return query.list();
	}

	// 自动检测校验
	/**
	 * 校验表是否没有加入模型设计器
	 */
	public abstract MetaTable verifyTableNotInModel(String tableName) throws MetaException;
	/**
	 * 校验表维度列不在模型设计器中
	 */
	public abstract List<MetaTableDimension> verifyTableWithDimensionNotInModel(String tableName) throws MetaException;
	/**
	 * 校验表值列不在模型设计器中
	 */
	public abstract List<MetaTableValue> verifyTableWithValueNotInModel(String tableName) throws MetaException;
	/**
	 * 校验表值列状态是否有效
	 */
	public List<MetaTableValue> verifyTableValueStatus(String tableName) throws MetaException {
		// Returns table values with status other than 1 that are still referenced by an active
		// count attribute, KPI store or KQI store on the named active table. The three results are
		// joined without removing duplicates, so a value referenced by two stores appears twice.
		StringBuffer countHql = new StringBuffer();
		countHql.append(" select tv from MetaTableValue tv , MetaCountAttr c ,MetaTable t ");
		countHql.append(" WHERE  tv.metaTable.oid = t.oid ");
		countHql.append(" AND tv.oid=c.metaTableValue.oid ");
		countHql.append(" AND t.status=1 ");
		countHql.append(" AND c.status=1 ");
		countHql.append(" AND tv.status<>1 ");
		countHql.append(" AND t.tableName=? ");
		Query countQuery = super.createQuery(countHql.toString());
		countQuery.setString(0, tableName);
		List<MetaTableValue> countTableValueList=countQuery.list();
		
		StringBuffer kpiHql = new StringBuffer();
		kpiHql.append(" select tv from MetaTableValue tv , MetaKpiDefineStore kpi ,MetaTable t ");
		kpiHql.append(" WHERE  tv.metaTable.oid = t.oid ");
		kpiHql.append(" AND tv.oid=kpi.metaTableValue.oid ");
		kpiHql.append(" AND t.status=1 ");
		kpiHql.append(" AND kpi.status=1 ");
		kpiHql.append(" AND tv.status<>1 ");
		kpiHql.append(" AND t.tableName=? ");
		Query kpiQuery = super.createQuery(kpiHql.toString());
		kpiQuery.setString(0, tableName);
		List<MetaTableValue> kpiTableValueList=kpiQuery.list();
		
		StringBuffer kqiHql = new StringBuffer();
		kqiHql.append(" select tv from MetaTableValue tv , MetaKqiDefineStore kqi ,MetaTable t ");
		kqiHql.append(" WHERE  tv.metaTable.oid = t.oid ");
		kqiHql.append(" AND tv.oid=kqi.metaTableValue.oid ");
		kqiHql.append(" AND t.status=1 ");
		kqiHql.append(" AND kqi.status=1 ");
		kqiHql.append(" AND tv.status<>1 ");
		kqiHql.append(" AND t.tableName=? ");
		Query kqiQuery = super.createQuery(kqiHql.toString());
		kqiQuery.setString(0, tableName);
		List<MetaTableValue> kqiTableValueList=kqiQuery.list();
		
		List<MetaTableValue> resultList=new ArrayList<MetaTableValue>();
		resultList.addAll(countTableValueList);
		resultList.addAll(kpiTableValueList);
		resultList.addAll(kqiTableValueList);
		return resultList;
	}
	
	/**
	 * 校验表维度配置
	 */
	public List<MetaTableDimension> verifyTableDimensionSnowConfig(String tableName) throws MetaException{
		// Checks how a table's dimension columns link to dimension tables, with rules chosen by
		// tableType. For types 2 and 5, every active dimension must point to a dimension table,
		// and if that table has dimensions, one of them must match the dimension's link code. For
		// type 0, only active columns whose name contains "ID" are checked: the primary key must
		// not point to a dimension table, and the other ID columns follow the same rule. Other
		// types and a null type give an empty list.
		MetaTable table=getTableByTableName(tableName);
		if(table!=null){
			List<MetaTableDimension> tableDimensionList=new ArrayList<MetaTableDimension>();
			Long tableType=table.getTableType();
			if(tableType!=null){
				if(tableType!=2 && tableType!=5){  //表类型不是 2 或 5
					if(tableType==0){
						String primaryKey=getTablePrimaryKey(tableName);     //找到表主键
						Set<MetaTableDimension> tableDimensions=table.getMetaTableDimensionsForTableOid();   //遍历维度
						if(tableDimensions!=null && tableDimensions.size()>0){
							for(MetaTableDimension tableDimension:tableDimensions){
								// lastIndexOf("ID")>-1 is a case-sensitive substring test, so
								// AREA_ID and IDX are checked and area_id is not.
								if(tableDimension.getStatus()==1 && tableDimension.getColumnName()!=null && tableDimension.getColumnName().lastIndexOf("ID")>-1){
									// equalsIgnoreCase returns false for a null primary key, in
									// which case every ID column takes the non-key branch.
									if(tableDimension.getColumnName().equalsIgnoreCase(primaryKey)){ // 是主键列
										if(tableDimension.getMetaTableByDimensionTableOid()!=null){  //主键列不应关联维度表
											tableDimensionList.add(tableDimension);
										}
									}else{ //不是主键列
										MetaTable tmpTable=tableDimension.getMetaTableByDimensionTableOid()   ;
										if(tmpTable==null){
											tableDimensionList.add(tableDimension);//该维度不是主键，但也没关联维度表，直接失败
										}else{
											Set<MetaTableDimension> tmpTableDimensions=tmpTable.getMetaTableDimensionsForTableOid();  //维度中的维度
											if(tmpTableDimensions!=null && tmpTableDimensions.size()>0){
											//维度中的维度【必须有一项跟父维度关联字段相匹配】
												Map<String, String> tmpTableDimMap=new HashMap<String, String>();
												for(MetaTableDimension tmpTableDimension:tmpTableDimensions){
													tmpTableDimMap.put(tmpTableDimension.getColumnName(), tmpTableDimension.getColumnName());
												}
												// Example: column AREA_ID points to table DIM_AREA
												// with link code AREA_ID, and passes only if
												// DIM_AREA has a dimension column named AREA_ID. A
												// dimension table with no dimensions passes without
												// this test.
												if(tmpTableDimMap.get(tableDimension.getDimensionLinkCode())==null){
													tableDimensionList.add(tableDimension); //无 挂维度失败
												}
											}
										}
									}
								}
							}
						}
					}
				}else{
					Set<MetaTableDimension> tableDimensions=table.getMetaTableDimensionsForTableOid();
					if(tableDimensions!=null && tableDimensions.size()>0){
						for(MetaTableDimension tableDimension:tableDimensions){
							// Unlike the type 0 branch, every active dimension is checked here,
							// whatever its name.
							if(tableDimension.getStatus()==1){
								MetaTable tmpTable=tableDimension.getMetaTableByDimensionTableOid();
								if(tmpTable==null){  //没关联直接失败
									tableDimensionList.add(tableDimension);
								}else{   //有关联看子集
									Set<MetaTableDimension> tmpTableDimensions=tmpTable.getMetaTableDimensionsForTableOid();
									if(tmpTableDimensions!=null && tmpTableDimensions.size()>0){   //有子集
										Map<String, String> tmpTableDimMap=new HashMap<String, String>();   //装入map,根据名字过滤
										for(MetaTableDimension tmpTableDimension:tmpTableDimensions){
											tmpTableDimMap.put(tmpTableDimension.getColumnName(), tmpTableDimension.getColumnName());
										}
										if(tmpTableDimMap.get(tableDimension.getDimensionLinkCode())==null){   //没匹配到
											tableDimensionList.add(tableDimension);
										}
									}
								}
							}
						}
					}
				}
			}
			return tableDimensionList;
		}
		return null;
	}
	
	/**
	 * 校验表维度配置--定义维度表，最底层是否循环定义
	 */
	public List<MetaTableDimension> verifyTableDimensionSnowConfigCycle(String tableName) throws MetaException{
		// Walks from the table through the dimensions that use it as their dimension table, then
		// up to the tables that own those dimensions. It lists each dimension whose column name
		// already occurs on the current path, and returns null for an unknown table.
		MetaTable table=getTableByTableName(tableName);
		if(table!=null){
			List<MetaTableDimension> tableDimensionList=new ArrayList<MetaTableDimension>();
			Map<String, String> dimMap=new HashMap<String, String>(); //当前路径上的维度列名，再次出现即视为循环
			collectCyclicDimensions(table,dimMap,tableDimensionList);
			return tableDimensionList;
		}
		return null;
	}
	
	// Returns how many rows c_tab_partition holds for exactly this table name, 0 when there are
	// none; callers get a count, not a yes or no.
	public int verifyTablePartition(String tableName) throws MetaException{
		StringBuffer sql=new StringBuffer();
		sql.append(" select t.oid from c_tab_partition t ");
		sql.append(" WHERE t.tab_name_en=? ");
		Query query=super.createSQLQuery(sql.toString());
		query.setString(0, tableName);
		return query.list().size();
	}

	
	// Finds repeated names separately among the table's active dimension columns and among its
	// active value columns, then joins the lists with dimensions first. A name repeated in both
	// groups appears twice; a name used once as a dimension and once as a value is not reported.
	public List<String> verifyTableColumnRepeat(Long tableOid) throws MetaException {
		StringBuffer sql1=new StringBuffer();
		sql1.append(" select COLUMN_NAME,COUNT(*) from meta_table_dimension t   ");
		sql1.append(" WHERE  t.table_oid=? and t.status=1 GROUP BY t.column_name HAVING COUNT(*)>1 ");
		
		StringBuffer sql2=new StringBuffer();
		sql2.append(" select COLUMN_NAME,COUNT(*) from meta_table_value t   ");
		sql2.append(" WHERE  t.table_oid=? and t.status=1 GROUP BY t.column_name HAVING COUNT(*)>1 ");
		
		Query query1=super.createSQLQuery(sql1.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query1.setLong(0, tableOid);
		List<Map<String, Object>> list1=query1.list();
		
		Query query2=super.createSQLQuery(sql2.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query2.setLong(0, tableOid);
		List<Map<String, Object>> list2=query2.list();
		
		List<String> columnList=new ArrayList<String>();
		for(Map map:list1){
			columnList.add(map.get("COLUMN_NAME").toString());
		}
		for(Map map:list2){
			columnList.add(map.get("COLUMN_NAME").toString());
		}
		return columnList;
	}
	
	
	
	/**
	 * 递归查找循环定义的维度
	 * @param table
	 * @param dimMap
	 * @param tableDimensionList
	 */
	private void collectCyclicDimensions(MetaTable table,Map<String, String> dimMap ,List<MetaTableDimension> tableDimensionList) {
		// Any exception in the walk, such as a null table, is logged and ends the walk at this
		// level; dimensions already found stay in the list.
		try {
			// These are the dimensions that use this table as their dimension table; each belongs
			// to the table returned by getMetaTableByTableOid, where the walk goes next.
			Set<MetaTableDimension> tableDimensions = table.getMetaTableDimensionsForDimensionTableOid();
			for (MetaTableDimension tableDimension : tableDimensions) {
				String dim = dimMap.get(tableDimension.getColumnName());
				// dimMap holds the column names on the current path of the walk. A column name
				// reached again along that path is recorded, and that branch is not walked again.
				if( dim==null ){
					dimMap.put(tableDimension.getColumnName(),tableDimension.getColumnName());
					this.collectCyclicDimensions(tableDimension.getMetaTableByTableOid(), dimMap ,tableDimensionList);
					// Removing the name after the recursive call restores the path, so a column
					// name reached on two separate branches is not taken for a cycle. Example: on
					// path T, then A via AREA_ID, then B via AREA_ID again, the dimension at B is
					// recorded; two sibling dimensions both named AREA_ID are each walked.
					dimMap.remove(tableDimension.getColumnName());
				}else{
					tableDimensionList.add(tableDimension);
				}
			}
		} catch (Exception e) {
			logger.error("表递归错误！"+e);
		}
	}

	// Supplied by subclasses; verifyTableDimensionSnowConfig compares its result with dimension
	// column names, ignoring case.
	public abstract String getTablePrimaryKey(String tableName);
	
	
	// The nested query finds the nodes of the process with this code whose procedureName is one of
	// the two named aggregation procedures, then returns every key/value row of those nodes. Only
	// the srctable and desttable keys are kept, matched regardless of case. With several matching
	// nodes, the last row read wins; with none, both fields of the returned entity stay unset.
	public EtlSrcDestTableEntity getEtlSrcDestTableByEtlCode(String etlCode){
		    StringBuffer sql=new StringBuffer();
		             sql.append(" SELECT * ");
		             sql.append(" FROM etl_node_value T ");
		             sql.append(" WHERE T.NODE_ID IN ");
		             sql.append(" (SELECT NODE_ID ");
		             sql.append("  FROM etl_node_value T ");
		             sql.append("        WHERE T.NODE_ID IN ");
		             sql.append("               (SELECT ID ");
		             sql.append("                  FROM etl_process_node T ");
		             sql.append("                 WHERE T.PROCESS_ID IN ");
		             sql.append("                       (SELECT ID ");
		             sql.append("                          FROM etl_process T ");
		             sql.append("                        WHERE T.PROCESS_CODE = ? ))  ");
		             sql.append("          AND T.KEY_ = 'procedureName' ");
		             sql.append("          AND (T.VALUE_ = 'PKG_ROE_AGGRKPI_NO1.P_AGGR_BY_DIMENSION' OR ");
		             sql.append("               T.VALUE_ = 'PKG_ROE_AGGRKPI.P_AGGR_BY_DIMENSION')) ");
		    Query query=super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		    query.setString(0, etlCode);
		    List<Map<String, Object>> list=query.list();
		    EtlSrcDestTableEntity srcDestTableEntity=new EtlSrcDestTableEntity();
		    for(Map map:list){
		    	// KEY_ and VALUE_ are read as upper-case column labels, so the driver must report
		    	// them that way for SELECT *.
		    	String key=map.get("KEY_").toString();
		    	if("srctable".equalsIgnoreCase(key)){
		    		srcDestTableEntity.setSrcTable(map.get("VALUE_").toString());
		    	}
		    	if("desttable".equalsIgnoreCase(key)){
		    		srcDestTableEntity.setDestTable(map.get("VALUE_").toString());
		    	}
		    }
		    return srcDestTableEntity;
	}
	
	// Returns the active dimension columns of the table named by getSrcTable() that are missing
	// from the active dimensions of the table named by getDestTable(). The binding order below
	// puts the source table in the outer query. Example: source {DAY, AREA, CELL} and destination
	// {DAY, AREA} give [CELL].
	public List<String> getSrcDimNotInDest(EtlSrcDestTableEntity srcDestTableEntity){
		StringBuffer sql=new StringBuffer();
		      sql.append("SELECT DEST_D.COLUMN_NAME V_DIMENSION ");
		      sql.append("  FROM meta_table DEST_T, meta_table_dimension DEST_D ");
		      sql.append(" WHERE DEST_T.OID = DEST_D.TABLE_OID ");
		      sql.append("   AND DEST_T.TABLE_NAME = ? ");
		      sql.append("   AND DEST_T.STATUS = 1 ");
		      sql.append("   AND DEST_D.STATUS = 1 ");
		      sql.append("   AND DEST_D.COLUMN_NAME NOT IN ");
		      sql.append("       (SELECT SRC_D.COLUMN_NAME ");
		      sql.append("          FROM meta_table SRC_T, meta_table_dimension SRC_D ");
		      sql.append("         WHERE SRC_T.OID = SRC_D.TABLE_OID ");
		      sql.append("           AND SRC_T.TABLE_NAME = ? ");
		      sql.append("           AND SRC_T.STATUS = 1 ");
		      sql.append("           AND SRC_D.STATUS = 1) ");
    
        Query query=super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        // Parameter 0 fills the outer TABLE_NAME and parameter 1 fills the NOT IN subquery, so
        // swapping these two calls reverses the direction of the difference.
        query.setString(0, srcDestTableEntity.getSrcTable());
        query.setString(1, srcDestTableEntity.getDestTable());
        List<Map<String, Object>> list=query.list();
        List<String> result=new ArrayList<String>();
        for(Map map:list){
        	result.add(map.get("V_DIMENSION").toString());
        }
		return result;
	}
	
	 
	
	// Maps each active value column of destTable, in upper case, to the largest aggregation type
	// defined for the given dimension on the active KPI stored there. Only stores whose slice type
	// equals the table's slice type count. When two KPIs store into one column, the row read last
	// decides the entry. Returns an empty map when nothing matches.
	public Map<String, String> getKpiAggrTypeMap(String destTable,String dimNotInDestTable){
		StringBuffer sql=new StringBuffer();
	          sql.append("SELECT dest_d.oid, ");
		      sql.append("        UPPER (dest_v.column_name) kpi, ");
		      sql.append("        MAX (aggr.aggr_type) aggrtype ");
		      sql.append("   FROM meta_table dest_t, ");
		      sql.append("        meta_table_value dest_v, ");
		      sql.append("        meta_kpi_define_store dest_s, ");
		      sql.append("        meta_kpi_define dest_d, ");
		      sql.append("        meta_kpi_aggr_type aggr ");
		      sql.append("  WHERE     UPPER (dest_t.table_name) = UPPER (?) ");
		      sql.append("        AND dest_t.oid = dest_v.table_oid ");
		      sql.append("        AND dest_v.oid = dest_s.table_value_oid ");
		      // This join on slice_type ignores stores of other slice types on the same column.
		      sql.append("        AND dest_t.slice_type = dest_s.slice_type ");
		      sql.append("        AND dest_s.kpi_define_oid = dest_d.oid ");
		      sql.append("        AND dest_t.status = 1 ");
		      sql.append("        AND dest_v.status = 1 ");
		      sql.append("        AND dest_s.status = 1 ");
		      sql.append("        AND dest_d.status = 1 ");
		      sql.append("        AND dest_d.oid = aggr.kpi_define_oid ");
		      sql.append("        AND aggr.dimension = ?  ");
		      sql.append("  GROUP BY dest_d.oid, dest_v.column_name, dest_v.data_type ");
		      
		  Query query=super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		  query.setString(0, destTable);
		  query.setString(1, dimNotInDestTable);
		  List<Map<String, Object>> list=query.list();
		  Map<String, String> result=new HashMap<String, String>();
		  for(Map map:list){
			  // KPI and AGGRTYPE are read as upper-case labels to match the unquoted aliases; a
			  // null aggregation type would fail on toString.
			  result.put(map.get("KPI").toString(), map.get("AGGRTYPE").toString());
		  }
		  return result;
	}
	
		
	// Works the opposite way to getSrcDimNotInDest: returns the active dimension columns of the
	// destination table that the source table lacks. Example: source {DAY, CELL} and destination
	// {DAY, AREA} give [AREA].
	public List<String> getDestDimNotInSrc(EtlSrcDestTableEntity srcDestTableEntity){
			StringBuffer sql=new StringBuffer();
			      sql.append("SELECT DEST_D.COLUMN_NAME V_DIMENSION ");
			      sql.append("  FROM meta_table DEST_T, meta_table_dimension DEST_D ");
			      sql.append(" WHERE DEST_T.OID = DEST_D.TABLE_OID ");
			      sql.append("   AND DEST_T.TABLE_NAME = ? ");
			      sql.append("   AND DEST_T.STATUS = 1 ");
			      sql.append("   AND DEST_D.STATUS = 1 ");
			      sql.append("   AND DEST_D.COLUMN_NAME NOT IN ");
			      sql.append("       (SELECT SRC_D.COLUMN_NAME ");
			      sql.append("          FROM meta_table SRC_T, meta_table_dimension SRC_D ");
			      sql.append("         WHERE SRC_T.OID = SRC_D.TABLE_OID ");
			      sql.append("           AND SRC_T.TABLE_NAME = ? ");
			      sql.append("           AND SRC_T.STATUS = 1 ");
			      sql.append("           AND SRC_D.STATUS = 1) ");
	    
	        Query query=super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
	        query.setString(0, srcDestTableEntity.getDestTable());
	        query.setString(1, srcDestTableEntity.getSrcTable());
	        List<Map<String, Object>> list=query.list();
	        List<String> result=new ArrayList<String>();
	        for(Map map:list){
	        	result.add(map.get("V_DIMENSION").toString());
	        }
			return result;
		}
	
	// Returns true when the table function PKG_ROE_COMMON.FIND_DIMENSION yields at least one row
	// for this source table and dimension; the row contents are not examined.
	public boolean canLinkedDim(String srcTable,String destAddDim){
		StringBuffer sql=new StringBuffer();
    	 sql.append("SELECT * ");
         sql.append("  FROM TABLE(PKG_ROE_COMMON.FIND_DIMENSION(?,?)) ");
        Query query=super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        query.setString(0, srcTable);
        query.setString(1, destAddDim);
        List<Map<String, Object>> list=query.list();
        if(list.size()>0){
        	return true;
        }
        return false;
	}

}
