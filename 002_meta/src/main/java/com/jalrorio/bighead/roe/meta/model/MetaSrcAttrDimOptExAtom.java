/*
 * Small serializable bean holding a BigDecimal oid, one MetaSrcAttrDimOptExStmt reference and a
 * numeric status. It has plain constructors, getters and setters and no logic.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.math.BigDecimal;

public class MetaSrcAttrDimOptExAtom  implements java.io.Serializable {


     private BigDecimal oid;
     private MetaSrcAttrDimOptExStmt metaSrcAttrDimOptExStmt;
     /**
      * Numeric rather than Boolean. BigDecimal equals also checks scale, so 1 and 1.00 are unequal
      * under equals while compareTo returns 0 for them.
      */
     private BigDecimal status;

    public MetaSrcAttrDimOptExAtom() {
    }

    public MetaSrcAttrDimOptExAtom(BigDecimal oid) {
        this.oid = oid;
    }
    public MetaSrcAttrDimOptExAtom(BigDecimal oid, MetaSrcAttrDimOptExStmt metaSrcAttrDimOptExStmt, BigDecimal status) {
       this.oid = oid;
       this.metaSrcAttrDimOptExStmt = metaSrcAttrDimOptExStmt;
       this.status = status;
    }
   
    public BigDecimal getOid() {
        return this.oid;
    }
    
    public void setOid(BigDecimal oid) {
        this.oid = oid;
    }
    public MetaSrcAttrDimOptExStmt getMetaSrcAttrDimOptExStmt() {
        return this.metaSrcAttrDimOptExStmt;
    }
    
    public void setMetaSrcAttrDimOptExStmt(MetaSrcAttrDimOptExStmt metaSrcAttrDimOptExStmt) {
        this.metaSrcAttrDimOptExStmt = metaSrcAttrDimOptExStmt;
    }
    public BigDecimal getStatus() {
        return this.status;
    }
    
    public void setStatus(BigDecimal status) {
        this.status = status;
    }




}
