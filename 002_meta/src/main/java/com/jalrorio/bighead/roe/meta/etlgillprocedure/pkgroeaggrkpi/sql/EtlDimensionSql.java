/*
 * Holds Oracle-style SQL text as public static strings that read dimension metadata from
 * meta_table and meta_table_dimension, bound by :p_src_table and :p_dest_table. Most queries pair
 * a source and a destination table by equal dimension column names. The checkdimensionsql1 to 4
 * counts repeat that pairing with fewer status filters each, so comparing them with
 * checkdimensiondataql shows which status level removes the matches. Nothing here runs a query;
 * each string must be executed with its named parameters bound.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpi.sql;

public class EtlDimensionSql {
	public EtlDimensionSql() {

	}
	public static void main(String []args)
	{
		
	}
	
	/**
	 * Lists every dimension column of the destination table in column_order. The table name
	 * matches case-insensitively and status is not checked, so inactive columns are returned too.
	 */
	public static String all_dimension_sql = 
			"SELECT dest_d.column_name,dest_d.column_order " +
			  "FROM meta_table dest_t, " +
			       " meta_table_dimension dest_d " +
			 " WHERE  UPPER (dest_t.table_name) = UPPER (:p_dest_table) " +
			   " AND dest_t.oid = dest_d.table_oid " +
			   " order by dest_d.column_order ";
	
	/**
	 * Returns the dimension columns both tables share, joined on equal column_name, so the first
	 * two selected columns always hold the same value. The statuses of both sides are selected
	 * rather than filtered.
	 */
	public static String cursor_dimension_sql = 
			"SELECT DISTINCT src_d.column_name, dest_d.column_name, dest_d.column_order,src_d.status,dest_d.status " +
			  "FROM meta_table src_t, " +
			"meta_table_dimension src_d, " +
			"meta_table dest_t, " +
			"meta_table_dimension dest_d " +
			"WHERE src_t.oid = src_d.table_oid " +
			"AND UPPER (src_t.table_name) = UPPER (:p_src_table) " +
			
			"AND dest_t.oid = dest_d.table_oid " +
			"AND UPPER (dest_t.table_name) = UPPER (:p_dest_table) " +
			
			"AND src_d.column_name = dest_d.column_name order by dest_d.column_order";
	
	/**
	 * Uses the same pairing as cursor_dimension_sql but requires all four status columns to be 1.
	 * Because of rownum=1 it yields zero or one column name, so it works as an existence check.
	 */
	public static String checkdimensiondataql = 
			"SELECT DISTINCT src_d.column_name " +
			  "FROM meta_table           src_t, " +
			       "meta_table_dimension src_d, " +
			       "meta_table           dest_t, " +
			       "meta_table_dimension dest_d " +
			"WHERE src_t.oid = src_d.table_oid " +
			   "AND UPPER(src_t.table_name) = UPPER(:p_src_table) " +
			   "AND dest_t.oid = dest_d.table_oid " +
			   "AND UPPER(dest_t.table_name) = UPPER(:p_dest_table) " +
			   
			   "AND src_d.column_name = dest_d.column_name " +
			   "AND src_t.status = 1 " +
			   "AND src_d.status = 1 " +
			   "AND dest_t.status = 1 " +
			   "AND dest_d.status = 1 " +
			   "AND rownum=1 " ;
	/**
	 * Drops the dest_d.status filter. checkdimensionsql2 also drops dest_t.status,
	 * checkdimensionsql3 keeps only src_t.status, and checkdimensionsql4 has no status filter. For
	 * example, if this returns 3 while checkdimensiondataql finds nothing, every match has an
	 * inactive destination dimension row.
	 */
	public static String checkdimensionsql1 = 
			"SELECT count(*) " +
		  "FROM meta_table           src_t, " +
		       "meta_table_dimension src_d, " +
		       "meta_table           dest_t, " +
		       "meta_table_dimension dest_d " +
		"WHERE src_t.oid = src_d.table_oid " +
		   "AND UPPER(src_t.table_name) = UPPER(:p_src_table) " +
		   "AND dest_t.oid = dest_d.table_oid " +
		   "AND UPPER(dest_t.table_name) = UPPER(:p_dest_table) " +
		   "AND src_d.column_name = dest_d.column_name " +
		   "AND src_t.status = 1 " +
		   "AND src_d.status = 1 " +
		   "AND dest_t.status = 1 " ;
	public static String checkdimensionsql2 = 
			"SELECT count(*) " +
			  "FROM meta_table           src_t, " +
			       "meta_table_dimension src_d, " +
			       "meta_table           dest_t, " +
			       "meta_table_dimension dest_d " +
			"WHERE src_t.oid = src_d.table_oid " +
			   "AND UPPER(src_t.table_name) = UPPER(:p_src_table) " +
			   "AND dest_t.oid = dest_d.table_oid " +
			   "AND UPPER(dest_t.table_name) = UPPER(:p_dest_table) " +
			   "AND src_d.column_name = dest_d.column_name " +
			   "AND src_t.status = 1 " +
			   "AND src_d.status = 1 " ;
	public static String checkdimensionsql3 = 
			"SELECT count(*) " +
			  "FROM meta_table           src_t, " +
			       "meta_table_dimension src_d, " +
			       "meta_table           dest_t, " +
			       "meta_table_dimension dest_d " +
			"WHERE src_t.oid = src_d.table_oid " +
			   "AND UPPER(src_t.table_name) = UPPER(:p_src_table) " +
			   "AND dest_t.oid = dest_d.table_oid " +
			   "AND UPPER(dest_t.table_name) = UPPER(:p_dest_table) " +
			   "AND src_d.column_name = dest_d.column_name " +
			   "AND src_t.status = 1 "  ;
	public static String checkdimensionsql4 = 
			"SELECT count(*) " +
			  "FROM meta_table           src_t, " +
			       "meta_table_dimension src_d, " +
			       "meta_table           dest_t, " +
			       "meta_table_dimension dest_d " +
			"WHERE src_t.oid = src_d.table_oid " +
			   "AND UPPER(src_t.table_name) = UPPER(:p_src_table) " +
			   "AND dest_t.oid = dest_d.table_oid " +
			   "AND UPPER(dest_t.table_name) = UPPER(:p_dest_table) " +
			   "AND src_d.column_name = dest_d.column_name ";
	/**
	 * Returns the destination dimension columns the source table lacks, with their order and
	 * status. Table names compare case-sensitively here, unlike the queries above. Under SQL NOT
	 * IN rules, a NULL source column_name makes every row fail.
	 */
	public static String getdimensionsql = 
			"SELECT dest_d.column_name v_dimension,dest_d.column_order,dest_d.status status  " +
			  "FROM meta_table dest_t, meta_table_dimension dest_d " +
			 "WHERE " +
			    "    dest_t.oid = dest_d.table_oid " +
			   "AND dest_t.table_name = :p_dest_table " +
			   "AND dest_d.column_name NOT IN " +
			   "(SELECT src_d.column_name " +
			"FROM meta_table src_t, meta_table_dimension src_d " +
			    "WHERE src_t.oid = src_d.table_oid " +
			   "AND src_t.table_name = :p_src_table " +
			   ") " ;
	
	/**
	 * Returns the largest CONDITION among map rows that link an active source table to an active
	 * destination table, with names matched case-sensitively. Being an aggregate without GROUP BY,
	 * it yields a single NULL row when no mapping exists.
	 */
	public static String maxconditionsql = 
			"SELECT MAX(T.CONDITION) " +
			  "FROM META_TABLE_TABLE_AGGR_MAP T " +
			 "WHERE T.SRC_TABLE_OID IN " +
			       "(SELECT OID FROM META_TABLE T WHERE T.TABLE_NAME = :p_src_table AND T.STATUS = 1) " +
			   "AND T.DEST_TABLE_OID IN " +
			       "(SELECT OID FROM META_TABLE T WHERE T.TABLE_NAME = :p_dest_table AND T.STATUS = 1)";
	
}
