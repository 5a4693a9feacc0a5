/*
 * Records one mapping entry linked to a MetaSrcAttrDim as a mutable serializable bean. It carries
 * references to a MetaSourceAttr, a MetaSrcAttrDimOptExVar and a MetaSrcAttrDimOptExManua,
 * together with external link strings, key and status values. It holds no collections, and it does
 * nothing to keep its metaSrcAttrDim reference consistent with that object's metaSrcAttrDimMaps
 * set. tableDimensionOid is a bare BigDecimal id, not an object reference, so nothing here
 * resolves it or checks it against metaSrcAttrDim.
 */
package com.jalrorio.bighead.roe.meta.model;

@SuppressWarnings({ "all" })
public class MetaSrcAttrDimMap implements java.io.Serializable {

    private java.math.BigDecimal oid;

    // This and metaSrcAttrDimOptExManua are set independently; either or both may be null, and the
    // class does not require exactly one to be present.
    private MetaSrcAttrDimOptExVar metaSrcAttrDimOptExVar;

    private MetaSrcAttrDimOptExManua metaSrcAttrDimOptExManua;

    private MetaSourceAttr metaSourceAttr;

    private MetaSrcAttrDim metaSrcAttrDim;

    private java.math.BigDecimal tableDimensionOid;

    private String extLinkValue;

    private String extLinkValueType;

    private String extLinkCode;

    // A Boolean object with three states, null, true and false. Unboxing it, as in if
    // (getReferType()), throws NullPointerException when it was never set.
    private Boolean referType;

    // Unlike the Boolean referType this is a BigDecimal, so compare it with compareTo. For
    // instance, BigDecimal.ONE.equals(new BigDecimal("1.00")) is false because the scales differ.
    private java.math.BigDecimal isKey;

    private String remark;

    private java.math.BigDecimal status;

    public MetaSrcAttrDimMap() {
    }

    // Sets only oid; every reference and value stays null, since this class has no collections to
    // default.
    public MetaSrcAttrDimMap(java.math.BigDecimal oid) {
        this.oid = oid;
    }

    // Takes all thirteen fields in declaration order and stores each reference as given, with no
    // null checks.
    public MetaSrcAttrDimMap(java.math.BigDecimal oid, MetaSrcAttrDimOptExVar metaSrcAttrDimOptExVar, MetaSrcAttrDimOptExManua metaSrcAttrDimOptExManua, MetaSourceAttr metaSourceAttr, MetaSrcAttrDim metaSrcAttrDim, java.math.BigDecimal tableDimensionOid, String extLinkValue, String extLinkValueType, String extLinkCode, Boolean referType, java.math.BigDecimal isKey, String remark, java.math.BigDecimal status) {
        this.oid = oid;
        this.metaSrcAttrDimOptExVar = metaSrcAttrDimOptExVar;
        this.metaSrcAttrDimOptExManua = metaSrcAttrDimOptExManua;
        this.metaSourceAttr = metaSourceAttr;
        this.metaSrcAttrDim = metaSrcAttrDim;
        this.tableDimensionOid = tableDimensionOid;
        this.extLinkValue = extLinkValue;
        this.extLinkValueType = extLinkValueType;
        this.extLinkCode = extLinkCode;
        this.referType = referType;
        this.isKey = isKey;
        this.remark = remark;
        this.status = status;
    }

    public java.math.BigDecimal getOid() {
        return this.oid;
    }

    public void setOid(java.math.BigDecimal oid) {
        this.oid = oid;
    }

    public MetaSrcAttrDimOptExVar getMetaSrcAttrDimOptExVar() {
        return this.metaSrcAttrDimOptExVar;
    }

    public void setMetaSrcAttrDimOptExVar(MetaSrcAttrDimOptExVar metaSrcAttrDimOptExVar) {
        this.metaSrcAttrDimOptExVar = metaSrcAttrDimOptExVar;
    }

    public MetaSrcAttrDimOptExManua getMetaSrcAttrDimOptExManua() {
        return this.metaSrcAttrDimOptExManua;
    }

    public void setMetaSrcAttrDimOptExManua(MetaSrcAttrDimOptExManua metaSrcAttrDimOptExManua) {
        this.metaSrcAttrDimOptExManua = metaSrcAttrDimOptExManua;
    }

    public MetaSourceAttr getMetaSourceAttr() {
        return this.metaSourceAttr;
    }

    public void setMetaSourceAttr(MetaSourceAttr metaSourceAttr) {
        this.metaSourceAttr = metaSourceAttr;
    }

    public MetaSrcAttrDim getMetaSrcAttrDim() {
        return this.metaSrcAttrDim;
    }

    public void setMetaSrcAttrDim(MetaSrcAttrDim metaSrcAttrDim) {
        this.metaSrcAttrDim = metaSrcAttrDim;
    }

    public java.math.BigDecimal getTableDimensionOid() {
        return this.tableDimensionOid;
    }

    public void setTableDimensionOid(java.math.BigDecimal tableDimensionOid) {
        this.tableDimensionOid = tableDimensionOid;
    }

    public String getExtLinkValue() {
        return this.extLinkValue;
    }

    public void setExtLinkValue(String extLinkValue) {
        this.extLinkValue = extLinkValue;
    }

    public String getExtLinkValueType() {
        return this.extLinkValueType;
    }

    public void setExtLinkValueType(String extLinkValueType) {
        this.extLinkValueType = extLinkValueType;
    }

    public String getExtLinkCode() {
        return this.extLinkCode;
    }

    public void setExtLinkCode(String extLinkCode) {
        this.extLinkCode = extLinkCode;
    }

    public Boolean getReferType() {
        return this.referType;
    }

    public void setReferType(Boolean referType) {
        this.referType = referType;
    }

    public java.math.BigDecimal getIsKey() {
        return this.isKey;
    }

    public void setIsKey(java.math.BigDecimal isKey) {
        this.isKey = isKey;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public java.math.BigDecimal getStatus() {
        return this.status;
    }

    public void setStatus(java.math.BigDecimal status) {
        this.status = status;
    }
}
