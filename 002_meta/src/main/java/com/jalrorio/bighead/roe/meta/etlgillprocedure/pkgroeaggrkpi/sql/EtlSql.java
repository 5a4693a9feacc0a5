/*
 * Keeps one SQL string, an instance field, that lists each active dimension column of the source
 * table with its active dimension table name and link code.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpi.sql;

public class EtlSql {
	public EtlSql() {
	}
	

	//获取维表及关联字段
	String sql = "select distinct d.column_name, td.table_name, d.dimension_link_code "+
"from meta_table t, meta_table_dimension d, meta_table td "+
"where t.oid = d.table_oid "+
"and upper(t.table_name) = upper(:p_src_table) "+
"and d.dimension_table_oid = td.oid "+
"and (dimension_table_oid != -1 or dimension_link_code is not null) "+
"and t.status = 1 "+
"and d.status = 1 "+
"and td.status = 1; ";
	
}
