/*
 * Serializable record that locates a value by tableName and columnName, names it by both kpiOid
 * and kpiCode, and describes the column with dataType and dataLength plus tableType and rootType.
 * The two identifiers are stored independently, so nothing keeps kpiOid and kpiCode consistent
 * with each other.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;

/**
 * Where a KPI is stored: table, column and column type.
 */
public class KpiStoreEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tableName;
    private Long kpiOid;
    private String kpiCode;
    private Long tableType;
    /**
     * rootType has no counterpart in KqiStoreEntity, which otherwise has the same shape.
     */
    private Long rootType;
    private String columnName;
    /**
     * These are Long values, unlike the text dataType and dataLength of CounterVO and DimensionVO.
     * Moving values between them needs parsing or formatting.
     */
    private Long dataType;
    private Long dataLength;

    public String getTableName() {
        return tableName;
    }
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public Long getKpiOid() {
        return kpiOid;
    }
    public void setKpiOid(Long kpiOid) {
        this.kpiOid = kpiOid;
    }
    public String getKpiCode() {
        return kpiCode;
    }
    public void setKpiCode(String kpiCode) {
        this.kpiCode = kpiCode;
    }
    public Long getTableType() {
        return tableType;
    }
    public void setTableType(Long tableType) {
        this.tableType = tableType;
    }
    public Long getRootType() {
        return rootType;
    }
    public void setRootType(Long rootType) {
        this.rootType = rootType;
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
