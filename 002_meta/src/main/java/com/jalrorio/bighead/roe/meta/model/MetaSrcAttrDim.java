/*
 * Ties a MetaSourceAttr to a MetaTable and a MetaTableDimension as a mutable serializable bean. It
 * carries order, write, update and custom-logic values, and two raw sets named for options and
 * maps. MetaSrcAttrDimMap holds a metaSrcAttrDim reference back to this type, but nothing here
 * adds an entry to metaSrcAttrDimMaps when that reference is set. Numeric values are BigDecimal
 * rather than Long, so compare them with compareTo. For example, new BigDecimal("1").equals(new
 * BigDecimal("1.0")) is false because equals also compares scale.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.util.HashSet;
import java.util.Set;

/**
 * Suppressing all warnings hides the raw-type warnings from the untyped Set fields and constructor
 * parameters.
 */
@SuppressWarnings({ "all" })
public class MetaSrcAttrDim implements java.io.Serializable {

    private java.math.BigDecimal oid;

    private MetaTable metaTable;

    private MetaTableDimension metaTableDimension;

    private MetaSourceAttr metaSourceAttr;

    // Stored as given; nothing here enforces uniqueness or range, so two records may share the
    // same dimOrder.
    private java.math.BigDecimal dimOrder;

    // Held as a BigDecimal rather than a Boolean, so it is null after the default or one-argument
    // constructor. A test like writeTable.intValue() == 1 must check for null first.
    private java.math.BigDecimal writeTable;

    private java.math.BigDecimal updateTable;

    private java.math.BigDecimal isCustomLogic;

    private String remark;

    private java.math.BigDecimal status;

    private Set metaSrcAttrDimOpts = new HashSet(0);

    private Set metaSrcAttrDimMaps = new HashSet(0);

    public MetaSrcAttrDim() {
    }

    // Sets only oid; both sets keep their empty defaults and all other fields stay null.
    public MetaSrcAttrDim(java.math.BigDecimal oid) {
        this.oid = oid;
    }

    // Stores both sets by reference without copying, so a null argument replaces the empty default
    // and later changes to the caller's set show here.
    public MetaSrcAttrDim(java.math.BigDecimal oid, MetaTable metaTable, MetaTableDimension metaTableDimension, MetaSourceAttr metaSourceAttr, java.math.BigDecimal dimOrder, java.math.BigDecimal writeTable, java.math.BigDecimal updateTable, java.math.BigDecimal isCustomLogic, String remark, java.math.BigDecimal status, Set metaSrcAttrDimOpts, Set metaSrcAttrDimMaps) {
        this.oid = oid;
        this.metaTable = metaTable;
        this.metaTableDimension = metaTableDimension;
        this.metaSourceAttr = metaSourceAttr;
        this.dimOrder = dimOrder;
        this.writeTable = writeTable;
        this.updateTable = updateTable;
        this.isCustomLogic = isCustomLogic;
        this.remark = remark;
        this.status = status;
        this.metaSrcAttrDimOpts = metaSrcAttrDimOpts;
        this.metaSrcAttrDimMaps = metaSrcAttrDimMaps;
    }

    public java.math.BigDecimal getOid() {
        return this.oid;
    }

    public void setOid(java.math.BigDecimal oid) {
        this.oid = oid;
    }

    public MetaTable getMetaTable() {
        return this.metaTable;
    }

    public void setMetaTable(MetaTable metaTable) {
        this.metaTable = metaTable;
    }

    public MetaTableDimension getMetaTableDimension() {
        return this.metaTableDimension;
    }

    public void setMetaTableDimension(MetaTableDimension metaTableDimension) {
        this.metaTableDimension = metaTableDimension;
    }

    public MetaSourceAttr getMetaSourceAttr() {
        return this.metaSourceAttr;
    }

    public void setMetaSourceAttr(MetaSourceAttr metaSourceAttr) {
        this.metaSourceAttr = metaSourceAttr;
    }

    public java.math.BigDecimal getDimOrder() {
        return this.dimOrder;
    }

    public void setDimOrder(java.math.BigDecimal dimOrder) {
        this.dimOrder = dimOrder;
    }

    public java.math.BigDecimal getWriteTable() {
        return this.writeTable;
    }

    public void setWriteTable(java.math.BigDecimal writeTable) {
        this.writeTable = writeTable;
    }

    public java.math.BigDecimal getUpdateTable() {
        return this.updateTable;
    }

    public void setUpdateTable(java.math.BigDecimal updateTable) {
        this.updateTable = updateTable;
    }

    public java.math.BigDecimal getIsCustomLogic() {
        return this.isCustomLogic;
    }

    public void setIsCustomLogic(java.math.BigDecimal isCustomLogic) {
        this.isCustomLogic = isCustomLogic;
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

    public Set getMetaSrcAttrDimOpts() {
        return this.metaSrcAttrDimOpts;
    }

    public void setMetaSrcAttrDimOpts(Set metaSrcAttrDimOpts) {
        this.metaSrcAttrDimOpts = metaSrcAttrDimOpts;
    }

    public Set getMetaSrcAttrDimMaps() {
        return this.metaSrcAttrDimMaps;
    }

    public void setMetaSrcAttrDimMaps(Set metaSrcAttrDimMaps) {
        this.metaSrcAttrDimMaps = metaSrcAttrDimMaps;
    }
}
