/*
 * Reads data-source metadata through HQL and native SQL on the inherited Hibernate helpers, and
 * most queries treat status = 1 as an active row. The simple lookups return data sources, fields,
 * attributes, ODM links and formula functions. getExCounterListByDatasourceCode is the composite
 * path. It resolves the data source by code, collects the source codes reached through its active
 * attributes and their active source fields, loads each MetaSource, and copies it and its active
 * fields into ExCounterEntity and ExCounterField objects. getExCounterEntity joins four tables for
 * one source code and maps each row to an ExCounterInfo.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.glassfish.ExCounterEntity;
import com.jalrorio.bighead.roe.meta.entity.glassfish.ExCounterField;
import com.jalrorio.bighead.roe.meta.entity.glassfish.ExCounterInfo;
import com.jalrorio.bighead.roe.meta.model.MetaDatasource;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceAttrFunc;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceField;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceFormula;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceOdm;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceOdmMap;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;

//********************页面展示元数据和结果元数据DAO******************************

@SuppressWarnings("unchecked")
public class DatasourceDao extends HibernateDao {

	protected final static Logger logger = Logger.getLogger(DatasourceDao.class);


	/**
	 * Returns every MetaDatasource with status 1, in whatever order the query yields.
	 */
	public List<MetaDatasource> getDatasourceList() throws MetaException {

		String hql = "from MetaDatasource t where t.status = 1 ";
		List<MetaDatasource> result = find(hql);

		return result;
	}
	
	/**
	 * Unlike getDatasourceByDatasourceCode, this ignores status and returns every match, or an
	 * empty list, instead of throwing.
	 */
	public List<MetaDatasource> getDatasourceListByDatasourceCode(String dataSourceCode) throws MetaException {

		String hql = "from MetaDatasource t where datasourceCode = ? ";
		Query query = createQuery(hql);
		query.setString(0, dataSourceCode);
		@SuppressWarnings("unchecked")
		List<MetaDatasource> list = query.list();

		return list;
	}


	/**
	 * Requires exactly one match whatever its status. No match raises the "Not find" MetaException
	 * and two or more raise the "count more than 1" one, so callers get a single row or an
	 * exception.
	 */
	public MetaDatasource getDatasourceByDatasourceCode(String datasourceCode) throws MetaException {
		StringBuilder hql = new StringBuilder("from MetaDatasource t where t.datasourceCode = ?");
		Query query = createQuery(hql.toString());
		query.setString(0, datasourceCode);
		List<MetaDatasource> list = query.list();	
		if(null == list || list.size() == 0){
			throw new MetaException("Not find MetaDatasource by datasourceCode:" + datasourceCode);
		}else{
			if(list.size() > 1){
				throw new MetaException("Find MetaDatasource by datasourceCode count more than 1:" + datasourceCode);
			}
		}
		return list.get(0);
	}

	/**
	 * The path through metaDatasource filters on the owning data source's code, and only fields
	 * with status 1 are kept.
	 */
	public List<MetaDatasourceField> getDatasourceFieldListByDatasourceCode(String datasourceCode) throws MetaException{
		StringBuilder hql = new StringBuilder("from MetaDatasourceField t where t.metaDatasource.datasourceCode = ? and t.status = 1");
		Query query = createQuery(hql.toString());
		query.setString(0, datasourceCode);		 
		List<MetaDatasourceField> list = query.list();	
		
		return list;
	}
	


	/**
	 * Builds one ExCounterEntity per distinct source code tied to the data source; since the codes
	 * come from a HashSet, the output order is not fixed. If any source is inactive, missing or
	 * duplicated, getSourceBySourceCode throws and the whole call fails.
	 */
	public List<ExCounterEntity> getExCounterListByDatasourceCode(String datasourceCode) throws MetaException{
		Set<String> sourceCodes = getSourceCodesByDatasourceCode(datasourceCode);

		List<ExCounterEntity> exCounterList = new ArrayList<ExCounterEntity>();
		for(String sourceCode:sourceCodes){
			MetaSource source = getSourceBySourceCode(sourceCode);
			ExCounterEntity exCounter = new ExCounterEntity();
			exCounter.setOid(source.getOid());
			exCounter.setSourceCode(sourceCode);
			exCounter.setSourceName(source.getSourceName());
			exCounter.setSourceDesc(source.getSourceDesc());
			exCounter.setSliceType(source.getSliceType());
			exCounter.setSourceType(source.getSourceType());
			exCounter.setRemark(source.getRemark());
			exCounter.setStatus(source.getStatus());

			Set<MetaSourceField> sourceFields = source.getMetaSourceFields();
			List<ExCounterField> exCounterFieldList = new ArrayList<ExCounterField>();
			// Only source fields with status 1 are copied; the formula set on each is the "#n#"
			// marker from getDataSourceAttrField, not any expression text.
			for(MetaSourceField sourceField:sourceFields){
				if(sourceField.getStatus() == 1){
					ExCounterField exCounterField = new ExCounterField();
					exCounterField.setOid(sourceField.getOid());
					exCounterField.setFieldNumber(sourceField.getFieldNumber());
					exCounterField.setFieldName(sourceField.getFieldName());
					exCounterField.setFieldDesc(sourceField.getFieldDesc());
					exCounterField.setFieldType(sourceField.getFieldType());
					exCounterField.setDataType(sourceField.getDataType());
					exCounterField.setDataLength(sourceField.getDataLength());
					exCounterField.setRemark(sourceField.getRemark());
					exCounterField.setFormula(getDataSourceAttrField(sourceField));
					exCounterFieldList.add(exCounterField);
				}
			}
			exCounter.setExCounterFieldList(exCounterFieldList);
			exCounterList.add(exCounter);
		}
		return exCounterList;
	}

	/**
	 * Walks data source, then active attributes, then active source fields, then the owning
	 * MetaSource, and collects the codes in a set so that a source reached through several fields
	 * appears once. Throws when the code does not resolve to exactly one data source.
	 */
	private Set<String> getSourceCodesByDatasourceCode(String datasourceCode) throws MetaException{
		MetaDatasource dataSource = getDatasourceByDatasourceCode(datasourceCode);
		Set<MetaDatasourceAttr> dataSourceAttrs = dataSource.getMetaDatasourceAttrs();
		Set<String> sourceCodes = new HashSet<String>();
		for(MetaDatasourceAttr dataSourceAttr:dataSourceAttrs){
			if(dataSourceAttr.getStatus() == 1){
				Set<MetaSourceField> sourceFields = dataSourceAttr.getMetaSourceFields();
				for(MetaSourceField sourceField:sourceFields){
					if(sourceField.getStatus() == 1)
						sourceCodes.add(sourceField.getMetaSource().getSourceCode());
				}
			}
		}
		return sourceCodes;
	}

	/**
	 * Same one-row contract as getDatasourceByDatasourceCode, but only sources with status 1
	 * count.
	 */
	private MetaSource getSourceBySourceCode(String sourceCode) throws MetaException{
		StringBuilder hql = new StringBuilder("from MetaSource t where t.sourceCode = ? and t.status = 1 ");
		Query query = createQuery(hql.toString());	
		query.setString(0, sourceCode);	
		List<MetaSource> list = query.list();	
		if(null == list || list.size() == 0){
			throw new MetaException("Not find MetaSource by sourceCode:" + sourceCode);
		}else{
			if(list.size() > 1){
				throw new MetaException("Find MetaSource by sourceCode count more than 1:" + sourceCode);
			}
		}
		return list.get(0);
	}

	/**
	 * 获取数据源转换字段的表达式
	 */
	private String getDataSourceAttrFormula(MetaSourceField sourceField) throws MetaException{
		// Takes the first attribute of the field and the first formula of that attribute, in set
		// iteration order. It then rewrites each "#oid#" token to "#fieldNumber#" for the
		// formula's linked data-source fields; with oid 42 and field number 3, "#42#+1" becomes
		// "#3#+1". Returns null when either set is empty or the formula text is null.
		Set<MetaDatasourceAttr> dataSourceAttrs = sourceField.getMetaDatasourceAttrs();
		String formula = null;
		if(dataSourceAttrs != null && dataSourceAttrs.size()>0){
			//get the first one 
			MetaDatasourceAttr dataSourceAttr = dataSourceAttrs.iterator().next();
			Set<MetaDatasourceFormula> dataSourceFormulas = dataSourceAttr.getMetaDatasourceFormulas();
			MetaDatasourceFormula dataSourceFormula = null;
			if(dataSourceFormulas != null && dataSourceFormulas.size()>0){
				//get the first one
				dataSourceFormula = dataSourceFormulas.iterator().next();
				formula = dataSourceFormula.getFormula();
				if(null != formula){
					Set<MetaDatasourceField> datasourceFields = dataSourceFormula.getMetaDatasourceFields();
					for(MetaDatasourceField datasourceField:datasourceFields){
						formula = formula.replaceAll("#"+datasourceField.getOid()+"#","#"+datasourceField.getFieldNumber()+"#");
					}
				}
			}
		}
		return formula; 
	}

	/**
	 * Returns "#n#", where n is the field number of the first attribute mapped to the source
	 * field, so field number 5 gives "#5#". Returns null when the field has no attributes.
	 */
	private String getDataSourceAttrField(MetaSourceField sourceField) throws MetaException{
		Set<MetaDatasourceAttr> dataSourceAttrs = sourceField.getMetaDatasourceAttrs();
		String formula = null;
		if(dataSourceAttrs != null && dataSourceAttrs.size()>0){
			//get the first one
			MetaDatasourceAttr dataSourceAttr = dataSourceAttrs.iterator().next();
			formula = "#"+dataSourceAttr.getFieldNumber()+"#";
		}
		return formula;
	}


	/**
	 *  获取数据源的dataoid对应odm表
	 */
	public List<MetaDatasourceOdm> getDatasourceOdmList() throws MetaException{
		StringBuilder hql = new StringBuilder("from MetaDatasourceOdm t where status =1 ");
		Query query=createQuery(hql.toString());
		return query.list();
	}


	/**
	 *  数据源的字段映射获取
	 */
	public List<MetaDatasourceAttr> getDataSourceAttrEntity(String datasourceCode) throws MetaException{
		// Callers receive the data source's active attributes in field-number order.
		StringBuilder hql = new StringBuilder("from MetaDatasourceAttr t where t.metaDatasource.datasourceCode=? and t.status=1 order by t.fieldNumber");
		Query query=createQuery(hql.toString());
		query.setString(0, datasourceCode);
		return query.list();
	}


	/**
	 *  数据制取公式函数获取
	 */
	public List<MetaDatasourceAttrFunc> getDataFileEntity() throws MetaException{
		// Active formula functions come back sorted by columnY.
		StringBuilder hql = new StringBuilder("from MetaDatasourceAttrFunc t where t.status=1 order by t.columnY");
		Query query=createQuery(hql.toString());
		return query.list();
	}

	/*
	 * According to the ExcounterField, check if it has been mapped by Bdm or not
	 */
	public List<MetaDatasourceOdmMap> getMetaDatasourceOdmMap(long exCounterFieldOid) throws MetaException {
		//check if this metaDatasourceAttr mapped by Bdm or not
		StringBuilder hql = new StringBuilder("from MetaDatasourceOdmMap t where t.status = 1 and t.metaDatasourceAttr = ?");
		// The long is matched against the metaDatasourceAttr association, so it must be the oid of
		// a MetaDatasourceAttr; an empty list means no active mapping.
		Query query=createQuery(hql.toString());
		query.setLong(0, exCounterFieldOid);
		return query.list();
	}

	public List<ExCounterInfo> getExCounterEntity(String exCounterCode) throws MetaException {

		// Joins source, source field, datasource_source_map and data-source attribute, keeping
		// only rows active in all four tables. Each row pairs a source field number with the
		// attribute field number it maps to, ordered by source field number.
		StringBuilder sql =new StringBuilder("select " +
				"t2.field_number FIELDNUMBER," +
				"t2.field_name FIELDNAME," +
				"t2.field_type FIELDTYPE," +
				"t2.data_type DATATYPE," +
				"t4.field_number FIELDNUMBERSUB " +
				"from meta_source t," +
				"meta_source_field t2," +
				"meta_datasource_source_map t3," +
				"meta_datasource_attr t4 " +
				"where 1=1 " +
				"and t.oid=t2.source_oid " +
				"and t2.oid=t3.source_field_oid " +
				"and t3.datasource_attr_oid=t4.oid " +
				"and t.source_code=? " +
				"and t.status=1 " +
				"and t2.status=1 " +
				"and t3.status=1 " +
				"and t4.status=1 " +
				"order by t2.field_number" 
				);
		// ALIAS_TO_ENTITY_MAP turns each row into a map keyed by the upper-case aliases in the
		// select list, which the loop reads by name.
		Query query = createSQLQuery(sql.toString()).setString(0,exCounterCode)
				.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		List<HashMap<String,Object>> tmpList = query.list();
		List<ExCounterInfo> result = new ArrayList<ExCounterInfo>();
		for (HashMap<String, Object> map :tmpList) {
			ExCounterInfo info = new ExCounterInfo();
			// Numeric columns go through toString and Integer.parseInt, so a null column or a
			// value beyond int range throws and ends the whole call.
			info.setDataType(Integer.parseInt(map.get("DATATYPE").toString()));
			info.setFieldName(map.get("FIELDNAME").toString());
			info.setFieldNumber(Integer.parseInt(map.get("FIELDNUMBER").toString()));
			info.setFieldNumberSub(Integer.parseInt(map.get("FIELDNUMBERSUB").toString()));
			info.setFieldType(Integer.parseInt(map.get("FIELDTYPE").toString()));
			result.add(info);
		}
		return result;
	}


}
