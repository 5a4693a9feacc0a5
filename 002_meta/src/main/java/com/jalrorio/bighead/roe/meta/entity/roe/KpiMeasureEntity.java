/*
 * Serializable record of a measure: its identity, code and name, a numeric accuracy, calcPars
 * text, a remark and a Long status. Values pass through getters and setters unchanged.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;

/**
 * The measure (unit) of a KPI.
 */
public class KpiMeasureEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long oid;
    private String measureCode;
    private String measureName;
    /**
     * accuracy is a boxed Long with no range enforced, so negative or null values are stored as
     * given.
     */
    private Long accuracy;
    /**
     * Kept as opaque text and not split or parsed here.
     */
    private String calcPars;
    private String remark;
    /**
     * Null until set. Code reading it as a long must handle null first.
     */
    private Long status;

    public Long getOid() {
        return oid;
    }
    public void setOid(Long oid) {
        this.oid = oid;
    }
    public String getMeasureCode() {
        return measureCode;
    }
    public void setMeasureCode(String measureCode) {
        this.measureCode = measureCode;
    }
    public String getMeasureName() {
        return measureName;
    }
    public void setMeasureName(String measureName) {
        this.measureName = measureName;
    }
    public Long getAccuracy() {
        return accuracy;
    }
    public void setAccuracy(Long accuracy) {
        this.accuracy = accuracy;
    }
    public String getCalcPars() {
        return calcPars;
    }
    public void setCalcPars(String calcPars) {
        this.calcPars = calcPars;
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
