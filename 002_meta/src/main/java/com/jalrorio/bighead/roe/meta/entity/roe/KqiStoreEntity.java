/*
 * Serializable record that locates a value by tableName and columnName, names it by both kqiOid
 * and kqiCode, and describes the column with dataType, dataLength and tableType. The identifiers
 * are stored independently, so nothing keeps kqiOid and kqiCode consistent.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;

/**
 * Where a KQI is stored: table, column and column type.
 */
public class KqiStoreEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tableName;
    private Long kqiOid;
    private String kqiCode;
    /**
     * Unlike KpiStoreEntity, no rootType sits beside tableType here.
     */
    private Long tableType;
    private String columnName;
    /**
     * Long values, so text types from KqiVO or DimensionVO must be parsed before they are stored
     * here.
     */
    private Long dataType;
    private Long dataLength;

    public String getTableName() {
        return tableName;
    }
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public Long getKqiOid() {
        return kqiOid;
    }
    public void setKqiOid(Long kqiOid) {
        this.kqiOid = kqiOid;
    }
    public String getKqiCode() {
        return kqiCode;
    }
    public void setKqiCode(String kqiCode) {
        this.kqiCode = kqiCode;
    }
    public Long getTableType() {
        return tableType;
    }
    public void setTableType(Long tableType) {
        this.tableType = tableType;
    }
    public String getColumnName() {
        return columnName;
    }
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
    public Long getDataType() {
        return dataType;
    }
    public void setDataType(Long dataType) {
        this.dataType = dataType;
    }
    public Long getDataLength() {
        return dataLength;
    }
    public void setDataLength(Long dataLength) {
        this.dataLength = dataLength;
    }
}
