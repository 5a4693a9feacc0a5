/*
 * Describes one value column: the owning MetaTable object, the column name and comment, its
 * position and status, and a raw Set of KPI store rows that starts empty and is returned by
 * reference.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * One value column of a MetaTable. dataType and dataLength are numeric codes.
 */
public class MetaTableValue implements Serializable {

	// Fields

	private Long oid;
	/**
	 * Setting the owner here does not add this column to the owner's value set; the caller must
	 * set both sides.
	 */
	private MetaTable metaTable;
	private String columnName;
	private String columnComments;
	private Long dataType;
	private Long dataLength;
	/**
	 * columnOrder may be null; the ETL test expects a null order on a destination value column to
	 * make join SQL generation fail with a message naming that table and column.
	 */
	private Long columnOrder;
	private Long status;
	private Set metaKpiDefineStores = new HashSet(0);

	// Constructors

	/** default constructor */
	public MetaTableValue() {
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public MetaTable getMetaTable() {
		return this.metaTable;
	}

	public void setMetaTable(MetaTable metaTable) {
		this.metaTable = metaTable;
	}

	public String getColumnName() {
		return this.columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnComments() {
		return this.columnComments;
	}

	public void setColumnComments(String columnComments) {
		this.columnComments = columnComments;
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

	public Long getColumnOrder() {
		return this.columnOrder;
	}

	public void setColumnOrder(Long columnOrder) {
		this.columnOrder = columnOrder;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public Set getMetaKpiDefineStores() {
		return this.metaKpiDefineStores;
	}

	public void setMetaKpiDefineStores(Set metaKpiDefineStores) {
		this.metaKpiDefineStores = metaKpiDefineStores;
	}

}
