/*
 * Part of the Oracle stand-in (see OracleStubDriver): the PL/SQL package PKG_ROE_COMMON, table
 * function FIND_DIMENSION(src_table, dimension), read as TABLE(PKG_ROE_COMMON.FIND_DIMENSION(?,?)).
 * It finds how a dimension column is reached from a table, the walk that
 * etlgillprocedure/pkgroecommon PKG_ROE_COMMON.findDimension does: a dimension column of the table
 * itself (name, or TABLE.COLUMN) gives one row; otherwise each linked dimension table (active
 * META_TABLE_DIMENSION rows with a DIMENSION_TABLE_OID) is searched in turn, for the same name when
 * the link column is the link code, else for the name after its first "_", and every row found
 * there comes back with the join to that table added. No row: the dimension cannot be reached.
 * Columns: V_DIMENSION_COL, TABLES, TABLE_RELATION, JOIN_SQL.
 */
package stubs.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

public class PkgRoeCommon {

	private static final String COUNT_QUALIFIED = "SELECT COUNT(DISTINCT d.COLUMN_NAME) FROM META_TABLE t, META_TABLE_DIMENSION d"
			+ " WHERE t.OID = d.TABLE_OID AND UPPER(t.TABLE_NAME) = UPPER(?)"
			+ " AND UPPER(t.TABLE_NAME) || '.' || UPPER(d.COLUMN_NAME) = UPPER(?) AND t.STATUS = 1 AND d.STATUS = 1";

	private static final String COUNT_PLAIN = "SELECT COUNT(DISTINCT d.COLUMN_NAME) FROM META_TABLE t, META_TABLE_DIMENSION d"
			+ " WHERE t.OID = d.TABLE_OID AND UPPER(t.TABLE_NAME) = UPPER(?)"
			+ " AND UPPER(d.COLUMN_NAME) = UPPER(?) AND t.STATUS = 1 AND d.STATUS = 1";

	private static final String LINKS = "SELECT DISTINCT d.COLUMN_NAME, td.TABLE_NAME, d.DIMENSION_LINK_CODE"
			+ " FROM META_TABLE t, META_TABLE_DIMENSION d, META_TABLE td WHERE t.OID = d.TABLE_OID"
			+ " AND UPPER(t.TABLE_NAME) = UPPER(?) AND d.DIMENSION_TABLE_OID = td.OID"
			+ " AND (d.DIMENSION_TABLE_OID != -1 OR d.DIMENSION_LINK_CODE IS NOT NULL)"
			+ " AND t.STATUS = 1 AND d.STATUS = 1 AND td.STATUS = 1";

	public static ResultSet findDimension(Connection connection, String srcTable, String dimension) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("V_DIMENSION_COL", Types.VARCHAR, 4000, 0);
		rs.addColumn("TABLES", Types.VARCHAR, 4000, 0);
		rs.addColumn("TABLE_RELATION", Types.VARCHAR, 4000, 0);
		rs.addColumn("JOIN_SQL", Types.VARCHAR, 4000, 0);
		if ("jdbc:columnlist:connection".equals(connection.getMetaData().getURL())) {
			return rs;
		}
		for (String[] row : walk(connection, srcTable, dimension)) {
			rs.addRow((Object[]) row);
		}
		return rs;
	}

	/** Rows of { dimension column, tables, table relation, join sql }. */
	private static List<String[]> walk(Connection connection, String srcTable, String dimension) throws SQLException {
		List<String[]> rows = new ArrayList<String[]>();
		PreparedStatement ps = connection.prepareStatement(dimension.indexOf('.') != -1 ? COUNT_QUALIFIED : COUNT_PLAIN);
		ps.setString(1, srcTable);
		ps.setString(2, dimension);
		ResultSet count = ps.executeQuery();
		count.next();
		boolean own = count.getInt(1) > 0;
		ps.close();
		if (own) {
			rows.add(new String[] { srcTable + "." + dimension.substring(dimension.indexOf('.') + 1), "", "", "" });
			return rows;
		}
		List<String[]> links = new ArrayList<String[]>();
		ps = connection.prepareStatement(LINKS);
		ps.setString(1, srcTable);
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			links.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3) });
		}
		ps.close();
		for (String[] link : links) {
			String column = link[0];
			String table = link[1];
			String linkCode = link[2];
			boolean byLinkCode = column.equals(linkCode);
			String subDimension = byLinkCode ? dimension : dimension.substring(dimension.indexOf('_') + 1);
			for (String[] sub : walk(connection, table, subDimension)) {
				String relation = srcTable + "." + column + "=" + table + "." + linkCode;
				rows.add(new String[] { sub[0], sub[1] + "," + table + " " + table,
						sub[2] + (byLinkCode ? " AND " : " and ") + relation,
						byLinkCode ? sub[3] + ", LEFT JOIN " + table + " " + table + " ON " + relation : "" });
			}
		}
		return rows;
	}
}
