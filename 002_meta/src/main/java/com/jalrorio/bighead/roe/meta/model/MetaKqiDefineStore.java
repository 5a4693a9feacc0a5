/*
 * Holds one stored form of a KQI definition: its MetaKqiDefine, a MetaTableValue, slice type,
 * formula, denominator and status, plus three raw-typed sets of related objects. Unlike
 * MetaKpiDefineStore, it has no condition or isCalc field and does not override equals or
 * hashCode. Equality is therefore identity, and changing fields never moves an instance within a
 * hash-based collection. Accessors return and store the set references directly, so callers share
 * the same set objects.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MetaKqiDefineStore implements Serializable {
    private Long oid;
    private MetaKqiDefine metaKqiDefine;
    private MetaTableValue metaTableValue;
    private String sliceType;
    private String formula;
    private String denominator;
    private Long status;
    /**
     * Each set starts as an empty HashSet so an instance from the no-arg or four-argument
     * constructor can be iterated without a null check.
     */
    private Set metaKpiDefineStores = new HashSet(0);
    private Set metaKqiDefineStoresForFactorOid = new HashSet(0);
    private Set metaKqiDefineStoresForCalcOid = new HashSet(0);

    public MetaKqiDefineStore() {
    }

    /**
     * Leaves metaTableValue, formula and denominator null and keeps the empty default sets.
     */
    public MetaKqiDefineStore(Long oid, MetaKqiDefine metaKqiDefine, String sliceType, Long status) {
        this.oid = oid;
        this.metaKqiDefine = metaKqiDefine;
        this.sliceType = sliceType;
        this.status = status;
    }

    /**
     * Stores every argument as given, set references included, so a null set argument replaces the
     * empty default with null.
     */
    public MetaKqiDefineStore(Long oid, MetaKqiDefine metaKqiDefine, MetaTableValue metaTableValue, String sliceType,
                              String formula, String denominator, Long status, Set metaKpiDefineStores, Set metaKqiDefineStoresForFactorOid, Set metaKqiDefineStoresForCalcOid) {
        this.oid = oid;
        this.metaKqiDefine = metaKqiDefine;
        this.metaTableValue = metaTableValue;
        this.sliceType = sliceType;
        this.formula = formula;
        this.denominator = denominator;
        this.status = status;
        this.metaKpiDefineStores = metaKpiDefineStores;
        this.metaKqiDefineStoresForFactorOid = metaKqiDefineStoresForFactorOid;
        this.metaKqiDefineStoresForCalcOid = metaKqiDefineStoresForCalcOid;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public MetaKqiDefine getMetaKqiDefine() {
        return metaKqiDefine;
    }

    public void setMetaKqiDefine(MetaKqiDefine metaKqiDefine) {
        this.metaKqiDefine = metaKqiDefine;
    }

    public MetaTableValue getMetaTableValue() {
        return metaTableValue;
    }

    public void setMetaTableValue(MetaTableValue metaTableValue) {
        this.metaTableValue = metaTableValue;
    }

    public String getSliceType() {
        return sliceType;
    }

    public void setSliceType(String sliceType) {
        this.sliceType = sliceType;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public String getDenominator() {
        return denominator;
    }

    public void setDenominator(String denominator) {
        this.denominator = denominator;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    /**
     * Returns the live set, so callers that modify it change this instance; the other set getters
     * behave the same way.
     */
    public Set getMetaKpiDefineStores() {
        return metaKpiDefineStores;
    }

    public void setMetaKpiDefineStores(Set metaKpiDefineStores) {
        this.metaKpiDefineStores = metaKpiDefineStores;
    }

    public Set getMetaKqiDefineStoresForFactorOid() {
        return metaKqiDefineStoresForFactorOid;
    }

    public void setMetaKqiDefineStoresForFactorOid(Set metaKqiDefineStoresForFactorOid) {
        this.metaKqiDefineStoresForFactorOid = metaKqiDefineStoresForFactorOid;
    }

    public Set getMetaKqiDefineStoresForCalcOid() {
        return metaKqiDefineStoresForCalcOid;
    }

    public void setMetaKqiDefineStoresForCalcOid(Set metaKqiDefineStoresForCalcOid) {
        this.metaKqiDefineStoresForCalcOid = metaKqiDefineStoresForCalcOid;
    }
}
