/*
 * Serializable pair of an attribute name and a table data type code.
 */
package com.jalrorio.bighead.roe.meta.entity.bone;

import java.io.Serializable;

public class EngineTableEntity implements Serializable {

	private static final long serialVersionUID = 4956772656460255573L;
	private String attrName;
	/**
	 * Boxed Long, so null means unset, and unboxing it to long then throws NullPointerException.
	 */
	private Long tableDataType;
	
	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	public Long getTableDataType() {
		return tableDataType;
	}
	public void setTableDataType(Long tableDataType) {
		this.tableDataType = tableDataType;
	}
	
	
}
