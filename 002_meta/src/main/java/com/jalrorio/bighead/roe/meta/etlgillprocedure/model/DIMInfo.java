/*
 * Serializable holder for one integer-keyed column map and ten strings whose names refer to
 * source, group, merge-destination and destination columns, tables, relations, a condition, a
 * dimension column and join SQL. It has no logic. Its fields are public and also reachable through
 * getters and setters, so any code holding an instance can change it.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.model;

import java.io.Serializable;
import java.util.Map;

public class DIMInfo implements Serializable {

    private static final long serialVersionUID = -4667650740870528885L;

    /**
     * Unlike the string fields, this map has no initializer, so getColumnMap returns null until
     * setColumnMap is called. The setter keeps a reference to the caller's map itself, so later
     * changes to that map show up here.
     */
    public Map<Integer, String> columnMap;

    /**
     * Each string field starts as "", so concatenating fields that were never set yields empty
     * text rather than the word null.
     */
    public String v_src_cols = "";

    public String v_group_cols = "";

    public String v_merge_dest_cols = "";

    public String v_dest_cols = "";

    public String tables = "";

    public String table_relation = "";

    public String v_group_relation = "";

    public String v_condition = "";

    public String v_dimension_col = "";

    public String join_sql = "";

    public Map<Integer, String> getColumnMap() {
        return columnMap;
    }

    public void setColumnMap(Map<Integer, String> columnMap) {
        this.columnMap = columnMap;
    }

    public String getV_src_cols() {
        return v_src_cols;
    }

    public String getV_group_cols() {
        return v_group_cols;
    }

    public String getV_merge_dest_cols() {
        return v_merge_dest_cols;
    }

    public String getV_dest_cols() {
        return v_dest_cols;
    }

    public String getTables() {
        return tables;
    }

    public String getTable_relation() {
        return table_relation;
    }

    public String getV_group_relation() {
        return v_group_relation;
    }

    public String getV_condition() {
        return v_condition;
    }

    public void setV_src_cols(String v_src_cols) {
        this.v_src_cols = v_src_cols;
    }

    public void setV_group_cols(String v_group_cols) {
        this.v_group_cols = v_group_cols;
    }

    public void setV_merge_dest_cols(String v_merge_dest_cols) {
        this.v_merge_dest_cols = v_merge_dest_cols;
    }

    public void setV_dest_cols(String v_dest_cols) {
        this.v_dest_cols = v_dest_cols;
    }

    public void setTables(String tables) {
        this.tables = tables;
    }

    public void setTable_relation(String table_relation) {
        this.table_relation = table_relation;
    }

    public void setV_group_relation(String v_group_relation) {
        this.v_group_relation = v_group_relation;
    }

    public void setV_condition(String v_condition) {
        this.v_condition = v_condition;
    }

    public String getV_dimension_col() {
        return v_dimension_col;
    }

    public String getJoin_sql() {
        return join_sql;
    }

    public void setV_dimension_col(String v_dimension_col) {
        this.v_dimension_col = v_dimension_col;
    }

    public void setJoin_sql(String join_sql) {
        this.join_sql = join_sql;
    }

}
