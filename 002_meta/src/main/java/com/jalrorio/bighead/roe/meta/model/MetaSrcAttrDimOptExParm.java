/*
 * Serializable bean linking one MetaSrcAttrDimOptExVar and one MetaSrcAttrDimOptExFunc. It also
 * holds a numeric parmType, a string parmValue, a numeric parmOrder, a remark and a numeric
 * status. MetaSrcAttrDimOptExFunc keeps a set named for these objects, and
 * setMetaSrcAttrDimOptExFunc changes only this side of that link.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.math.BigDecimal;

public class MetaSrcAttrDimOptExParm  implements java.io.Serializable {


     private BigDecimal oid;
     private MetaSrcAttrDimOptExVar metaSrcAttrDimOptExVar;
     /**
      * Both references may be null at once, since no constructor or setter checks them. This class
      * has no rule tying parmType or parmValue to which reference is filled.
      */
     private MetaSrcAttrDimOptExFunc metaSrcAttrDimOptExFunc;
     private BigDecimal parmType;
     private String parmValue;
     /**
      * BigDecimal order, so 3 and 3.0 are unequal under equals but compareTo returns 0 for them.
      * Use compareTo when comparing or sorting.
      */
     private BigDecimal parmOrder;
     private String remark;
     private BigDecimal status;

    public MetaSrcAttrDimOptExParm() {
    }

    public MetaSrcAttrDimOptExParm(BigDecimal oid) {
        this.oid = oid;
    }
    /**
     * Arguments are stored in parameter order with no copying or checks. This eight-argument form
     * is the only way to fill every field in one call.
     */
    public MetaSrcAttrDimOptExParm(BigDecimal oid, MetaSrcAttrDimOptExVar metaSrcAttrDimOptExVar, MetaSrcAttrDimOptExFunc metaSrcAttrDimOptExFunc, BigDecimal parmType, String parmValue, BigDecimal parmOrder, String remark, BigDecimal status) {
       this.oid = oid;
       this.metaSrcAttrDimOptExVar = metaSrcAttrDimOptExVar;
       this.metaSrcAttrDimOptExFunc = metaSrcAttrDimOptExFunc;
       this.parmType = parmType;
       this.parmValue = parmValue;
       this.parmOrder = parmOrder;
       this.remark = remark;
       this.status = status;
    }
   
    public BigDecimal getOid() {
        return this.oid;
    }
    
    public void setOid(BigDecimal oid) {
        this.oid = oid;
    }
    public MetaSrcAttrDimOptExVar getMetaSrcAttrDimOptExVar() {
        return this.metaSrcAttrDimOptExVar;
    }
    
    public void setMetaSrcAttrDimOptExVar(MetaSrcAttrDimOptExVar metaSrcAttrDimOptExVar) {
        this.metaSrcAttrDimOptExVar = metaSrcAttrDimOptExVar;
    }
    public MetaSrcAttrDimOptExFunc getMetaSrcAttrDimOptExFunc() {
        return this.metaSrcAttrDimOptExFunc;
    }
    
    public void setMetaSrcAttrDimOptExFunc(MetaSrcAttrDimOptExFunc metaSrcAttrDimOptExFunc) {
        this.metaSrcAttrDimOptExFunc = metaSrcAttrDimOptExFunc;
    }
    public BigDecimal getParmType() {
        return this.parmType;
    }
    
    public void setParmType(BigDecimal parmType) {
        this.parmType = parmType;
    }
    public String getParmValue() {
        return this.parmValue;
    }
    
    public void setParmValue(String parmValue) {
        this.parmValue = parmValue;
    }
    public BigDecimal getParmOrder() {
        return this.parmOrder;
    }
    
    public void setParmOrder(BigDecimal parmOrder) {
        this.parmOrder = parmOrder;
    }
    public String getRemark() {
        return this.remark;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public BigDecimal getStatus() {
        return this.status;
    }
    
    public void setStatus(BigDecimal status) {
        this.status = status;
    }




}
