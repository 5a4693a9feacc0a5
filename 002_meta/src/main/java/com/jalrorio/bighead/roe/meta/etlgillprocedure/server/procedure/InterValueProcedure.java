/*
 * Builds the source and destination column lists for the non-KPI value columns of a destination
 * table, each paired with an aggregated source expression. findColsInterValue first loads the
 * table's value columns (is_kpi='0') through getInterValueCols. It turns their names into a quoted
 * IN list with getInString and fetches the source mapping for all of them in one query through
 * getInterValueInfos. For each column it asks Calc for an aggregate expression over the mapped
 * source column, or substitutes a typed null, and records the result both as comma-joined VALInfo
 * strings and as maps keyed by column order. getInterValueInfo and getAllValue are separate
 * lookups, one for a single column and one for a table's full order-to-name map.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.VALInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.common.Calc;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterValueProcedure {
    private static Logger logger = LoggerFactory.getLogger(InterValueProcedure.class);

    /**
     * Returns srcvalue and destvalue maps keyed by column order, plus the VALInfo under valtable.
     * A column whose status is not "1111", or that has no mapped source column, gets "cast(null as
     * int)" as its source and keeps its name on the destination side. Such a column is not added
     * to the VALInfo strings. A column without an order aborts the whole call with a
     * MetaException.
     */
    public Map findColsInterValue(String srcTable, String destTable)
            throws MetaException {
        logger.debug("findColsInterValue start");
        VALInfo valTable = new VALInfo();
        Map map = new HashMap();
        Map srcmap = new HashMap();
        Map destmap = new HashMap();

        // Throws MetaException when the table has no value columns, which also keeps getInString
        // from ever receiving an empty list on this path.
        List<Map<String, String>> interValueCols = getInterValueCols(destTable);
        
        // One query covers all columns. Results are keyed by the upper-cased destination column
        // name, matching the UPPER(...) names in interValueCols.
        Map<String,Map<String,String>> valueInfoByColumn = getInterValueInfos(srcTable,destTable,getInString(interValueCols));
        Iterator<Map<String, String>> colIterator = interValueCols.iterator();

        while (colIterator.hasNext()) {
            Map<String, String> colNameMap = colIterator.next();
            Object ob = colNameMap.get("COLUMN_ORDER");

            // A null or blank order is not parsed; it falls through to the exception after this
            // block.
            if ((ob != null) && (!ob.toString().trim().equals(""))) {
                Integer order = Integer.valueOf(Integer.parseInt(ob.toString()));

                // 状态无效时赋值null
                if (!("1111".equals(colNameMap.get("STATUS")))) {
                    srcmap.put(order,"cast(null as int)");
                    destmap.put(order, colNameMap.get("COLUMN_NAME"));
                    continue;
                }

                Map<String, String> interValueInfo = valueInfoByColumn.get(colNameMap.get("COLUMN_NAME"));
                // No mapping row, or a row without a source column, is handled the same way as an
                // inactive column.
                if ((interValueInfo == null) || (interValueInfo.get("SRC_COL") == null) || ("".equals(interValueInfo.get("SRC_COL")))) {
                    srcmap.put(order,"cast(null as int)");
                    destmap.put(order, colNameMap.get("COLUMN_NAME"));
                    continue;
                    
                }

                // Without an ATTE_VALUE, Calc receives "0" as its last argument; otherwise the
                // branch below passes the attribute value. Both branches use CREATE_TIME as the
                // time column and fill the same four outputs.
                if ((interValueInfo.get("ATTE_VALUE") == null) || ("".equals(interValueInfo.get("ATTE_VALUE")))) {
                    Calc calc = new Calc();

                    String DATA_TYPE = interValueInfo.get("DATA_TYPE");
                    String SRC_COL = interValueInfo.get("SRC_COL");
                    String AGGR_TYPE = interValueInfo.get("AGGR_TYPE");

                    String interValueCalc = calc.getCalcstrInterByType(DATA_TYPE, SRC_COL, AGGR_TYPE, "CREATE_TIME", "0");

                    // The expression is followed by the destination column name as its alias, e.g.
                    // "<expr> AMOUNT". The same text goes into the VALInfo list and into srcmap.
                    valTable.setV_src_list(valTable.getV_src_list() + "," + interValueCalc + " " + colNameMap.get("COLUMN_NAME"));

                    valTable.setV_dest_list(valTable.getV_dest_list() + "," + colNameMap.get("COLUMN_NAME"));

                    srcmap.put(order, interValueCalc + " " + colNameMap.get("COLUMN_NAME"));
                    destmap.put(order, colNameMap.get("COLUMN_NAME"));
                    continue;
                }

                String interValueCalc = new Calc().getCalcstrInterByType(
                        interValueInfo.get("DATA_TYPE"), 
                        interValueInfo.get("SRC_COL"), 
                        interValueInfo.get("AGGR_TYPE"), 
                        "CREATE_TIME", 
                        interValueInfo.get("ATTE_VALUE"));

                valTable.setV_src_list(valTable.getV_src_list() + "," + interValueCalc + " " + colNameMap.get("COLUMN_NAME"));
                valTable.setV_dest_list(valTable.getV_dest_list() + "," + colNameMap.get("COLUMN_NAME"));

                srcmap.put(order, interValueCalc + " " + colNameMap.get("COLUMN_NAME"));
                destmap.put(order, colNameMap.get("COLUMN_NAME"));
                continue;
            }

            // Reached only when COLUMN_ORDER is null or blank, since every branch inside the block
            // above ends in continue.
            throw new MetaException("I到F 获取纬度属性出现异常，InterValueProcedure findColsInterValue " 
                    + colNameMap.get("COLUMN_NAME") + "属性没有序号！");
        }

        map.put("srcvalue", srcmap);
        map.put("destvalue", destmap);
        map.put("valtable", valTable);
        logger.debug("findColsInterValue end");
        return map;
    }

    /**
     * ALIAS_TO_ENTITY_MAP makes each row arrive as a map from alias to value rather than an array.
     * An empty result is treated as an error here, not returned as an empty list.
     */
    private List<Map<String, String>> getInterValueCols(String destTable)
            throws MetaException{
        String sql = "SELECT DISTINCT UPPER(b.column_name) AS column_name, b.column_order AS column_order " + ",a.status||b.status||c.status||d.status AS status "
                + "FROM meta_table                  a, " + "meta_table_value            b, "
                + "meta_kpi_define_store       c, " + "meta_kpi_define d "
                + "WHERE UPPER(a.table_name) = UPPER(:tableName) " + "AND a.oid = b.table_oid "
                + "AND b.oid = c.table_value_oid " + "AND c.kpi_define_oid = d.oid AND d.is_kpi='0' " 
                + "ORDER BY b.column_order";

        Query query = HibernateSessionFactory.getSession().createSQLQuery(sql)
                .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        query.setString("tableName", destTable);
        @SuppressWarnings("unchecked")
        List<Map<String, String>> list =  query.list();
        
        if (list == null || list.size()==0 ) {
            throw new MetaException("非KPI指标字段集合为空. InterValueProcedure getInterValueCols: destTable:" + destTable + "#SQL:" + sql, null);
        }
        return list;
    }

    /**
     * Single-column form of getInterValueInfos. colName is compared against UPPER(column_name)
     * without being upper-cased itself, so it must be passed in upper case. Every joined meta row
     * must have status '1', and the destination store must share the table's slice_type. Only the
     * first row is read, and with no rows the map is empty. The LEFT JOIN keeps mappings that have
     * no active attr_type '1' extension, leaving ATTR_TYPE and ATTE_VALUE as "".
     */
    public Map<String,String> getInterValueInfo(String srcTable, String destTable, String colName) throws MetaException{
        String sql = "SELECT a.v_data_type AS DATA_TYPE, a.v_src_col AS SRC_COL, a.v_aggr_type AS AGGR_TYPE, b.attr_type AS ATTR_TYPE " + ", b.attr_value AS ATTE_VALUE "
                + "FROM (SELECT DISTINCT dest_v.data_type  v_data_type, " + "src_v.column_name v_src_col, "
                + "dest_d.count_type v_aggr_type, "
                + "dest_d.oid        v_kpi_define_oid " + "FROM meta_table                  dest_t, "
                + "meta_table_value            dest_v, " + "meta_kpi_define_store       dest_s, "
                + "meta_kpi_define             dest_d, " + "meta_count_attr             src_o, "
                + "meta_table_value            src_v, " + "meta_table                  src_t, "
                + "meta_countattr_kpistore_map m "
                + "WHERE UPPER(dest_t.table_name) = UPPER(:dest_table) " 
                + "AND UPPER(src_t.table_name) = UPPER(:src_table) "
                + "AND UPPER(dest_v.column_name) = :col_name " 
                + "AND dest_t.oid = dest_v.table_oid " + "AND dest_v.oid = dest_s.table_value_oid "
                + "AND dest_t.slice_type = dest_s.slice_type " + "AND dest_s.kpi_define_oid = dest_d.oid "
                + "AND src_o.table_value_oid = src_v.oid " 
                + "AND src_t.oid = src_v.table_oid " 
                + "AND m.kpi_store_oid = dest_s.oid "
                + "AND m.count_attr_oid = src_o.oid " 
                + "AND dest_v.status = '1' " 
                + "AND dest_s.status = '1' "
                + "AND dest_d.status = '1' " 
                + "AND src_o.status = '1' " 
                + "AND src_v.status = '1' " 
                + "and src_t.status = '1' "
                + "and m.status = '1') a " + "LEFT JOIN (SELECT a.attr_type, MIN(a.attr_value) attr_value, a.kpi_define_oid "
                + "FROM meta_kpi_define_ext a "
                +"WHERE a.attr_type = '1' " 
                + "AND a.status = '1' " 
                + "GROUP BY a.attr_type, a.kpi_define_oid) b "
                + "ON b.kpi_define_oid = a.v_kpi_define_oid ";
        
        Query query = HibernateSessionFactory.getSession().createSQLQuery(sql);
        query.setString("dest_table", destTable);
        query.setString("src_table", srcTable);
        query.setString("col_name", colName);
        List list = query.list();
        
        Map<String,String> map = new HashMap<String,String>();
        
        if (list !=null && list.size()>0) {
            Object[] obj = (Object[])list.get(0);
    
            map.put("DATA_TYPE", obj[0] == null ? "" : obj[0].toString());
            map.put("SRC_COL", obj[1] == null ? "" : obj[1].toString());
            map.put("AGGR_TYPE", obj[2] == null ? "" : obj[2].toString());
            map.put("ATTR_TYPE", obj[3] == null ? "" : obj[3].toString());
            map.put("ATTE_VALUE", obj[4] == null ? "" : obj[4].toString());
        }

        return map;
    }
    
    /**
     * colNames is the text produced by getInString, spliced into the SQL in place of :col_name
     * rather than bound as a parameter. Each row is stored under its TVCOLUMNNAME, and when
     * several rows share a column name the last one read wins. MIN(attr_value) keeps at most one
     * extension value per KPI definition.
     */
    public Map<String,Map<String,String>> getInterValueInfos(String srcTable, String destTable, String colNames) throws MetaException{
        String sql = "SELECT a.v_data_type AS DATA_TYPE, a.v_src_col AS SRC_COL, a.v_aggr_type AS AGGR_TYPE, b.attr_type AS ATTR_TYPE " + ", b.attr_value AS ATTE_VALUE"
                + ",tvcolumnname AS TVCOLUMNNAME "
                + "FROM (SELECT DISTINCT dest_v.data_type  v_data_type, "
                + "UPPER(dest_v.column_name) tvcolumnname, "
                + "src_v.column_name v_src_col, "
                + "dest_d.count_type v_aggr_type, "
                + "dest_d.oid        v_kpi_define_oid " + "FROM meta_table                  dest_t, "
                + "meta_table_value            dest_v, " + "meta_kpi_define_store       dest_s, "
                + "meta_kpi_define             dest_d, " + "meta_count_attr             src_o, "
                + "meta_table_value            src_v, " + "meta_table                  src_t, "
                + "meta_countattr_kpistore_map m "
                + "WHERE UPPER(dest_t.table_name) = UPPER(:dest_table) " 
                + "AND UPPER(src_t.table_name) = UPPER(:src_table) "
                + "AND UPPER(dest_v.column_name) in (:col_name) " 
                + "AND dest_t.oid = dest_v.table_oid " + "AND dest_v.oid = dest_s.table_value_oid "
                + "AND dest_t.slice_type = dest_s.slice_type " + "AND dest_s.kpi_define_oid = dest_d.oid "
                + "AND src_o.table_value_oid = src_v.oid " 
                + "AND src_t.oid = src_v.table_oid " 
                + "AND m.kpi_store_oid = dest_s.oid "
                + "AND m.count_attr_oid = src_o.oid " 
                + "AND dest_v.status = '1' " 
                + "AND dest_s.status = '1' "
                + "AND dest_d.status = '1' " 
                + "AND src_o.status = '1' " 
                + "AND src_v.status = '1' " 
                + "and src_t.status = '1' "
                + "and m.status = '1') a " + "LEFT JOIN (SELECT a.attr_type, MIN(a.attr_value) attr_value, a.kpi_define_oid "
                + "FROM meta_kpi_define_ext a "
                +"WHERE a.attr_type = '1' " 
                + "AND a.status = '1' " 
                + "GROUP BY a.attr_type, a.kpi_define_oid) b "
                + "ON b.kpi_define_oid = a.v_kpi_define_oid ";
        
        // literal replacement, so '$' or '\' in column names is kept as is
        Query query = HibernateSessionFactory.getSession().createSQLQuery(sql.replace(":col_name", colNames));
        query.setString("dest_table", destTable);
        query.setString("src_table", srcTable);
        List list = query.list();
        
        Map<String,Map<String,String>> valueInfoByColumn = new HashMap<String,Map<String,String>>();
        
        if (list !=null && list.size()>0) {
            for (int i =0 ; i< list.size();i++){
                Object[] obj = (Object[])list.get(i);
                Map<String,String> map = new HashMap<String,String>();
                map.put("DATA_TYPE", obj[0] == null ? "" : obj[0].toString());
                map.put("SRC_COL", obj[1] == null ? "" : obj[1].toString());
                map.put("AGGR_TYPE", obj[2] == null ? "" : obj[2].toString());
                map.put("ATTR_TYPE", obj[3] == null ? "" : obj[3].toString());
                map.put("ATTE_VALUE", obj[4] == null ? "" : obj[4].toString());
                valueInfoByColumn.put(obj[5] !=null?obj[5].toString():obj[4].toString(), map);
            }
        }
        return valueInfoByColumn;
    }

    /**
     * Maps column_order to column_name for every value column of the table, with no status filter,
     * and a repeated order keeps the last name read. A blank name or order throws MetaException,
     * which passes straight out because only HibernateException is caught and rewrapped with the
     * SQL text. An order that is not an integer makes parseInt throw NumberFormatException, which
     * is not caught here either.
     */
    public Map<Integer,String> getAllValue(String destable) throws MetaException{

        // table_name is compared case-insensitively, as in the other queries.
        String all_value_sql="select v.column_name,v.column_order from meta_table t, meta_table_value v where UPPER(t.table_name) = UPPER(:p_dest_table) AND v.table_oid = t.oid";

        Map<Integer,String> map = new HashMap<Integer,String>();
        try {

            Query query = HibernateSessionFactory.getSession().createSQLQuery(all_value_sql);
            query.setString("p_dest_table", destable);

            List list = query.list();

            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                Object[] obj = (Object[])iter.next();
                if (obj[0] == null || obj[0].toString().trim().equals("") || obj[1] == null || obj[1].toString().trim().equals("")) {
                    logger.debug("[ETL] I-F InterValueProcedure类getAllValue方法有指标名或者序号为空 请确认," + destable + "表!");
                    throw new MetaException("[ETL] I-F InterValueProcedure类getAllValue方法有指标名或者序号为空 请确认," + destable + "表!");
                }
                map.put(Integer.parseInt(obj[1].toString()), obj[0].toString());
            }
            return map;
        } catch (HibernateException e) {
            e.printStackTrace();
            logger.debug("[ETL] I-F InterValueProcedure类getAllValue方法出现异常 ," + destable + "表" + e.getMessage());
            throw new MetaException("[ETL] I-F InterValueProcedure类getAllValue方法出现异常 ," + destable + "表" + e.getMessage() + "#SQL:" + all_value_sql);
        }
    }

    /**
     * Produces the body of an IN list, e.g. columns A and O'B give 'A','O''B'. A null name becomes
     * the text null through String.valueOf. With an empty list instr stays empty, and substring(1)
     * then throws StringIndexOutOfBoundsException.
     */
    public String getInString(List<Map<String, String>> interValueCols) throws MetaException {
        String instr ="";
        for(Map<String, String> colNameMap:interValueCols){
            // quotes are doubled so the name stays inside its SQL literal
            String colName = String.valueOf(colNameMap.get("COLUMN_NAME")).replace("'", "''");
            instr += ",'"+ colName + "'";
        }
        // substring(1) drops the comma placed before the first name.
        return instr.substring(1);
    }
}
