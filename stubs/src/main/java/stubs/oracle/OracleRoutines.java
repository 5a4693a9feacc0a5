/*
 * Part of the Oracle stand-in (see OracleStubDriver): the PL/SQL package routines that the code
 * calls, as H2 aliases. Each entry is { "PACKAGE.ROUTINE", "java class.static method" }; OUT
 * parameters are returned as a ResultSet whose column i holds parameter i.
 */
package stubs.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class OracleRoutines {

	public static final String[][] ROUTINES = {
			{ "PKG_META_TRANSFORM_UTL.P_META_TRANS_TAB", "stubs.oracle.PkgMetaTransformUtl.pMetaTransTab" },
			{ "PARTITION_UTL.P_INIT_TAB_PARTITION", "stubs.oracle.PartitionUtl.initTabPartition" },
			{ "PKG_ROE_COMMON.FIND_DIMENSION", "stubs.oracle.PkgRoeCommon.findDimension" },
			{ "DBMS_APPLICATION_INFO.SET_MODULE", "stubs.oracle.OracleRoutines.setModule" },
			{ "PKG_ROE_CALCKPI.F_FIND_CALCKPITYPE", "stubs.oracle.PkgRoeCalckpi.findCalckpitype" },
			{ "DBMS_RANDOM.RANDOM_VALUE", "stubs.oracle.DbmsRandom.value" },
			{ "PKG_ROE_UI_KPI.F_GET_COUNT", "stubs.oracle.PkgRoeUiKpi.getCount" },
			{ "PKG_ROE_UI_KPI.F_GET_COUNT_SQL", "stubs.oracle.PkgRoeUiKpi.getCountSql" },
			{ "PKG_ROE_UI_KPI.F_GET_COMMON_SQL", "stubs.oracle.PkgRoeUiKpi.getCommonSql" },
			{ "PKG_ROE_UI_KPI.F_GET_PAGE_SQL", "stubs.oracle.PkgRoeUiKpi.getPageSql" },
			{ "PKG_ROE_UI_KQI.F_GET_COUNT", "stubs.oracle.PkgRoeUiKqi.getCount" },
			{ "PKG_ROE_UI_KQI.F_GET_COUNT_SQL", "stubs.oracle.PkgRoeUiKqi.getCountSql" },
			{ "PKG_ROE_UI_KQI.F_GET_COMMON_SQL", "stubs.oracle.PkgRoeUiKqi.getCommonSql" },
			{ "PKG_ROE_UI_KQI.F_GET_PAGE_SQL", "stubs.oracle.PkgRoeUiKqi.getPageSql" },
			{ "PUBLIC.DBA_P_CHECK_FOREIGN_KEY", "stubs.oracle.DbaPCheckForeignKey.check" },
	};

	/**
	 * DBMS_APPLICATION_INFO.SET_MODULE: records the module and action names on the session, where
	 * Oracle shows them in V$SESSION (here the session variables @MODULE and @ACTION).
	 */
	public static void setModule(Connection connection, String module, String action) throws SQLException {
		PreparedStatement statement = connection.prepareStatement("SET @MODULE = ?");
		statement.setString(1, module);
		statement.execute();
		statement.close();
		statement = connection.prepareStatement("SET @ACTION = ?");
		statement.setString(1, action);
		statement.execute();
		statement.close();
	}
}
