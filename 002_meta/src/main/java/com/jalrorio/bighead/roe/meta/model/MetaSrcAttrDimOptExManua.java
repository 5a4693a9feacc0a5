/*
 * Serializable bean holding an exeLine string, a remark field spelled remrak, a numeric status and
 * three raw sets. One set is named for MetaSrcAttrDimOptEx objects, whose metaSrcAttrDimOptExManua
 * field can point back here. Nothing keeps that set and those back references in step, and the
 * class does nothing beyond storing values.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class MetaSrcAttrDimOptExManua  implements java.io.Serializable {


     private BigDecimal oid;
     private String exeLine;
     /**
      * Spelled remrak, and the getter and setter follow that spelling, so bean property lookups by
      * the name remark will not find this field.
      */
     private String remrak;
     private BigDecimal status;
     /**
      * Empty HashSet by default, so the two short constructors give non-null sets. The full
      * constructor can replace any of the three sets with null.
      */
     private Set metaSrcAttrDimOptExes = new HashSet(0);
     private Set metaSrcAttrDimMaps = new HashSet(0);
     private Set metaSrcAttrDimOptExStmts = new HashSet(0);

    public MetaSrcAttrDimOptExManua() {
    }

    public MetaSrcAttrDimOptExManua(BigDecimal oid) {
        this.oid = oid;
    }
    public MetaSrcAttrDimOptExManua(BigDecimal oid, String exeLine, String remrak, BigDecimal status, Set metaSrcAttrDimOptExes, Set metaSrcAttrDimMaps, Set metaSrcAttrDimOptExStmts) {
       this.oid = oid;
       this.exeLine = exeLine;
       this.remrak = remrak;
       this.status = status;
       this.metaSrcAttrDimOptExes = metaSrcAttrDimOptExes;
       this.metaSrcAttrDimMaps = metaSrcAttrDimMaps;
       this.metaSrcAttrDimOptExStmts = metaSrcAttrDimOptExStmts;
    }
   
    public BigDecimal getOid() {
        return this.oid;
    }
    
    public void setOid(BigDecimal oid) {
        this.oid = oid;
    }
    public String getExeLine() {
        return this.exeLine;
    }
    
    public void setExeLine(String exeLine) {
        this.exeLine = exeLine;
    }
    public String getRemrak() {
        return this.remrak;
    }
    
    public void setRemrak(String remrak) {
        this.remrak = remrak;
    }
    public BigDecimal getStatus() {
        return this.status;
    }
    
    public void setStatus(BigDecimal status) {
        this.status = status;
    }
    /**
     * Returns the stored set itself, so callers share it and can change it.
     */
    public Set getMetaSrcAttrDimOptExes() {
        return this.metaSrcAttrDimOptExes;
    }
    
    public void setMetaSrcAttrDimOptExes(Set metaSrcAttrDimOptExes) {
        this.metaSrcAttrDimOptExes = metaSrcAttrDimOptExes;
    }
    public Set getMetaSrcAttrDimMaps() {
        return this.metaSrcAttrDimMaps;
    }
    
    public void setMetaSrcAttrDimMaps(Set metaSrcAttrDimMaps) {
        this.metaSrcAttrDimMaps = metaSrcAttrDimMaps;
    }
    public Set getMetaSrcAttrDimOptExStmts() {
        return this.metaSrcAttrDimOptExStmts;
    }
    
    public void setMetaSrcAttrDimOptExStmts(Set metaSrcAttrDimOptExStmts) {
        this.metaSrcAttrDimOptExStmts = metaSrcAttrDimOptExStmts;
    }




}
