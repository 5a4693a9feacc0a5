/*
 * Serializable bean that links one MetaSrcAttrDim to two MetaSrcAttrDimOptExG objects and carries
 * a remark and a Boolean status, all keyed by a BigDecimal oid. Every method is a plain
 * constructor, getter or setter. None of them validates, copies or cross-updates anything, so the
 * object is only as consistent as its callers make it.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.math.BigDecimal;

public class MetaSrcAttrDimOpt  implements java.io.Serializable {


     private BigDecimal oid;
     /**
      * This field and the next one are independent references of the same type. They may point at
      * the same MetaSrcAttrDimOptExG or at different ones. MetaSrcAttrDimOptExG keeps sets whose
      * names mirror these two fields, and the setters below change only this side.
      */
     private MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByHandleAftExeGOid;
     private MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByHandleBefExeGOid;
     private MetaSrcAttrDim metaSrcAttrDim;
     private String remark;
     /**
      * Boolean wrapper, so it can be null, and auto-unboxing a null in a condition throws
      * NullPointerException. Several sibling classes use a BigDecimal status instead.
      */
     private Boolean status;

    public MetaSrcAttrDimOpt() {
    }

    /**
     * Sets only oid. Both references, remark and status stay null until their setters run.
     */
    public MetaSrcAttrDimOpt(BigDecimal oid) {
        this.oid = oid;
    }
    public MetaSrcAttrDimOpt(BigDecimal oid, MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByHandleAftExeGOid, MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByHandleBefExeGOid, MetaSrcAttrDim metaSrcAttrDim, String remark, Boolean status) {
       this.oid = oid;
       this.metaSrcAttrDimOptExGByHandleAftExeGOid = metaSrcAttrDimOptExGByHandleAftExeGOid;
       this.metaSrcAttrDimOptExGByHandleBefExeGOid = metaSrcAttrDimOptExGByHandleBefExeGOid;
       this.metaSrcAttrDim = metaSrcAttrDim;
       this.remark = remark;
       this.status = status;
    }
   
    public BigDecimal getOid() {
        return this.oid;
    }
    
    public void setOid(BigDecimal oid) {
        this.oid = oid;
    }
    public MetaSrcAttrDimOptExG getMetaSrcAttrDimOptExGByHandleAftExeGOid() {
        return this.metaSrcAttrDimOptExGByHandleAftExeGOid;
    }
    
    public void setMetaSrcAttrDimOptExGByHandleAftExeGOid(MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByHandleAftExeGOid) {
        this.metaSrcAttrDimOptExGByHandleAftExeGOid = metaSrcAttrDimOptExGByHandleAftExeGOid;
    }
    public MetaSrcAttrDimOptExG getMetaSrcAttrDimOptExGByHandleBefExeGOid() {
        return this.metaSrcAttrDimOptExGByHandleBefExeGOid;
    }
    
    public void setMetaSrcAttrDimOptExGByHandleBefExeGOid(MetaSrcAttrDimOptExG metaSrcAttrDimOptExGByHandleBefExeGOid) {
        this.metaSrcAttrDimOptExGByHandleBefExeGOid = metaSrcAttrDimOptExGByHandleBefExeGOid;
    }
    public MetaSrcAttrDim getMetaSrcAttrDim() {
        return this.metaSrcAttrDim;
    }
    
    public void setMetaSrcAttrDim(MetaSrcAttrDim metaSrcAttrDim) {
        this.metaSrcAttrDim = metaSrcAttrDim;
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
