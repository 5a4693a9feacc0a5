/*
 * Produces the dimension parts of SQL that moves data from a source table to a destination table.
 * findColsInterDimension reads two lists: the dimensions shared by both tables, matched on exact
 * column name and ordered by destination column_order, and every dimension of the destination
 * table. From these it fills a DIMInfo with a select list, a group-by list, and a map from column
 * order to select expression. Both queries run on the session from HibernateSessionFactory and
 * throw MetaException when they return nothing. The shared-dimension query does not filter on
 * status. Instead it returns the four statuses concatenated, and rows that are not fully active
 * become '' placeholders.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.DIMInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.common.Calc;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>表间维度字段SQL片段生成类
 */
public class InterDimensionProcedure {

    private static Logger logger = LoggerFactory.getLogger(InterDimensionProcedure.class);

    /**
     * <p>获取两个表之间共有的维度字段
     *
     * @param srcTable  源表
     * @param destTable 目标表
     * @return 维度字段对象
     * @throws MetaException 未找到维度信息
     */
    public DIMInfo findColsInterDimension(String srcTable, String destTable) throws MetaException {
        logger.debug("findColsInterDimension start");
        DIMInfo dimInfo = new DIMInfo();

        // The key is the destination column_order and the value is its select expression. Every
        // destination dimension starts as '' and is overwritten only by a shared, fully active
        // dimension that yields an nvl expression.
        Map<Integer, String> columnMap = new HashMap<Integer, String>();

        List<Map<String, String>> InterDimensionInfoList = getInterDimensionInfoList(srcTable, destTable);
        List<Map<String, String>> allList = getAllDimensionInfoList(destTable);
        if (null == allList || null == InterDimensionInfoList || allList.size() == 0 || InterDimensionInfoList.size() == 0) {
            throw new MetaException("CommonFunction findColsInterDimension:纬度信息没有找到.源表：" + srcTable + "，目标表：" + destTable, null);
        }

        //初始化columnMap
        for (int i = 0; i < allList.size(); i++) {
            // The order is parsed as an integer, so text that is not an integer throws
            // NumberFormatException.
            columnMap.put(Integer.parseInt(String.valueOf(allList.get(i).get("COLUMN_ORDER"))), "''");
        }
        for (Map<String, String> dimension : InterDimensionInfoList) {
            // "1111" means the source table, source column, destination table and destination
            // column all have status 1. In Oracle, || treats a null status as empty text, so a
            // null status also fails this check.
            String STATUS = dimension.get("STATUS");
            int columnOrder = Integer.parseInt(String.valueOf(dimension.get("COLUMN_ORDER")));
            // For TYPE "0" the result is nvl(src,-1) aliased to the destination name, and the
            // source column is added to the group-by list.
            if ("0".equals(dimension.get("TYPE"))) {
                if (STATUS.equals("1111")) {
                    columnMap.put(columnOrder, "nvl(" + String.valueOf(dimension.get("SRC_COLUMN_NAME")) + ",-1) " + String.valueOf(dimension.get("DEST_COLUMN_NAME")));
                    dimInfo.setV_src_cols(dimInfo.getV_src_cols() + "," + "nvl(" + dimension.get("SRC_COLUMN_NAME") + ",-1) " + dimension.get("DEST_COLUMN_NAME"));
                    dimInfo.setV_group_cols(dimInfo.getV_group_cols() + "," + dimension.get("SRC_COLUMN_NAME"));
                } else {
                    dimInfo.setV_src_cols(dimInfo.getV_src_cols() + "," + "''");
                    columnMap.put(columnOrder, "''");
                }
            } else if ("1".equals(dimension.get("TYPE"))) {
                if (STATUS.equals("1111")) {
                    // For TYPE "1" the expression comes from Calc, and the column is never added
                    // to the group-by list.
                    String interValueCalc = new Calc().getCalcstrByType(dimension.get("DATA_TYPE"), dimension.get("SRC_COLUMN_NAME"), dimension.get("TYPE"));
                    // Only DATA_TYPE "1" is wrapped in nvl and written into columnMap. Other data
                    // types go into v_src_cols only, so columnMap keeps '' for that order.
                    if ("1".equals(dimension.get("DATA_TYPE"))) {
                        columnMap.put(columnOrder, "nvl(" + interValueCalc + ",-1) " + dimension.get("DEST_COLUMN_NAME"));
                        dimInfo.setV_src_cols(dimInfo.getV_src_cols() + "," + "nvl(" + interValueCalc + ",-1) " + dimension.get("DEST_COLUMN_NAME"));
                    } else {
                        dimInfo.setV_src_cols(dimInfo.getV_src_cols() + "," + interValueCalc + " " + dimension.get("DEST_COLUMN_NAME"));
                    }
                } else {
                    dimInfo.setV_src_cols(dimInfo.getV_src_cols() + "," + "''");
                    columnMap.put(columnOrder, "''");
                }
            } else {
                // Any TYPE other than "0" and "1" is handled the same way as TYPE "0".
                if (STATUS.equals("1111")) {
                    columnMap.put(columnOrder, "nvl(" + dimension.get("SRC_COLUMN_NAME") + ",-1) " + dimension.get("DEST_COLUMN_NAME"));
                    dimInfo.setV_src_cols(dimInfo.getV_src_cols() + "," + "nvl(" + dimension.get("SRC_COLUMN_NAME") + ",-1) " + dimension.get("DEST_COLUMN_NAME"));
                    dimInfo.setV_group_cols(dimInfo.getV_group_cols() + "," + dimension.get("SRC_COLUMN_NAME"));
                } else {
                    // An inactive dimension still emits '' so the column keeps its place in the
                    // select list.
                    dimInfo.setV_src_cols(dimInfo.getV_src_cols() + "," + "''");
                    columnMap.put(columnOrder, "''");
                }
            }
        }

        // The list is non-empty at this point, so v_src_cols has at least one entry after its
        // first comma is cut.
        dimInfo.setV_src_cols(dimInfo.getV_src_cols().substring(1));
        dimInfo.setColumnMap(columnMap);
        // The group-by list can be empty when every shared dimension is TYPE "1" or inactive, so
        // the comma is cut only when one is present.
        dimInfo.setV_group_cols(dimInfo.getV_group_cols().startsWith(",") ? dimInfo.getV_group_cols().substring(1) : dimInfo.getV_group_cols());
        logger.debug("findColsInterDimension end");
        return dimInfo;
    }

    /**
     * <p>获取表间维度信息
     */
    private List<Map<String, String>> getInterDimensionInfoList(String srcTable, String destTable) throws MetaException {

        // No status filter is applied here. STATUS carries the concatenated statuses so the caller
        // can decide.
        String sql = "select distinct src_d.column_name as SRC_COLUMN_NAME, "
                + "dest_d.column_name as DEST_COLUMN_NAME, "
                + "dest_d.type as TYPE, "
                + "src_d.data_type as DATA_TYPE, "
                + "dest_d.column_order as COLUMN_ORDER, "
                + "src_t.status || src_d.status || dest_t.status || dest_d.status as STATUS "
                + "from meta_table           src_t, "
                + "meta_table_dimension src_d, "
                + "meta_table           dest_t, "
                + "meta_table_dimension dest_d "
                + "where src_t.oid = src_d.table_oid "
                + "and upper(src_t.table_name) = upper(:src_table) "
                + "and dest_t.oid = dest_d.table_oid "
                + "and upper(dest_t.table_name) = upper(:dest_table) "
                + "and src_d.column_name = dest_d.column_name "
                + "ORDER BY dest_d.column_order";

        Query query = HibernateSessionFactory.getSession().createSQLQuery(sql);
        // Each row becomes a map keyed by its column alias, such as SRC_COLUMN_NAME and
        // COLUMN_ORDER, which is how findColsInterDimension reads it.
        query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        query.setString("dest_table", destTable);
        query.setString("src_table", srcTable);

        List<Map<String, String>> list = query.list();

        // The exception message includes the table names and the SQL text.
        if (null == list || list.size() == 0) {
            throw new MetaException("获取维度信息错误. CommonFunction getInterDimensionInfoList"
                    + ":InterDimensionInfo not found. srcTable：" + srcTable + ", destTable:" + destTable + "#SQl:" + sql, null);
        }

        return list;
    }

    /**
     * Returns every destination dimension, whatever its status, ordered by column_order. Its
     * COLUMN_ORDER values seed the keys of columnMap.
     */
    private List<Map<String, String>> getAllDimensionInfoList(String destTable) throws MetaException {

        String sql =
                "SELECT dest_d.column_name  as COLUMN_NAME,"
                        + "dest_d.column_order as COLUMN_ORDER "
                        + "FROM meta_table dest_t,  meta_table_dimension dest_d "
                        + " WHERE  UPPER (dest_t.table_name) = UPPER (:destTable) "
                        + " AND dest_t.oid = dest_d.table_oid "
                        + " order by dest_d.column_order ";

        Query query = HibernateSessionFactory.getSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        query.setString("destTable", destTable);

        List<Map<String, String>> list = query.list();

        // An empty result throws MetaException, so the caller never receives an empty list.
        if (null == list || list.size() == 0) {
            throw new MetaException("CommonFunction getAllDimensionInfoList"
                    + ":AllDimensionInfo not found.destTable:" + destTable + "#SQl:" + sql, null);
        }

        return list;
    }
}
