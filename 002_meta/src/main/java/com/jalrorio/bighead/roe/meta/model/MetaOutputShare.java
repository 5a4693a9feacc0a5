/*
 * Plain serializable record of one published output entry: its own oid, the code and oid of the
 * business object, a numeric type, a creation time, a remark and a status, with accessors that
 * only read or write the fields.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Published output schema version of a business object (bizType: 0 source, 1 and 2 counters).
 */
public class MetaOutputShare implements Serializable {

	// Fields

	private Long oid;
	private String bizCode;
	private Long bizOid;
	/**
	 * bizType is a raw Long; nothing here checks it against the codes named above.
	 */
	private Long bizType;
	/**
	 * The setter keeps the Date reference it is given, so later changes to that Date object change
	 * this record too.
	 */
	private Date createTime;
	private String remark;
	private Long status;

	// Constructors

	/** default constructor */
	public MetaOutputShare() {
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getBizCode() {
		return this.bizCode;
	}

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	public Long getBizOid() {
		return this.bizOid;
	}

	public void setBizOid(Long bizOid) {
		this.bizOid = bizOid;
	}

	public Long getBizType() {
		return this.bizType;
	}

	public void setBizType(Long bizType) {
		this.bizType = bizType;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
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
