/*
 * Represents one stored table: scalar attributes such as name, numeric type codes, slice and
 * dimension type text and a class name, plus four raw Sets of related rows named for value
 * columns, dimension rows by table oid and by dimension-table oid, and aggregation maps by
 * destination table oid. The Sets are handed out and replaced by reference, and nothing here keeps
 * the other side of a relation in step, so a caller adding a MetaTableValue to the value set must
 * also set that value's metaTable.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A stored table (fact or dimension). The four sets start empty rather than null;
 * they are raw Sets like those of the neighbouring entities.
 */
public class MetaTable implements Serializable {

	// Fields

	private Long oid;
	private String tableName;
	/**
	 * tableType is a plain Long; no allowed values are checked here.
	 */
	private Long tableType;
	private Long rootType;
	private String sliceType;
	private String dimensionType;
	private String className;
	private Long status;
	/**
	 * Each set starts as an empty HashSet of capacity 0, so a new table can be iterated without a
	 * null check until a setter passes null.
	 */
	private Set metaTableValues = new HashSet(0);
	private Set metaTableDimensionsForTableOid = new HashSet(0);
	private Set metaTableDimensionsForDimensionTableOid = new HashSet(0);
	private Set metaTableAggrMapsForDestTableOid = new HashSet(0);

	// Constructors

	/** default constructor */
	public MetaTable() {
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getTableName() {
		return this.tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public Long getTableType() {
		return this.tableType;
	}

	public void setTableType(Long tableType) {
		this.tableType = tableType;
	}

	public Long getRootType() {
		return this.rootType;
	}

	public void setRootType(Long rootType) {
		this.rootType = rootType;
	}

	public String getSliceType() {
		return this.sliceType;
	}

	public void setSliceType(String sliceType) {
		this.sliceType = sliceType;
	}

	public String getDimensionType() {
		return this.dimensionType;
	}

	public void setDimensionType(String dimensionType) {
		this.dimensionType = dimensionType;
	}

	public String getClassName() {
		return this.className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	/**
	 * Returns the live set, not a copy; adding to it changes this table directly.
	 */
	public Set getMetaTableValues() {
		return this.metaTableValues;
	}

	public void setMetaTableValues(Set metaTableValues) {
		this.metaTableValues = metaTableValues;
	}

	public Set getMetaTableDimensionsForTableOid() {
		return this.metaTableDimensionsForTableOid;
	}

	public void setMetaTableDimensionsForTableOid(Set metaTableDimensionsForTableOid) {
		this.metaTableDimensionsForTableOid = metaTableDimensionsForTableOid;
	}

	public Set getMetaTableDimensionsForDimensionTableOid() {
		return this.metaTableDimensionsForDimensionTableOid;
	}

	public void setMetaTableDimensionsForDimensionTableOid(Set metaTableDimensionsForDimensionTableOid) {
		this.metaTableDimensionsForDimensionTableOid = metaTableDimensionsForDimensionTableOid;
	}

	public Set getMetaTableAggrMapsForDestTableOid() {
		return this.metaTableAggrMapsForDestTableOid;
	}

	public void setMetaTableAggrMapsForDestTableOid(Set metaTableAggrMapsForDestTableOid) {
		this.metaTableAggrMapsForDestTableOid = metaTableAggrMapsForDestTableOid;
	}

}
