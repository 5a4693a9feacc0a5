/*
 * Carries one field row of a source as plain values for the loader: position, name, description,
 * numeric type and length codes, a date-format number, a report-time tag, a complex-type text,
 * remark and status. Every accessor only reads or writes its field, nulls included, so the bean
 * can be filled column by column from a query result and then serialized.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * Flat, read-only view of META_SOURCE_FIELD for the loader (returned by
 * SourceService.getMetaSourceFieldList). The source is a scalar sourceOid, not a MetaSource.
 */
public class MetaSourceFieldForLoach implements Serializable {

	// Fields

	private Long oid;
	/**
	 * The owning source is held only by its numeric key, so reading a list of these builds no
	 * source objects.
	 */
	private Long sourceOid;
	/**
	 * This bean enforces no uniqueness or ordering of field numbers within one source.
	 */
	private Long fieldNumber;
	private String fieldName;
	private String fieldDesc;
	private Long fieldType;
	private Long dataType;
	private Long dataLength;
	private String remark;
	private Long status;
	/**
	 * Held as a Long, not as a pattern text; turning it into a format pattern is up to the reader.
	 */
	private Long dateFormat;
	private Long reportTimeTag;
	private String complexTypeDesc;

	// Constructors

	/** default constructor */
	public MetaSourceFieldForLoach() {
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public Long getSourceOid() {
		return this.sourceOid;
	}

	public void setSourceOid(Long sourceOid) {
		this.sourceOid = sourceOid;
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

	public Long getFieldType() {
		return this.fieldType;
	}

	public void setFieldType(Long fieldType) {
		this.fieldType = fieldType;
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

	public Long getDateFormat() {
		return this.dateFormat;
	}

	public void setDateFormat(Long dateFormat) {
		this.dateFormat = dateFormat;
	}

	public Long getReportTimeTag() {
		return this.reportTimeTag;
	}

	public void setReportTimeTag(Long reportTimeTag) {
		this.reportTimeTag = reportTimeTag;
	}

	public String getComplexTypeDesc() {
		return this.complexTypeDesc;
	}

	public void setComplexTypeDesc(String complexTypeDesc) {
		this.complexTypeDesc = complexTypeDesc;
	}

}
