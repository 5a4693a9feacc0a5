/*
 * Bean describing one column's name, position, type, length and attribute; nothing here fills or
 * checks the values.
 */
package com.jalrorio.bighead.roe.meta.entity.bone;

import java.io.Serializable;

/**
 * One column of a table with its position. Serializable, as EngineOuterEntity holds a list of these.
 */
public class TableColumnsAndOrderEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String columnName;
	/**
	 * A primitive int, so an unset order reads as 0 rather than null, unlike the Long fields
	 * below.
	 */
	private int columnOrder;
	private String dataType;
	private Long dataLength;
	private String attrName;
	/**
	 * Unlike dataType, the attribute type is a nullable Long.
	 */
	private Long attrType;

	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public int getColumnOrder() {
		return columnOrder;
	}
	public void setColumnOrder(int columnOrder) {
		this.columnOrder = columnOrder;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public Long getDataLength() {
		return dataLength;
	}
	public void setDataLength(Long dataLength) {
		this.dataLength = dataLength;
	}
	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	public Long getAttrType() {
		return attrType;
	}
	public void setAttrType(Long attrType) {
		this.attrType = attrType;
	}
}
