/*
 * Hands out the next numeric key for a table by finding the highest primary-key value inside a
 * code-derived range and adding one, and gives the next field number for a source. Both ID methods
 * first look up the key column through getPrimaryKeyName and throw IllegalStateException when
 * there is none. getSecondId nests its range under a first-level ID.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.dao.GenerateIdDao;

import java.util.List;
import java.util.Map;

public class GenerateIdDaoImpl extends GenerateIdDao {

	/**
	 * Finds the primary-key column through the user_constraints and user_cons_columns dictionary
	 * views, doubling any single quotes in the name, and returns the first match or null.
	 */
	@Override
	public String getPrimaryKeyName(String tableName)  {
		StringBuffer sqlbuf = new StringBuffer();
		sqlbuf.append("select col.column_name columnname");
		sqlbuf.append(" from user_constraints con,  user_cons_columns col ");
		sqlbuf.append(" where con.constraint_name = col.constraint_name ");
		sqlbuf.append(" and con.constraint_type='P' ");
		sqlbuf.append(" and col.table_name = '" + tableName.replace("'", "''") + "' ");

		String pkName = null;
		List<Map<String,Object>> pkList = getResultList(sqlbuf.toString());

		if(pkList != null && pkList.size() > 0 ){
			Map<String,Object> pkMap = pkList.get(0);
			pkName = pkMap.get("COLUMNNAME").toString();
		}
		return pkName;
	}

	@Override
	public Long getFirstId(String tableName) throws Exception{
		String pkName = this.getPrimaryKeyName(tableName);
		if (pkName == null) {
			throw new IllegalStateException("No primary key found for table: " + tableName);
		}
		Long startFirstId =  new Long(getMainCode()+ getFristStartCode());
		Long endFirstId = new Long(getMainCode() + getFristEndCode());

		List<Map<String,Object>> list = null;
		if (pkName != null) {
			StringBuffer sql = new StringBuffer();
			// The inner query sorts the keys in range in descending order and the outer rownum = 1
			// keeps only the largest, so at most one row comes back.
			sql.append("select "+ pkName + " from (select " + pkName + " from " + tableName);
			sql.append(" where " + pkName + ">=" + startFirstId);
			sql.append(" and " + pkName + "<=" + endFirstId);
			sql.append(" order by " + pkName + " desc)");
			sql.append(" where rownum = 1");

			list =  getResultList(sql.toString());
		}

		Long id = null;
		// The result is the largest key in range plus one; when the range is empty it is the range
		// start plus one, never the start itself.
		if(list != null && list.size() != 0){
			Map<String,Object> idMap = list.get(0);
			id = new Long((idMap.get(pkName)).toString()) + 1;
		}else{
			id = new Long(getMainCode()+ getFristStartCode());
			id = id + 1;
		}
		return id;
	}

	@Override
	public Long getSecondId(Long firstId,String tableName) throws Exception{
		String pkName = getPrimaryKeyName(tableName);
		if (pkName == null) {
			throw new IllegalStateException("No primary key found for table: " + tableName);
		}

		// The bounds are the first-level ID with the second-level codes appended as text: firstId
		// 17 with codes 00 and 99 gives 1700 to 1799, and an empty range yields 1701.
		Long startSecondId = new Long(firstId.toString() + getSecondStartCode());
		Long endSecondId = new Long(firstId.toString() + getSecondEndCode());

		List<Map<String,Object>> list = null;
		if (pkName != null) {
			StringBuffer sql = new StringBuffer();
			sql.append("select "+ pkName + " from (select " + pkName + " from " + tableName);
			sql.append(" where " + pkName + ">=" + startSecondId);
			sql.append(" and " + pkName + "<=" + endSecondId);
			sql.append(" order by " + pkName + " desc)");
			sql.append(" where rownum = 1");

			list =  getResultList(sql.toString());
		}

		Long id = null;
		if(list != null && list.size() != 0){
			Map<String,Object> idMap = list.get(0);
			id = new Long((idMap.get(pkName)).toString()) + 1;
		}else{
			id = new Long(firstId.toString() + getSecondStartCode());
			id = id + 1;
		}
		return id;
	}

	/**
	 * Returns one more than the largest FIELD_NUMBER among the source's meta_source_field rows, or
	 * 0 when the source has none.
	 */
	@Override
	public Long getFieldNumber(Long sourceOid) {

		StringBuffer sql = new StringBuffer();
		Long fieldId  = null;

		sql.append("select FIELD_NUMBER").append(" from (select *").append(" from meta_source_field").append(
				" where SOURCE_OID = ").append(sourceOid).append(
				" order by FIELD_NUMBER desc)").append(" where rownum = 1");

		List<Map<String, Object>> list = getResultList(sql.toString());

		if (list != null && list.size() != 0) {
			Map<String, Object> idMap = list.get(0);
			fieldId = (new Long(idMap.get("FIELD_NUMBER").toString())) + 1;
		} else {
			fieldId = 0L;
		}
		return fieldId;
	}

}
