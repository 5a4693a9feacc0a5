/*
 * Part of the Oracle stand-in (see OracleStubDriver): the PL/SQL package PKG_ROE_CALCKPI, table
 * function F_FIND_CALCKPITYPE, read as SELECT COLUMN_VALUE FROM TABLE(PKG_ROE_CALCKPI.F_FIND_CALCKPITYPE).
 * It lists the KPI types (META_KPI_DEFINE.KPI_TYPE) that are calculated KPIs, the ones whose store
 * formula the ETL builders expand: the same list that EtlValueSql.check_calkpisql names in its
 * IN list ('1','2','A','B','C','D','E','F'). Column: COLUMN_VALUE, one row per type.
 */
package stubs.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

public class PkgRoeCalckpi {

	private static final String[] CALC_KPI_TYPES = { "1", "2", "A", "B", "C", "D", "E", "F" };

	public static ResultSet findCalckpitype(Connection connection) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("COLUMN_VALUE", Types.VARCHAR, 20, 0);
		if ("jdbc:columnlist:connection".equals(connection.getMetaData().getURL())) {
			return rs;
		}
		for (String type : CALC_KPI_TYPES) {
			rs.addRow(type);
		}
		return rs;
	}
}
