/*
 * Holds the SQL text for the metadata lookups used when building KPI SQL between tables. The
 * queries fall into four groups. Some fetch dimension columns, by a list of dimension oids or
 * shared between a source and a destination table. Some fetch KPI store details: the column, the
 * formula and denominator, and the factors linked through meta_kpi_calc. Some fetch value columns,
 * split by is_kpi and ordered by column_order. One fetches the largest default-value attribute.
 * Table names are matched case-insensitively through upper(), and every joined table is filtered
 * to status 1.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeinter.sql;

/**
 * Several details govern how these queries are used. In getColNamesByKpiCondition_sql, :IN_STR
 * sits inside IN (...), so it must be bound as a collection of strings; one string containing
 * commas would be compared as a single value. In getTableinfoByName_sql, the MAX over the CASE
 * gives 1 when any active dimension column is BUSY_TYPE_OID and 0 otherwise; a table with no
 * active dimension rows returns no row at all. getInterDimensionInfo_sql pairs source and
 * destination dimensions on exact column names, without upper(). getInterValueCols_sql and
 * getInterValueInfo_sql hold the same text.
 */
public class InterSql {

    /**
     * <p>根据传入的维度oid获取对应的表和维度字段信息
     */
    public static String getColNamesByKpiCondition_sql = "SELECT DISTINCT "
            + "a.table_name AS TABLE_NAME, "
            + "b.column_name AS COLUMN_NAME, "
            + " b.oid AS OID, "
            + " a.table_type AS TABLE_TYPE "
            + "FROM meta_table a, meta_table_dimension b "
            + "WHERE a.oid = b.table_oid "
            + "AND TO_CHAR(b.oid) in (:IN_STR) "
            + "and a.status = 1 and b.status = 1";

    /**
     * <p>根据表名获取表的分区类型、是否包含BUSY_TYPE_OID字段以及表类型
     */
    public static String getTableinfoByName_sql = "select upper(a.table_name) as table_name, "
            + "upper(slice_type) as slice_type, "
            + "MAX(case when upper(b.column_name) = 'BUSY_TYPE_OID' then 1 else 0 end) as is_busy_type, "
            + "a.table_type as table_type "
            + "from meta_table a, meta_table_dimension b "
            + "where upper(a.table_name) = upper(:tableName) "
            + "and a.oid = b.table_oid "
            + "and a.status = 1 and b.status = 1 "
            + "group by upper(a.table_name), upper(slice_type), a.table_type";

    /**
     * <p>根据meta_kpi_define_store的oid获取对应的字段名
     */
    public static String getColNameByKpiStoreOid_sql = "SELECT DISTINCT UPPER(CV.column_name) COLUMN_NAME "
            + "FROM meta_table_value CV, meta_kpi_define_store cs "
            + "WHERE cs.table_value_oid = cv.oid AND cs.oid = :oid AND cv.status = '1' AND cs.status = '1' ";

    /**
     * <p>从MEATA_KPI_DEFINISTORE中获取因子和被除数
     */
    public static String getFactorInfo_sql = "SELECT oid OID, "
            + " formula FORMULA, "
            + " denominator DENOMINATOR "
            + "FROM meta_kpi_define_store "
            + "WHERE oid = :oid "
            + "AND status = '1'";

    /**
     * <p>从MEATA_KPI_DEFINISTORE中获取公式依赖的所有因子
     */
    public static String getSubFactorInfo_sql = "SELECT f.oid         OID, "
            + "f.formula     FORMULA, "
            + "f.denominator DENOMINATOR "
            + "FROM meta_kpi_define_store s, "
            + "meta_kpi_define_store f, "
            + "meta_kpi_calc m "
            + "WHERE s.oid = :oid "
            + "AND m.calc_oid = s.oid "
            + "AND m.factor_oid = f.oid "
            + "AND s.status = '1' "
            + "AND f.status = '1' "
            + "AND m.status = '1'";

    /**
     * <p>获取公式中包含所有指标的字段
     */
    public static String getInterKpiCols_sql = "SELECT DISTINCT UPPER(b.column_name) as COLUMN_NAME, "
            + "c.oid as OID,  "
            + "c.condition as CONDITION, "
            + "b.data_type as DATA_TYPE, "
            + "b.column_order AS column_order "
            + "FROM meta_table                  a, "
            + "meta_table_value            b, "
            + "meta_kpi_define_store       c, "
            + "meta_kpi_define d "
            + "WHERE UPPER(a.table_name) = UPPER(:tableName) "
            + "AND a.oid = b.table_oid "
            + "AND b.oid = c.table_value_oid "
            + "AND c.kpi_define_oid = d.oid "
            + "AND d.is_kpi='1' "
            + "AND a.status = 1 "
            + "AND b.status = 1 "
            + "AND c.status = 1 "
            + "AND d.status = 1  ORDER BY b.column_order";

    /**
     * <p>获取表中非指标（is_kpi='0'）的值字段
     */
    public static String getInterValueCols_sql = "SELECT DISTINCT UPPER(b.column_name) AS column_name, "
            + "b.column_order AS column_order "
            + "FROM meta_table                  a, "
            + "meta_table_value            b, "
            + "meta_kpi_define_store       c, "
            + "meta_kpi_define d "
            + "WHERE UPPER(a.table_name) = UPPER(:tableName) "
            + "AND a.oid = b.table_oid "
            + "AND b.oid = c.table_value_oid "
            + "AND c.kpi_define_oid = d.oid "
            + "AND d.is_kpi='0' "
            + "AND a.status = '1' "
            + "AND b.status = '1' "
            + "AND c.status = '1' "
            + "AND d.status = '1' ORDER BY b.column_order";

    /**
     * <p>获取表中非指标（is_kpi='0'）的值字段
     */
    public static String getInterValueInfo_sql = "SELECT DISTINCT UPPER(b.column_name) AS column_name, "
            + "b.column_order AS column_order "
            + "FROM meta_table                  a, "
            + "meta_table_value            b, "
            + "meta_kpi_define_store       c, "
            + "meta_kpi_define d "
            + "WHERE UPPER(a.table_name) = UPPER(:tableName) "
            + "AND a.oid = b.table_oid "
            + "AND b.oid = c.table_value_oid "
            + "AND c.kpi_define_oid = d.oid "
            + "AND d.is_kpi='0' "
            + "AND a.status = '1' "
            + "AND b.status = '1' "
            + "AND c.status = '1' "
            + "AND d.status = '1' ORDER BY b.column_order";

    /**
     * <p>获取源表和目标表共有的维度信息
     */
    public static String getInterDimensionInfo_sql = "select distinct "
            + "src_d.column_name as SRC_COLUMN_NAME, "
            + "dest_d.column_name as DEST_COLUMN_NAME, "
            + "dest_d.type as TYPE, "
            + "src_d.data_type as DATA_TYPE, "
            + "dest_d.column_order "
            + "from meta_table           src_t, "
            + "meta_table_dimension src_d, "
            + "meta_table           dest_t, "
            + "meta_table_dimension dest_d "
            + "where src_t.oid = src_d.table_oid "
            + "and upper(src_t.table_name) = upper(:src_table) "
            + "and dest_t.oid = dest_d.table_oid "
            + "and upper(dest_t.table_name) = upper(:dest_table) "
            + "and src_t.status = '1' "
            + "and src_d.status = '1' "
            + "and dest_t.status = '1' "
            + "and dest_d.status = '1' "
            + "and src_d.column_name = dest_d.column_name "
            + "ORDER BY dest_d.column_order";

    /**
     * <p>获取指标扩展属性中默认值的最大值
     */
    public static String getMaxReplaceDenominator_sql = "select max(a.attr_value) MAX_VALUE "
            + "from meta_kpi_define_ext a, "
            + "META_KPI_DEFINE_STORE b "
            + "where a.kpi_define_oid = b.kpi_define_oid "
            + "AND b.oid = :oid "
            + "AND a.REMARK = '默认值' "
            + "AND a.STATUS = 1";
}
