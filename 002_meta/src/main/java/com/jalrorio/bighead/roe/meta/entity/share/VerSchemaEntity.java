/*
 * Records one version of a schema for a business object: the version id, business type, business
 * oid and code, creation time, remark, status and the list of field schemas it maps. It is a plain
 * holder. The ints and the long start at 0, and the objects start at null until set.
 */
package com.jalrorio.bighead.roe.meta.entity.share;

import java.util.Date;
import java.util.List;

public class VerSchemaEntity {
	private int verId; // 版本ID
	private int bizType; // 业务类型
	private long bizOid; // 私有业务ID
	private String bizCode; // 对应私有业务的Code
	private Date createTime; // 版本创建时间
	private String remark; // 版本创建备注
	private int status; // 版本应用状态
	private List<FieldSchemaEntity> fieldSchemaList; // mapping

	public int getVerId() {
		return verId;
	}

	public void setVerId(int verId) {
		this.verId = verId;
	}

	public int getBizType() {
		return bizType;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public long getBizOid() {
		return bizOid;
	}

	public void setBizOid(long bizOid) {
		this.bizOid = bizOid;
	}

	public String getBizCode() {
		return bizCode;
	}

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	/**
	 * Returns the stored Date itself, which is mutable, so changing it through this getter changes
	 * the entity.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<FieldSchemaEntity> getFieldSchemaList() {
		return fieldSchemaList;
	}

	public void setFieldSchemaList(List<FieldSchemaEntity> fieldSchemaList) {
		this.fieldSchemaList = fieldSchemaList;
	}

}
