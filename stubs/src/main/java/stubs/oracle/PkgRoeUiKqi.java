/*
 * Part of the Oracle stand-in (see OracleStubDriver): the PL/SQL package PKG_ROE_UI_KQI, which
 * builds the query SQL of the KQI query pages (oracle SqlDaoImpl getKqiSQL/PageSQL/CountSQL/Count).
 * Same arguments, SQL and results as PKG_ROE_UI_KPI (see PkgRoeUiKpi), for KQI oids: each KQI is
 * read from its active store (META_KQI_DEFINE_STORE -> META_TABLE_VALUE -> META_TABLE) and shown
 * under its KQI code.
 */
package stubs.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PkgRoeUiKqi {

	public static ResultSet getCommonSql(Connection connection, String kqiOids, String dimensions, String showDimNames,
			String whereString, String sortString) throws SQLException {
		return PkgRoeUiKpi.sqlRows(connection,
				PkgRoeUiKpi.commonSql(connection, "KQI", kqiOids, dimensions, showDimNames, whereString, sortString));
	}

	public static ResultSet getPageSql(Connection connection, String kqiOids, String dimensions, String showDimNames,
			String whereString, String sortString, int curPage, int pageSize) throws SQLException {
		return PkgRoeUiKpi.sqlRows(connection, PkgRoeUiKpi.pageSql(PkgRoeUiKpi.commonSql(connection, "KQI", kqiOids,
				dimensions, showDimNames, whereString, sortString), curPage, pageSize));
	}

	public static ResultSet getCountSql(Connection connection, String kqiOids, String dimensions, String showDimNames,
			String whereString) throws SQLException {
		return PkgRoeUiKpi.sqlRows(connection,
				PkgRoeUiKpi.countSql(connection, "KQI", kqiOids, dimensions, showDimNames, whereString));
	}

	public static ResultSet getCount(Connection connection, String kqiOids, String dimensions, String showDimNames,
			String whereString) throws SQLException {
		return PkgRoeUiKpi.count(connection,
				PkgRoeUiKpi.countSql(connection, "KQI", kqiOids, dimensions, showDimNames, whereString));
	}
}
