/*
 * Holds one stored form of a KPI definition: a MetaKpiDefine reference, a MetaTableValue, slice
 * type, formula, condition, denominator and two Long flags, plus five raw-typed sets of related
 * objects. It is a plain serializable bean whose only behaviour is its accessors and value
 * equality. The no-arg and four-argument constructors keep the empty default sets, while the full
 * constructor replaces them with whatever it is given. Equality and hashing look only at the nine
 * non-collection fields, so two instances with the same scalar values and references are equal
 * whatever their sets contain.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MetaKpiDefineStore  implements Serializable {
    /**
     * Identifier; like every other non-set field it feeds equals and hashCode, so assigning it
     * after the object is in a HashSet or HashMap leaves the object filed under its old hash.
     */
    private Long oid;
    private MetaKpiDefine metaKpiDefine;
    private MetaTableValue metaTableValue;
    private String sliceType;
    private String formula;
    private String condition;
    private String denominator;
    /**
     * status and isCalc are Long wrappers, so they may be null and are compared with equals rather
     * than ==; the values they take are not fixed by this class.
     */
    private Long status;
    private Long isCalc;
    /**
     * Each set starts as an empty HashSet so an instance made by the no-arg or four-argument
     * constructor can be iterated without a null check; the sets are raw-typed, so nothing here
     * limits what they hold, and none of them takes part in equals or hashCode.
     */
    private Set metaKqiDefineStores = new HashSet(0);
    private Set metaKpiDefineStoresForFactorOid = new HashSet(0);
    private Set metaCountAttrs = new HashSet(0);
    private Set metaKpiScores = new HashSet(0);
    private Set metaKpiDefineStoresForCalcOid = new HashSet(0);

    public MetaKpiDefineStore() {
    }

    /**
     * Leaves metaTableValue, formula, condition, denominator and isCalc null and keeps the empty
     * default sets.
     */
    public MetaKpiDefineStore(Long oid, MetaKpiDefine metaKpiDefine, String sliceType, Long status) {
        this.oid = oid;
        this.metaKpiDefine = metaKpiDefine;
        this.sliceType = sliceType;
        this.status = status;
    }

    /**
     * Stores every argument as given, set references included, so a null set argument replaces the
     * empty default with null, and later changes the caller makes to a passed set show up in this
     * object.
     */
    public MetaKpiDefineStore(Long oid, MetaKpiDefine metaKpiDefine, MetaTableValue metaTableValue, String sliceType,
                              String formula, String condition, String denominator, Long status, Long isCalc, Set metaKqiDefineStores, Set metaKpiDefineStoresForFactorOid, Set metaCountAttrs, Set metaKpiScores, Set metaKpiDefineStoresForCalcOid) {
        this.oid = oid;
        this.metaKpiDefine = metaKpiDefine;
        this.metaTableValue = metaTableValue;
        this.sliceType = sliceType;
        this.formula = formula;
        this.condition = condition;
        this.denominator = denominator;
        this.status = status;
        this.isCalc = isCalc;
        this.metaKqiDefineStores = metaKqiDefineStores;
        this.metaKpiDefineStoresForFactorOid = metaKpiDefineStoresForFactorOid;
        this.metaCountAttrs = metaCountAttrs;
        this.metaKpiScores = metaKpiScores;
        this.metaKpiDefineStoresForCalcOid = metaKpiDefineStoresForCalcOid;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public MetaKpiDefine getMetaKpiDefine() {
        return metaKpiDefine;
    }

    public void setMetaKpiDefine(MetaKpiDefine metaKpiDefine) {
        this.metaKpiDefine = metaKpiDefine;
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

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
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
     * Returns the live set held in the field, so a caller that adds to or removes from it changes
     * this instance directly; the other set getters behave the same way.
     */
    public Set getMetaKqiDefineStores() {
        return metaKqiDefineStores;
    }

    public void setMetaKqiDefineStores(Set metaKqiDefineStores) {
        this.metaKqiDefineStores = metaKqiDefineStores;
    }

    public Set getMetaKpiDefineStoresForFactorOid() {
        return metaKpiDefineStoresForFactorOid;
    }

    public void setMetaKpiDefineStoresForFactorOid(Set metaKpiDefineStoresForFactorOid) {
        this.metaKpiDefineStoresForFactorOid = metaKpiDefineStoresForFactorOid;
    }

    public Set getMetaCountAttrs() {
        return metaCountAttrs;
    }

    public void setMetaCountAttrs(Set metaCountAttrs) {
        this.metaCountAttrs = metaCountAttrs;
    }

    public Set getMetaKpiScores() {
        return metaKpiScores;
    }

    public void setMetaKpiScores(Set metaKpiScores) {
        this.metaKpiScores = metaKpiScores;
    }

    public Set getMetaKpiDefineStoresForCalcOid() {
        return metaKpiDefineStoresForCalcOid;
    }

    public void setMetaKpiDefineStoresForCalcOid(Set metaKpiDefineStoresForCalcOid) {
        this.metaKpiDefineStoresForCalcOid = metaKpiDefineStoresForCalcOid;
    }

    public Long getIsCalc() {
        return isCalc;
    }

    public void setIsCalc(Long isCalc) {
        this.isCalc = isCalc;
    }

    @Override
    public int hashCode() {
        // Combines the same nine fields that equals compares, in the same order, as result = 31 *
        // result + fieldHash, with 0 for a null field; for an instance whose nine fields are all
        // null this is 31 to the ninth power, which wraps in int arithmetic to -196513505.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((condition == null) ? 0 : condition.hashCode());
        result = prime * result + ((denominator == null) ? 0 : denominator.hashCode());
        result = prime * result + ((formula == null) ? 0 : formula.hashCode());
        result = prime * result + ((isCalc == null) ? 0 : isCalc.hashCode());
        result = prime * result + ((metaKpiDefine == null) ? 0 : metaKpiDefine.hashCode());
        result = prime * result + ((metaTableValue == null) ? 0 : metaTableValue.hashCode());
        result = prime * result + ((oid == null) ? 0 : oid.hashCode());
        result = prime * result + ((sliceType == null) ? 0 : sliceType.hashCode());
        result = prime * result + ((status == null) ? 0 : status.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The getClass test, rather than instanceof, means a subclass instance is never equal to
        // an instance of this class, which keeps equals symmetric.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MetaKpiDefineStore other = (MetaKpiDefineStore) obj;
        // Each field check treats two nulls as equal and a null against a non-null as unequal; the
        // first differing field returns false, and the five sets are never examined.
        if (condition == null) {
            if (other.condition != null)
                return false;
        } else if (!condition.equals(other.condition))
            return false;
        if (denominator == null) {
            if (other.denominator != null)
                return false;
        } else if (!denominator.equals(other.denominator))
            return false;
        if (formula == null) {
            if (other.formula != null)
                return false;
        } else if (!formula.equals(other.formula))
            return false;
        if (isCalc == null) {
            if (other.isCalc != null)
                return false;
        } else if (!isCalc.equals(other.isCalc))
            return false;
        if (metaKpiDefine == null) {
            if (other.metaKpiDefine != null)
                return false;
        } else if (!metaKpiDefine.equals(other.metaKpiDefine))
            return false;
        if (metaTableValue == null) {
            if (other.metaTableValue != null)
                return false;
        } else if (!metaTableValue.equals(other.metaTableValue))
            return false;
        if (oid == null) {
            if (other.oid != null)
                return false;
        } else if (!oid.equals(other.oid))
            return false;
        if (sliceType == null) {
            if (other.sliceType != null)
                return false;
        } else if (!sliceType.equals(other.sliceType))
            return false;
        if (status == null) {
            if (other.status != null)
                return false;
        } else if (!status.equals(other.status))
            return false;
        return true;
    }

}
