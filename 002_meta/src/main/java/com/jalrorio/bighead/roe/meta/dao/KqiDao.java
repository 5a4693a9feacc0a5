/*
 * Reads and writes KQI metadata through Hibernate, turning MetaKqiDefine rows into KqiEntity,
 * KpiEntity and LinkedKqiEntity objects; most lookups keep only rows with status 1. Composite KQIs
 * are resolved to their atomic KQIs by the recursive getAtomicKqiListByKqi, which follows the
 * store-to-factor links of any KQI with a non-empty formula; getKqiListByKqiCode and
 * getKpiListByKqiCode build on it. Store tables are chosen by matching requested dimension names
 * against a table's type-0 dimensions, using getKqiDefineByKqiCode and getTableDimensionList. The
 * write methods each run one HQL save or one native SQL delete, insert or update on a META_*
 * table, so callers decide their order.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiExtEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiParamsEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.LinkedKqiEntity;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefineExt;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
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
 * Declared abstract, so it is used through a subclass; every query goes through HibernateDao's
 * get, createQuery, createSQLQuery, save and saveOrUpdate.
 */
public abstract class KqiDao extends HibernateDao {
	protected static final Logger logger = Logger.getLogger(KqiDao.class);

	/**
	 * 根据主键oid查询指定的KQI记录
	 */
	public KqiEntity getKqiEntityByKqiOid(Long kqiOid) throws MetaException {

		// 根据主键oid查询指定的KQI记录
		MetaKqiDefine kqiDefine = super.get(
				MetaKqiDefine.class, kqiOid);

		// Returns null when no row has the oid; unlike getKqiEntityByKqiCode, the atomic KQI oid
		// list is left unset here.
		if (kqiDefine != null) {
			KqiEntity kqi = new KqiEntity();
			kqi.setFormula(kqiDefine.getFormula());
			kqi.setKqiCode(kqiDefine.getKqiCode());
			kqi.setNameCh(kqiDefine.getNameCh());
			kqi.setNeTypeOid(kqiDefine.getNeTypeOid());
			kqi.setOid(kqiDefine.getOid());

			return kqi;
		} else {
			return null;
		}
	}

	/**
	 * 根据kqiCode查询Kqi信息
	 */
	public KqiEntity getKqiEntityByKqiCode(String kqiCode) throws MetaException {
		// 根据kqiCode查询所有的KQI记录
		String hql = "from MetaKqiDefine t where t.kqiCode=:kqiCode"
				+ " and t.status=1";
		List<MetaKqiDefine> kqiDefineList = super.createQuery(hql)
				.setString("kqiCode", kqiCode).list();

		// An empty KqiEntity, not null, is returned when no status-1 row matches, so a null check
		// cannot detect a miss.
		KqiEntity kqi = new KqiEntity();
		if (kqiDefineList != null && kqiDefineList.size() > 0) {
			// If the code occurs on several status-1 rows, only the first one returned is used.
			MetaKqiDefine kqiDefine = kqiDefineList.get(0);
			kqi.setKqiCode(kqiCode);
			kqi.setFormula(kqiDefine.getFormula());
			kqi.setNameCh(kqiDefine.getNameCh());
			kqi.setNeTypeOid(kqiDefine.getNeTypeOid());
			kqi.setOid(kqiDefine.getOid());
			
			List<Long> atomicKqiOidList = new ArrayList<Long>();
			// Only the direct factor KQIs are listed, one level deep; this does not recurse like
			// getAtomicKqiListByKqi.
			Set<MetaKqiDefine> kqiSet=kqiDefine.getMetaKqiDefinesForFactorOid();
			for(MetaKqiDefine tmpKqi:kqiSet){
				atomicKqiOidList.add(tmpKqi.getOid());
			}
			kqi.setAtomicKqiOidList(atomicKqiOidList);
		}

		return kqi;
	}

	/**
	 * 根据kqiCode查询Kqi信息
	 */
	public List<MetaKqiDefine> getKqiDefineListByKqiCode(String kqiCode)
			throws MetaException {
		// 根据kqiCode查询KQI记录
		String hql = "from MetaKqiDefine where kqiCode=:kqiCode";
		// Unlike the other code lookups, this one has no status filter, so rows of every status
		// are returned.
		List<MetaKqiDefine> list = super.createQuery(hql)
				.setString("kqiCode", kqiCode).list();

		return list;
	}

	/**
	 * 根据KQI(kqiCode)查询关联的基础KQI列表（不含自身）
	 */
	public List<KqiEntity> getKqiListByKqiCode(String kqiCode)
			throws MetaException {
		// 根据kqiCode查询所有的KQI记录
		String hql = "from MetaKqiDefine t where t.kqiCode=:kqiCode"
				+ " and t.status=1";
		List<MetaKqiDefine> kqiDefineList = super.createQuery(hql)
				.setString("kqiCode", kqiCode).list();
		// The same query runs twice so tmpKqiDefineList is a separate list that the recursion can
		// append to. It starts out holding the root KQI itself.
		List<MetaKqiDefine> tmpKqiDefineList = super.createQuery(hql)
				.setString("kqiCode", kqiCode).list();

		if (kqiDefineList != null && kqiDefineList.size() > 0) {
			MetaKqiDefine kqiDefine = kqiDefineList.get(0);
			// Atomic KQIs found by the recursion are appended after the root: root R whose formula
			// uses atomic A and B gives [R, A, B].
			getAtomicKqiListByKqi(kqiDefine, tmpKqiDefineList);
		}

		Map<String, KqiEntity> kqiMap = new HashMap<String, KqiEntity>();
		for (MetaKqiDefine kqiDefine : tmpKqiDefineList) {
			KqiEntity kqi = new KqiEntity();
			kqi.setKqiCode(kqiDefine.getKqiCode());
			kqi.setNameCh(kqiDefine.getNameCh());
			kqi.setNeTypeOid(kqiDefine.getNeTypeOid());
			kqi.setOid(kqiDefine.getOid());
			
			// The root is dropped by a case-insensitive code comparison. An atomic KQI reached
			// twice collapses to one map entry keyed by code, and the last one put wins.
			if (!kqiCode.equalsIgnoreCase(kqiDefine.getKqiCode())) {
				kqiMap.put(kqiDefine.getKqiCode(), kqi);
			}
		}

		// The result follows HashMap iteration order, not the order of the walk.
		List<KqiEntity> kqiList = new ArrayList<KqiEntity>();
		for (KqiEntity kqi : kqiMap.values()) {
			kqiList.add(kqi);
		}

		return kqiList;
	}

	/**
	 * 根据KQI(kqiCode)查询其基础KQI关联的KPI列表
	 */
	public List<KpiEntity> getKpiListByKqiCode(String kqiCode)
			throws MetaException {
		// 根据kqiCode查询所有的KQI记录
		String hql = "from MetaKqiDefine t where t.kqiCode=:kqiCode"
				+ " and t.status=1";
		List<MetaKqiDefine> kqiDefineList = super.createQuery(hql)
				.setString("kqiCode", kqiCode).list();
		List<MetaKqiDefine> tmpKqiDefineList = super.createQuery(hql)
				.setString("kqiCode", kqiCode).list();

		if (kqiDefineList != null && kqiDefineList.size() > 0) {
			MetaKqiDefine kqiDefine = kqiDefineList.get(0);
			getAtomicKqiListByKqi(kqiDefine, tmpKqiDefineList);
		}
		
		List<MetaKpiDefine> kpiDefineList = new ArrayList<MetaKpiDefine>();
		// The root stays in tmpKqiDefineList, so KPIs attached directly to its own stores are
		// collected too, alongside those of every atomic KQI.
		for(MetaKqiDefine kqi : tmpKqiDefineList){
			Set<MetaKqiDefineStore> kqiDefineStores = kqi.getMetaKqiDefineStores();
			for(MetaKqiDefineStore kqiDefineStore : kqiDefineStores){
				Set<MetaKpiDefineStore> kpiDefineStores = kqiDefineStore.getMetaKpiDefineStores();
				for(MetaKpiDefineStore kpiDefineStore : kpiDefineStores){
					kpiDefineList.add(kpiDefineStore.getMetaKpiDefine());
				}
			}
		}
		
		Map<String, KpiEntity> kpiMap = new HashMap<String, KpiEntity>();
		for (MetaKpiDefine kpiDefine : kpiDefineList) {
			KpiEntity kpi = new KpiEntity();
			kpi.setKpiCode(kpiDefine.getKpiCode());
			kpi.setNameCh(kpiDefine.getNameCh());
			kpi.setNeTypeOid(kpiDefine.getNeTypeOid());
			kpi.setOid(kpiDefine.getOid());
			// Keyed by kpiCode, so a KPI reached through several stores appears once; the last one
			// put wins.
			kpiMap.put(kpiDefine.getKpiCode(), kpi);
		}

		List<KpiEntity> kpiList = new ArrayList<KpiEntity>();
		for (KpiEntity kpi : kpiMap.values()) {
			kpiList.add(kpi);
		}

		return kpiList;
	}

	/**
	 * 根据KQI查询相关联的基础KQI
	 */
	private void getAtomicKqiListByKqi(MetaKqiDefine kqiDefine,
			List<MetaKqiDefine> kqiDefineList) throws MetaException {
		// A KQI with a null or empty formula is atomic and is appended; otherwise the method
		// recurses into every factor of every one of its stores, so only leaves are added. A leaf
		// reachable by two paths is added twice and is merged later by the callers' maps. No
		// visited set is kept, so the factor links are relied on to form no cycle.
		String formula = kqiDefine.getFormula();
		if (formula != null && !"".equals(formula)) {
			Set<MetaKqiDefineStore> kqiDefineStores = kqiDefine
					.getMetaKqiDefineStores();
			for (MetaKqiDefineStore kqiDefineStore : kqiDefineStores) {
				Set<MetaKqiDefineStore> tmpKqiStores = kqiDefineStore
						.getMetaKqiDefineStoresForFactorOid();
				for (MetaKqiDefineStore tmpKqiDefineStore : tmpKqiStores) {
					getAtomicKqiListByKqi(tmpKqiDefineStore.getMetaKqiDefine(),
							kqiDefineList);
				}
			}
		} else {
			kqiDefineList.add(kqiDefine);
		}
	}
	
	/**
	 * 根据KQI主键oid查询指定的KQI扩展属性
	 */
	public List<KqiExtEntity> getKqiExtEntityListByKqiOid(Long kqiOid) throws MetaException {
		String hql = "from MetaKqiDefineExt t where t.id.metaKqiDefine.oid=" + kqiOid + " and t.status=1";
		Query query = super.createQuery(hql);
		
		List<MetaKqiDefineExt> kqiDefineExtList = query.list();
		// Returns null, not an empty list, when the KQI has no status-1 extension rows.
		if(kqiDefineExtList!=null && kqiDefineExtList.size()>0) {
			List<KqiExtEntity> list = new ArrayList<KqiExtEntity>();
			
			for(MetaKqiDefineExt kqi:kqiDefineExtList){
				KqiExtEntity kqiExtEntity=new KqiExtEntity();
				// The define oid is taken from the argument rather than read from each row.
				kqiExtEntity.setKqiDefineOid(kqiOid);
				kqiExtEntity.setAttrType(kqi.getId().getAttrType());
				kqiExtEntity.setAttrValue(kqi.getAttrValue());
				kqiExtEntity.setRemark(kqi.getRemark());
				kqiExtEntity.setStatus(kqi.getStatus());
				list.add(kqiExtEntity);
			}
		
			return list;
		}
		
		return null;
	}
	
	/**
	 * 根据kqiParamsEntity参数对象查询指定的KQI集合
	 */
	public List<MetaKqiDefine> getKqiDefineListByKqiParamsEntity(KqiParamsEntity kqiParamsEntity) throws MetaException {
		StringBuffer hql = new StringBuffer();
		// The status-1 clause is always present, so each optional filter can begin with " and"; a
		// null params object returns every status-1 KQI.
		hql.append("from MetaKqiDefine t where t.status=1");
		Map<String, String> params = new HashMap<String, String>();

		if(kqiParamsEntity!=null){
			Long neTypeOid=kqiParamsEntity.getNeTypeOid();
			if(neTypeOid!=null) {
				hql.append(" and t.neTypeOid="+neTypeOid);
			}

			String kqiCode=kqiParamsEntity.getKqiCode();
			if(kqiCode!=null) {
				// Code and name filters are substring matches: kqiCode "abc" is bound as the
				// pattern "%abc%".
				hql.append(" and t.kqiCode like :kqiCode");
				params.put("kqiCode", "%"+kqiCode+"%");
			}

			String kqiName=kqiParamsEntity.getKqiName();
			if(kqiName!=null) {
				hql.append(" and t.nameCh like :kqiName");
				params.put("kqiName", "%"+kqiName+"%");
			}
		}

		Query query = super.createQuery(hql.toString());
		// Parameters can only be bound after the full HQL text exists, which is why they are
		// collected in a map first.
		for (Map.Entry<String, String> param : params.entrySet()) {
			query.setString(param.getKey(), param.getValue());
		}
		List<MetaKqiDefine> kqiDefineList = query.list();

		return kqiDefineList;
	}

	/**
	 * 根据KqiCode查询Kqi信息
	 */
	public List<MetaKqiDefine> getKqiDefineListByKqiCodeArr(String[] kqiCodeArr)
			throws MetaException {
		StringUtil stringUtil = new StringUtil();
		// kqiCodeInStr is only logged; the query binds the array itself through setParameterList.
		String kqiCodeInStr = stringUtil.convertArrToSqlInStr(kqiCodeArr);
		logger.debug("kqiCodeInStr---->" + kqiCodeInStr);

		// 根据kqiCode查询相应的KQI记录
		String hql = "from MetaKqiDefine where status=1 and kqiCode in(:kqiCodes)";
		List<MetaKqiDefine> list = super.createQuery(hql)
				.setParameterList("kqiCodes", kqiCodeArr).list();
		return list;
	}

	/**
	 * 根据维度过滤对应的KQI集合
	 */
	public List<MetaKqiDefine> getKqiDefineListByDims(String[] dims)
			throws MetaException {
		// 根据维度查询相应的KQI
		StringBuffer hql = new StringBuffer();
		// Selects the distinct status-1 KQIs that have a store on a table value whose table has
		// exactly the requested dimensions.
		hql.append(" select distinct kd from MetaKqiDefine kd,MetaKqiDefineStore kds,MetaTableValue tv ");
		hql.append(" where kd.oid = kds.metaKqiDefine.oid ");
		hql.append(" and kds.metaTableValue.oid = tv.oid ");
		hql.append(" and kd.status=1 ");
		hql.append(" and tv.metaTable.oid in ( ");
		hql
				.append("	select td.metaTableByTableOid.oid from MetaTable t, MetaTableDimension td ");
		hql.append("	where t.oid=td.metaTableByTableOid.oid ");
		hql.append("	and t.status=1 ");
		hql
				.append("	and td.metaTableByTableOid.oid in ( select metaTableByTableOid.oid from MetaTableDimension ");
		// The inner subquery keeps tables whose type-0, status-1 dimension rows among the
		// requested names number dims.length, so dims {a,b} keeps a table with columns a and b.
		// Duplicate names in dims make this count unreachable, because IN matches each column only
		// once.
		hql.append("		where columnName in (:dims) ");
		hql.append("		and type='0' and status=1 ");
		// group by oid查询出来的数据有可能不包含所有的维度
		hql.append("		group by metaTableByTableOid.oid ");
		hql.append("		having count(*)=" + dims.length + ") ");
		hql.append("	and td.type='0' ");
		hql.append("	and td.status=1 ");
		// This grouping also requires the table's total count of type-0, status-1 dimensions to
		// equal dims.length, so for dims {a,b} a table with a, b and c is rejected.
		hql
				.append(" 	group by td.metaTableByTableOid.oid having count(*)="
						+ dims.length);
		hql.append(" ) ");

		List<MetaKqiDefine> kqiDefineList = super.createQuery(hql.toString())
				.setParameterList("dims", dims).list();

		return kqiDefineList;
	}

	/**
	 * 根据维度过滤查询KQI存储表
	 */
	public MetaTable getKqiStoreTableByDims(String kqiCode, String[] dims)
			throws MetaException {
		// Throws MetaException unless exactly one status-1 KQI has the code.
		MetaKqiDefine kqi = this.getKqiDefineByKqiCode(kqiCode);

		Set<MetaKqiDefineStore> kqiStores = kqi.getMetaKqiDefineStores();
		for (MetaKqiDefineStore kqiStore : kqiStores) {
			MetaTableValue tableValue = kqiStore.getMetaTableValue();
			if (tableValue != null) {
				MetaTable table = tableValue.getMetaTable();
				if (table != null) {
					List<MetaTableDimension> tableDimensionList = this
							.getTableDimensionList(table);

					// count adds one for each dimension and requested name that match ignoring
					// case. With dims {CITY, DAY} against columns city and day, count is 2, which
					// equals both dims.length and the table's type-0 dimension count.
					int count = 0;
					for (MetaTableDimension tableDimension : tableDimensionList) {
						for (String dim : dims) {
							if (dim.equalsIgnoreCase(tableDimension
									.getColumnName())) {
								count++;
							}	
						}
					}
					if (count == dims.length
							&& count == tableDimensionList.size()) {
						// The first matching store in the set's iteration order wins; null is
						// returned when none matches.
						return table;
					}
				}
			}
		}

		return null;
	}

	/**
	 * 根据表查询表的维度集合
	 */
	public List<MetaTableDimension> getTableDimensionList(MetaTable table)
			throws MetaException {
		List<MetaTableDimension> tableDimensionList = new ArrayList<MetaTableDimension>();

		Set<MetaTableDimension> tableDimensions = table
				.getMetaTableDimensionsForTableOid();
		for (MetaTableDimension tableDimension : tableDimensions) {
			// Null types are skipped and only types that parse to 0 are kept; a type that is not
			// an integer throws NumberFormatException.
			if (tableDimension.getType() != null
					&& Integer.parseInt(tableDimension.getType()) == 0) {
				tableDimensionList.add(tableDimension);
			}
		}

		return tableDimensionList;
	}

	/**
	 * 根据KQI指标查询KQI定义
	 */
	public MetaKqiDefine getKqiDefineByKqiCode(String kqiCode)
			throws MetaException {
		String hql = "from MetaKqiDefine where kqiCode=:kqiCode"
				+ " and status=1";
		List<MetaKqiDefine> list = super.createQuery(hql)
				.setString("kqiCode", kqiCode).list();

		// Both zero matches and several matches throw, so a returned define is the only status-1
		// row with that code.
		if (list == null || list.size() == 0) {
			throw new MetaException("Not find MetaKqiDefine by kqiCode:"
					+ kqiCode);
		} else if (list.size() > 1) {
			throw new MetaException(
					"Find MetaKqiDefine by kqiCode count more than 1:"
							+ kqiCode);
		} else {
			return list.get(0);
		}
	}

	/**
	 * 根据维度过滤查询KQI对应的表
	 */
	public MetaTableValue getKqiStoreTableValueByDims(String kqiCode,
			String[] dims) throws MetaException {
		// Uses the same dimension matching as getKqiStoreTableByDims, but returns the matching
		// table value instead of its table.
		MetaKqiDefine kqi = this.getKqiDefineByKqiCode(kqiCode);

		Set<MetaKqiDefineStore> kqiStores = kqi.getMetaKqiDefineStores();
		for (MetaKqiDefineStore kqiStore : kqiStores) {
			MetaTableValue tableValue = kqiStore.getMetaTableValue();
			if (tableValue != null) {
				MetaTable table = tableValue.getMetaTable();
				if (table != null) {
					List<MetaTableDimension> tableDimensionList = this
							.getTableDimensionList(table);

					int count = 0;
					for (MetaTableDimension tableDimension : tableDimensionList) {
						for (String dim : dims) {
							if (dim.equalsIgnoreCase(tableDimension
									.getColumnName())) {
								count++;
							}
						}
					}
					if (count == dims.length
							&& count == tableDimensionList.size()) {
						return tableValue;
					}
				}
			}
		}

		return null;
	}

	/**
	 * 根据KQI(kqiCode)查询关联KQI列表（自身+上一级）
	 */
	public LinkedKqiEntity getLinkedKqiEntityByKqiCode(String kqiCode)
			throws MetaException {
		MetaKqiDefine kqiDefine = getKqiDefineByKqiCode(kqiCode);

		LinkedKqiEntity linkedKqiEntity = new LinkedKqiEntity();
		linkedKqiEntity.setOid(kqiDefine.getOid());
		linkedKqiEntity.setKqiCode(kqiCode);

		// Finds the KQIs one level up, whose formula contains this oid between # marks: oid 42
		// matches a formula containing "#42#". The # delimiters keep oid 4 from matching "#42#".
		String hql = "FROM MetaKqiDefine t WHERE t.formula LIKE '%#"
				+ kqiDefine.getOid() + "#%' AND t.status = 1";
		Query query = super.createQuery(hql);
		List<MetaKqiDefine> kqiList = query.list();

		List<KqiEntity> kqiEntityList = new ArrayList<KqiEntity>();
		for (MetaKqiDefine tmpKqi : kqiList) {
			KqiEntity kqiEntity = new KqiEntity();
			kqiEntity.setOid(tmpKqi.getOid());
			kqiEntity.setKqiCode(tmpKqi.getKqiCode());
			kqiEntity.setNameCh(tmpKqi.getNameCh());
			kqiEntity.setNeTypeOid(tmpKqi.getNeTypeOid());
			kqiEntity.setFormula(tmpKqi.getFormula());
			kqiEntityList.add(kqiEntity);
		}

		linkedKqiEntity.setKqiList(kqiEntityList);

		return linkedKqiEntity;
	}

	/**
	 * 判断kqi表中是否存在相同的kqicode
	 */
	public Boolean hasKqiDefineByKqiCode(String kqiCode) {
		StringBuffer hql = new StringBuffer();
		hql.append("from MetaKqiDefine t where t.kqiCode =:kqiCode");

		List list = super.createQuery(hql.toString())
				.setString("kqiCode", kqiCode).list();

		// There is no status filter here, so a row with the code counts as existing whatever its
		// status.
		if (null != list && list.size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * 根据网元名称查询网元类型
	 */
	public String getNeTypeOid(String neName) {
		String neType = "";
		StringBuffer typeSql = new StringBuffer();
		// rownum=1 limits the native query to one row, and the first value found becomes the
		// returned string.
		typeSql.append(
				"select nw_ne_type_oid from D_NW_NE_TYPE where DEV_NAME_EN = ?")
				.append("  and rownum=1");
		List<Object> objList = super.createSQLQuery(typeSql.toString())
				.setString(0, neName).list();
		if (objList != null && objList.size() > 0) {
			neType = String.valueOf(objList.get(0));
		} else {
			// When no device name matches, a fixed default oid string is returned instead of null
			// or an empty string.
			neType = "1046";
		}
		return neType;
	}

	/**
	 * 保存META_KQI_DEFINE表
	 */
	public void saveKqi(MetaKqiDefine kqiDefine) {
		super.save(kqiDefine);
	}

	/**
	 * 保存META_KQI_DEFINE_EXT表
	 */
	public void saveKqiDefineExt(final MetaKqiDefineExt kqiDefineExt) {
		super.saveOrUpdate(kqiDefineExt);
	}

	/**
	 * 删除META_LOGIC_KQI_CALC表记录
	 */
	public void deleteLogicCalc(Long kqiId) {
		StringBuffer sql = new StringBuffer();
		sql.append("delete META_LOGIC_KQI_CALC where CALC_OID =").append(kqiId);
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
	 * 插入META_LOGIC_KQI_CALC表记录
	 */
	public void saveOrUpdateLogicCalc(Long kqiId, String formula) {
		Set<String> ids = new TreeSet<String>();
		// A null or empty formula inserts nothing, and the method returns before the insert loop.
		if (null == formula || formula.equals("")) {
			ids = null;
			return;
		} else {
			// The lazy group stops at the next '#', so "#12#+#7#" yields the ids 12 and 7. The
			// TreeSet drops repeats and sorts them as strings, so "12" comes before "7".
			String regex = "(#)(.+?)(#)";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(formula);
			while (matcher.find()) {
				String temp = matcher.group();
				String id = temp.replaceAll("#", "");
				ids.add(id);
			}
		}
		// Inserts one row per distinct factor id, with kqiId concatenated and the factor id bound
		// as a string. Existing rows are not removed here; deleteLogicCalc clears them by
		// CALC_OID.
		for (String id : ids) {
			StringBuffer sql = new StringBuffer();
			sql.append(
					"insert into META_LOGIC_KQI_CALC(CALC_OID,FACTOR_OID) VALUES(")
					.append(kqiId).append(",").append("?").append(")");
			super.createSQLQuery(sql.toString()).setString(0, id).executeUpdate();
		}
	}

	/**
	 * 删除META_KQI_KPI_CALC表记录
	 */
	public void deleteKqiKpiCalc(Long kqiStoreOid) {
		StringBuffer sql = new StringBuffer();
		sql.append("delete META_KQI_KPI_CALC where kqi_oid =").append(
				kqiStoreOid);
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
	 * 删除META_KQI_CALC表记录
	 */
	public void deleteKqiCalc(Long kqiStoreOid) {
		StringBuffer sql = new StringBuffer();
		// Removes rows where the store appears on either side of a link, as the calculated store
		// or as a factor.
		sql.append("delete META_KQI_CALC where calc_oid =").append(kqiStoreOid)
				.append(" or ").append("factor_oid=").append(kqiStoreOid);
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
	 * 删除META_KQI_DEFINE_STORE表的记录
	 */
	public void deleteKqiDefineStore(Long kqiStoreOid) {
		StringBuffer sql = new StringBuffer();
		// Only a store row with status 1 is deleted; rows with any other status are left in place.
		sql.append("delete META_KQI_DEFINE_STORE where oid =")
				.append(kqiStoreOid).append(" and status=1");
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
	 * 更新META_TABLE_VALUE表的状态为2
	 */
	public void updateTableValueStatus(Long tableValueOid) {
		StringBuffer sql = new StringBuffer();
		// The table value is marked with status 2 rather than deleted.
		sql.append("update META_TABLE_VALUE set status = 2").append(
				" where oid = ").append(tableValueOid);
		createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
	 * 删除META_KQI_DEFINE_EXT表的记录
	 */
	public void deleteKqiDefineExt(Long kqiOid) {
		StringBuffer sql = new StringBuffer();
		sql
				.append("delete META_KQI_DEFINE_EXT where kqi_define_oid =")
				.append(kqiOid);
		// Removes every extension row of the KQI, whatever its status.
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
	 * 删除META_KQI_DEFINE表的记录
	 */
	public void deleteKqiDefine(Long kqiOid) {
		StringBuffer sql = new StringBuffer();
		// Deletes the define row by oid with no status check.
		sql.append("delete META_KQI_DEFINE where oid =").append(kqiOid);
		super.createSQLQuery(sql.toString()).executeUpdate();
	}

	/**
	 * 根据kqiOid查询META_KQI_DEFINE_EXT表
	 */
	public List<MetaKqiDefineExt> getKqiDefineExtByKqiOid(Long kqiOid) {
		String hql = "from MetaKqiDefineExt t where t.id.metaKqiDefine.oid="	+ kqiOid + " and t.status=1";
		// Returns the raw Hibernate rows; getKqiExtEntityListByKqiOid runs the same query but maps
		// the rows to KqiExtEntity objects and returns null when there are none.
		List<MetaKqiDefineExt> kqiDefineExtList = super.createQuery(hql).list();
		return kqiDefineExtList;
	}
	/**
	 * 更新KQI FORMULA
	 */
	public void updateKqiFormula(Long kqiOid, String formula) {
		StringBuffer formulaSql = new StringBuffer();
		// The formula is bound as a parameter, while the oid is concatenated into the SQL.
		formulaSql.append("update META_Kqi_DEFINE set formula = ?").append(
				" where oid = ").append(kqiOid);
		createSQLQuery(formulaSql.toString()).setString(0, formula)
				.executeUpdate();
	}

	/**
	 * 插入META_KQI_DEFINE_EXT表记录
	 */
	public void updateKqiDefineExt(Long kqiOid, Long attrType,
			String attrValue, String remark) {
		StringBuffer extSql = new StringBuffer();
		// This always inserts a new row with status 1. attrType is written as a quoted literal,
		// and attrValue and remark are bound as parameters.
		extSql
				.append(
						"insert into META_KQI_DEFINE_EXT(KQI_DEFINE_OID,ATTR_TYPE,ATTR_VALUE,REMARK,STATUS) VALUES(")
				.append(kqiOid).append(",'").append(attrType).append("',")
				.append("?").append(",").append("?")
				.append(",").append("1").append(")");
		logger.info("extSql................" + extSql);
		super.createSQLQuery(extSql.toString()).setString(0, attrValue)
				.setString(1, remark).executeUpdate();
	}

	/**
	 * 根据kqiOid查询META_KQI_DEFINE_STORE表
	 */
	public List<MetaKqiDefineStore> getKqiStoreListByKqiOid(Long kqiOid)
			throws MetaException {
		// Lists the status-1 store rows that belong to the KQI.
		String hql = "from MetaKqiDefineStore t where t.metaKqiDefine.oid="
				+ kqiOid + " and t.status=1";
		return createQuery(hql).list();
	}
	
	
	/**
	 * Unlike getKqiDefineByKqiCode, a miss returns null and several matches return the first row
	 * instead of throwing.
	 */
	public MetaKqiDefine getKqiDefineInfoByKqiCode(String kqiCode) throws MetaException {
		String hql = "from MetaKqiDefine where kqiCode=:kqiCode and status=1";
		List<MetaKqiDefine> list = super.createQuery(hql)
				.setString("kqiCode", kqiCode).list();
		if (list == null || list.size() == 0) {
			return null;
		}
		return list.get(0);
	}
}
