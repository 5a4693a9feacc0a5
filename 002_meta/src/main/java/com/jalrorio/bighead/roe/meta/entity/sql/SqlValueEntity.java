/*
 * Serializable holder for one value-field condition, keeping the field name, operator, value and
 * value type as unchecked strings.
 */
package com.jalrorio.bighead.roe.meta.entity.sql;

import java.io.Serializable;

/**
 * A condition on a value field: "fieldName condition value", value quoted according to valueType.
 */
public class SqlValueEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fieldName;
	private String condition;
	private String value;
	/**
	 * Kept apart from value so that whoever builds the condition text can choose the quoting; the
	 * entity itself applies none.
	 */
	private String valueType;

	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getValueType() {
		return valueType;
	}
	public void setValueType(String valueType) {
		this.valueType = valueType;
	}
}
