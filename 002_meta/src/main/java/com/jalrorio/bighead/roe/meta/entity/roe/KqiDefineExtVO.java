/*
 * Holds an attribute type as a Long with a text value and remark. Compared with KqiExtEntity it
 * has no kqiDefineOid and no status, so it carries the attribute content alone.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;

/**
 * Extended attribute of a KQI, as read and written through KqiInfoVO.
 */
public class KqiDefineExtVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long attrType;
    private String attrValue;
    private String remark;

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
}
