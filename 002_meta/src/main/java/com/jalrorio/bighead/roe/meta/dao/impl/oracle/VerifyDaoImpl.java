/*
 * Checks the metadata model against the Oracle data dictionary of the connected schema. It reports
 * model tables, dimension columns and value columns that have no physical table or column, and it
 * reads a table's primary key column. Each check first runs a native SQL query with
 * ALIAS_TO_ENTITY_MAP, so each row comes back as a map keyed by the upper-case column alias, such
 * as "COLUMN_NAME" or "OID". The dimension and value checks then join the keys they found into an
 * IN list and use it in a second HQL query that loads the matching model entities.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.VerifyDao;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;

public class VerifyDaoImpl extends VerifyDao {

	/**
	 * The table name is compared exactly against user_tables, so it must match the stored case.
	 * Oracle stores unquoted names in upper case.
	 */
	public MetaTable verifyTableNotInModel(String tableName)
			throws MetaException {
		String sql = "select table_name from user_tables t WHERE t.TABLE_NAME=?";
		Query query = super.createSQLQuery(sql).setResultTransformer(
				Transformers.ALIAS_TO_ENTITY_MAP);
		query.setString(0, tableName);
		List<Map<String, Object>> list = query.list();
		// the physical table exists, so nothing is missing
		if (list != null && list.size() != 0) {
			return null;
		} else {
			// Only reached when the schema has no such table, so the model's record for that name
			// is returned as the lookup gives it.
			return super.getTableByTableName(tableName);
		}
	}

	/**
	 * Returns the active (status 1) dimension entities of the model table whose column is absent
	 * from the physical table. It returns null when the model does not know the table or when
	 * every column exists.
	 */
	public List<MetaTableDimension> verifyTableWithDimensionNotInModel(
			String tableName) throws MetaException {
		MetaTable table = super.getTableByTableName(tableName);
		if (table != null) {
			StringBuffer sql = new StringBuffer();
			// The LEFT JOIN plus the "COLUMN_NAME IS NULL" filter keeps only dimension rows with
			// no matching physical column. The table-name test sits in the ON clause because in
			// WHERE it would discard exactly those unmatched rows.
			sql.append(" SELECT t.column_name FROM  meta_table_dimension t LEFT JOIN USER_TAB_COLS a ");
			sql.append("\tON a.COLUMN_NAME = t.column_name  AND a.TABLE_NAME = ? ");
			sql.append("\tWHERE  t.table_oid = ? ");
			sql.append("\tand  t.status = 1 ");
			sql.append("\tAND a.COLUMN_NAME IS NULL ");
			Query query = super.createSQLQuery(sql.toString())
					.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			query.setString(0, tableName);
			query.setLong(1, table.getOid());
			List<Map<String, Object>> list = query.list();
			if (list != null && list.size() > 0) {
				StringBuffer sb = new StringBuffer();
				// Builds a quoted, comma-separated IN list, for example columns A and B give
				// 'A','B'.
				for (int i = 0; i <= list.size() - 1; i++) {
					Map<String, Object> column = list.get(i);
					String columnName = column.get("COLUMN_NAME").toString();
					sb.append("'" + columnName + "'");
					if (i < list.size() - 1) {
						sb.append(",");
					}
				}
				// Reloads the rows as entities, again limited to this table and status 1.
				String hql = "from MetaTableDimension t "
						+ "where t.metaTableByTableOid.oid=? and t.status=1 and t.columnName in("
						+ sb.toString() + ")";
				Query tmpQuery = super.createQuery(hql);
				tmpQuery.setLong(0, table.getOid());
				return tmpQuery.list();
			}
		}
		return null;
	}

	/**
	 * Same check for value columns, but only for tables whose type is non-zero; type 0 yields
	 * null.
	 */
	public List<MetaTableValue> verifyTableWithValueNotInModel(String tableName)
			throws MetaException {
		MetaTable table = super.getTableByTableName(tableName);
		if (table != null) {
			if (table.getTableType().longValue() != 0) {
				StringBuffer sql = new StringBuffer();
				// The outer select takes the oid of every meta_table_value row whose column name
				// is among the missing ones, with no table filter. The HQL below therefore
				// restricts the result to this table again.
				sql.append(" SELECT oid FROM meta_table_value WHERE column_name IN (");
				sql.append(" \tSELECT t.column_name FROM  meta_table_value t LEFT JOIN USER_TAB_COLS a ");
				sql.append("\t\tON a.COLUMN_NAME = t.column_name  AND a.TABLE_NAME = ? ");
				sql.append("\t\tWHERE  t.table_oid = ? ");
				sql.append("\t\tand  t.status = 1 ");
				sql.append("\t\tAND a.COLUMN_NAME IS NULL ");
				sql.append(" )");
				Query query = super.createSQLQuery(sql.toString())
						.setResultTransformer(
								Transformers.ALIAS_TO_ENTITY_MAP);
				query.setString(0, tableName);
				query.setLong(1, table.getOid());
				List<Map<String, Object>> list = query.list();
				if (list != null && list.size() > 0) {
					StringBuffer sb = new StringBuffer();
					// Oids are joined without quotes, for example 12 and 15 give 12,15.
					for (int i = 0; i <= list.size() - 1; i++) {
						Map<String, Object> column = list.get(i);
						String oid = column.get("OID").toString();
						sb.append(oid);
						if (i < list.size() - 1) {
							sb.append(",");
						}
					}
					String hql = "from MetaTableValue t "
							+ "where t.metaTable.oid=? and t.status=1 and t.oid in("
							+ sb.toString() + ")";
					Query tmpQuery = super.createQuery(hql);
					tmpQuery.setLong(0, table.getOid());
					return tmpQuery.list();
				}
			}
		}
		return null;
	}

	/**
	 * Reads the primary-key constraint columns for the table from user_constraints and
	 * user_cons_columns. It returns the column of the first row only, or null when there is no
	 * primary key.
	 */
	public String getTablePrimaryKey(String tableName) {
		StringBuffer sql = new StringBuffer();
		sql.append(" select col.column_name ");
		sql.append(" from user_constraints con,  user_cons_columns col ");
		sql.append(" where con.constraint_name = col.constraint_name ");
		sql.append(" and con.constraint_type='P' ");
		sql.append(" and col.table_name = ? ");
		Query query = super.createSQLQuery(sql.toString())
				.setResultTransformer(
						Transformers.ALIAS_TO_ENTITY_MAP);
		query.setString(0, tableName);
		List<Map<String, Object>> list = query.list();
		if (list != null && list.size() > 0) {
			return list.get(0).get("COLUMN_NAME").toString();
		}
		return null;
	}

}
