/*
 * Serializable holder pairing a field name with a sort-direction string; neither value is checked,
 * so any text passes through the setters.
 */
package com.jalrorio.bighead.roe.meta.entity.sql;

import java.io.Serializable;

/**
 * One order-by field with its direction (asc/desc, ASCENDING/DESCENDING).
 */
public class SqlOrderEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fieldName;
	private String sortType;

	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getSortType() {
		return sortType;
	}
	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
}
