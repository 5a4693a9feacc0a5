/*
 * Links a MetaCountAttr, a MetaSourceAttr, a MetaSourceField and two distinct MetaTable references
 * together with two code strings, an id string, a Long id and a status, as a mutable serializable
 * bean. Every value is set independently through the constructor or setters, with no checks
 * between them. The fixed serialVersionUID keeps serialized forms compatible across recompiles as
 * long as it is left unchanged.
 */
package com.jalrorio.bighead.roe.meta.model;

public class MetaSourceDimMap implements java.io.Serializable {

	// Fields

	private static final long serialVersionUID = -8975673557977372195L;
	private Long oid;
	private MetaCountAttr metaCountAttr;
	/**
	 * This and metaTableByDimensionLinkTableOid are both MetaTable, so setting one never affects
	 * the other; wiring code must keep them straight.
	 */
	private MetaTable metaTableByDimensionTableOid;
	private MetaSourceAttr metaSourceAttr;
	private MetaSourceField metaSourceField;
	private String dimensionLinkCode;
	private String dimensionIdCode;
	/**
	 * A bare Long id rather than an object reference, so this class never resolves it to any
	 * entity.
	 */
	private Long neTypeOid;
	private String dimensionLinkId;
	private MetaTable metaTableByDimensionLinkTableOid;
	private Long status;

	// Constructors

	/** default constructor */
	public MetaSourceDimMap() {
	}

	/**
	 * Sets seven fields. dimensionIdCode, neTypeOid, dimensionLinkId and
	 * metaTableByDimensionLinkTableOid stay null until their setters run. Assigning metaCountAttr
	 * last changes nothing, since each assignment is independent.
	 */
	public MetaSourceDimMap(Long oid, MetaCountAttr metaCountAttr,
			MetaTable metaTableByDimensionTableOid,
			MetaSourceAttr metaSourceAttr, MetaSourceField metaSourceField,
			String dimensionLinkCode, Long status) {
		this.oid = oid;
		this.metaTableByDimensionTableOid = metaTableByDimensionTableOid;
		this.metaSourceAttr = metaSourceAttr;
		this.metaSourceField = metaSourceField;
		this.dimensionLinkCode = dimensionLinkCode;
		this.status = status;
		this.metaCountAttr = metaCountAttr;
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public MetaTable getMetaTableByDimensionTableOid() {
		return this.metaTableByDimensionTableOid;
	}

	public void setMetaTableByDimensionTableOid(
			MetaTable metaTableByDimensionTableOid) {
		this.metaTableByDimensionTableOid = metaTableByDimensionTableOid;
	}

	public MetaSourceField getMetaSourceField() {
		return this.metaSourceField;
	}

	public void setMetaSourceField(MetaSourceField metaSourceField) {
		this.metaSourceField = metaSourceField;
	}

	public String getDimensionLinkCode() {
		return this.dimensionLinkCode;
	}

	public void setDimensionLinkCode(String dimensionLinkCode) {
		this.dimensionLinkCode = dimensionLinkCode;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public MetaSourceAttr getMetaSourceAttr() {
		return metaSourceAttr;
	}

	public void setMetaSourceAttr(MetaSourceAttr metaSourceAttr) {
		this.metaSourceAttr = metaSourceAttr;
	}

	public String getDimensionIdCode() {
		return dimensionIdCode;
	}

	public void setDimensionIdCode(String dimensionIdCode) {
		this.dimensionIdCode = dimensionIdCode;
	}

	public Long getNeTypeOid() {
		return neTypeOid;
	}

	public void setNeTypeOid(Long neTypeOid) {
		this.neTypeOid = neTypeOid;
	}

	public String getDimensionLinkId() {
		return dimensionLinkId;
	}

	public void setDimensionLinkId(String dimensionLinkId) {
		this.dimensionLinkId = dimensionLinkId;
	}

	public MetaTable getMetaTableByDimensionLinkTableOid() {
		return metaTableByDimensionLinkTableOid;
	}

	public void setMetaTableByDimensionLinkTableOid(
			MetaTable metaTableByDimensionLinkTableOid) {
		this.metaTableByDimensionLinkTableOid = metaTableByDimensionLinkTableOid;
	}

	public MetaCountAttr getMetaCountAttr() {
		return metaCountAttr;
	}

	public void setMetaCountAttr(MetaCountAttr metaCountAttr) {
		this.metaCountAttr = metaCountAttr;
	}
}
