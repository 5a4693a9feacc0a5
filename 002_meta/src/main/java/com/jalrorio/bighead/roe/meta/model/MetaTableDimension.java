/*
 * Describes one column of a table, holding its name, comments, data type, length, order, attribute
 * name, status and type strings. It keeps two MetaTable references, one named for the owning table
 * and one for a dimension table, along with a set of count attributes. Apart from the empty
 * default for that set, every value is stored and returned as given, with no checks.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MetaTableDimension implements Serializable {

	// Fields

	private Long oid;
	/**
	 * These two MetaTable references are separate fields and may point to different tables or to
	 * the same one; only metaTableByTableOid is filled by the minimal constructor.
	 */
	private MetaTable metaTableByDimensionTableOid;
	private MetaTable metaTableByTableOid;
	private String columnName;
	private String columnComments;
	private Long dataType;
	private Long dataLength;
	private String type;
	private String typeProc;
	private String dimensionLinkCode;
	private Long status;
	/**
	 * Boxed Long, so the column order may be null, and sorting callers must handle that case
	 * before unboxing.
	 */
	private Long columnOrder;
	/**
	 * Neither constructor assigns attrName, so it stays null until setAttrName is called.
	 */
	private String attrName;	
	/**
	 * Starts as an empty set so that getMetaCountAttrs returns a usable set after the default or
	 * minimal constructor.
	 */
	private Set metaCountAttrs = new HashSet(0);

	// Constructors
	
	/** default constructor */
	public MetaTableDimension() {
	}

	/** minimal constructor */
	public MetaTableDimension(Long oid, MetaTable metaTableByTableOid,
			Long status) {
		// Sets only the oid, the metaTableByTableOid link and the status; the dimension table
		// link, all column details and attrName stay null.
		this.oid = oid;
		this.metaTableByTableOid = metaTableByTableOid;
		this.status = status;
	}

	/** full constructor */
	public MetaTableDimension(Long oid,
			MetaTable metaTableByDimensionTableOid,
			MetaTable metaTableByTableOid, String columnName,
			String columnComments, Long dataType, Long dataLength, String type,
			String typeProc, String dimensionLinkCode, Long status,
			Long columnOrder, Set metaCountAttrs) {
		// Takes thirteen values but not attrName; the count attribute set is stored by reference,
		// so passing null makes getMetaCountAttrs return null.
		this.oid = oid;
		this.metaTableByDimensionTableOid = metaTableByDimensionTableOid;
		this.metaTableByTableOid = metaTableByTableOid;
		this.columnName = columnName;
		this.columnComments = columnComments;
		this.dataType = dataType;
		this.dataLength = dataLength;
		this.type = type;
		this.typeProc = typeProc;
		this.dimensionLinkCode = dimensionLinkCode;
		this.status = status;
		this.columnOrder = columnOrder;
		this.metaCountAttrs = metaCountAttrs;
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

	public MetaTable getMetaTableByTableOid() {
		return this.metaTableByTableOid;
	}

	public void setMetaTableByTableOid(MetaTable metaTableByTableOid) {
		this.metaTableByTableOid = metaTableByTableOid;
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

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeProc() {
		return this.typeProc;
	}

	public void setTypeProc(String typeProc) {
		this.typeProc = typeProc;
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

	/**
	 * Returns the live set, so changes made through the result change this object.
	 */
	public Set getMetaCountAttrs() {
		return this.metaCountAttrs;
	}

	public void setMetaCountAttrs(Set metaCountAttrs) {
		this.metaCountAttrs = metaCountAttrs;
	}

	public Long getColumnOrder() {
		return columnOrder;
	}

	public void setColumnOrder(Long columnOrder) {
		this.columnOrder = columnOrder;
	}

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

}
