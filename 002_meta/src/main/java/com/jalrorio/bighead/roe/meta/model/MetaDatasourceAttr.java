/*
 * Holds one attribute of a MetaDatasource as a mutable bean: scalar Long and String columns,
 * single references to a MetaDatasource and a MetaDatasourceField, and four raw Sets of related
 * objects. Every member is a plain getter or setter with no validation, so any field may be null.
 * Nothing keeps the two sides of a link in step: a MetaDatasourceAttrFunc or MetaDatasourceOdmMap
 * that points at this attribute is not added to the matching set here unless the caller adds it.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MetaDatasourceAttr implements Serializable {

	/**
	 * Boxed identifier that stays null on a freshly constructed object until setOid is called.
	 */
	private Long oid;
	private MetaDatasource metaDatasource;
	private MetaDatasourceField metaDatasourceField;
	private Long fieldNumber;
	private String fieldName;
	private String fieldDesc;
	private Long fieldType;
	private Long dataType;
	private Long dataLength;
	private String remark;
	private Long status;
	private Long dateFormat;
	private Long reportTimeTag;
	private String complexTypeDesc;

	/**
	 * Each set starts empty rather than null, so a new object can be iterated or added to straight
	 * away. The capacity of 0 keeps an unused set small.
	 */
	private Set metaSourceFields = new HashSet(0);
	private Set metaDatasourceFormulas = new HashSet(0);
	private Set metaDatasourceAttrFuncs = new HashSet(0);
	private Set metaDatasourceOdmMaps = new HashSet(0);


	public MetaDatasourceAttr() {
	}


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

	public Long getFieldType() {
		return fieldType;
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

	/**
	 * Returns the live set, not a copy, so a caller that adds or removes elements changes this
	 * object's state directly.
	 */
	public Set getMetaSourceFields() {
		return this.metaSourceFields;
	}

	/**
	 * Stores the given reference as is. Passing null replaces the empty default, and later callers
	 * of the getter must then handle null.
	 */
	public void setMetaSourceFields(Set metaSourceFields) {
		this.metaSourceFields = metaSourceFields;
	}

	public MetaDatasourceField getMetaDatasourceField() {
		return metaDatasourceField;
	}

	public void setMetaDatasourceField(MetaDatasourceField metaDatasourceField) {
		this.metaDatasourceField = metaDatasourceField;
	}

	public Set getMetaDatasourceFormulas() {
		return metaDatasourceFormulas;
	}

	public void setMetaDatasourceFormulas(Set metaDatasourceFormulas) {
		this.metaDatasourceFormulas = metaDatasourceFormulas;
	}

	public Set getMetaDatasourceAttrFuncs() {
		return metaDatasourceAttrFuncs;
	}

	public void setMetaDatasourceAttrFuncs(Set metaDatasourceAttrFuncs) {
		this.metaDatasourceAttrFuncs = metaDatasourceAttrFuncs;
	}

	public Set getMetaDatasourceOdmMaps() {
		return metaDatasourceOdmMaps;
	}

	public void setMetaDatasourceOdmMaps(Set metaDatasourceOdmMaps) {
		this.metaDatasourceOdmMaps = metaDatasourceOdmMaps;
	}


}
