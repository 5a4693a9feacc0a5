/*
 * Keeps Oracle SQL text as public static strings with named bind parameters, ready for callers to
 * bind and execute against the metadata tables that describe the KPI join; nothing in the class
 * runs them.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpijoin.sql;

/**
 * 
 * 存储过程Sql
 *
 */

public class JoinSql {
	/**
	 * Rounding dbms_random.value(1, 1000000) gives a whole number from 1 to 1000000, one row from
	 * dual.
	 */
	public static String vv_num_sql="select round(dbms_random.value(1, 1000000))  from dual";

	/**
	 * A count above zero means the current schema owns a temporary table whose stored name equals
	 * :vv_table_name_tmp exactly.
	 */
	public static String checktablesql="SELECT COUNT(*) " + 
			"FROM user_tables " + 
			"WHERE table_name = :vv_table_name_tmp " + 
			"AND TEMPORARY = 'Y'";

	/**
	 * Joining ct on 1 = 1 pairs every active formula KPI store of the destination table with every
	 * active store of every active table. The LEFT JOIN keeps pairs that have no active calc row.
	 * UPPER is applied only to the column, so :DESTTABLE must already be uppercase.
	 */
	public static String countsql="SELECT COUNT(*) FROM " + 
			"meta_table qt " + 
			"INNER JOIN meta_table_value qv ON qt.OID = qv.TABLE_OID " + 
			"INNER JOIN meta_kpi_define_store qs ON qv.OID = qs.TABLE_VALUE_OID " + 
			"INNER JOIN meta_kpi_define qd ON qd.oid = qs.kpi_define_oid " + 
			"INNER JOIN meta_table ct ON 1 = 1 " + 
			"INNER JOIN meta_table_value CV ON ct.OID = CV.TABLE_OID " + 
			"INNER JOIN meta_kpi_define_store cs ON cs.TABLE_VALUE_OID = CV.OID " + 
			"LEFT JOIN meta_kpi_calc qc ON qc.calc_oid = qs.OID " + 
			"AND qc.factor_oid = cs.OID " + 
			"and qc.status = 1 " + 
			"WHERE UPPER(qt.table_name) = :DESTTABLE " + 
			"AND qt.status = 1 " + 
			"AND qv.status = 1 " + 
			"AND qs.status = 1 " + 
			"AND ct.status = 1 " + 
			"AND CV.status = 1 " + 
			"AND cs.status = 1 " + 
			"and qd.status = 1 " + 
			"AND qs.formula IS NOT NULL " + 
			"AND qd.kpi_type IN (" + 
			"SELECT DISTINCT COLUMN_VALUE " + 
			"FROM TABLE(pkg_roe_calckpi.f_find_calckpitype))";	



	/**
	 * Status columns are returned rather than filtered, so the caller decides which dimension rows
	 * count.
	 */
	public static String dim_colssql="SELECT dest_d.column_name," + 
			"dest_d.column_order,dest_t.status,dest_d.status " + 
			"FROM meta_table dest_t," + 
			"meta_table_dimension dest_d " + 
			"WHERE dest_t.oid = dest_d.table_oid " + 
			"AND UPPER(dest_t.table_name) = UPPER(:desttable) " ;	

	/**
	 * Only stores without a formula whose slice type matches the table are read. A column X with
	 * aggregate code 'M' yields MAX(X), and an unmapped code falls back to SUM(X).
	 */
	public static String sum_colssql="SELECT aggr_type || '(' || column_name || ')',column_name,column_order," + 
			"tstatus,vstatus,sstatus,dstatus,deststatus " + 
			"FROM (SELECT src_v.column_name, " + 
			"max(decode(dest_e.aggr_type, 'S', 'SUM', 'M', 'MAX', 'I', 'MIN', 'A', 'AVG', 'SUM')) aggr_type ," + 
			"src_v.column_order," + 
			"src_t.status tstatus,src_v.status vstatus,src_s.status sstatus," + 
			"src_d.status dstatus,dest_e.status deststatus " + 
			"FROM meta_table            src_t, " + 
			"meta_table_value      src_v, " + 
			"meta_kpi_define_store src_s, " + 
			"meta_kpi_define       src_d, " + 
			"meta_kpi_aggr_type    dest_e " + 
			"WHERE UPPER(src_t.table_name) = UPPER(:desttable) " + 
			"AND src_t.oid = src_v.table_oid " + 
			"AND src_v.oid = src_s.table_value_oid " +
			"AND src_t.slice_type = src_s.slice_type " + 
			"AND src_s.kpi_define_oid = src_d.oid " + 
			"and src_d.oid = dest_e.kpi_define_oid " + 
			"and src_s.formula is null " + 
			"group by src_v.column_name,src_v.column_order,src_t.status,src_v.status," + 
			"src_s.status,src_d.status,dest_e.status" + 
			") t1 ";	
	
	
	
}
