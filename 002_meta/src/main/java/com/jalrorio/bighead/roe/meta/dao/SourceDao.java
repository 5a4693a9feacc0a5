/*
 * Looks up metadata over Hibernate: source tables, their fields and attributes, destination
 * tables, count attributes and HBase table descriptors, fetched by code, oid or table name through
 * the inherited query helpers. Single-row getters throw MetaException when no row or more than one
 * row matches. List getters mostly return whatever the query yields, though some return null or
 * throw when the result is empty. Sources and destinations are linked through the chain source →
 * source attribute → source/count map → count attribute → destination, which the native SQL
 * methods and getSourceInfo4Storm walk. HBase descriptors are detached from the session before
 * they are reshaped for callers.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.sbone.CountAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.SourceAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.SourceFieldEntity;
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
import com.jalrorio.bighead.roe.meta.model.MetaSrcAttrDim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;

/**
 * Declared abstract, so it is used through a subclass; every query runs through the inherited
 * createQuery, createSQLQuery, find, get, getAll and findUniqueBy helpers and their session.
 */
public abstract class SourceDao extends HibernateDao{
	
	protected static final Logger logger = Logger.getLogger(SourceDao.class);

	/**
	 * Matches sourceCode exactly (case-sensitive) among active rows (status=1). Exactly one row is
	 * required: zero rows or several rows both raise MetaException, so duplicate active codes make
	 * this lookup fail for that code.
	 */
	public MetaSource getSource(String sourceCode) throws MetaException {
		// 根据源表代码取源表
		String hql = "from MetaSource where sourceCode=? and status=1";

		List<MetaSource> list = super.createQuery(hql, sourceCode).list();

		if (null == list || list.size() == 0) {
			throw new MetaException("Not find MetaSource by sourceCode:" + sourceCode);
		} else if (list.size() > 1) {
			throw new MetaException("Find MetaSource by sourceCode count more than 1:" + sourceCode);
		} else {
			return list.get(0);
		}
	}
	
	/**
	 * Same one-row rule as getSource, but over MetaSourceForLoach and with both sides upper-cased,
	 * so 'abc' and 'ABC' match the same row; the error texts still name MetaSource.
	 */
	public MetaSourceForLoach getSourceNew(String sourceCode) throws MetaException {
		// 根据源表代码取源表
		String hql = "from MetaSourceForLoach where upper(sourceCode)=upper(?) and status=1";

		List<MetaSourceForLoach> list = super.createQuery(hql, sourceCode).list();

		if (null == list || list.size() == 0) {
			throw new MetaException("Not find MetaSource by sourceCode:" + sourceCode);
		} else if (list.size() > 1) {
			throw new MetaException("Find MetaSource by sourceCode count more than 1:" + sourceCode);
		} else {
			return list.get(0);
		}
	}
	
	/**
	 * Accepts either 'table' or 'namespace:table'. Only the first colon splits, so 'ns:a:b' gives
	 * namespace 'ns' and table 'a:b'. Exactly one active row (status '1') must match
	 * case-insensitively, otherwise MetaException; a null name also ends in MetaException.
	 */
	public CTabPartitionHbase getCTabPartitionHbase(String tabNameEn) throws MetaException {
		if(tabNameEn != null){
			Query query = null;
			List<CTabPartitionHbase> list = null;
			if(tabNameEn.indexOf(":") > -1){
				String[] splitNameArray = tabNameEn.split(":", 2);
				String nameSpace = splitNameArray[0].toUpperCase();
				String tableName = splitNameArray[1].toUpperCase();
				
				String hql = "from CTabPartitionHbase where upper(tabNameEn)=upper(?) and upper(nameSpace)=upper(?) and status = '1'";
				query = super.createQuery(hql);
				query.setString(0, tableName);
				query.setString(1, nameSpace);
				list = query.list();
			}else{
				String hql = "from CTabPartitionHbase where upper(tabNameEn)=upper(?) and status = '1'";
				query = super.createQuery(hql);
				query.setString(0, tabNameEn);
				list = query.list();
			}
			
			if (null == list || list.size() == 0) {
				throw new MetaException("Not found CTabPartitionHbase by tabNameEn: " + tabNameEn);
			} else if (list.size() > 1) {
				throw new MetaException("Found CTabPartitionHbase by tabNameEn count more than 1: " + tabNameEn);
			} else {
				CTabPartitionHbase tabPartitionHbase = list.get(0);
				// Detaching first keeps the reshaping below in memory only; while the entity is
				// attached, Hibernate dirty checking could write the prefixed name and blank
				// defaults back to the table on flush.
				super.getSession().evict(tabPartitionHbase);
				if(tabPartitionHbase.getNameSpace() != null && tabPartitionHbase.getNameSpace().length() > 0){
					// The returned name is rebuilt from the stored values, e.g. stored namespace
					// 'ns1' and table 'orders' give 'ns1:orders' whatever case the caller used;
					// with an empty or null namespace the stored name is kept as is.
					tabPartitionHbase.setTabNameEn(tabPartitionHbase.getNameSpace() + ":" + tabPartitionHbase.getTabNameEn());
				}
				// Nullable text columns are turned into empty strings so callers can use them
				// without null checks.
				if(tabPartitionHbase.getSliceType() == null){
					tabPartitionHbase.setSliceType("");
				}
				if(tabPartitionHbase.getPartitionCol() == null){
					tabPartitionHbase.setPartitionCol("");
				}
				if(tabPartitionHbase.getTabNameCh() == null){
					tabPartitionHbase.setTabNameCh("");
				}
				if(tabPartitionHbase.getCompressType() == null){
					tabPartitionHbase.setCompressType("");
				}
				if(tabPartitionHbase.getLuceneIndexFields() == null){
					tabPartitionHbase.setLuceneIndexFields("");
				}
				return tabPartitionHbase;
			}
		}
		throw new MetaException("Not found CTabPartitionHbase , cause by tabNameEn is null");
	}

	/**
	 * Unlike getSource, there is no status filter and no count check: inactive rows are included
	 * and an empty list is returned as is.
	 */
	public List<MetaSource> getSourceListBySourceCode(String sourceCode) throws MetaException {
		// 根据源表代码取源表列表
		String hql = "from MetaSource t where sourceCode=?";

		List<MetaSource> list = super.createQuery(hql, sourceCode).list();
		return list;
	}

	/**
	 * The oid is concatenated into the HQL as a quoted literal and rows come ordered by
	 * field_number. Returns null rather than an empty list when the source has no fields, so
	 * callers must check for null.
	 */
	public List<MetaSourceField> getSourceFieldList(Long sourceOid) throws MetaException {
		// 根据源表OID取源表字段列表
		String hql = "from MetaSourceField t where t.metaSource.oid='" + sourceOid + "' order by field_number";

		List<MetaSourceField> list = super.find(hql);
		if (null == list || list.size() <= 0) {
			return null;
		} else {
			return list;
		}
	}
	
	/**
	 * Same as getSourceFieldList but over MetaSourceFieldForLoach, matched on its sourceOid
	 * property; also returns null when there are no rows.
	 */
	public List<MetaSourceFieldForLoach> getSourceFieldListNew(Long sourceOid) throws MetaException {
		// 根据源表OID取源表字段列表
		String hql = "from MetaSourceFieldForLoach t where sourceOid='" + sourceOid + "' order by field_number";

		List<MetaSourceFieldForLoach> list = super.find(hql);
		if (null == list || list.size() <= 0) {
			return null;
		} else {
			return list;
		}
	}

	/**
	 * Only active attributes of the source with this exact code, ordered by oid so repeated calls
	 * give the same order; an empty result throws instead of returning an empty list.
	 */
	public List<MetaSourceAttr> getSourceAttrList(String sourceCode) throws MetaException {
		// 根据源表代码取有效的源表属性列表
		String hql = new StringBuilder().append("from MetaSourceAttr t ")
										.append(" where t.metaSource.sourceCode=? ")
										.append(" and t.status =1 ")
										.append(" order by t.oid asc")
										.toString();

		List<MetaSourceAttr> list = super.createQuery(hql, sourceCode).list();

		if (null == list || list.size() == 0) {
			throw new MetaException("Not find MetaSourceAttr by sourceCode:" + sourceCode);
		} else {
			return list;
		}
	}

	/**
	 * Overload by oid with no status filter and no ordering; like the code variant, it throws
	 * MetaException when no attribute exists.
	 */
	public List<MetaSourceAttr> getSourceAttrList(Long sourceOid) throws MetaException {
		// 根据源表OID取MetaSourceAttr列表
		String hql = "from MetaSourceAttr t where t.metaSource.oid='" + sourceOid + "'";

		List<MetaSourceAttr> list = super.find(hql);

		if (null == list || list.size() == 0) {
			throw new MetaException("Not find MetaSourceAttr by sourceOid:" + sourceOid);
		} else {
			return list;
		}
	}

	/**
	 * Exactly one active destination per code is required, otherwise MetaException.
	 */
	public MetaDest getDest(String destCode) throws MetaException {
		// 根据目的表代码取目的表
		String hql = "from MetaDest where destCode=? and status=1";

		List<MetaDest> list = super.createQuery(hql, destCode).list();

		if (null == list || list.size() == 0) {
			throw new MetaException("Not find MetaDest by destCode:" + destCode);
		} else if (list.size() > 1) {
			throw new MetaException("Find MetaDest by destCode count more than 1:" + destCode);
		} else {
			return list.get(0);
		}
	}

	/**
	 * Looks up the attribute by the oid of its linked source field, using the property path
	 * metaSourceField.oid.
	 */
	public MetaSourceAttr getSourceAttr(Long sourceFieldOid) throws MetaException {
		// 根据sourceFieldOid取MetaSourceAttr
		return findUniqueBy(MetaSourceAttr.class,"metaSourceField.oid",sourceFieldOid);
	}

	/**
	 * Returns every row flagged isUpdated = 1, whatever its status.
	 */
	public List<MetaSource> getSourceListByIsUpdated() throws MetaException {
		// 取已更新的源表列表
		String hql = "from MetaSource where isUpdated = 1";
		List<MetaSource> list = super.find(hql);
		return list;
	}

	/**
	 * One active source by oid, with the oid embedded as a quoted literal; zero or several rows
	 * raise MetaException.
	 */
	public MetaSource getSourceBySourceOid(Long sourceOid) throws MetaException {
		// 根据源表OID取源表
		String hql = "from MetaSource where oid='" + sourceOid + "' and status=1";

		List<MetaSource> list = super.find(hql);

		if (null == list || list.size() == 0) {
			throw new MetaException("Not find MetaSource by sourceOid:" + sourceOid);
		} else if (list.size() > 1) {
			throw new MetaException("Find MetaSource by sourceOid count more than 1:" + sourceOid);
		} else {
			return list.get(0);
		}
	}

	/**
	 * Case-insensitive counterpart of getSource over MetaSource, with the same one-row rule.
	 */
	public MetaSource getSourceBySourceCode(String sourceCode) throws MetaException {
		// 根据源表代码取源表
		String hql = "from MetaSource where upper(sourceCode)=upper(?) and status=1";

		List<MetaSource> list = super.createQuery(hql, sourceCode).list();

		if (null == list || list.size() == 0) {
			throw new MetaException("Not find MetaSource by sourceCode:" + sourceCode);
		} else if (list.size() > 1) {
			throw new MetaException("Find MetaSource by sourceCode count more than 1:" + sourceCode);
		} else {
			return list.get(0);
		}
	}
	
	/**
	 * Every active source; an empty list is returned as is.
	 */
	public List<MetaSource> getSourceList() throws MetaException {
		
		// 取所有有效的源表
		String hql = "from MetaSource where status=1";

		List<MetaSource> list = super.find(hql);

		return list;
	}
	
	/**
	 * Native SQL walks source → source attr (sa.source_oid) → map (cm.source_attr_oid) → count
	 * attr → dest (ca.dest_oid), and every table in the chain must have status=1. DISTINCT
	 * collapses a destination reached through several attributes into one row.
	 */
	public List<MetaDest> getDestCodeListBySourceCode(String sourceCode) throws MetaException {
		// 根据源表代码取对应目的表列表
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT DISTINCT d.DEST_CODE")
				.append(" from meta_dest d,")
				.append(" 	meta_count_attr ca,")
				.append(" 	meta_source_count_map cm,")
				.append(" 	meta_source_attr sa,")
				.append(" 	meta_source s")
				.append(" where s.source_code =?")
				.append(" 	and s.oid = sa.source_oid")
				.append(" 	and sa.oid = cm.source_attr_oid")
				.append(" 	and cm.count_attr_oid = ca.oid")
				.append(" 	and ca.dest_oid = d.oid")
				.append(" 	and ca.status=1")
				.append(" 	and cm.status=1")
				.append(" 	and sa.status=1")
				.append(" 	and s.status=1")
				.append(" 	and d.status=1");
		
		// ALIAS_TO_ENTITY_MAP turns each row into a map from column alias to value, which is read
		// here under the key DEST_CODE.
		List<Map<String, Object>> mapList = super.createSQLQuery(sql.toString())
			.setString(0, sourceCode)
			.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
		List<MetaDest> list = new ArrayList<MetaDest>();
		MetaDest metaDest = null;
		if(mapList != null && mapList.size() > 0){
			for(Map<String, Object> map : mapList){
				// Each result is a new, unsaved MetaDest carrying only destCode; its other fields
				// keep their defaults.
				metaDest = new MetaDest();
				metaDest.setDestCode(map.get("DEST_CODE").toString());
				list.add(metaDest);
			}
		}
		return list;
	}
	
	/**
	 * Uses the same join chain as getDestCodeListBySourceCode, but filters only the destination:
	 * it must be active and have direct_output=1, while source, attribute and map rows are taken
	 * whatever their status. Each row yields a MetaDest carrying only its code and slice type.
	 */
	public List<MetaDest> getDestListBySourceCode(String sourceCode) throws MetaException {
		// 根据源表代码取对应目的表列表
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT DISTINCT d.dest_code,d.slice_type")
				.append(" from meta_dest d,")
				.append(" meta_count_attr ca,")
				.append(" meta_source_count_map cm,")
				.append(" meta_source_attr sa,")
				.append(" meta_source s")
				.append(" where s.source_code =?")
				.append(" and s.oid = sa.source_oid")
				.append(" and sa.oid = cm.source_attr_oid")
				.append(" and cm.count_attr_oid = ca.oid")
				.append(" and ca.dest_oid = d.oid")
				.append(" and d.status=1")
				.append(" and d.direct_output=1");
		
		List<Map<String, Object>> mapList = super.createSQLQuery(sql.toString())
			.setString(0, sourceCode)
			.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
		List<MetaDest> list = new ArrayList<MetaDest>();
		MetaDest metaDest = null;
		if(mapList != null && mapList.size() > 0){
			for(Map<String, Object> map : mapList){
				metaDest = new MetaDest();
				metaDest.setDestCode(map.get("DEST_CODE").toString());
				metaDest.setSliceType(map.get("SLICE_TYPE").toString());
				list.add(metaDest);
			}
		}
		return list;
	}
	
	/**
	 * Walks back from a destination code to its sources, with no status filter on any table,
	 * returning distinct (code, oid) pairs as bare MetaSource objects.
	 */
	public List<MetaSource> getSourceListByDestCode(String destCode) throws MetaException {
		// 根据目的表代码取对应源表列表
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT DISTINCT E.SOURCE_CODE,E.OID")
				.append(" FROM meta_dest             A,")
				.append(" meta_count_attr       B,")
				.append(" meta_source_count_map C,")
				.append(" meta_source_attr      D,")
				.append(" meta_source           E")
				.append(" WHERE A.DEST_CODE = ?")
				.append(" AND A.OID = B.DEST_OID")
				.append(" AND B.OID = C.COUNT_ATTR_OID")
				.append(" AND C.SOURCE_ATTR_OID = D.OID")
				.append(" AND E.OID = D.SOURCE_OID");
		
		List<Map<String, Object>> mapList = super.createSQLQuery(sql.toString())
			.setString(0, destCode)
			.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
		List<MetaSource> list = new ArrayList<MetaSource>();
		MetaSource metaSource = null;
		if(mapList != null && mapList.size() > 0){
			for(Map<String, Object> map : mapList){
				metaSource = new MetaSource();
				metaSource.setSourceCode(map.get("SOURCE_CODE").toString());
				// OID is parsed from its text rather than cast, so any numeric type the driver
				// returns whose text is a plain integer converts to long.
				metaSource.setOid(Long.parseLong(map.get("OID").toString()));
				list.add(metaSource);
			}
		}
		return list;
	}
	
	/**
	 * Builds 'package.objectName' for every source and destination whose status is not 0, then
	 * sorts them in natural String order; duplicates are kept. E.g. source a.X and destination a.B
	 * give [a.B, a.X].
	 */
	public List<String> getSourceAndDestOrderClassNameList() throws MetaException {
		List<String> list = new ArrayList<String>();
		List<MetaSource> sourceList = super.getAll(MetaSource.class);
		for(MetaSource source : sourceList){
			if(source.getStatus() != 0){
				list.add(source.getPackageName() + '.' + source.getObjectName());
			}
		}
		List<MetaDest> destList = super.getAll(MetaDest.class);
		for(MetaDest dest : destList){
			if(dest.getStatus() != 0){
				list.add(dest.getPackageName() + '.' + dest.getObjectName());
			}
		}
		Collections.sort(list);
		return list;
	}
	
	/**
	 * Returns dimension rows for a source code, kept only when the dimension, its source attribute
	 * and that attribute's source are all active, sorted by dimOrder.
	 */
	public List<MetaSrcAttrDim> getSrcAttrDimList(String sourceCode) throws MetaException {
		// 取源表属性对应的维度信息列表
		StringBuilder hql = new StringBuilder();
		hql.append("from MetaSrcAttrDim t")
			.append(" where t.metaSourceAttr.metaSource.sourceCode = ? ")
			.append(" and t.status =1 ")
			.append(" and t.metaSourceAttr.status =1 ")
			.append(" and t.metaSourceAttr.metaSource.status =1 ")
			.append(" order by t.dimOrder asc");
		
		
		Query query = super.createQuery(hql.toString());
		query.setString(0, sourceCode);
		List<MetaSrcAttrDim> list = query.list();
		return list;
		
	}
	
	/**
	 * Active fields of the source with this exact code, ordered by fieldNumber; an empty list is
	 * returned as is.
	 */
	public List<MetaSourceField> getSourceFiledListBySourceCode(String sourceCode) throws MetaException {
		// 根据源表代码取有效的源表字段列表
		String hql = "from MetaSourceField t where t.metaSource.sourceCode=? and t.status=1 order by t.fieldNumber asc";
		Query query = super.createQuery(hql, sourceCode);
		return query.list();
	}
	
	/**
	 * Same name splitting, one-row rule, eviction and name prefixing as getCTabPartitionHbase, but
	 * with no status filter, and only sliceType and luceneIndexFields are defaulted to empty
	 * strings.
	 */
	public CHBaseTableInfo getCHBaseTableInfo(String tabNameEn) throws MetaException {
		if(tabNameEn != null){
			Query query = null;
			List<CHBaseTableInfo> list = null;
			if(tabNameEn.indexOf(":") > -1){
				String[] splitNameArray = tabNameEn.split(":", 2);
				String nameSpace = splitNameArray[0].toUpperCase();
				String tableName = splitNameArray[1].toUpperCase();
				
				String hql = "from CHBaseTableInfo where upper(tabNameEn)=upper(?) and upper(nameSpace)=upper(?)";
				query = super.createQuery(hql);
				query.setString(0, tableName);
				query.setString(1, nameSpace);
				list = query.list();
			}else{
				String hql = "from CHBaseTableInfo where upper(tabNameEn)=upper(?)";
				query = super.createQuery(hql);
				query.setString(0, tabNameEn);
				list = query.list();
			}
			
			if (null == list || list.size() == 0) {
				throw new MetaException("Not found CHBaseTableInfo by tabNameEn: " + tabNameEn);
			} else if (list.size() > 1) {
				throw new MetaException("Found CHBaseTableInfo by tabNameEn count more than 1: " + tabNameEn);
			} else {
				CHBaseTableInfo hbaseTableInfo = list.get(0);
				super.getSession().evict(hbaseTableInfo);
				if(hbaseTableInfo.getNameSpace() != null && hbaseTableInfo.getNameSpace().length() > 0){
					hbaseTableInfo.setTabNameEn(hbaseTableInfo.getNameSpace() + ":" + hbaseTableInfo.getTabNameEn());
				}
				if(hbaseTableInfo.getSliceType() == null){
					hbaseTableInfo.setSliceType("");
				}
				if(hbaseTableInfo.getLuceneIndexFields() == null){
					hbaseTableInfo.setLuceneIndexFields("");
				}
				return hbaseTableInfo;
			}
		}
		throw new MetaException("Not found CHBaseTableInfo , cause by tabNameEn is null");
	}
	
	/**
	 * Pattern variant: '@' in the table part becomes the LIKE wildcard '%', so 'ns:ORD@' matches
	 * namespace 'ns' and any table starting with 'ord', case-insensitively. A '_' in the name
	 * keeps its LIKE meaning of a single character. Several matches are allowed and no match
	 * throws; each row is evicted and reshaped as in getCHBaseTableInfo.
	 */
	public List<CHBaseTableInfo> getCHBaseTableInfoList(String tabNameEn) throws MetaException {
		if(tabNameEn != null){
			Query query = null;
			List<CHBaseTableInfo> list = null;
			if(tabNameEn.indexOf(":") > -1){
				String[] splitNameArray = tabNameEn.split(":", 2);
				String nameSpace = splitNameArray[0].toUpperCase();
				String tableName = splitNameArray[1].toUpperCase();
				
				String hql = "from CHBaseTableInfo where upper(tabNameEn) like upper(?) and upper(nameSpace)=upper(?)";
				query = super.createQuery(hql);
				query.setString(0, tableName.replaceAll("@", "%"));
				query.setString(1, nameSpace);
				list = query.list();
			}else{
				String hql = "from CHBaseTableInfo where upper(tabNameEn) like upper(?)";
				query = super.createQuery(hql);
				query.setString(0, tabNameEn.replaceAll("@", "%"));
				list = query.list();
			}
			if (null == list || list.size() == 0) {
				throw new MetaException("Not found CHBaseTableInfo by tabNameEn: " + tabNameEn);
			} else {
				for(CHBaseTableInfo hbaseTableInfo : list){
					super.getSession().evict(hbaseTableInfo);
					if(hbaseTableInfo.getNameSpace() != null && hbaseTableInfo.getNameSpace().length() > 0){
						hbaseTableInfo.setTabNameEn(hbaseTableInfo.getNameSpace() + ":" + hbaseTableInfo.getTabNameEn());
					}
					if(hbaseTableInfo.getSliceType() == null){
						hbaseTableInfo.setSliceType("");
					}
					if(hbaseTableInfo.getLuceneIndexFields() == null){
						hbaseTableInfo.setLuceneIndexFields("");
					}
				}
				return list;
			}
		}
		throw new MetaException("Not found CHBaseTableInfo , cause by tabNameEn is null");
	}
	
	/**
	 * Passing -1 selects every MetaOdm row; any other value filters on metaOdmOid as a quoted
	 * literal. An empty result throws MetaException in both cases.
	 */
	public List<MetaDatasourceOdm> getMetaOdm(long metaOdmOid) throws MetaException{
		String hql = "from MetaOdm";
		if(-1 != metaOdmOid){
			hql = "from MetaOdm where metaOdmOid = '" + metaOdmOid + "'";
		}
		List<MetaDatasourceOdm> list = super.find(hql);
		if(null == list || list.size() == 0){
			throw new MetaException("Not find MetaOdm by metaOdmOid:" + metaOdmOid);
		}else{
			return list;
		}
	}
	
	/**
	 * Same -1 convention as getMetaOdm, over MetaSourceOdm filtered by metaSourceFieldOid.
	 */
	public List<MetaDatasourceOdmMap> getMetaSourceOdm(long metaSourceFieldOid) throws MetaException{
		String hql = "from MetaSourceOdm";
		if(-1 != metaSourceFieldOid){
			hql = "from MetaSourceOdm where metaSourceFieldOid = '" + metaSourceFieldOid + "'";
		}
		List<MetaDatasourceOdmMap> list = super.find(hql);
		if(null == list || list.size() == 0){
			throw new MetaException("Not find MetaSourceOdm by metaSourceFieldOid:" + metaSourceFieldOid);
		}else{
			return list;
		}
	}
	
	/**
	 * Assembles the flat layout of one record: source fields, then derived source attributes, then
	 * count attributes of the requested destinations, each given its position in a single array.
	 * Only destinations whose code is in destCodes contribute count attributes.
	 */
	public SourceInfo4StormEntity getSourceInfo4Storm(String sourceCode, Set<String> destCodes) throws MetaException {
		SourceInfo4StormEntity entity = new SourceInfo4StormEntity();
		String sourceSql = "from MetaSource t where t.sourceCode = ? and t.status = 1";
		Query sourceQuery = super.createQuery(sourceSql, sourceCode);
		List<MetaSource> metaSourceList = sourceQuery.list();
		if (null == metaSourceList || metaSourceList.size() == 0) {
			throw new MetaException("Not find MetaSource by sourceCode:" + sourceCode);
		}
		// If several active sources share the code, the first returned row is used, unlike
		// getSource, which throws.
		MetaSource metaSource = metaSourceList.get(0);
		long sourceOid = metaSource.getOid();
		entity.setSourceOid(sourceOid);
		entity.setSourceCode(sourceCode);
		entity.setSliceType(metaSource.getSliceType());
		// Active attributes ordered by oid; this order fixes the array positions of fields and
		// attributes assigned below.
		String sourceAttrSql = "from MetaSourceAttr t where t.metaSource.oid = ?  and t.status = 1 order by oid asc";
		Query sourceAttrQuery = super.createQuery(sourceAttrSql, sourceOid);
		List<MetaSourceAttr> metaSourceAttrList = sourceAttrQuery.list();
		List<SourceFieldEntity> sourceFieldList = new ArrayList<SourceFieldEntity>();
		List<SourceAttrEntity> sourceAttrList = new ArrayList<SourceAttrEntity>();
		List<CountAttrEntity> countAttrList = new ArrayList<CountAttrEntity>();
		Set<Long> destOids = new HashSet<Long>();
		for(MetaSourceAttr metaSourceAttr : metaSourceAttrList) {
			MetaSourceField metaSourceField = metaSourceAttr.getMetaSourceField();
			// An attribute with no linked source field goes to sourceAttrList. An attribute with a
			// field becomes a SourceFieldEntity, which takes its data type from the attribute, not
			// the field.
			if (metaSourceField == null) {
				SourceAttrEntity attrEntity = new SourceAttrEntity();
				attrEntity.setAttrName(metaSourceAttr.getAttrName());
				attrEntity.setDataType(metaSourceAttr.getDataType());
				sourceAttrList.add(attrEntity);
			} else {
				// A linked field that is not active aborts the whole build with MetaException
				// naming the attribute, the field and the source code.
				if (1 != metaSourceField.getStatus()) {
					throw new MetaException("rawCounter attr[" + metaSourceAttr.getAttrName() + "] link exCounter field["
						+ metaSourceField.getFieldName() + "] status is disable, please check meta; sourceCode="
						+ sourceCode);
				}
	
				SourceFieldEntity fieldEntity = new SourceFieldEntity();
				fieldEntity.setFieldName(metaSourceField.getFieldName());
				// fieldNumber and reportTimeTag are unboxed directly, so both must be non-null on
				// the field; dateFormat is optional and stays unset when null.
				fieldEntity.setFieldNumber(metaSourceField.getFieldNumber().intValue());
				fieldEntity.setDataType(metaSourceAttr.getDataType());
				fieldEntity.setReportTimeTag(metaSourceField.getReportTimeTag().intValue());
				Long dataFormat = metaSourceField.getDateFormat();
				if (dataFormat != null) {
					fieldEntity.setDateFormat(dataFormat.intValue());
				}
				fieldEntity.setAttrName(metaSourceAttr.getAttrName());
				sourceFieldList.add(fieldEntity);
			}
			
			// For each attribute, its active map rows give count attribute oids. A destination is
			// collected only if the count attribute and its destination are both active and the
			// destination's code is in destCodes. destOids is a set, so a destination reached
			// through several attributes is kept once.
			String tmpSql = "SELECT COUNT_ATTR_OID FROM meta_source_count_map WHERE source_attr_oid=? and status=1";
			Query tmpQuery = createSQLQuery(tmpSql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			tmpQuery.setLong(0, metaSourceAttr.getOid());
			List<Map<String, Object>> tmpList = tmpQuery.list();
			for(Map<String, Object> column : tmpList){
				MetaCountAttr metaCountAttr = super.get(MetaCountAttr.class, Long.parseLong(column.get("COUNT_ATTR_OID").toString()));
				if(metaCountAttr.getStatus() == 1){
					MetaDest metaDest = metaCountAttr.getMetaDest();
					if(metaDest.getStatus() == 1){
						if(destCodes.contains(metaDest.getDestCode())){
							destOids.add(metaDest.getOid());
						}
					}
				}
			}
		}
		
		// Takes count attributes of each collected destination whose attrType is not 1, ordered by
		// oid within a destination. Destinations are visited in HashSet order, so the relative
		// order of different destinations' count attributes is not fixed.
		String countAttrSql = "from MetaCountAttr t where t.metaDest.oid = ?  and t.status = 1 and t.attrType <> 1 " +
				" order by oid asc";
		for(Long destOid : destOids){
			Query countAttrQuery = super.createQuery(countAttrSql, destOid);
			List<MetaCountAttr> metaCountAttrList = countAttrQuery.list();
			for(MetaCountAttr metaCountAttr : metaCountAttrList) {
				CountAttrEntity countAttr = new CountAttrEntity();
				countAttr.setAttrName(metaCountAttr.getAttrName());
				countAttr.setDataType(metaCountAttr.getDataType());
				countAttr.setAggrType(metaCountAttr.getAttrType());
				countAttrList.add(countAttr);
			}
		}
		// Positions are consecutive: fields first, then attributes, then count attributes. E.g. 3
		// fields, 2 attributes and 4 count attributes give fields 0–2, attributes 3–4, counts 5–8,
		// and an array length of 9.
		int sourceFieldCount = sourceFieldList.size();
		for(int i=0; i<sourceFieldCount; i++) {
			SourceFieldEntity sourceField = sourceFieldList.get(i);
			sourceField.setArrIndex(i);
		}
		int sourceAttrCount = sourceAttrList.size();
		for(int i=0; i<sourceAttrCount; i++) {
			SourceAttrEntity sourceAttr = sourceAttrList.get(i);
			sourceAttr.setArrIndex(sourceFieldCount+i);
		}
		int countAttrCount = countAttrList.size();
		for(int i=0; i<countAttrCount; i++) {
			CountAttrEntity countAttr = countAttrList.get(i);
			countAttr.setArrIndex(sourceFieldCount+sourceAttrCount+i);
		}
		// The array length is the total of the three lists, so the last assigned index is the
		// length minus one and an empty source gives length 0.
		entity.setXdrArrLength(sourceFieldList.size() + sourceAttrList.size() + countAttrList.size());
		entity.setSourceFieldList(sourceFieldList);
		entity.setSourceAttrList(sourceAttrList);
		entity.setCountAttrList(countAttrList);
		return entity;
	}
}
