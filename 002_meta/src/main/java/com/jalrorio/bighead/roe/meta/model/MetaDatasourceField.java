/*
 * Bean for a single datasource field, pointing back to its owning MetaDatasource and carrying the
 * field's number, name, description, type code, length, remark and status. It does not override
 * equals or hashCode, so two instances for the same row are equal only when they are the same
 * object.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * One field of a MetaDatasource.
 */
public class MetaDatasourceField implements Serializable {

	// Fields

	private Long oid;
	/**
	 * Holds the owning datasource object rather than its oid, so getMetaDatasource yields the
	 * whole parent entity.
	 */
	private MetaDatasource metaDatasource;
	/**
	 * Numeric attributes are boxed Longs, so an unset value is null, and unboxing it into a long
	 * throws NullPointerException.
	 */
	private Long fieldNumber;
	private String fieldName;
	private String fieldDesc;
	private Long dataType;
	private Long dataLength;
	private String remark;
	private Long status;

	// Constructors

	/** default constructor */
	public MetaDatasourceField() {
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public MetaDatasource getMetaDatasource() {
		return this.metaDatasource;
	}

	public void setMetaDatasource(MetaDatasource metaDatasource) {
		this.metaDatasource = metaDatasource;
	}

	public Long getFieldNumber() {
		return this.fieldNumber;
	}

	public void setFieldNumber(Long fieldNumber) {
		this.fieldNumber = fieldNumber;
	}

	public String getFieldName() {
		return this.fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldDesc() {
		return this.fieldDesc;
	}

	public void setFieldDesc(String fieldDesc) {
		this.fieldDesc = fieldDesc;
	}

	public Long getDataType() {
		return this.dataType;
	}

	public void setDataType(Long dataType) {
		this.dataType = dataType;
	}

	public Long getDataLength() {
		return this.dataLength;
	}

	public void setDataLength(Long dataLength) {
		this.dataLength = dataLength;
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
