/*
 * Holds one device type record as a serializable bean: its id, devExtCode, English and Chinese
 * names, description, device type, an on/off status, an alarm type id, and the name and key column
 * of a dimension table. Fields are only stored and returned.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding or
 * changing members then makes older serialized instances unreadable.
 */
public class DNwNeType implements Serializable {

	private Long nwNeTypeOid;
	private String devExtCode;
	private String devNameEn;
	private String devNameCn;
	private String devDescription;
	private String devType;
	/**
	 * status is a Boolean wrapper with three states: null when never set, true or false. Unboxing
	 * it while null throws NullPointerException.
	 */
	private Boolean status;
	private Long alarmTypeId;
	/**
	 * dimensionTableName and dimensionTablePkName are independent fields, and nothing here checks
	 * that the key name belongs to the named table.
	 */
	private String dimensionTableName;
	private String dimensionTablePkName;

	
	public DNwNeType() {
	}

	/**
	 * Only the id is set, and all other fields stay null.
	 */
	public DNwNeType(Long nwNeTypeOid) {
		this.nwNeTypeOid = nwNeTypeOid;
	}

	/**
	 * The ten arguments follow field order, and several of them are adjacent Strings, so a swapped
	 * pair still compiles.
	 */
	public DNwNeType(Long nwNeTypeOid, String devExtCode, String devNameEn,
			String devNameCn, String devDescription, String devType,
			Boolean status, Long alarmTypeId, String dimensionTableName,
			String dimensionTablePkName) {
		this.nwNeTypeOid = nwNeTypeOid;
		this.devExtCode = devExtCode;
		this.devNameEn = devNameEn;
		this.devNameCn = devNameCn;
		this.devDescription = devDescription;
		this.devType = devType;
		this.status = status;
		this.alarmTypeId = alarmTypeId;
		this.dimensionTableName = dimensionTableName;
		this.dimensionTablePkName = dimensionTablePkName;
	}


	public Long getNwNeTypeOid() {
		return this.nwNeTypeOid;
	}

	public void setNwNeTypeOid(Long nwNeTypeOid) {
		this.nwNeTypeOid = nwNeTypeOid;
	}

	public String getDevExtCode() {
		return this.devExtCode;
	}

	public void setDevExtCode(String devExtCode) {
		this.devExtCode = devExtCode;
	}

	public String getDevNameEn() {
		return this.devNameEn;
	}

	public void setDevNameEn(String devNameEn) {
		this.devNameEn = devNameEn;
	}

	public String getDevNameCn() {
		return this.devNameCn;
	}

	public void setDevNameCn(String devNameCn) {
		this.devNameCn = devNameCn;
	}

	public String getDevDescription() {
		return this.devDescription;
	}

	public void setDevDescription(String devDescription) {
		this.devDescription = devDescription;
	}

	public String getDevType() {
		return this.devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public Boolean getStatus() {
		return this.status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Long getAlarmTypeId() {
		return this.alarmTypeId;
	}

	public void setAlarmTypeId(Long alarmTypeId) {
		this.alarmTypeId = alarmTypeId;
	}

	public String getDimensionTableName() {
		return this.dimensionTableName;
	}

	public void setDimensionTableName(String dimensionTableName) {
		this.dimensionTableName = dimensionTableName;
	}

	public String getDimensionTablePkName() {
		return this.dimensionTablePkName;
	}

	public void setDimensionTablePkName(String dimensionTablePkName) {
		this.dimensionTablePkName = dimensionTablePkName;
	}
}
