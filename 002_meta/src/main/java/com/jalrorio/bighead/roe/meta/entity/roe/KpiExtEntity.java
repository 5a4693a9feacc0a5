/*
 * Serializable row that ties one attribute (type, value, remark) to its owning definition through
 * kpiDefineOid, with a Long status. Nothing here prevents two rows from sharing the same
 * kpiDefineOid and attrType.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;

/**
 * One extended attribute of a KPI definition.
 */
public class KpiExtEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set. The owning definition is referenced by oid only, not held as an object.
     */
    private Long kpiDefineOid;
    private Long attrType;
    private String attrValue;
    private String remark;
    /**
     * status is a boxed Long, so null and 0 stay distinct.
     */
    private Long status;

    public Long getKpiDefineOid() {
        return kpiDefineOid;
    }
    public void setKpiDefineOid(Long kpiDefineOid) {
        this.kpiDefineOid = kpiDefineOid;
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
