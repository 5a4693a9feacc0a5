/*
 * Reads column metadata for configured tables with native SQL through the HibernateDao session,
 * each row coming back as a map from column alias to String. Most queries union ALL the dimension
 * columns (meta_table_dimension, COLUMN_TYPE 1) with the value columns (meta_table_value,
 * COLUMN_TYPE 2) of one table or one dest code. They drop rows whose trimmed column name is null
 * and sort by COLUMN_ORDER. Some variants add an offset to the order of the value columns so they
 * sort after the dimension columns, while others keep the raw order. Most methods throw
 * MetaException on an empty result; getColumnInfoByFileSrcOid gets null from its helper and turns
 * that into the same exception.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.HibernateDao;

import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;

public class ColumnInfoQuery extends HibernateDao {

	/**
	 * Both sides of the name match are trimmed and upper-cased, so " meta_x " finds META_X. Value
	 * columns get column_order + 1000 so they follow the dimension columns: dimension order 3
	 * stays 3, and value order 3 becomes 1003. STATUS concatenates the table status and the column
	 * status, so 1 and 0 give "10". Rows are not filtered by status. DISTINCT works inside each
	 * branch, and union ALL keeps duplicates across the two.
	 */
	public List<Map<String, String>> getColumnInfo(String tableName) throws MetaException {
		String sql = "SELECT *\nFROM (select distinct td.column_name as COLUMN_NAME,\n"
				+ "td.column_comments as COLUMN_COMMENTS,\n" + "td.data_type as DATA_TYPE,\n"
				+ "td.data_length as DATA_LENGTH,\n" + "1 as COLUMN_TYPE,\n" + "t.status||td.status as STATUS,\n"
				+ "td.column_order as COLUMN_ORDER\n" + "from meta_table_dimension td\n"
				+ "left join meta_table t on t.oid = td.table_oid\n"
				+ "where trim(upper(t.table_name)) = trim(upper(:tableName))\n" + "union ALL\n"
				+ "select distinct tv.column_name as COLUMN_NAME,\n" + "tv.column_comments as COLUMN_COMMENTS,\n"
				+ "tv.data_type as DATA_TYPE,\n" + "tv.data_length as DATA_LENGTH,\n" + "2 as COLUMN_TYPE,\n"
				+ "t.status||tv.status as STATUS,\n" + "tv.column_order + 1000 as COLUMN_ORDER\n"
				+ "from meta_table_value tv\n" + "left join meta_table t on t.oid = tv.table_oid\n"
				+ "where trim(upper(t.table_name)) = trim(upper(:tableName))\n" + " ) L\n"
				+ "WHERE TRIM(column_name) IS NOT NULL\n" + "order by column_order";

		// ALIAS_TO_ENTITY_MAP turns each row into a map keyed by alias, and addScalar sets which
		// aliases are read and reads every one as a String. Callers therefore get COLUMN_ORDER and
		// COLUMN_TYPE as text, such as "1003" and "2", and must parse them themselves.
		SQLQuery query = getSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setParameter("tableName", tableName);
		query.addScalar("COLUMN_NAME", Hibernate.STRING);
		query.addScalar("COLUMN_COMMENTS", Hibernate.STRING);
		query.addScalar("DATA_TYPE", Hibernate.STRING);
		query.addScalar("DATA_LENGTH", Hibernate.STRING);
		query.addScalar("COLUMN_TYPE", Hibernate.STRING);
		query.addScalar("STATUS", Hibernate.STRING);
		query.addScalar("COLUMN_ORDER", Hibernate.STRING);

		List<Map<String, String>> list = query.list();
		// No rows means either an unknown table name or a table without any named columns; both
		// cases end in MetaException.
		if (list == null || list.size() == 0) {
			throw new MetaException("ColumnInfoQuery.getColumnInfo:result is null.");
		}
		return list;
	}
	
	/**************************************
	 * 获取数据库表对应的字段信息，值字段的顺序不加偏移
	 * ***********************************/
	public List<Map<String, String>> getColumnInfoForHive(String tableName) throws MetaException {
		// Identical to getColumnInfo except that value columns keep their raw column_order, so the
		// two kinds interleave. For example, value order 1 sorts before dimension order 2.
		String sql = "SELECT *\nFROM (select distinct td.column_name as COLUMN_NAME,\n"
				+ "td.column_comments as COLUMN_COMMENTS,\n" + "td.data_type as DATA_TYPE,\n"
				+ "td.data_length as DATA_LENGTH,\n" + "1 as COLUMN_TYPE,\n" + "t.status||td.status as STATUS,\n"
				+ "td.column_order as COLUMN_ORDER\n" + "from meta_table_dimension td\n"
				+ "left join meta_table t on t.oid = td.table_oid\n"
				+ "where trim(upper(t.table_name)) = trim(upper(:tableName))\n" + "union ALL\n"
				+ "select distinct tv.column_name as COLUMN_NAME,\n" + "tv.column_comments as COLUMN_COMMENTS,\n"
				+ "tv.data_type as DATA_TYPE,\n" + "tv.data_length as DATA_LENGTH,\n" + "2 as COLUMN_TYPE,\n"
				+ "t.status||tv.status as STATUS,\n" + "tv.column_order as COLUMN_ORDER\n"
				+ "from meta_table_value tv\n" + "left join meta_table t on t.oid = tv.table_oid\n"
				+ "where trim(upper(t.table_name)) = trim(upper(:tableName))\n" + " ) L\n"
				+ "WHERE TRIM(column_name) IS NOT NULL\n" + "order by column_order";

		SQLQuery query = getSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setParameter("tableName", tableName);
		query.addScalar("COLUMN_NAME", Hibernate.STRING);
		query.addScalar("COLUMN_COMMENTS", Hibernate.STRING);
		query.addScalar("DATA_TYPE", Hibernate.STRING);
		query.addScalar("DATA_LENGTH", Hibernate.STRING);
		query.addScalar("COLUMN_TYPE", Hibernate.STRING);
		query.addScalar("STATUS", Hibernate.STRING);
		query.addScalar("COLUMN_ORDER", Hibernate.STRING);

		List<Map<String, String>> list = query.list();
		if (list == null || list.size() == 0) {
			throw new MetaException("ColumnInfoQuery.getColumnInfo:result is null.");
		}
		return list;
	}

	/**
	 * Only tables with status 1 are considered. TABLE_TYPE "1" yields true, "2" yields false, and
	 * any other non-null value is a configuration error.
	 */
	public boolean isInterfaceTable(String tableName) throws MetaException {
		String sql = "select TABLE_TYPE from meta_table t where t.status=1 and "
				+ "trim(upper(t.table_name)) = trim(upper(:tableName))";

		SQLQuery query = getSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setParameter("tableName", tableName);
		query.addScalar("TABLE_TYPE", Hibernate.STRING);

		List<Map<String, String>> list = query.list();
		// Using != 1 makes both an undefined name and a name defined twice among active tables
		// fail the same way.
		if (list == null || list.size() != 1) {
			throw new MetaException("ColumnInfoQuery.isInterfaceTable: Table configuration error."
					+ " Undefined or redefined!");
		}
		if (list.get(0).get("TABLE_TYPE").equalsIgnoreCase("1")) {
			return true;
		} else if (list.get(0).get("TABLE_TYPE").equalsIgnoreCase("2")) {
			return false;
		} else {
			throw new MetaException("ColumnInfoQuery.isInterfaceTable: Table configuration error."
					+ " The table type is not defined!");
		}
	}

	/**
	 * Selects by dest code, not table name, through inner joins, so only columns that have a
	 * META_COUNT_ATTR row tied to a META_DEST with that code appear. STATUS joins four flags in
	 * order (table, column, attribute, dest), giving "1111" when all four are 1. Value columns are
	 * offset by 1000 as in getColumnInfo. No type, length or comment aliases are returned.
	 */
	public List<Map<String, String>> getColumnInfoForTerrance(String destCode) throws MetaException {
		String sql = "SELECT *  FROM (select td.column_name as COLUMN_NAME,tc.attr_name as ATTR_NAME,"
				+ "1 as COLUMN_TYPE, t.status || td.status || tc.status || tdd.status as STATUS,"
				+ "td.column_order as COLUMN_ORDER from meta_table_dimension td "
				+ "inner join meta_table t on t.oid = td.table_oid inner join META_COUNT_ATTR tc on "
				+ "t.oid = tc.table_oid and td.oid = tc.table_dimension_oid inner join META_DEST tdd "
				+ "on tc.dest_oid = tdd.oid where trim(upper(tdd.dest_code)) = trim(upper(:destCode)) "
				+ "union ALL select tv.column_name as COLUMN_NAME,tvc.attr_name as ATTR_NAME, "
				+ "2 as COLUMN_TYPE, t.status || tv.status || tvc.status || tvd.status as STATUS, "
				+ "tv.column_order + 1000 as COLUMN_ORDER from meta_table_value tv inner join meta_table t "
				+ "on t.oid = tv.table_oid inner join META_COUNT_ATTR tvc on t.oid = tvc.table_oid and "
				+ "tv.oid = tvc.table_value_oid inner join META_DEST tvd on tvc.dest_oid = tvd.oid where "
				+ "trim(upper(tvd.dest_code)) = trim(upper(:destCode))) L WHERE TRIM(column_name) IS NOT NULL "
				+ "order by column_order";

		SQLQuery query = getSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setParameter("destCode", destCode);
		query.addScalar("COLUMN_NAME", Hibernate.STRING);
		query.addScalar("ATTR_NAME", Hibernate.STRING);
		query.addScalar("STATUS", Hibernate.STRING);
		query.addScalar("COLUMN_TYPE", Hibernate.STRING);
		query.addScalar("COLUMN_ORDER", Hibernate.STRING);

		List<Map<String, String>> list = query.list();
		if (list == null || list.size() == 0) {
			throw new MetaException("ColumnInfoQuery.getColumnInfoForTerrance:result is null.");
		}
		return list;
	}

	/**
	 * META_COUNT_ATTR is left-joined without a dest or status condition. A column mapped for
	 * several dests therefore appears once per mapping, and an unmapped column appears once with
	 * ATTR_NAME null. There is no status filter and no STATUS alias, and value columns are offset
	 * by 1000.
	 */
	public List<Map<String, String>> getColumnInfoToTable(String tableName) throws MetaException {
		String sql = "SELECT *\nFROM (select td.column_name as COLUMN_NAME,\n"
				+ "tc.attr_name as ATTR_NAME,\n" + "td.column_comments as COLUMN_COMMENTS,\n"
				+ "td.data_type as DATA_TYPE,\n" + "td.data_length as DATA_LENGTH,\n" + "1 as COLUMN_TYPE,\n"
				+ "td.column_order as COLUMN_ORDER\n" + "from meta_table_dimension td\n"
				+ "left join meta_table t on t.oid = td.table_oid\n"
				+ "left join META_COUNT_ATTR tc on t.oid = tc.table_oid and td.oid = tc.table_dimension_oid\n"
				+ "where trim(upper(t.table_name)) = trim(upper(:tableName))\n" + "union ALL\n"
				+ "select tv.column_name as COLUMN_NAME,\n" + "tvc.attr_name as ATTR_NAME,\n"
				+ "tv.column_comments as COLUMN_COMMENTS,\n" + "tv.data_type as DATA_TYPE,\n"
				+ "tv.data_length as DATA_LENGTH,\n" + "2 as COLUMN_TYPE,\n" + "tv.column_order + 1000 as COLUMN_ORDER\n"
				+ "from meta_table_value tv\n" + "left join meta_table t on t.oid = tv.table_oid\n"
				+ "left join META_COUNT_ATTR tvc on t.oid = tvc.table_oid and tv.oid = tvc.table_value_oid\n"
				+ "where trim(upper(t.table_name)) = trim(upper(:tableName))\n" + ") L\n"
				+ "WHERE TRIM(column_name) IS NOT NULL\n" + "order by column_order";

		SQLQuery query = getSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setParameter("tableName", tableName);
		query.addScalar("COLUMN_NAME", Hibernate.STRING);
		query.addScalar("ATTR_NAME", Hibernate.STRING);
		query.addScalar("COLUMN_COMMENTS", Hibernate.STRING);
		query.addScalar("DATA_TYPE", Hibernate.STRING);
		query.addScalar("DATA_LENGTH", Hibernate.STRING);
		query.addScalar("COLUMN_TYPE", Hibernate.STRING);
		query.addScalar("COLUMN_ORDER", Hibernate.STRING);

		List<Map<String, String>> list = query.list();
		if (list == null || list.size() == 0) {
			throw new MetaException("ColumnInfoQuery.getColumnInfo:result is null.");
		}
		return list;
	}

	/*
	 * Provides the active column mapping information for a dest code.
	 */
	public List<Map<String, String>> getColumnInfoByFileSrcOid(String destCode, String boneType) throws MetaException {

		String sql = "";
		// Unlike the other queries, dest_code is compared exactly, without trim or upper. Status 1
		// is required of the table, the column and the attribute in each branch. Value columns are
		// offset by 10000 rather than 1000, so value order 5 becomes 10005.
		sql = "SELECT * " + "FROM ( " // 结果在 metaTableDimension and metaTableValue
				+ "(select mt.table_name as TABLE_NAME,mtd.column_name as COLUMN_NAME, "
				+ "mca.attr_name as ATTR_NAME, mtd.column_comments as COLUMN_COMMENTS, mtd.data_type as DATA_TYPE, "
				+ "mtd.data_length as DATA_LENGTH, 1 as COLUMN_TYPE, mtd.column_order as COLUMN_ORDER "
				+ "from meta_dest md,meta_table_dimension mtd,meta_count_attr mca,meta_table mt "
				+ "where md.dest_code = :dest_code " + " and md.oid = mca.dest_oid "
				+ "and mca.table_dimension_oid = mtd.oid " + "and mt.oid = mtd.table_oid "
				+ "and mt.status = 1 and mtd.status = 1 and mca.status = 1)" + " union ALL "
				+ "(select mtv.table_name as TABLE_NAME, mtvv.column_name as COLUMN_NAME, "
				+ "mcav.attr_name as ATTR_NAME, mtvv.column_comments as COLUMN_COMMENTS, "
				+ "mtvv.data_type as DATA_TYPE, mtvv.data_length as DATA_LENGTH, 2 as COLUMN_TYPE, "
				+ "mtvv.column_order + 10000 as COLUMN_ORDER from meta_dest mdv,meta_table_value mtvv,"
				+ "meta_count_attr mcav, meta_table mtv " + "where mdv.dest_code = :dest_code "
				+ "and mdv.oid = mcav.dest_oid " + "and mcav.table_value_oid = mtvv.oid "
				+ "and mtv.oid = mtvv.table_oid "
				+ "and mtvv.status = 1 and mtv.status = 1 and mcav.status = 1)) L  " + "WHERE TRIM(L.COLUMN_NAME) IS NOT NULL order by column_order";

		// The helper returns null for no rows, so this null check is the empty-result case.
		List<Map<String, String>> columnList = getColumnQueryBySql(sql, destCode);

		if (columnList == null) {
			throw new MetaException("ColumnInfoQuery.getColumnInfo:result is null!");
		}
		return columnList;
	}

	/**
	 * The SQL passed in must use the named parameter :dest_code and expose all eight aliases read
	 * below. No match gives null rather than an empty list.
	 */
	private List<Map<String, String>> getColumnQueryBySql(String sql, String destCode) throws MetaException {
		SQLQuery query = createSQLQuery(sql);
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setParameter("dest_code", destCode);
		query.addScalar("TABLE_NAME", Hibernate.STRING);
		query.addScalar("COLUMN_NAME", Hibernate.STRING);
		query.addScalar("ATTR_NAME", Hibernate.STRING);
		query.addScalar("COLUMN_COMMENTS", Hibernate.STRING);
		query.addScalar("DATA_TYPE", Hibernate.STRING);
		query.addScalar("DATA_LENGTH", Hibernate.STRING);
		query.addScalar("COLUMN_TYPE", Hibernate.STRING);
		query.addScalar("COLUMN_ORDER", Hibernate.STRING);

		List<Map<String, String>> list = query.list();
		if (list == null || list.size() == 0) {
			return null;
		} else {
			return list;
		}

	}

	// Columns of an active table, with attribute names of the given dest oid
	public List<Map<String, String>> getColumnInfoByTableName(String tableName, String destOid) throws MetaException {
		// Dest and attribute status conditions sit in the ON clause of the left joins, so columns
		// without a matching active attribute are still returned with ATTR_NAME null instead of
		// being dropped. The table name is compared to the trimmed argument without upper-casing,
		// so its case must match. Value columns keep their raw order.
		String sql = "SELECT *\nFROM (select t.table_name as TABLE_NAME,td.column_name as COLUMN_NAME,\n"
				+ "tc.attr_name as ATTR_NAME,\n" + "td.column_comments as COLUMN_COMMENTS,\n"
				+ "td.data_type as DATA_TYPE,\n" + "td.data_length as DATA_LENGTH,\n" + "1 as COLUMN_TYPE,\n"
				+ "td.column_order as COLUMN_ORDER\n" + "from meta_table_dimension td\n"
				+ "left join meta_table t on t.oid = td.table_oid\n"
				+ "left join META_COUNT_ATTR tc on t.oid = tc.table_oid and td.oid = tc.table_dimension_oid "
				+ "and tc.dest_oid = trim(:destOid) and tc.status = 1 \n"
				+ "where t.table_name = trim(:tableName) \n" + "and t.status = 1\n" + "union ALL\n"
				+ "select t.table_name as TABLE_NAME,tv.column_name as COLUMN_NAME,\n"
				+ "tvc.attr_name as ATTR_NAME,\n" + "tv.column_comments as COLUMN_COMMENTS,\n"
				+ "tv.data_type as DATA_TYPE,\n" + "tv.data_length as DATA_LENGTH,\n" + "2 as COLUMN_TYPE,\n"
				+ "tv.column_order as COLUMN_ORDER\n" + "from meta_table_value tv\n"
				+ "left join meta_table t on t.oid = tv.table_oid\n"
				+ "left join META_COUNT_ATTR tvc on t.oid = tvc.table_oid and tv.oid = tvc.table_value_oid "
				+ "and tvc.dest_oid = trim(:destOid) and tvc.status = 1 \n" + "where t.table_name = trim(:tableName) \n"
				+ "and t.status = 1\n" + ") L\n" + "WHERE TRIM(column_name) IS NOT NULL\n"
				+ "order by column_order";

		SQLQuery query = getSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setParameter("destOid", destOid);
		query.setParameter("tableName", tableName);
		query.addScalar("TABLE_NAME", Hibernate.STRING);
		query.addScalar("COLUMN_NAME", Hibernate.STRING);
		query.addScalar("ATTR_NAME", Hibernate.STRING);
		query.addScalar("COLUMN_COMMENTS", Hibernate.STRING);
		query.addScalar("DATA_TYPE", Hibernate.STRING);
		query.addScalar("COLUMN_TYPE", Hibernate.STRING);
		query.addScalar("COLUMN_ORDER", Hibernate.STRING);

		List<Map<String, String>> list = query.list();
		if (list == null || list.size() == 0) {
			throw new MetaException("ColumnInfoQuery.getColumnInfo:result is null.");
		}
		return list;
	}

	// Returns the first non-empty table name found for the given oid
	public String getTableNameByFileSrcOid(String fileSrcOid) throws MetaException {
		String tableName = "";
		// The row is matched on oid against the trimmed argument with no status filter. All
		// columns are selected, but only TABLE_NAME is registered as a scalar and read.
		String sql = "SELECT *\nFROM  meta_table t \n" + "where t.oid = trim(:tableOid)";
		SQLQuery query = getSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setParameter("tableOid", fileSrcOid);
		query.addScalar("TABLE_NAME", Hibernate.STRING);

		List<Map<String, String>> list = query.list();
		if (list == null || list.size() == 0) {
			throw new MetaException("ColumnInfoQuery.getColumnInfo:result is null.");
		}
		// Rows with a null or empty TABLE_NAME are skipped. If every row is skipped, the last
		// row's null or empty value is returned rather than an exception.
		for (Map<String, String> map : list) {
			tableName = map.get("TABLE_NAME");
			if (tableName == null || "".equals(tableName)) {
				continue;
			}
			return tableName;
		}

		return tableName;
	}

}
