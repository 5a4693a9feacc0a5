/*
 * Holds Oracle-style SQL text for the value side of aggregation metadata. The queries join
 * meta_table, meta_table_value, meta_kpi_define_store, meta_kpi_define and meta_kpi_aggr_type
 * through their oids, and match slice_type between the table and the store. The checkdatasql1 to 4
 * counts repeat the checkdatasql join with different status filters, so a count can be compared
 * with the strict query to find which status level removes rows. Where :v_aggr_dimension is bound
 * through nvl, a null value accepts any non-null aggr.dimension; rows whose aggr.dimension is NULL
 * still never match.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpi.sql;

public class EtlValueSql {

	/**
	 * Yields one row per KPI define and destination value column, carrying the largest aggr_type
	 * among its aggregation rows, in column_order. Only defines with is_calc=0 take part. Because
	 * aggr.status is a grouping column, aggregation rows with different statuses produce separate
	 * rows for the same value column.
	 */
	public static String cursor_value_sql =
			"SELECT dest_d.oid,UPPER(dest_v.column_name),MAX(aggr.aggr_type),dest_v.data_type,dest_v.column_order,dest_t.status,dest_v.status,dest_s.status,dest_d.status,aggr.status "+
			  "FROM meta_table            dest_t,"+
			       "meta_table_value      dest_v,"+
			       "meta_kpi_define_store dest_s,"+
			       "meta_kpi_define       dest_d,"+
			       "meta_kpi_aggr_type    aggr "+
			 "WHERE UPPER(dest_t.table_name) = UPPER(:p_dest_table) "+
			   "AND dest_t.oid = dest_v.table_oid "+
			   "AND dest_v.oid = dest_s.table_value_oid "+
			   "AND dest_t.slice_type = dest_s.slice_type "+
			   "AND dest_s.kpi_define_oid = dest_d.oid "+
			   "AND dest_d.oid = aggr.kpi_define_oid "+
			   "AND aggr.dimension = nvl(:v_aggr_dimension, aggr.dimension) "+
			   "AND dest_d.is_calc=0 "+
			   "GROUP BY dest_d.oid, dest_v.column_name, dest_v.data_type, dest_v.column_order, DEST_T.STATUS,DEST_V.STATUS,DEST_S.STATUS,DEST_D.STATUS,AGGR.STATUS order by  dest_v.column_order";
	
	/**
	 * table_name is compared case-insensitively, as in the other queries. No status filter is
	 * applied.
	 */
	public static String all_value_sql="select v.column_name,v.column_order from meta_table t, meta_table_value v where UPPER(t.table_name) = UPPER(:p_dest_table) AND v.table_oid = t.oid";
	/**
	 * Lists the active source dimension columns that the active destination dimensions lack. Table
	 * names match case-sensitively. A NULL destination column_name in the subquery makes NOT IN
	 * reject every row.
	 */
	public static String v_aggr_dimsql =
			"SELECT src_d.column_name v_aggr_dim "+
			  "FROM meta_table src_t, meta_table_dimension src_d "+
			 "WHERE src_t.oid = src_d.table_oid "+
			   "AND src_t.table_name = :p_src_table "+
			   "AND src_t.status = 1 "+
			   "AND src_d.status = 1 "+
			   "AND src_d.column_name NOT IN (SELECT dest_d.column_name "+
			                               "FROM meta_table dest_t, meta_table_dimension dest_d "+
			                               "WHERE dest_t.oid = dest_d.table_oid "+
			                               "AND dest_t.table_name = :p_dest_table "+
			                               "AND dest_t.status = 1 "+
			                               "AND dest_d.status = 1)";
	
	/**
	 * This is the strict form of cursor_value_sql, with every status required to be 1 and no
	 * is_calc filter. Oracle applies rownum=1 in WHERE before GROUP BY, so only the first joined
	 * row is grouped. MAX(aggr_type) therefore covers that one row, and the result has zero or one
	 * row.
	 */
	public static String checkdatasql = 
			"SELECT dest_d.oid,UPPER(dest_v.column_name),MAX(aggr.aggr_type),dest_v.data_type "+
			  "FROM meta_table            dest_t,"+
			 "meta_table_value      dest_v,"+
			 "meta_kpi_define_store dest_s,"+
			 "meta_kpi_define       dest_d,"+
			 "meta_kpi_aggr_type    aggr "+
			 
			 "WHERE UPPER(dest_t.table_name) = UPPER(:p_dest_table) "+
			   "AND dest_t.oid = dest_v.table_oid "+
			   "AND dest_v.oid = dest_s.table_value_oid "+
			   "AND dest_t.slice_type = dest_s.slice_type "+
			   "AND dest_s.kpi_define_oid = dest_d.oid "+
			   "AND dest_t.status = 1 "+
			   "AND dest_v.status = 1 "+
			   "AND dest_s.status = 1 "+
			   "AND dest_d.status = 1 "+
			   "AND aggr.status = 1 "+
			   "AND dest_d.oid = aggr.kpi_define_oid "+
			   "AND aggr.dimension = nvl(:v_aggr_dimension, aggr.dimension) "+
			   "and rownum=1 "+
			 "GROUP BY dest_d.oid, dest_v.column_name, dest_v.data_type ";
	/**
	 * Counts the checkdatasql join without the dest_d.status filter. checkdatasql2 also drops
	 * dest_s.status, checkdatasql3 keeps only dest_t.status, and checkdatasql4 keeps only
	 * aggr.status. The four therefore do not form a strict chain of ever fewer filters.
	 */
	public static String checkdatasql1 =
			"select count(*) "+ 
			  "from meta_table            dest_t, "+
			       "meta_table_value      dest_v, "+
			       "meta_kpi_define_store dest_s, "+
			       "meta_kpi_define       dest_d, "+
			       "meta_kpi_aggr_type    aggr "+
			 "WHERE UPPER(dest_t.table_name) = UPPER(:p_dest_table) "+
			   "AND dest_t.oid = dest_v.table_oid "+
			   "AND dest_v.oid = dest_s.table_value_oid "+
			   "AND dest_t.slice_type = dest_s.slice_type "+
			   "AND dest_s.kpi_define_oid = dest_d.oid "+
			   "AND dest_d.oid = aggr.kpi_define_oid "+
			   "AND aggr.dimension = nvl(:v_aggr_dimension, aggr.dimension) "+
			   
			   "AND dest_t.status = 1 "+
			   "AND dest_v.status = 1 "+
			   "AND dest_s.status = 1 "+
			   "AND aggr.status = 1 ";
	public static String checkdatasql2 =
			"select count(*) "+ 
			  "from meta_table            dest_t, "+
			       "meta_table_value      dest_v, "+
			       "meta_kpi_define_store dest_s, "+
			       "meta_kpi_define       dest_d, "+
			       "meta_kpi_aggr_type    aggr "+
			 "WHERE UPPER(dest_t.table_name) = UPPER(:p_dest_table) "+
			   "AND dest_t.oid = dest_v.table_oid "+
			   "AND dest_v.oid = dest_s.table_value_oid "+
			   "AND dest_t.slice_type = dest_s.slice_type "+
			   "AND dest_s.kpi_define_oid = dest_d.oid "+
			   "AND dest_d.oid = aggr.kpi_define_oid "+
			   "AND aggr.dimension = nvl(:v_aggr_dimension, aggr.dimension) "+
			   
			   "AND dest_t.status = 1 "+
			   "AND dest_v.status = 1 "+
			   "AND aggr.status = 1 ";
	public static String checkdatasql3 =
			"select count(*) "+ 
			  "from meta_table            dest_t, "+
			       "meta_table_value      dest_v, "+
			       "meta_kpi_define_store dest_s, "+
			       "meta_kpi_define       dest_d, "+
			       "meta_kpi_aggr_type    aggr "+
			 "WHERE UPPER(dest_t.table_name) = UPPER(:p_dest_table) "+
			   "AND dest_t.oid = dest_v.table_oid "+
			   "AND dest_v.oid = dest_s.table_value_oid "+
			   "AND dest_t.slice_type = dest_s.slice_type "+
			   "AND dest_s.kpi_define_oid = dest_d.oid "+
			   "AND dest_d.oid = aggr.kpi_define_oid "+
			   "AND aggr.dimension = nvl(:v_aggr_dimension, aggr.dimension) "+
			   
			   "AND dest_t.status = 1 " ;
	public static String checkdatasql4 =
			"select count(*) "+ 
			  "from meta_table            dest_t, "+
			       "meta_table_value      dest_v, "+
			       "meta_kpi_define_store dest_s, "+
			       "meta_kpi_define       dest_d, "+
			       "meta_kpi_aggr_type    aggr "+
			 "WHERE UPPER(dest_t.table_name) = UPPER(:p_dest_table) "+
			   "AND dest_t.oid = dest_v.table_oid "+
			   "AND dest_v.oid = dest_s.table_value_oid "+
			   "AND dest_t.slice_type = dest_s.slice_type "+
			   "AND dest_s.kpi_define_oid = dest_d.oid "+
			   "AND dest_d.oid = aggr.kpi_define_oid "+
			   "AND aggr.dimension = nvl(:v_aggr_dimension, aggr.dimension) "+
			   
			   "AND aggr.status = 1 ";
	/**
	 * Returns at most one active source value column whose store is not calculated, with is_calc
	 * NULL counted as 0. It shows whether the source table has any such column.
	 */
	public static String checkdatasql5 =
			"SELECT src_v.column_name "+
			  "FROM meta_table            src_t, "+
			       "meta_table_value      src_v, "+
			       "meta_kpi_define_store src_s, "+
			       "meta_kpi_define       src_d "+
			 "WHERE UPPER(src_t.table_name) = UPPER(:p_src_table) "+
			   "AND src_t.oid = src_v.table_oid "+
			   "AND src_v.oid = src_s.table_value_oid "+
			   "AND src_t.slice_type = src_s.slice_type "+
			   "AND src_s.kpi_define_oid = src_d.oid "+
			   "AND src_t.status = 1 "+
			   "AND src_v.status = 1 "+
			   "AND src_s.status = 1 "+
			   "AND src_d.status = 1 "+
			   "AND (src_s.is_calc IS NULL or src_s.is_calc = 0) "+
			   "AND rownum=1 ";
	
	/**
	 * Lists the active, non-calculated source value columns stored for the single KPI define given
	 * by :v_kpi_define_oid.
	 */
	public static String valcolnamesql = 
			"SELECT src_v.column_name "+ 
			  "FROM meta_table src_t, "+ 
			       "meta_table_value src_v, "+ 
			       "meta_kpi_define_store src_s, "+ 
			       "meta_kpi_define src_d "+ 
			 "WHERE   UPPER (src_t.table_name) = UPPER (:p_src_table) "+ 
			   "AND src_t.oid = src_v.table_oid "+ 
			   "AND src_v.oid = src_s.table_value_oid "+ 
			   "AND src_t.slice_type = src_s.slice_type "+ 
			   "AND src_s.kpi_define_oid = src_d.oid "+ 
			 
			   "AND src_t.status = 1 "+ 
			   "AND src_v.status = 1 "+ 
			   "AND src_s.status = 1 "+ 
			   "AND src_d.status = 1 "+ 
			   
			   "AND src_d.oid = :v_kpi_define_oid "+
			   "AND (src_s.is_calc IS NULL or src_s.is_calc=0) ";
	/**
	 * Counts the formula-bearing stores of the destination table whose kpi_type is one of the
	 * listed codes. Each one is paired, through ON 1 = 1, with the value stores of every
	 * meta_table row and outer-joined to active calc rows. UPPER is applied only to qt.table_name,
	 * so :p_dest_table must be passed in upper case to match.
	 */
	public static String check_calkpisql =
			"SELECT COUNT (*) "+ 
			  "FROM meta_table qt "+ 
			       "INNER JOIN meta_table_value qv "+ 
			           "ON qt.OID = qv.TABLE_OID "+ 
			       "INNER JOIN meta_kpi_define_store qs "+ 
			           "ON qv.OID = qs.TABLE_VALUE_OID "+ 
			       "INNER JOIN meta_kpi_define qd "+ 
			           "ON qd.oid = qs.kpi_define_oid "+ 
			      
			       "INNER JOIN meta_table ct "+ 
			           "ON 1 = 1 "+ 
			       "INNER JOIN meta_table_value CV "+ 
			           "ON ct.OID = CV.TABLE_OID "+ 
			       "INNER JOIN meta_kpi_define_store cs "+ 
			           "ON cs.TABLE_VALUE_OID = CV.OID "+ 
			      
			       "LEFT JOIN meta_kpi_calc qc "+ 
			           "ON qc.calc_oid = qs.OID "+ 
			           "AND qc.factor_oid = cs.OID "+ 
			           "and qc.status = 1 "+ 
			 "WHERE UPPER (qt.table_name) = :p_dest_table "+ 
			   "AND qs.formula IS NOT NULL "+ 
			   "AND qd.kpi_type IN ('1','2','A','B','C','D','E','F')";
}
