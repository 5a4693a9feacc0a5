/*
 * Serializable row that ties one attribute (type, value, remark) to its owning definition through
 * kqiDefineOid, with a Long status. Nothing here prevents two rows from sharing the same
 * kqiDefineOid and attrType.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;

/**
 * One extended attribute of a KQI definition.
 */
public class KqiExtEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set. The owning definition is referenced by oid only, not held as an object.
     */
    private Long kqiDefineOid;
    private Long attrType;
    private String attrValue;
    private String remark;
    /**
     * status is a boxed Long, so null and 0 stay distinct.
     */
    private Long status;

    public Long getKqiDefineOid() {
        return kqiDefineOid;
    }
    public void setKqiDefineOid(Long kqiDefineOid) {
        this.kqiDefineOid = kqiDefineOid;
    }
    public Long getAttrType() {
        return attrType;
    }
    public void setAttrType(Long attrType) {
        this.attrType = attrType;
    }
    public String getAttrValue() {
        return attrValue;
    }
    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public Long getStatus() {
        return status;
    }
    public void setStatus(Long status) {
        this.status = status;
    }
}
