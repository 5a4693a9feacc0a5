/*
 * Holds the SQL text run by the KPI DAO as static strings with named :parameters. Most queries
 * keep only metadata rows with status 1. Together they read target KPI columns, a stored formula
 * and its factors, the dimension being aggregated away, a factor's column and aggregation type,
 * the dimensions named in conditions, and default values.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.calckpiforaggr.sql;

public class CalckpiValueSql {
	
	/**
	 * Lists calculated KPI columns of :p_dest_table with their store oid, condition and order,
	 * sorted by column_order. The table name is uppercased, so the bound value must be upper case
	 * to match. ct, CV and cs cross-join every active store; with the qc.status filter, a row
	 * survives only when meta_kpi_calc links qs to one of them. kpi_type is limited to values from
	 * the database function pkg_roe_calckpi.f_find_calckpitype.
	 */
	public static String getcalkpivalsql="SELECT DISTINCT UPPER(qv.column_name),qs.oid,qs.condition,qv.column_order "+
"FROM meta_table qt "+
"INNER JOIN meta_table_value qv ON qt.OID = qv.TABLE_OID "+
"INNER JOIN meta_kpi_define_store qs ON qv.OID = qs.TABLE_VALUE_OID "+
"INNER JOIN meta_kpi_define qd ON qd.oid = qs.kpi_define_oid "+
"INNER JOIN meta_table ct ON 1 = 1 INNER JOIN meta_table_value CV ON ct.OID = CV.TABLE_OID "+
"INNER JOIN meta_kpi_define_store cs ON cs.TABLE_VALUE_OID = CV.OID  "+
"LEFT JOIN meta_kpi_calc qc ON qc.calc_oid = qs.OID AND qc.factor_oid = cs.OID  "+
"WHERE UPPER (qt.table_name) = :p_dest_table AND qt.status = 1 AND qv.status = 1 "+ 
"AND qs.status = 1 AND ct.status = 1 AND CV.status = 1 AND cs.status = 1 AND qd.status = 1 "+
"AND qc.status = 1 "+
"AND qs.formula IS NOT NULL "+
"AND qs.is_calc = 1 "+
"AND qd.kpi_type IN (SELECT DISTINCT COLUMN_VALUE "+
" FROM TABLE (pkg_roe_calckpi.f_find_calckpitype)) ORDER BY qv.column_order ";
	
	
	public static String getformulasql="SELECT formula, denominator,status "+
" FROM meta_kpi_define_store "+
" WHERE oid = :kpi_store_oid AND status = 1 ";
	
	/**
	 * Lists factors linked to a store through meta_kpi_calc, with each factor's own formula and
	 * denominator under the keys the service reads. Factors whose store row is inactive are
	 * dropped.
	 */
	public static String getfactorsql="SELECT a.factor_oid v_factor_oid,ds.formula v_factor_formula, ds.denominator v_factor_denominator from (SELECT m.factor_oid "+
                                   "FROM meta_kpi_define_store s, meta_kpi_calc m "+
                                  "WHERE s.oid = :kpi_store_oid AND m.calc_oid = s.oid " +
                                  "and s.status=1 and m.status=1) a,meta_kpi_define_store ds " +
                                   "where a.factor_oid=ds.oid and ds.status=1 ";
	
	/**
	 * Picks source dimension columns absent from the destination. With source dimensions day and
	 * region and destination dimension region, it yields day.
	 */
	public static String aggrdimsql="SELECT src_d.column_name v_aggr_dim "+
    "FROM meta_table src_t, meta_table_dimension src_d "+
   "WHERE src_t.oid = src_d.table_oid "+
     "AND src_t.table_name = :src_table " +
     "AND src_t.status = 1 " +
     "AND src_d.status = 1 " +
     "AND src_d.column_name NOT IN "+
            "(SELECT dest_d.column_name "+
               "FROM meta_table dest_t, meta_table_dimension dest_d "+
              "WHERE  dest_t.oid = dest_d.table_oid "+
                "AND dest_t.table_name = :dest_table " +
               "AND dest_t.status = 1 " +
               "AND dest_d.status = 1) ";
	
	/**
	 * Returns the destination column, data type and highest aggr_type for a factor store whose
	 * slice_type matches the table. Through nvl, a null dimension matches every aggr row; the
	 * status columns are returned and grouped on but not filtered.
	 */
	public static String columnnamesql="SELECT UPPER (dest_v.column_name),dest_v.data_type,MAX (aggr.aggr_type) "+
                         ",dest_t.status,dest_v.status,dest_s.status,dest_d.status,aggr.status "+
                    "FROM meta_table dest_t,meta_table_value dest_v,meta_kpi_define_store dest_s, "+
                          "meta_kpi_define dest_d,meta_kpi_aggr_type aggr "+
                   "WHERE UPPER (dest_t.table_name) = UPPER (:dest_table) "+
                     "AND dest_s.OID = :v_factor_oid "+
                     "AND dest_t.oid = dest_v.table_oid "+
                     "AND dest_v.oid = dest_s.table_value_oid "+
                     "AND dest_t.slice_type = dest_s.slice_type "+
                     "AND dest_s.kpi_define_oid = dest_d.oid "+
                     "AND dest_d.oid = aggr.kpi_define_oid "+
                     "AND aggr.dimension = nvl(:v_aggr_dimension,aggr.dimension) "+
                "GROUP BY dest_d.oid, dest_v.column_name, dest_v.data_type,dest_t.status,dest_v.status,dest_s.status,dest_d.status,aggr.status ";
	
	/**
	 * :parm takes the condition pieces; TO_CHAR compares the oid as text.
	 */
	public static String conditionsql="SELECT DISTINCT a.table_name,b.column_name,b.oid,a.table_type FROM meta_table a,meta_table_dimension b "
          +"WHERE a.oid = b.table_oid AND TO_CHAR (b.oid) in (:parm) and a.status = 1 and b.status = 1";
	
	/**
	 * Counts the KPI's active extension rows carrying the remark literal; the service treats "0"
	 * as having no default value.
	 */
	public static String contsql="select count(*) from meta_kpi_define_ext where kpi_define_oid in (SELECT kpi_define_oid FROM META_KPI_DEFINE_STORE WHERE OID = :kpi_store_oid) AND REMARK='默认值' AND STATUS=1";
	
	/**
	 * Takes the largest attr_value among those same rows as the fallback value.
	 */
	public static String maxsql="select max(attr_value) from meta_kpi_define_ext where kpi_define_oid in (SELECT kpi_define_oid FROM META_KPI_DEFINE_STORE WHERE OID = :kpi_store_oid) AND REMARK='默认值' AND STATUS=1";
}
