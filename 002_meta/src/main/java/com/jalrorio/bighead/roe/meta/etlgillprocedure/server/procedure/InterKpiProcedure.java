/*
 * Builds the source and destination column lists for the KPI columns of a destination table.
 * getInterKpiCols reads the table's KPI columns (is_kpi='1') in column order. findColsInterKpi
 * turns each column into a source expression from KpiFormula, wrapped in a case expression when
 * KpiCondition supplies a condition. Results are collected twice: as comma-joined strings in a
 * VALInfo, and as maps keyed by column order, returned under srcpki, destpki and pkitable.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.VALInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.kpi.KpiCondition;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.kpi.KpiFormula;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterKpiProcedure {

    private static Logger logger = LoggerFactory.getLogger(InterKpiProcedure.class);

    /**
     * Only rows whose combined STATUS is "1111" and whose formula is usable get a source
     * expression. Any other row still adds its column to the destination list, with "''" in
     * destmap and no srcmap entry for that order. Both maps use column_order as key, so a caller
     * can align each source expression with its destination column.
     */
    public Map<String,Object> findColsInterKpi(
            String srcTable ,
            String destTable) throws MetaException {
        logger.debug("findColsInterKpi start");
        VALInfo valTable = new VALInfo();
        Map<String,Object> map = new HashMap<String,Object>();
        Map<Integer,Object> srcmap = new HashMap<Integer,Object> ();
        Map<Integer,Object> destmap = new HashMap<Integer,Object> ();

        // destTable interval字段信息
        List<Map<String, String>> interKpiCols = getInterKpiCols(destTable);
        for (Map<String, String> colNameMap:interKpiCols) {
            Object ob = colNameMap.get("column_order");
            // getInterKpiCols turns a null column_order into "", so a missing order makes parseInt
            // throw NumberFormatException here.
            Integer order = Integer.parseInt(ob.toString());

            // STATUS is four status columns concatenated by the query; "1111" means the table,
            // column, store and definition rows all carry '1'.
            if("1111".equals(colNameMap.get("STATUS"))){
                KpiFormula kpiFormula = new KpiFormula();
                String formula = kpiFormula.findCalckpiFormula(srcTable, destTable,colNameMap.get("OID"));

                // 公式无效时，指标字段用''代替
                if(formula == null || formula.trim().equals("") || formula.indexOf("#")!=-1 || formula.indexOf("/0 end")!=-1){
                    valTable.setV_dest_list(valTable.getV_dest_list()+","+colNameMap.get("COLUMN_NAME"));
                    destmap.put(order, "''"); 
                    continue;
                } 

                // Closes spacing left in the formula text, e.g. "x >  = 5" becomes "x >= 5" and
                // "a, = b" becomes "a = b".
                if(formula.indexOf(", =" )!=-1){
                    formula = formula.replace(", =", " =");
                }
                if(formula.indexOf(">  =" )!=-1){
                    formula = formula.replace(">  =", ">=");
                }
                if(formula.indexOf("<  =" )!=-1){
                    formula = formula.replace("<  =", "<=");
                }
                if(colNameMap.get("CONDITION") == null || "".equals(colNameMap.get("CONDITION"))){
                    valTable.setV_src_list(valTable.getV_src_list()+","+formula+" "+colNameMap.get("COLUMN_NAME"));
                    srcmap.put(order, formula+" "+colNameMap.get("COLUMN_NAME") );
                }else{
                    KpiCondition kpiCondition = new KpiCondition();
                    String calckpiCondition = kpiCondition.findCalckpiCondition(colNameMap.get("CONDITION"));	
                    valTable.setV_src_list(valTable.getV_src_list()+",(case when "+calckpiCondition+" then "+formula+" else null" + " end)  "+colNameMap.get("COLUMN_NAME"));
                    srcmap.put(order, "(case when "+calckpiCondition+" then "+formula+" else null end)  "+colNameMap.get("COLUMN_NAME"));
                }

                valTable.setV_dest_list(valTable.getV_dest_list()+","+colNameMap.get("COLUMN_NAME"));
                destmap.put(order, colNameMap.get("COLUMN_NAME"));

            }else{
                valTable.setV_dest_list(valTable.getV_dest_list()+","+colNameMap.get("COLUMN_NAME"));
                destmap.put(order, "''");
            }
        }
        map.put("srcpki",srcmap);
        map.put("destpki", destmap);
        map.put("pkitable", valTable);
        logger.debug("findC olsInterKpi end");
        return map;
    }

    /**
     * Rows come back as Object[] in select order and are copied into maps under the keys
     * findColsInterKpi reads, with SQL nulls turned into empty strings. A row that is not an array
     * is taken to be a map already. DISTINCT with ORDER BY column_order gives one row per distinct
     * combination, sorted by column position.
     */
    public List<Map<String, String>> getInterKpiCols(String destTable) throws MetaException {
        String sql = "SELECT DISTINCT UPPER(b.column_name) as COLUMN_NAME, c.oid as OID,  "
                + "c.condition as CONDITION, b.data_type as DATA_TYPE, b.column_order AS column_order " + ",a.status||b.status||c.status||d.status AS status "
                + "FROM meta_table                  a, "
                + "meta_table_value            b, "
                + "meta_kpi_define_store       c, " + "meta_kpi_define d "
                + "WHERE UPPER(a.table_name) = UPPER(:tableName) " + "AND a.oid = b.table_oid "
                + "AND b.oid = c.table_value_oid " + "AND c.kpi_define_oid = d.oid AND d.is_kpi='1' " 
                +"ORDER BY b.column_order";

        Query query = HibernateSessionFactory.getSession().createSQLQuery(sql);
        query.setString("tableName", destTable);
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        List<?> list = query.list();
        if (list != null&& list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof Object[]) {
                    Object[] obj = (Object[]) list.get(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("COLUMN_NAME", (obj[0] == null) ? "": obj[0].toString());
                    map.put("OID", (obj[1] == null) ? "" : obj[1].toString());
                    map.put("CONDITION", (obj[2] == null) ? "" : obj[2].toString());
                    map.put("DATA_TYPE", (obj[3] == null) ? "" : obj[3].toString());
                    map.put("column_order", (obj[4] == null) ? "" : obj[4].toString());
                    map.put("STATUS", (obj[5] == null) ? "" : obj[5].toString());

                    dataList.add(map);
                } else {
                    @SuppressWarnings("unchecked")
                    Map<String, String> map_ = (HashMap<String, String>) list.get(i);
                    dataList.add(map_);
                }
            }
        }
        return dataList;
    }

    /**
     * Translates the numeric DATA_TYPE code: 1 is bigint, 2 float, 3 string and 4 timestamp; any
     * other or missing code yields float.
     */
    private String getDataType(Map<String, String> colNameMap) {
        if ("1".equals(colNameMap.get("DATA_TYPE"))) {
            return "bigint";
        } else if ("2".equals(colNameMap.get("DATA_TYPE"))) {
            return "float";
        } else if ("3".equals(colNameMap.get("DATA_TYPE"))) {
            return "string";
        } else if ("4".equals(colNameMap.get("DATA_TYPE"))) {
            return "timestamp";
        } else
            return "float";
    }

}
