/*
 * Part of the Oracle stand-in (see OracleStubDriver): the PL/SQL package PKG_META_TRANSFORM_UTL,
 * procedure p_meta_trans_tab(table_name IN VARCHAR2, code OUT NUMBER, message OUT VARCHAR2), which
 * turns the store model of one table into its physical table: it creates the table described by
 * META_TABLE (active row of that name), META_TABLE_DIMENSION and META_TABLE_VALUE, or adds the
 * described columns that the existing table lacks. Columns come as etlgillprocedure/forhd/PMetaTransTab
 * reads them (dimensions by COLUMN_ORDER, then values by COLUMN_ORDER; DATA_TYPE 1 whole number,
 * 2 floating number, 3 text of DATA_LENGTH, 4 date); an interface table (TABLE_TYPE 1) ends with
 * CREATE_TIME and TAG. Code 0 with a message saying what was done; -1 when the model has no such table.
 */
package stubs.oracle;

import java.math.BigDecimal;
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

import org.h2.tools.SimpleResultSet;

public class PkgMetaTransformUtl {
	private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(PkgMetaTransformUtl.class);

	private static final String COLUMNS_SQL = "SELECT COLUMN_NAME, DATA_TYPE, DATA_LENGTH FROM ("
			+ " SELECT d.COLUMN_NAME, d.DATA_TYPE, d.DATA_LENGTH, d.COLUMN_ORDER AS ORD FROM META_TABLE_DIMENSION d WHERE d.TABLE_OID = ?"
			+ " UNION ALL"
			+ " SELECT v.COLUMN_NAME, v.DATA_TYPE, v.DATA_LENGTH, v.COLUMN_ORDER + 1000 AS ORD FROM META_TABLE_VALUE v WHERE v.TABLE_OID = ?)"
			+ " WHERE TRIM(COLUMN_NAME) IS NOT NULL ORDER BY ORD";

	/** Column i of the returned row holds parameter i (table name, code, message). */
	public static ResultSet pMetaTransTab(Connection connection, String tableName, BigDecimal code, String message)
			throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("TABLE_NAME", Types.VARCHAR, 100, 0);
		rs.addColumn("CODE", Types.DECIMAL, 10, 0);
		rs.addColumn("MESSAGE", Types.VARCHAR, 4000, 0);
		if ("jdbc:columnlist:connection".equals(connection.getMetaData().getURL())) {
			return rs;
		}
		String name = tableName == null ? null : tableName.trim().toUpperCase();
		PreparedStatement ps = connection.prepareStatement(
				"SELECT OID, TABLE_TYPE FROM META_TABLE WHERE UPPER(TRIM(TABLE_NAME)) = ? AND STATUS = 1");
		ps.setString(1, name);
		ResultSet table = ps.executeQuery();
		if (!table.next()) {
			ps.close();
			rs.addRow(tableName, new BigDecimal(-1), "META_TABLE has no active table " + tableName);
			return rs;
		}
		long oid = table.getLong(1);
		boolean interfaceTable = table.getLong(2) == 1;
		ps.close();

		Map<String, String> columns = new LinkedHashMap<String, String>();
		ps = connection.prepareStatement(COLUMNS_SQL);
		ps.setLong(1, oid);
		ps.setLong(2, oid);
		ResultSet described = ps.executeQuery();
		while (described.next()) {
			String column = described.getString(1).trim().toUpperCase();
			if (!columns.containsKey(column)) {
				columns.put(column, type(described.getString(2), described.getString(3)));
			}
		}
		ps.close();
		if (interfaceTable) {
			columns.remove("CREATE_TIME");
			columns.remove("TAG");
			columns.put("CREATE_TIME", "DATE");
			columns.put("TAG", "NUMBER(22)");
		}

		Set<String> existing = new HashSet<String>();
		ps = connection.prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
				+ " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_NAME = ?");
		ps.setString(1, name);
		ResultSet physical = ps.executeQuery();
		while (physical.next()) {
			existing.add(physical.getString(1));
		}
		ps.close();

		Statement statement = connection.createStatement();
		try {
			if (existing.isEmpty()) {
				StringBuilder ddl = new StringBuilder("CREATE TABLE " + name + " (");
				for (Map.Entry<String, String> column : columns.entrySet()) {
					ddl.append(ddl.charAt(ddl.length() - 1) == '(' ? "" : ", ");
					ddl.append(column.getKey()).append(' ').append(column.getValue());
				}
				statement.execute(ddl.append(')').toString());
				message = "table " + name + " created with " + columns.size() + " columns";
			} else {
				List<String> added = new ArrayList<String>();
				for (Map.Entry<String, String> column : columns.entrySet()) {
					if (!existing.contains(column.getKey())) {
						statement.execute("ALTER TABLE " + name + " ADD " + column.getKey() + " " + column.getValue());
						added.add(column.getKey());
					}
				}
				message = added.isEmpty() ? "table " + name + " is up to date"
						: "table " + name + " columns added: " + String.join(",", added);
			}
		} finally {
			statement.close();
		}
		logger.info("p_meta_trans_tab: " + message);
		rs.addRow(tableName, BigDecimal.ZERO, message);
		return rs;
	}

	/** Oracle column type of a model column: DATA_TYPE 1 whole number, 2 floating number, 3 text, 4 date. */
	private static String type(String dataType, String dataLength) throws SQLException {
		if ("1".equals(dataType)) {
			return "NUMBER(" + (dataLength == null ? "22" : dataLength) + ")";
		} else if ("2".equals(dataType)) {
			return "FLOAT";
		} else if ("3".equals(dataType)) {
			return "VARCHAR2(" + (dataLength == null ? "4000" : dataLength) + ")";
		} else if ("4".equals(dataType)) {
			return "DATE";
		}
		throw new SQLException("p_meta_trans_tab: unknown DATA_TYPE " + dataType);
	}
}
