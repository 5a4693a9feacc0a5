/*
 * Holds the raw SQL text, as public static strings, for metadata and partition lookups. The
 * queries read dimension metadata for a source table, look up partition names and slice types for
 * a destination table, and snap a date to a time-grid boundary. Each query uses named parameters,
 * such as :p_src_table, :p_dim, :desttable and :date, which the caller must bind before running
 * it. The metadata queries keep only rows whose status is 1 in every joined table.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroecommon.sql;

/**
 * 公共相关的sql常量统一管理
 */
public class CommonSql {

    /**
     * 获取目标表的所有维度信息以及维度表信息
     */
    public static String c_tmp_sql = "select distinct d.column_name, td.table_name, d.dimension_link_code "
            + "from meta_table t, meta_table_dimension d, meta_table td where t.oid = d.table_oid "
            + "and upper(t.table_name) = upper(:p_src_table) and d.dimension_table_oid = td.oid and (dimension_table_oid != -1 "
            + "or dimension_link_code is not null) and t.status = 1 and d.status = 1 and td.status = 1 ";

    /**
     * 统计源表中与 表名.字段名 匹配的维度字段数
     */
    public static String v_countsql1 = "select count(distinct d.column_name) from meta_table t, meta_table_dimension d where t.oid = d.table_oid "
            + "and upper(t.table_name) = upper(:p_src_table) and upper(t.table_name) || '.' || upper(d.column_name) = upper(:p_dim) and t.status = 1 and d.status = 1 ";

    /**
     * 统计源表中与字段名匹配的维度字段数
     */
    public static String v_countsql2 = "select count(distinct d.column_name) from meta_table t, meta_table_dimension d where t.oid = d.table_oid "
            + "and upper(t.table_name) = upper(:p_src_table) and upper(d.column_name) = upper(:p_dim) and t.status = 1 and d.status = 1 ";

    /**
     * 获取目标表最早的分区名称
     */
    public static String partition_namesql = "select min(t1.partition_name) from user_tab_partitions t1 where t1.table_name = upper(:desttable) ";

    /**
     * 根据分区类型获取有效时间
     */
    public static String mi5sql = "select max(t1.minute_5_date) from d_minute_5 t1 where t1.minute_5_date <= :date";
    /**
     * Works like mi5sql on the 15-minute table. The result is the largest boundary at or before
     * :date: if the table holds 10:00 and 10:15, a :date of 10:07 gives 10:00.
     */
    public static String mi15sql = "select max(t1.minute_15_date) from d_minute_15 t1 where t1.minute_15_date <= :date";
    /**
     * If no 30-minute row lies at or before :date, max over the empty set gives NULL rather than
     * no row.
     */
    public static String mi30sql = "select max(t1.minute_30_date) from d_minute_30 t1 where t1.minute_30_date <= :date";
    /**
     * Returns the last week_start_day_id that is not after :date. This only lines up with the week
     * that contains :date if both values compare in the same format.
     */
    public static String weeksql = "select max(t1.week_start_day_id) from d_week t1 where t1.week_start_day_id <= :date";

    /**
     * 根据目标表名获取分区类型
     */
    public static String slicetypesql = "select t1.slicetype from c_tab_partition t1 where t1.tab_name_en = upper(:desttable) ";

    /**
     * 获取表最早的分区名称
     */
    public static String partition_name_sql = "select min(t1.partition_name) into vv_first_partition_name " +
            "from user_tab_partitions t1 where t1.table_name = upper(:desttable) ";

    /**
     * 根据目标表名获取分区信息c表的粗细粒度和分区类型信息
     */
    public static String vv_is_merge_sql = "select t1.slicetype,t1.is_merge " +
            "into vv_partition_slice_type,vv_is_merge " +
            "from c_tab_partition t1 where t1.tab_name_en = upper(:desttable)";
}
