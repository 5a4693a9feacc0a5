/*
 * Serializable bean with a name, a remark and a Boolean status. It sits on the other side of the
 * MetaSrcAttrDimOptExG links held by MetaSrcAttrDimOptEx and MetaSrcAttrDimOpt. Each of its four
 * raw sets is named after one of those single-valued fields, so one MetaSrcAttrDimOptExG can be
 * reached from many objects in four distinct roles. The class only stores the sets. Adding an
 * object to one does not set that object's reference back, nor the reverse.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class MetaSrcAttrDimOptExG  implements java.io.Serializable {


     private BigDecimal oid;
     private String name;
     private String remark;
     private Boolean status;
     /**
      * Each set begins as an empty HashSet, so a bean from either short constructor never returns
      * null here. The eight-argument constructor stores the passed sets as they are, null
      * included.
      */
     private Set metaSrcAttrDimOptExesForExeGOid = new HashSet(0);
     private Set metaSrcAttrDimOptExesForOptExeGOid = new HashSet(0);
     /**
      * The same object can sit in both this set and metaSrcAttrDimOptsForHandleAftExeGOid when a
      * MetaSrcAttrDimOpt points at this MetaSrcAttrDimOptExG through both of its fields.
      */
     private Set metaSrcAttrDimOptsForHandleBefExeGOid = new HashSet(0);
     private Set metaSrcAttrDimOptsForHandleAftExeGOid = new HashSet(0);

    public MetaSrcAttrDimOptExG() {
    }

    public MetaSrcAttrDimOptExG(BigDecimal oid) {
        this.oid = oid;
    }
    public MetaSrcAttrDimOptExG(BigDecimal oid, String name, String remark, Boolean status, Set metaSrcAttrDimOptExesForExeGOid, Set metaSrcAttrDimOptExesForOptExeGOid, Set metaSrcAttrDimOptsForHandleBefExeGOid, Set metaSrcAttrDimOptsForHandleAftExeGOid) {
       this.oid = oid;
       this.name = name;
       this.remark = remark;
       this.status = status;
       this.metaSrcAttrDimOptExesForExeGOid = metaSrcAttrDimOptExesForExeGOid;
       this.metaSrcAttrDimOptExesForOptExeGOid = metaSrcAttrDimOptExesForOptExeGOid;
       this.metaSrcAttrDimOptsForHandleBefExeGOid = metaSrcAttrDimOptsForHandleBefExeGOid;
       this.metaSrcAttrDimOptsForHandleAftExeGOid = metaSrcAttrDimOptsForHandleAftExeGOid;
    }
   
    public BigDecimal getOid() {
        return this.oid;
    }
    
    public void setOid(BigDecimal oid) {
        this.oid = oid;
    }
    public String getName() {
        return this.name;
    }
    
    public void setName(String name) {
        this.name = name;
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
    public Set getMetaSrcAttrDimOptExesForExeGOid() {
        return this.metaSrcAttrDimOptExesForExeGOid;
    }
    
    public void setMetaSrcAttrDimOptExesForExeGOid(Set metaSrcAttrDimOptExesForExeGOid) {
        this.metaSrcAttrDimOptExesForExeGOid = metaSrcAttrDimOptExesForExeGOid;
    }
    public Set getMetaSrcAttrDimOptExesForOptExeGOid() {
        return this.metaSrcAttrDimOptExesForOptExeGOid;
    }
    
    public void setMetaSrcAttrDimOptExesForOptExeGOid(Set metaSrcAttrDimOptExesForOptExeGOid) {
        this.metaSrcAttrDimOptExesForOptExeGOid = metaSrcAttrDimOptExesForOptExeGOid;
    }
    public Set getMetaSrcAttrDimOptsForHandleBefExeGOid() {
        return this.metaSrcAttrDimOptsForHandleBefExeGOid;
    }
    
    public void setMetaSrcAttrDimOptsForHandleBefExeGOid(Set metaSrcAttrDimOptsForHandleBefExeGOid) {
        this.metaSrcAttrDimOptsForHandleBefExeGOid = metaSrcAttrDimOptsForHandleBefExeGOid;
    }
    /**
     * Hands out the stored set itself, not a copy, so changes a caller makes through it are
     * changes to this object.
     */
    public Set getMetaSrcAttrDimOptsForHandleAftExeGOid() {
        return this.metaSrcAttrDimOptsForHandleAftExeGOid;
    }
    
    public void setMetaSrcAttrDimOptsForHandleAftExeGOid(Set metaSrcAttrDimOptsForHandleAftExeGOid) {
        this.metaSrcAttrDimOptsForHandleAftExeGOid = metaSrcAttrDimOptsForHandleAftExeGOid;
    }




}
