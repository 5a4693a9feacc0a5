/*
 * Part of the Oracle stand-in (see OracleStubDriver): the stored procedure
 * DBA_P_CHECK_FOREIGN_KEY(status IN NUMBER, result OUT VARCHAR2), which switches the foreign-key
 * constraints of the schema off (status 0) or on again (any other status) and answers "successed",
 * or the error text. ImportDao calls it around an import that ignores foreign keys. H2 cannot
 * disable one constraint, so each table that has a foreign key (constraint type 'R' in
 * USER_CONSTRAINTS) gets its referential checks switched off or on.
 */
package stubs.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

public class DbaPCheckForeignKey {
	private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(DbaPCheckForeignKey.class);

	/** Column i of the returned row holds parameter i (status, result). */
	public static ResultSet check(Connection connection, Integer status, String result) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("STATUS", Types.INTEGER, 10, 0);
		rs.addColumn("RESULT", Types.VARCHAR, 4000, 0);
		if ("jdbc:columnlist:connection".equals(connection.getMetaData().getURL())) {
			return rs;
		}
		boolean enable = status == null || status.intValue() != 0;
		Statement statement = connection.createStatement();
		try {
			List<String> tables = new ArrayList<String>();
			ResultSet constraints = statement.executeQuery(
					"SELECT DISTINCT TABLE_NAME FROM USER_CONSTRAINTS WHERE CONSTRAINT_TYPE = 'R'");
			while (constraints.next()) {
				tables.add(constraints.getString(1));
			}
			constraints.close();
			for (String table : tables) {
				statement.execute("ALTER TABLE \"" + table + "\" SET REFERENTIAL_INTEGRITY " + enable);
			}
			logger.info("DBA_P_CHECK_FOREIGN_KEY: foreign keys " + (enable ? "on" : "off") + " for " + tables);
			result = "successed";
		} catch (SQLException e) {
			result = e.getMessage();
		} finally {
			statement.close();
		}
		rs.addRow(status, result);
		return rs;
	}
}
