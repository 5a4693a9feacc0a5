/*
 * Describes one counted attribute and its links: a MetaDest, optionally a MetaTable, a
 * MetaTableDimension and a MetaTableValue, plus its name, type, data type and length, formula,
 * remark and status. Four raw Sets hold related objects: metaSourceAttrs, metaKpiDefineStores,
 * metaCountAttrConditions and metaSourceDimMaps. The object only stores references and neither
 * builds nor checks these relationships, so callers keep both ends of any link in step.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * <b>功能：</b>MetaCountAttr entity.
 */
public class MetaCountAttr implements Serializable {

	// Fields

	private Long oid;
	/**
	 * The linked objects are held by reference only, and setting one here changes nothing on the
	 * linked object.
	 */
	private MetaDest metaDest;
	private MetaTable metaTable;
	private MetaTableDimension metaTableDimension;
	private MetaTableValue metaTableValue;
	private String attrName;
	private Long attrType;
	private String dataType;
	private Long dataLength;
	private String formula;
	private String remark;
	private Long status;
	/**
	 * Each Set starts as an empty HashSet with initial capacity 0, so getters return an empty Set
	 * rather than null unless a null was passed in. The Sets are raw, so the compiler does not
	 * check element types, and a wrong element type only shows up where elements are cast.
	 */
	private Set metaSourceAttrs = new HashSet(0);
	private Set metaKpiDefineStores = new HashSet(0);
	private Set metaCountAttrConditions = new HashSet(0);
	private Set metaSourceDimMaps = new HashSet(0);

	// Constructors

	/** default constructor */
	public MetaCountAttr() {
	}

	/** minimal constructor */
	public MetaCountAttr(Long oid, MetaDest metaDest, String attrName,
			Long attrType, String dataType, Long status) {
		// The minimal constructor leaves metaTable, metaTableDimension, metaTableValue,
		// dataLength, formula and remark null and keeps the four empty Sets.
		this.oid = oid;
		this.metaDest = metaDest;
		this.attrName = attrName;
		this.attrType = attrType;
		this.dataType = dataType;
		this.status = status;
	}

	/** full constructor */
	public MetaCountAttr(Long oid, MetaDest metaDest, MetaTable metaTable,
			MetaTableDimension metaTableDimension,
			MetaTableValue metaTableValue, String attrName, Long attrType,
			String dataType, Long dataLength, String formula, String remark,
			Long status, Set metaSourceAttrs, Set metaKpiDefineStores,
			Set metaCountAttrConditions, Set metaSourceDimMaps) {
		this.oid = oid;
		this.metaDest = metaDest;
		this.metaTable = metaTable;
		this.metaTableDimension = metaTableDimension;
		this.metaTableValue = metaTableValue;
		this.attrName = attrName;
		this.attrType = attrType;
		this.dataType = dataType;
		this.dataLength = dataLength;
		this.formula = formula;
		this.remark = remark;
		this.status = status;
		// The Sets passed in are stored as the same objects, and a null argument replaces the
		// empty default with null.
		this.metaSourceAttrs = metaSourceAttrs;
		this.metaKpiDefineStores = metaKpiDefineStores;
		this.metaCountAttrConditions = metaCountAttrConditions;
		this.metaSourceDimMaps = metaSourceDimMaps;
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public MetaDest getMetaDest() {
		return this.metaDest;
	}

	public void setMetaDest(MetaDest metaDest) {
		this.metaDest = metaDest;
	}

	public MetaTable getMetaTable() {
		return this.metaTable;
	}

	public void setMetaTable(MetaTable metaTable) {
		this.metaTable = metaTable;
	}

	public MetaTableDimension getMetaTableDimension() {
		return this.metaTableDimension;
	}

	public void setMetaTableDimension(MetaTableDimension metaTableDimension) {
		this.metaTableDimension = metaTableDimension;
	}

	public MetaTableValue getMetaTableValue() {
		return this.metaTableValue;
	}

	public void setMetaTableValue(MetaTableValue metaTableValue) {
		this.metaTableValue = metaTableValue;
	}

	public String getAttrName() {
		return this.attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public Long getAttrType() {
		return this.attrType;
	}

	public void setAttrType(Long attrType) {
		this.attrType = attrType;
	}

	public String getDataType() {
		return this.dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public Long getDataLength() {
		return this.dataLength;
	}

	public void setDataLength(Long dataLength) {
		this.dataLength = dataLength;
	}

	public String getFormula() {
		return this.formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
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

	/**
	 * Getters return the stored Set itself, so adding to the result changes this object's contents
	 * directly.
	 */
	public Set getMetaSourceAttrs() {
		return this.metaSourceAttrs;
	}

	/**
	 * Replacing a Set drops the previous one entirely. Callers still holding the old reference
	 * keep changing a Set this object no longer uses.
	 */
	public void setMetaSourceAttrs(Set metaSourceAttrs) {
		this.metaSourceAttrs = metaSourceAttrs;
	}

	public Set getMetaKpiDefineStores() {
		return this.metaKpiDefineStores;
	}

	public void setMetaKpiDefineStores(Set metaKpiDefineStores) {
		this.metaKpiDefineStores = metaKpiDefineStores;
	}

	public Set getMetaCountAttrConditions() {
		return this.metaCountAttrConditions;
	}

	public void setMetaCountAttrConditions(Set metaCountAttrConditions) {
		this.metaCountAttrConditions = metaCountAttrConditions;
	}

	public Set getMetaSourceDimMaps() {
		return this.metaSourceDimMaps;
	}

	public void setMetaSourceDimMaps(Set metaSourceDimMaps) {
		this.metaSourceDimMaps = metaSourceDimMaps;
	}

}
