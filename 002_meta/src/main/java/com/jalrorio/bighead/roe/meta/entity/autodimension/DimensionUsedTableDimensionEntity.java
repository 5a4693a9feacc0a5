/*
 * Holds one mapping between an attribute and a column as plain data: the attribute's name and
 * data-type string, the column's name and numeric data type, a key marker, and a refer type. It
 * also carries an execution line and variable name, as DimOptExEntity does, plus a link value with
 * its code and type. It is used in lists held by DimensionRelationEntity.
 */
package com.jalrorio.bighead.roe.meta.entity.autodimension;

public class DimensionUsedTableDimensionEntity {

    private String attrName;
    /**
     * Key marker stored as a boxed Long, not a boolean; it may be null until set.
     */
    private Long isKey;
    private String columnName;
    /**
     * The attribute type is a string, while the column type below is a numeric code.
     */
    private String attrDataType;
    private Long columnDataType;
    private Long referType;
    /**
     * Free text, as in DimOptExEntity; nothing here parses it.
     */
    private String exeLine;
    private String varName;
    /**
     * The link value, its code and its type are three separate strings with no check that they
     * agree.
     */
    private String linkValueCode;
    private String linkValueType;
    private String linkValue;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public Long getIsKey() {
        return isKey;
    }

    public void setIsKey(Long isKey) {
        this.isKey = isKey;
    }

    /**
     * Plain accessor; returns null until set.
     */
    public String getLinkValueCode() {
        return linkValueCode;
    }

    public void setLinkValueCode(String linkValueCode) {
        this.linkValueCode = linkValueCode;
    }

    public String getLinkValueType() {
        return linkValueType;
    }

    public void setLinkValueType(String linkValueType) {
        this.linkValueType = linkValueType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getAttrDataType() {
        return attrDataType;
    }

    public void setAttrDataType(String attrDataType) {
        this.attrDataType = attrDataType;
    }

    public Long getColumnDataType() {
        return columnDataType;
    }

    public void setColumnDataType(Long columnDataType) {
        this.columnDataType = columnDataType;
    }

    public Long getReferType() {
        return referType;
    }

    public void setReferType(Long referType) {
        this.referType = referType;
    }

    public String getExeLine() {
        return exeLine;
    }

    public void setExeLine(String exeLine) {
        this.exeLine = exeLine;
    }

    /**
     * Plain accessor; returns null until set.
     */
    public String getVarName() {
        return varName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }
}
