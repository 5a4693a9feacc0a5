/*
 * Bean for one KPI measurement unit: code, name, accuracy, calculation parameters, remark and
 * status, all with plain accessors and no checks.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * Measurement unit of a KPI.
 */
public class MetaKpiMeasure implements Serializable {

	// Fields

	private Long oid;
	private String measureCode;
	private String measureName;
	/**
	 * A boxed Long, so a measure without an accuracy reads as null; code that does arithmetic with
	 * it must check first, or unboxing throws NullPointerException.
	 */
	private Long accuracy;
	/**
	 * The calculation parameters are kept as one string; this class does not split or parse them.
	 */
	private String calcPars;
	private String remark;
	private Long status;

	// Constructors

	/** default constructor */
	public MetaKpiMeasure() {
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getMeasureCode() {
		return this.measureCode;
	}

	public void setMeasureCode(String measureCode) {
		this.measureCode = measureCode;
	}

	public String getMeasureName() {
		return this.measureName;
	}

	public void setMeasureName(String measureName) {
		this.measureName = measureName;
	}

	public Long getAccuracy() {
		return this.accuracy;
	}

	public void setAccuracy(Long accuracy) {
		this.accuracy = accuracy;
	}

	public String getCalcPars() {
		return this.calcPars;
	}

	public void setCalcPars(String calcPars) {
		this.calcPars = calcPars;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

}
