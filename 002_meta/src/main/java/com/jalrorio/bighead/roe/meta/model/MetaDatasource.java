/*
 * Describes one data source as a serializable bean: code, name, description, type, slice type,
 * numeric source type, remark, an updated flag and status, plus four raw Sets of related groups,
 * fields, attributes and extensions. It declares no constructors, so instances start from the
 * implicit no-argument constructor and are filled through setters.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * <b>功能：</b>MetaDatasource entity.
 */
public class MetaDatasource implements Serializable {

	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class structure, and member
	 * changes break older serialized instances.
	 */
	private Long oid;
	private String datasourceCode;
	private String datasourceName;
	private String datasourceDesc;
	private String type;
	private String sliceType;
	private Long datasourceType;
	private String remark;
	/**
	 * isUpdated is a Boolean wrapper, so null, true and false are all possible. Unboxing it while
	 * null throws NullPointerException.
	 */
	private Boolean isUpdated;
	private Long status;
	/**
	 * The Sets start empty, so getters return an empty Set rather than null until a setter stores
	 * something else, null included.
	 */
	private Set metaDatasourceGroups = new HashSet(0);
	private Set metaDatasourceFields = new HashSet(0);
	private Set metaDatasourceAttrs = new HashSet(0);
	private Set metaDatasourceExts = new HashSet(0);

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getDatasourceCode() {
		return this.datasourceCode;
	}

	public void setDatasourceCode(String datasourceCode) {
		this.datasourceCode = datasourceCode;
	}

	public String getDatasourceName() {
		return this.datasourceName;
	}

	public void setDatasourceName(String datasourceName) {
		this.datasourceName = datasourceName;
	}

	public String getDatasourceDesc() {
		return this.datasourceDesc;
	}

	public void setDatasourceDesc(String datasourceDesc) {
		this.datasourceDesc = datasourceDesc;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSliceType() {
		return this.sliceType;
	}

	public void setSliceType(String sliceType) {
		this.sliceType = sliceType;
	}

	public Long getDatasourceType() {
		return this.datasourceType;
	}

	public void setDatasourceType(Long datasourceType) {
		this.datasourceType = datasourceType;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Boolean getIsUpdated() {
		return this.isUpdated;
	}

	public void setIsUpdated(Boolean isUpdated) {
		this.isUpdated = isUpdated;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	/**
	 * Getters hand out the stored Set itself, so changes made through the result show up in this
	 * object.
	 */
	public Set getMetaDatasourceFields() {
		return metaDatasourceFields;
	}

	public void setMetaDatasourceFields(Set metaDatasourceFields) {
		this.metaDatasourceFields = metaDatasourceFields;
	}

	public Set getMetaDatasourceAttrs() {
		return metaDatasourceAttrs;
	}

	public void setMetaDatasourceAttrs(Set metaDatasourceAttrs) {
		this.metaDatasourceAttrs = metaDatasourceAttrs;
	}

	public Set getMetaDatasourceGroups() {
		return metaDatasourceGroups;
	}

	public void setMetaDatasourceGroups(Set metaDatasourceGroups) {
		this.metaDatasourceGroups = metaDatasourceGroups;
	}

	public Set getMetaDatasourceExts() {
		return this.metaDatasourceExts;
	}

	public void setMetaDatasourceExts(Set metaDatasourceExts) {
		this.metaDatasourceExts = metaDatasourceExts;
	}

}
