package com.jalrorio.bighead.roe.meta.entity.sbone;

/**
 * A counter attribute and the table column it is stored in.
 */
public class CountStoreEntity {
	private String attrName;
	private String columnName;

	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
