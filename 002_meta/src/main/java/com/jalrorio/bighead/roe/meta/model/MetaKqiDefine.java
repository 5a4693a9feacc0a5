/*
 * Describes one KQI definition by code, English and Chinese names and descriptions, a type, a
 * formula, a neTypeOid and a status, together with four raw-typed sets of related objects. Apart
 * from accessors, its only behaviour is value equality: equals and hashCode cover the ten scalar
 * fields and ignore the sets. MetaKqiDefineExtId compares and hashes through this class's equals
 * and hashCode. So changing any scalar field here also changes how every MetaKqiDefineExtId that
 * references this object behaves in hash-based collections.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MetaKqiDefine implements Serializable {
    /**
     * Identifier; it is only one of the ten fields in equals, so two instances with the same oid
     * but different names or formulas are not equal.
     */
    private Long oid;
    private String kqiCode;
    private String nameEn;
    private String nameCh;
    private String descEn;
    private String descCh;
    private String kqiType;
    private String formula;
    /**
     * Kept as a bare Long rather than an object reference, so equals compares it by value.
     */
    private Long neTypeOid;
    /**
     * A Long wrapper, so it may be null; its allowed values are not fixed by this class.
     */
    private Long status;
    /**
     * Each set starts as an empty HashSet so an instance from either short constructor can be
     * iterated without a null check; the sets are raw-typed and are left out of equals and
     * hashCode.
     */
    private Set metaKqiDefineStores = new HashSet(0);
    private Set metaKqiDefineGroups = new HashSet(0);
    private Set metaKqiDefinesForFactorOid = new HashSet(0);
    private Set metaKqiDefinesForCalcOid = new HashSet(0);

    public MetaKqiDefine() {
    }

    /**
     * Leaves every descriptive field null and keeps the empty default sets; two instances built
     * this way with the same oid and status are equal, since all their other compared fields are
     * null.
     */
    public MetaKqiDefine(Long oid, Long status) {
        this.oid = oid;
        this.status = status;
    }

    /**
     * The parameter order puts formula before kqiType, unlike the field declarations, so
     * positional callers must follow this signature; the set arguments are stored as given, so a
     * null argument replaces the empty default with null.
     */
    public MetaKqiDefine(Long oid, String kqiCode, String nameEn, String nameCh, String descEn, String descCh, String formula, String kqiType, Long neTypeOid,
                         Long status, Set metaKqiDefineStores, Set metaKqiDefineGroups, Set metaKqiDefinesForFactorOid, Set metaKqiDefinesForCalcOid) {
        this.oid = oid;
        this.kqiCode = kqiCode;
        this.nameEn = nameEn;
        this.nameCh = nameCh;
        this.descEn = descEn;
        this.descCh = descCh;
        this.formula = formula;
        this.kqiType = kqiType;
        this.neTypeOid = neTypeOid;
        this.status = status;
        this.metaKqiDefineStores = metaKqiDefineStores;
        this.metaKqiDefineGroups = metaKqiDefineGroups;
        this.metaKqiDefinesForCalcOid = metaKqiDefinesForCalcOid;
        this.metaKqiDefinesForFactorOid = metaKqiDefinesForFactorOid;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getKqiCode() {
        return kqiCode;
    }

    public void setKqiCode(String kqiCode) {
        this.kqiCode = kqiCode;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameCh() {
        return nameCh;
    }

    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }

    public String getDescEn() {
        return descEn;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public String getDescCh() {
        return descCh;
    }

    public void setDescCh(String descCh) {
        this.descCh = descCh;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public String getKqiType() {
        return kqiType;
    }

    public void setKqiType(String kqiType) {
        this.kqiType = kqiType;
    }

    public Long getNeTypeOid() {
        return neTypeOid;
    }

    public void setNeTypeOid(Long neTypeOid) {
        this.neTypeOid = neTypeOid;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    /**
     * Returns the live set rather than a copy, so callers that modify it change this instance; the
     * other set getters behave the same way.
     */
    public Set getMetaKqiDefineStores() {
        return metaKqiDefineStores;
    }

    public void setMetaKqiDefineStores(Set metaKqiDefineStores) {
        this.metaKqiDefineStores = metaKqiDefineStores;
    }

    public Set getMetaKqiDefineGroups() {
        return metaKqiDefineGroups;
    }

    public void setMetaKqiDefineGroups(Set metaKqiDefineGroups) {
        this.metaKqiDefineGroups = metaKqiDefineGroups;
    }

    public Set getMetaKqiDefinesForFactorOid() {
        return metaKqiDefinesForFactorOid;
    }

    public void setMetaKqiDefinesForFactorOid(Set metaKqiDefinesForFactorOid) {
        this.metaKqiDefinesForFactorOid = metaKqiDefinesForFactorOid;
    }

    public Set getMetaKqiDefinesForCalcOid() {
        return metaKqiDefinesForCalcOid;
    }

    public void setMetaKqiDefinesForCalcOid(Set metaKqiDefinesForCalcOid) {
        this.metaKqiDefinesForCalcOid = metaKqiDefinesForCalcOid;
    }

    @Override
    public int hashCode() {
        // Folds the ten compared fields into result = 31 * result + fieldHash in the same order
        // that equals checks them, with 0 for a null field; differing objects can still collide,
        // and equals then separates them.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((descCh == null) ? 0 : descCh.hashCode());
        result = prime * result + ((descEn == null) ? 0 : descEn.hashCode());
        result = prime * result + ((formula == null) ? 0 : formula.hashCode());
        result = prime * result + ((kqiCode == null) ? 0 : kqiCode.hashCode());
        result = prime * result + ((kqiType == null) ? 0 : kqiType.hashCode());
        result = prime * result + ((nameCh == null) ? 0 : nameCh.hashCode());
        result = prime * result + ((nameEn == null) ? 0 : nameEn.hashCode());
        result = prime * result + ((neTypeOid == null) ? 0 : neTypeOid.hashCode());
        result = prime * result + ((oid == null) ? 0 : oid.hashCode());
        result = prime * result + ((status == null) ? 0 : status.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Using getClass rather than instanceof means a subclass instance never equals an instance
        // of this class, which keeps equals symmetric.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MetaKqiDefine other = (MetaKqiDefine) obj;
        // Each field check treats two nulls as equal and a null against a non-null as unequal; the
        // first mismatch returns false, and the four sets are never compared.
        if (descCh == null) {
            if (other.descCh != null)
                return false;
        } else if (!descCh.equals(other.descCh))
            return false;
        if (descEn == null) {
            if (other.descEn != null)
                return false;
        } else if (!descEn.equals(other.descEn))
            return false;
        if (formula == null) {
            if (other.formula != null)
                return false;
        } else if (!formula.equals(other.formula))
            return false;
        if (kqiCode == null) {
            if (other.kqiCode != null)
                return false;
        } else if (!kqiCode.equals(other.kqiCode))
            return false;
        if (kqiType == null) {
            if (other.kqiType != null)
                return false;
        } else if (!kqiType.equals(other.kqiType))
            return false;
        if (nameCh == null) {
            if (other.nameCh != null)
                return false;
        } else if (!nameCh.equals(other.nameCh))
            return false;
        if (nameEn == null) {
            if (other.nameEn != null)
                return false;
        } else if (!nameEn.equals(other.nameEn))
            return false;
        if (neTypeOid == null) {
            if (other.neTypeOid != null)
                return false;
        } else if (!neTypeOid.equals(other.neTypeOid))
            return false;
        if (oid == null) {
            if (other.oid != null)
                return false;
        } else if (!oid.equals(other.oid))
            return false;
        if (status == null) {
            if (other.status != null)
                return false;
        } else if (!status.equals(other.status))
            return false;
        return true;
    }

}
