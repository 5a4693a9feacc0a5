/*
 * Describes one field of a source as a mutable serializable bean. It holds a reference to a
 * MetaSource, numeric type, length and format codes, and two raw sets named for source attributes
 * and datasource attributes. With no constructor declared, only the implicit no-argument one
 * exists, so every value besides the two empty sets starts null and must be filled through
 * setters. MetaSourceAttr has its own metaSourceField reference back to this type, which nothing
 * here keeps in step with metaSourceAttrs.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.util.HashSet;
import java.util.Set;

public class MetaSourceField implements java.io.Serializable {

	// Fields

	private Long oid;
	private MetaSource metaSource;
	private Long fieldNumber;
	private String fieldName;
	private String fieldDesc;
	private Long fieldType;
	/**
	 * Unlike MetaSourceAttr.dataType, which is a String, this is a Long, so values cannot pass
	 * between the two without conversion.
	 */
	private Long dataType;
	private Long dataLength;
	private String remark;
	/**
	 * Because the field is a Long, unboxing an unset status, as in status == 1 after default
	 * construction, throws NullPointerException.
	 */
	private Long status; // 0：默认值、1：选中字段 -1：删除
	private Long dateFormat; // 1:年月日时分秒；2:年月日；3:时分秒；4:年月日时；5:年月日时分
	private Long reportTimeTag;	// 0：默认  1：作为上报时间
	private String complexTypeDesc;	// 用来记录复杂对象的描述

	/**
	 * Both sets start empty; the setters replace the reference outright and the getters hand out
	 * the same instance.
	 */
	private Set metaSourceAttrs = new HashSet(0);
	private Set metaDatasourceAttrs = new HashSet(0);

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public MetaSource getMetaSource() {
		return this.metaSource;
	}

	public void setMetaSource(MetaSource metaSource) {
		this.metaSource = metaSource;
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
		return dataLength;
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

	public Set getMetaSourceAttrs() {
		return this.metaSourceAttrs;
	}

	public void setMetaSourceAttrs(Set metaSourceAttrs) {
		this.metaSourceAttrs = metaSourceAttrs;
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

	public Set getMetaDatasourceAttrs() {
		return metaDatasourceAttrs;
	}

	public void setMetaDatasourceAttrs(Set metaDatasourceAttrs) {
		this.metaDatasourceAttrs = metaDatasourceAttrs;
	}

}
