/*
 * Serializable bean with a name, a numeric funcType, a remark and a status. It also has raw sets
 * named for MetaSrcAttrDimOptExStmt and MetaSrcAttrDimOptExParm objects. MetaSrcAttrDimOptExParm,
 * shown below, holds a single MetaSrcAttrDimOptExFunc reference, and neither side's setter updates
 * the other.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class MetaSrcAttrDimOptExFunc  implements java.io.Serializable {


     private BigDecimal oid;
     private String funcName;
     private BigDecimal funcType;
     private String remark;
     private BigDecimal status;
     /**
      * Starts as an empty HashSet, so a bean made with the no-argument or oid constructor returns
      * an empty set rather than null. The full constructor replaces it with whatever is passed,
      * null included.
      */
     private Set metaSrcAttrDimOptExStmts = new HashSet(0);
     /**
      * Raw Set, so the compiler accepts elements of any type. These classes do not override equals
      * or hashCode, so membership is by object identity: two instances with the same oid count as
      * two elements.
      */
     private Set metaSrcAttrDimOptExParms = new HashSet(0);

    public MetaSrcAttrDimOptExFunc() {
    }

    public MetaSrcAttrDimOptExFunc(BigDecimal oid) {
        this.oid = oid;
    }
    public MetaSrcAttrDimOptExFunc(BigDecimal oid, String funcName, BigDecimal funcType, String remark, BigDecimal status, Set metaSrcAttrDimOptExStmts, Set metaSrcAttrDimOptExParms) {
       this.oid = oid;
       this.funcName = funcName;
       this.funcType = funcType;
       this.remark = remark;
       this.status = status;
       this.metaSrcAttrDimOptExStmts = metaSrcAttrDimOptExStmts;
       this.metaSrcAttrDimOptExParms = metaSrcAttrDimOptExParms;
    }
   
    public BigDecimal getOid() {
        return this.oid;
    }
    
    public void setOid(BigDecimal oid) {
        this.oid = oid;
    }
    public String getFuncName() {
        return this.funcName;
    }
    
    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }
    public BigDecimal getFuncType() {
        return this.funcType;
    }
    
    public void setFuncType(BigDecimal funcType) {
        this.funcType = funcType;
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
    public Set getMetaSrcAttrDimOptExStmts() {
        return this.metaSrcAttrDimOptExStmts;
    }
    
    public void setMetaSrcAttrDimOptExStmts(Set metaSrcAttrDimOptExStmts) {
        this.metaSrcAttrDimOptExStmts = metaSrcAttrDimOptExStmts;
    }
    public Set getMetaSrcAttrDimOptExParms() {
        return this.metaSrcAttrDimOptExParms;
    }
    
    public void setMetaSrcAttrDimOptExParms(Set metaSrcAttrDimOptExParms) {
        this.metaSrcAttrDimOptExParms = metaSrcAttrDimOptExParms;
    }




}
