/*
 * Serializable bean that ties together a MetaSrcAttrDimOptExManua, a MetaSrcAttrDimOptExStmt and
 * two MetaSrcAttrDimOptExG references. It also holds a string exeType, a numeric optType and
 * exeOrder, a remark and a Boolean status. It only stores and returns these values: getters hand
 * back the held references and setters assign without checks. Nothing in it checks exeType against
 * which links are set.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.math.BigDecimal;

public class MetaSrcAttrDimOptEx  implements java.io.Serializable {


     private BigDecimal oid;
     private MetaSrcAttrDimOptExManua metaSrcAttrDimOptExManua;
     /**
      * This field and metaSrcAttrDimOptExGByOptExeGOid are independent references of the same
      * type. MetaSrcAttrDimOptExG has one set named for each of them, and assigning here never
      * adds this object to that set.
      */
     private MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByExeGOid;
     private MetaSrcAttrDimOptExStmt metaSrcAttrDimOptExStmt;
     private MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByOptExeGOid;
     private String exeType;
     private BigDecimal optType;
     /**
      * Held as a BigDecimal, so equals treats 2 and 2.0 as different values while compareTo
      * returns 0 for them. Comparing orders with compareTo avoids scale surprises.
      */
     private BigDecimal exeOrder;
     private String remark;
     /**
      * Boolean here, unlike the BigDecimal status of MetaSrcAttrDimOptExAtom or
      * MetaSrcAttrDimOptExParm. A null value throws NullPointerException if it is auto-unboxed.
      */
     private Boolean status;

    public MetaSrcAttrDimOptEx() {
    }

    public MetaSrcAttrDimOptEx(BigDecimal oid) {
        this.oid = oid;
    }
    /**
     * Assigns the ten arguments in parameter order. The two MetaSrcAttrDimOptExG arguments share a
     * type, so swapping them still compiles and stores the links the wrong way round.
     */
    public MetaSrcAttrDimOptEx(BigDecimal oid, MetaSrcAttrDimOptExManua metaSrcAttrDimOptExManua, MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByExeGOid, MetaSrcAttrDimOptExStmt metaSrcAttrDimOptExStmt, MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByOptExeGOid, String exeType, BigDecimal optType, BigDecimal exeOrder, String remark, Boolean status) {
       this.oid = oid;
       this.metaSrcAttrDimOptExManua = metaSrcAttrDimOptExManua;
       this.metaSrcAttrDimOptExGByExeGOid = metaSrcAttrDimOptExGByExeGOid;
       this.metaSrcAttrDimOptExStmt = metaSrcAttrDimOptExStmt;
       this.metaSrcAttrDimOptExGByOptExeGOid = metaSrcAttrDimOptExGByOptExeGOid;
       this.exeType = exeType;
       this.optType = optType;
       this.exeOrder = exeOrder;
       this.remark = remark;
       this.status = status;
    }
   
    public BigDecimal getOid() {
        return this.oid;
    }
    
    public void setOid(BigDecimal oid) {
        this.oid = oid;
    }
    public MetaSrcAttrDimOptExManua getMetaSrcAttrDimOptExManua() {
        return this.metaSrcAttrDimOptExManua;
    }
    
    public void setMetaSrcAttrDimOptExManua(MetaSrcAttrDimOptExManua metaSrcAttrDimOptExManua) {
        this.metaSrcAttrDimOptExManua = metaSrcAttrDimOptExManua;
    }
    public MetaSrcAttrDimOptExG getMetaSrcAttrDimOptExGByExeGOid() {
        return this.metaSrcAttrDimOptExGByExeGOid;
    }
    
    public void setMetaSrcAttrDimOptExGByExeGOid(MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByExeGOid) {
        this.metaSrcAttrDimOptExGByExeGOid = metaSrcAttrDimOptExGByExeGOid;
    }
    public MetaSrcAttrDimOptExStmt getMetaSrcAttrDimOptExStmt() {
        return this.metaSrcAttrDimOptExStmt;
    }
    
    public void setMetaSrcAttrDimOptExStmt(MetaSrcAttrDimOptExStmt metaSrcAttrDimOptExStmt) {
        this.metaSrcAttrDimOptExStmt = metaSrcAttrDimOptExStmt;
    }
    public MetaSrcAttrDimOptExG getMetaSrcAttrDimOptExGByOptExeGOid() {
        return this.metaSrcAttrDimOptExGByOptExeGOid;
    }
    
    public void setMetaSrcAttrDimOptExGByOptExeGOid(MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByOptExeGOid) {
        this.metaSrcAttrDimOptExGByOptExeGOid = metaSrcAttrDimOptExGByOptExeGOid;
    }
    public String getExeType() {
        return this.exeType;
    }
    
    public void setExeType(String exeType) {
        this.exeType = exeType;
    }
    public BigDecimal getOptType() {
        return this.optType;
    }
    
    public void setOptType(BigDecimal optType) {
        this.optType = optType;
    }
    public BigDecimal getExeOrder() {
        return this.exeOrder;
    }
    
    public void setExeOrder(BigDecimal exeOrder) {
        this.exeOrder = exeOrder;
    }
    public String getRemark() {
        return this.remark;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public Boolean getStatus() {
        return this.status;
    }
    
    public void setStatus(Boolean status) {
        this.status = status;
    }




}
