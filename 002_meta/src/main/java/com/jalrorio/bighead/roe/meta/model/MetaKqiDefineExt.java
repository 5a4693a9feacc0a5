/*
 * Plain serializable holder for one extended attribute of a definition: a MetaKqiDefineExtId key
 * object, a text value, a remark and a numeric status, each read and written directly with no
 * checks.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * Extended attribute of a MetaKqiDefine, keyed by define and attribute type.
 */
public class MetaKqiDefineExt implements Serializable {

	// Fields

	private MetaKqiDefineExtId id;
	private String attrValue;
	private String remark;
	/**
	 * Status is a nullable Long with no range enforced here; a null passes through the setter
	 * unchanged.
	 */
	private Long status;

	// Constructors

	/** default constructor */
	public MetaKqiDefineExt() {
	}

	// Property accessors

	public MetaKqiDefineExtId getId() {
		return this.id;
	}

	public void setId(MetaKqiDefineExtId id) {
		this.id = id;
	}

	public String getAttrValue() {
		return this.attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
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
