/*
 * Serializable bundle of eight strings for one item: a code and nameCh, a formula, kqiType and
 * neName, and one attribute given as attrType, attrValue and remark. Unlike CounterVO it carries
 * no list, so each object brings at most one attribute.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;

/**
 * Input of KqiService.addKqi. attrType travels as text and is parsed by the service.
 */
public class KqiVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String kqiCode;
    private String nameCh;
    /**
     * Free text, not checked or parsed here.
     */
    private String formula;
    private String kqiType;
    private String neName;
    /**
     * attrType, attrValue and remark mirror the three fields of KqiDefineExtVO, where attrType is
     * a Long rather than text.
     */
    private String attrType;
    private String attrValue;
    private String remark;

    public String getKqiCode() {
        return kqiCode;
    }
    public void setKqiCode(String kqiCode) {
        this.kqiCode = kqiCode;
    }
    public String getNameCh() {
        return nameCh;
    }
    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }
    public String getFormula() {
        return formula;
    }
    public void setFormula(String formula) {
        this.formula = formula;
    }
    public String getKqiType() {
        return kqiType;
    }
    public void setKqiType(String kqiType) {
        this.kqiType = kqiType;
    }
    public String getNeName() {
        return neName;
    }
    public void setNeName(String neName) {
        this.neName = neName;
    }
    public String getAttrType() {
        return attrType;
    }
    public void setAttrType(String attrType) {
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
