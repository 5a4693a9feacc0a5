/*
 * Bean for one table: its name, column descriptions, rows as maps and a string-to-string column
 * map; nothing here keeps them in step.
 */
package com.jalrorio.bighead.roe.meta.entity.dataio;

import java.util.List;
import java.util.Map;

public class TableEntity {

    private String tableName;

    /**
     * Column descriptions looked up by string key.
     */
    private Map<String, ColumnEntity> columnInfoMap;

    /**
     * One map per row, each holding that row's values by string key.
     */
    private List<Map<String, Object>> valueList;

    private Map<String, String> columnMap;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Map<String, ColumnEntity> getColumnInfoMap() {
        return columnInfoMap;
    }

    public void setColumnInfoMap(Map<String, ColumnEntity> columnInfoMap) {
        this.columnInfoMap = columnInfoMap;
    }

    public List<Map<String, Object>> getValueList() {
        return valueList;
    }

    public void setValueList(List<Map<String, Object>> valueList) {
        this.valueList = valueList;
    }

    public Map<String, String> getColumnMap() {
        return columnMap;
    }

    public void setColumnMap(Map<String, String> columnMap) {
        this.columnMap = columnMap;
    }

}
