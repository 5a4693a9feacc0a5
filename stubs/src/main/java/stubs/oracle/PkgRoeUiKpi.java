/*
 * Part of the Oracle stand-in (see OracleStubDriver): the PL/SQL package PKG_ROE_UI_KPI, which
 * builds the query SQL of the KPI query pages (oracle SqlDaoImpl getKpiSQL/PageSQL/CountSQL/Count).
 * Arguments as the callers pass them: KPI oids "1#2#", grouping dimensions "D1#", shown dimension
 * names "S1#", where items "D1 = 1# K1 > 2#" (a dimension or a KPI code, then the condition) and
 * sort items "t.K1 desc#t.S1 asc". Each KPI is read from its active store
 * (META_KPI_DEFINE_STORE -> META_TABLE_VALUE column of a META_TABLE table), the first one by oid
 * whose table has every grouping dimension (META_TABLE_DIMENSION), else the first one. The SQL:
 *   SELECT * FROM (SELECT t1.D1, t1.S1, t1.C1 AS K1, t2.C2 AS K2 FROM TAB1 t1 JOIN TAB2 t2
 *   ON t1.D1 = t2.D1) t WHERE D1 = 1 AND K1 > 2 ORDER BY t.K1 desc, t.S1 asc
 * (dimensions from the first table; stores in several tables are joined on the grouping
 * dimensions). F_GET_COMMON_SQL, F_GET_PAGE_SQL (rownum page) and F_GET_COUNT_SQL return the text
 * as rows (V_SQL, V_ORDER) of at most 4000 characters; F_GET_COUNT runs the count SQL and returns
 * the count in COLUMN_VALUE. No known KPI oid: no rows.
 */
package stubs.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

public class PkgRoeUiKpi {

	private static final Pattern WHERE_NAME = Pattern.compile("^\\s*([A-Za-z_][A-Za-z0-9_$]*)");

	public static ResultSet getCommonSql(Connection connection, String kpiOids, String dimensions, String showDimNames,
			String whereString, String sortString) throws SQLException {
		return sqlRows(connection, commonSql(connection, "KPI", kpiOids, dimensions, showDimNames, whereString, sortString));
	}

	public static ResultSet getPageSql(Connection connection, String kpiOids, String dimensions, String showDimNames,
			String whereString, String sortString, int curPage, int pageSize) throws SQLException {
		return sqlRows(connection, pageSql(commonSql(connection, "KPI", kpiOids, dimensions, showDimNames, whereString,
				sortString), curPage, pageSize));
	}

	public static ResultSet getCountSql(Connection connection, String kpiOids, String dimensions, String showDimNames,
			String whereString) throws SQLException {
		return sqlRows(connection, countSql(connection, "KPI", kpiOids, dimensions, showDimNames, whereString));
	}

	public static ResultSet getCount(Connection connection, String kpiOids, String dimensions, String showDimNames,
			String whereString) throws SQLException {
		return count(connection, countSql(connection, "KPI", kpiOids, dimensions, showDimNames, whereString));
	}

	/** The query of every KPI (kind KPI) or KQI (kind KQI) named by oids; null when none is known. */
	static String commonSql(Connection connection, String kind, String oids, String dimensions, String showDimNames,
			String whereString, String sortString) throws SQLException {
		String sql = selectSql(connection, kind, oids, dimensions, showDimNames, whereString, "*");
		if (sql == null) {
			return null;
		}
		List<String> sorts = items(sortString);
		return sorts.isEmpty() ? sql : sql + " ORDER BY " + String.join(", ", sorts);
	}

	static String countSql(Connection connection, String kind, String oids, String dimensions, String showDimNames,
			String whereString) throws SQLException {
		return selectSql(connection, kind, oids, dimensions, showDimNames, whereString, "COUNT(1)");
	}

	static String pageSql(String sql, int curPage, int pageSize) {
		if (sql == null) {
			return null;
		}
		return "SELECT * FROM (SELECT row_.*, rownum rownum_ FROM (" + sql + ") row_) WHERE rownum_ <= "
				+ curPage * pageSize + " AND rownum_ > " + (curPage - 1) * pageSize;
	}

	private static String selectSql(Connection connection, String kind, String oids, String dimensions,
			String showDimNames, String whereString, String selectList) throws SQLException {
		List<String> dims = items(dimensions);
		// code -> { table, column }, and the table alias of each table in order of first use
		Map<String, String[]> stores = new LinkedHashMap<String, String[]>();
		Map<String, String> aliases = new LinkedHashMap<String, String>();
		for (String oid : items(oids)) {
			String[] store = store(connection, kind, Long.parseLong(oid), dims);
			if (!aliases.containsKey(store[1])) {
				aliases.put(store[1], "t" + (aliases.size() + 1));
			}
			stores.put(store[0].toUpperCase(), new String[] { store[1], store[2] });
		}
		if (stores.isEmpty()) {
			return null;
		}
		if (aliases.size() > 1 && dims.isEmpty()) {
			throw new SQLException(kind + "s stored in several tables need dimensions to be joined on");
		}
		List<String> wheres = items(whereString);
		List<String> columns = new ArrayList<String>(dims);
		columns.addAll(items(showDimNames));
		for (String where : wheres) {
			Matcher m = WHERE_NAME.matcher(where);
			if (m.find() && !stores.containsKey(m.group(1).toUpperCase())) {
				columns.add(m.group(1));
			}
		}
		StringBuilder inner = new StringBuilder("SELECT ");
		Set<String> selected = new HashSet<String>();
		for (String column : columns) {
			if (selected.add(column.toUpperCase())) {
				inner.append("t1.").append(column).append(", ");
			}
		}
		for (Map.Entry<String, String[]> e : stores.entrySet()) {
			inner.append(aliases.get(e.getValue()[0])).append('.').append(e.getValue()[1]).append(" AS ").append(e.getKey())
					.append(", ");
		}
		inner.setLength(inner.length() - 2);
		for (Map.Entry<String, String> table : aliases.entrySet()) {
			String alias = table.getValue();
			if (alias.equals("t1")) {
				inner.append(" FROM ").append(table.getKey()).append(" t1");
				continue;
			}
			inner.append(" JOIN ").append(table.getKey()).append(' ').append(alias).append(" ON ");
			for (int i = 0; i < dims.size(); i++) {
				inner.append(i > 0 ? " AND " : "").append("t1.").append(dims.get(i)).append(" = ").append(alias).append('.')
						.append(dims.get(i));
			}
		}
		String sql = "SELECT " + selectList + " FROM (" + inner + ") t";
		return wheres.isEmpty() ? sql : sql + " WHERE " + String.join(" AND ", wheres);
	}

	/** { code, table, column } of the store read for the KPI/KQI oid. */
	private static String[] store(Connection connection, String kind, long oid, List<String> dims) throws SQLException {
		PreparedStatement ps = connection.prepareStatement("SELECT d." + kind + "_CODE, mt.TABLE_NAME, v.COLUMN_NAME, mt.OID"
				+ " FROM META_" + kind + "_DEFINE d, META_" + kind + "_DEFINE_STORE s, META_TABLE_VALUE v, META_TABLE mt"
				+ " WHERE d.OID = ? AND s." + kind + "_DEFINE_OID = d.OID AND s.TABLE_VALUE_OID = v.OID"
				+ " AND v.TABLE_OID = mt.OID AND s.STATUS = 1 ORDER BY s.OID");
		ps.setLong(1, oid);
		ResultSet rs = ps.executeQuery();
		String[] first = null;
		try {
			while (rs.next()) {
				String[] store = { rs.getString(1), rs.getString(2), rs.getString(3) };
				if (first == null) {
					first = store;
				}
				if (tableDimensions(connection, rs.getLong(4)).containsAll(upper(dims))) {
					return store;
				}
			}
		} finally {
			ps.close();
		}
		if (first == null) {
			throw new SQLException(kind + " " + oid + " has no active store");
		}
		return first;
	}

	private static Set<String> tableDimensions(Connection connection, long tableOid) throws SQLException {
		PreparedStatement ps = connection.prepareStatement(
				"SELECT UPPER(COLUMN_NAME) FROM META_TABLE_DIMENSION WHERE TABLE_OID = ? AND STATUS = 1");
		ps.setLong(1, tableOid);
		ResultSet rs = ps.executeQuery();
		Set<String> names = new HashSet<String>();
		while (rs.next()) {
			names.add(rs.getString(1));
		}
		ps.close();
		return names;
	}

	private static Set<String> upper(List<String> names) {
		Set<String> result = new HashSet<String>();
		for (String name : names) {
			result.add(name.toUpperCase());
		}
		return result;
	}

	/** The non-blank items of a "#"-separated argument (null, as Oracle passes '', gives none). */
	private static List<String> items(String text) {
		List<String> items = new ArrayList<String>();
		if (text != null) {
			for (String item : text.split("#")) {
				if (item.trim().length() > 0) {
					items.add(item.trim());
				}
			}
		}
		return items;
	}

	/** The SQL text as rows (V_SQL, V_ORDER) of at most 4000 characters; null gives no rows. */
	static ResultSet sqlRows(Connection connection, String sql) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("V_SQL", Types.VARCHAR, 4000, 0);
		rs.addColumn("V_ORDER", Types.INTEGER, 10, 0);
		if (sql != null) {
			for (int i = 0; i * 4000 < sql.length(); i++) {
				rs.addRow(sql.substring(i * 4000, Math.min(sql.length(), (i + 1) * 4000)), i + 1);
			}
		}
		return rs;
	}

	/** Runs the count SQL and returns its count as text in COLUMN_VALUE; null gives no rows. */
	static ResultSet count(Connection connection, String countSql) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("COLUMN_VALUE", Types.VARCHAR, 4000, 0);
		if (countSql != null) {
			Statement statement = connection.createStatement();
			try {
				ResultSet count = statement.executeQuery(countSql);
				count.next();
				rs.addRow(count.getString(1));
			} finally {
				statement.close();
			}
		}
		return rs;
	}
}
