/*
 * Produces new numeric ids by finding the highest primary-key value already used inside a number
 * range and adding one. getFirstId and getSecondId both check the table name and look up its
 * primary-key column with getPrimaryKeyName. They then query the highest key between a start and
 * an end bound. getSecondId builds its bounds by appending suffix codes to a first-level id.
 * getFieldNumber applies the same highest-plus-one rule to META_SOURCE_FIELD, and all queries run
 * through the inherited getResultList.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.dao.GenerateIdDao;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class GenerateIdDaoImpl extends GenerateIdDao {

	// plain Oracle identifier, optionally qualified by a schema name
	private static final Pattern TABLE_NAME_PATTERN =
			Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?");

	/**
	 * Rejects null and any name that is not an identifier optionally prefixed by a schema, so
	 * SCOTT.EMP passes and EMP X fails, before the name is concatenated into SQL.
	 */
	private static String checkTableName(String tableName) {
		if (tableName == null || !TABLE_NAME_PATTERN.matcher(tableName).matches()) {
			throw new IllegalArgumentException("Invalid table name: " + tableName);
		}
		return tableName;
	}
	
	/**
	 * Returns the column from the first row found for a P (primary key) constraint on the table in
	 * the current schema's dictionary views, or null when no such constraint matches.
	 */
	@Override
	public String getPrimaryKeyName(String tableName) {
		// quotes are doubled so the name cannot break out of the SQL literal
		String safeTableName = tableName == null ? null : tableName.replace("'", "''");
		StringBuffer sqlbuf = new StringBuffer();
		sqlbuf.append("select col.column_name columnname");
		sqlbuf.append(" from user_constraints con,  user_cons_columns col ");
		sqlbuf.append(" where con.constraint_name = col.constraint_name ");
		sqlbuf.append(" and con.constraint_type='P' ");
		sqlbuf.append(" and col.table_name = '"+safeTableName+"' ");
		
		String pkName = null;
		List<Map<String,Object>> pkList = getResultList(sqlbuf.toString());
		if(pkList != null && pkList.size() > 0) {
			Map<String, Object> pkMap = pkList.get(0);
			// The COLUMNNAME key is upper case because Oracle returns the unquoted alias that way.
			pkName = pkMap.get("COLUMNNAME").toString();
		}
		return pkName;
	}
	
	@Override
	public Long getFirstId(String tableName) throws Exception {
		// The table name and key column go into the SQL text unquoted, so the name is checked
		// first and a missing key stops the method before any query is built.
		checkTableName(tableName);
		String pkName = getPrimaryKeyName(tableName);
		if (pkName == null) {
			throw new IllegalStateException("No primary key found for table: " + tableName);
		}
		// Bounds come from the inherited main code combined with the first-level start and end
		// codes.
		Long startFirstId = new Long(getMainCode() + getFristStartCode());
		Long endFirstId = new Long(getMainCode() + getFristEndCode());
		StringBuffer sql = new StringBuffer();
		// order inside a subquery so rownum picks the highest id
		sql.append("select " + pkName + " from (select " + pkName + " from " + tableName);
		sql.append(" where " + pkName + ">=" + startFirstId);
		sql.append(" and " + pkName + "<=" + endFirstId);
		sql.append(" order by " + pkName +" desc)");
		sql.append(" where rownum = 1");
		List<Map<String, Object>> list = getResultList(sql.toString());
		Long id = null;
		if (list != null && list.size() != 0) {
			Map<String, Object> idMap = list.get(0);
			// The highest existing id in range plus one; if the highest is 1005 the result is
			// 1006.
			id = new Long(idMap.get(pkName).toString()) + 1;
		} else {
			// With no id yet in the range the result is start plus one, so the start value itself
			// is not handed out here.
			id = new Long(getMainCode() + getFristStartCode()) + 1;
		}
		return id;
	}

	@Override
	public Long getSecondId(Long firstId, String tableName) throws Exception {
		checkTableName(tableName);
		String pkName = getPrimaryKeyName(tableName);
		if (pkName == null) {
			throw new IllegalStateException("No primary key found for table: " + tableName);
		}
		// Bounds are built by string concatenation: firstId 101 with suffix codes 000 and 999
		// gives the range 101000 to 101999.
		Long startSecondId = new Long(firstId.toString() + getSecondStartCode());
		Long endSecondId = new Long(firstId.toString() + getSecondEndCode());
		
		StringBuffer sql = new StringBuffer();
		// order inside a subquery so rownum picks the highest id
		sql.append("select " + pkName + " from (select " + pkName + " from " + tableName);
		sql.append(" where " + pkName + ">=" + startSecondId);
		sql.append(" and " + pkName + "<=" + endSecondId);
		sql.append(" order by " + pkName +" desc)");
		sql.append(" where rownum = 1");
		
		List<Map<String, Object>> list = getResultList(sql.toString());
		Long id = null;
		// Continuing the example, if 101004 is the highest existing id the result is 101005; with
		// none it is 101001.
		if (list != null && list.size() != 0) {
			Map<String, Object> idMap = list.get(0);
			id = new Long(idMap.get(pkName).toString()) + 1;
		} else {
			id = new Long(firstId.toString() + getSecondStartCode()) + 1;
		}
		return id;
	}

	// get sourcefield Number
    @Override
	public Long getFieldNumber(Long sourceOid) {

	    // Returns the next field number for a source: the highest FIELD_NUMBER for sourceOid plus
	    // one, so numbers 0, 1 and 2 give 3, and 0 when the source has no fields.
	    StringBuffer sql = new StringBuffer();
		Long fieldId = null;
		sql.append("select FIELD_NUMBER").append(" from (select *")
		.append(" from META_SOURCE_FIELD")
		.append(" where SOURCE_OID = ").append(sourceOid)
		.append(" order by FIELD_NUMBER desc)")
		.append(" where rownum = 1");

		List<Map<String, Object>> list = getResultList(sql.toString());
		if (list != null && list.size() != 0) {
			Map<String, Object> idMap = list.get(0);
			fieldId = new Long(idMap.get("FIELD_NUMBER").toString()) + 1;
		} else {
			fieldId =0L;
		}
		
		return fieldId;
	
	}

}
