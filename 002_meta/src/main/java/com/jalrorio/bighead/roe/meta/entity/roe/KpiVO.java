/*
 * Serializable flat record of a KPI's descriptive and formula fields, every one of the thirteen
 * held as a String with plain accessors and no parsing, defaults or validation.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;

public class KpiVO implements Serializable{
    private static final long serialVersionUID = -8771856443348663745L;
    private String kpiCode;
    private String measureName;
    private String countType;
    private String nameCh;
    /**
     * Only the raw formula text is kept; unlike KpiEntity there is no translated form or list of
     * atomic KPI oids here.
     */
    private String formula;
    private String kpiType;
    private String sourceType;
    /**
     * Network element name as text, where KpiEntity keeps neTypeOid as a Long.
     */
    private String neName;
    private String urgencyLevel;
    /**
     * Kept as a String, so any arithmetic or numeric comparison needs parsing by the caller, and
     * non-numeric or null text is accepted.
     */
    private String calcNum;
    /**
     * A String here, whereas CounterEntity holds attrType as a Long; converting between the two is
     * left to the code that copies the values.
     */
    private String attrType;
    private String attrValue;
    /**
     * Free-text field with no length or content check; null when never set.
     */
    private String remark;
    public String getFormula() {
        return formula;
    }
    public void setFormula(String formula) {
        this.formula = formula;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getMeasureName() {
        return measureName;
    }
    public void setMeasureName(String measureName) {
        this.measureName = measureName;
    }
    public String getCountType() {
        return countType;
    }
    public void setCountType(String countType) {
        this.countType = countType;
    }
    public String getNeName() {
        return neName;
    }
    public void setNeName(String neName) {
        this.neName = neName;
    }
    public String getSourceType() {
        return sourceType;
    }
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
    public String getUrgencyLevel() {
        return urgencyLevel;
    }
    public void setUrgencyLevel(String urgencyLevel) {
        this.urgencyLevel = urgencyLevel;
    }
    public String getKpiCode() {
        return kpiCode;
    }
    public void setKpiCode(String kpiCode) {
        this.kpiCode = kpiCode;
    }
    public String getNameCh() {
        return nameCh;
    }
    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }
    public String getKpiType() {
        return kpiType;
    }
    public void setKpiType(String kpiType) {
        this.kpiType = kpiType;
    }
    public String getCalcNum() {
        return calcNum;
    }
    public void setCalcNum(String calcNum) {
        this.calcNum = calcNum;
    }
    public String getAttrValue() {
        return attrValue;
    }
    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }
    public String getAttrType() {
        return attrType;
    }
    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }
    
    
    
}
