/*
 * Serializable record for one dimension column. It holds a tableOid, a dimensionTableOid and a
 * dimensionLinkCode, together with the column's name, comments and shape. It is the element type
 * of CounterInfoVO's dimension list, and like that class it stores and returns every value
 * unchanged.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;

/**
 * One dimension column of a table; dataLength, dataType and status are carried as text.
 */
public class DimensionVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long oid;
    /**
     * tableOid and dimensionTableOid are separate Long references. Nothing here requires them to
     * differ or to be set together.
     */
    private Long tableOid;
    private Long dimensionTableOid;
    private String comments;
    private String dataLength;
    private String dataType;
    private String dimensionLinkCode;
    private String name;
    /**
     * status is free text. Comparing it with a Long status, such as the one in KpiExtEntity, needs
     * an explicit conversion.
     */
    private String status;

    public Long getOid() {
        return oid;
    }
    public void setOid(Long oid) {
        this.oid = oid;
    }
    public Long getTableOid() {
        return tableOid;
    }
    public void setTableOid(Long tableOid) {
        this.tableOid = tableOid;
    }
    public Long getDimensionTableOid() {
        return dimensionTableOid;
    }
    public void setDimensionTableOid(Long dimensionTableOid) {
        this.dimensionTableOid = dimensionTableOid;
    }
    public String getComments() {
        return comments;
    }
    public void setComments(String comments) {
        this.comments = comments;
    }
    public String getDataLength() {
        return dataLength;
    }
    public void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }
    public String getDataType() {
        return dataType;
    }
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
    public String getDimensionLinkCode() {
        return dimensionLinkCode;
    }
    public void setDimensionLinkCode(String dimensionLinkCode) {
        this.dimensionLinkCode = dimensionLinkCode;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
}
