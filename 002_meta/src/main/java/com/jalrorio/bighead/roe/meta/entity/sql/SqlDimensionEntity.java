package com.jalrorio.bighead.roe.meta.entity.sql;

import java.io.Serializable;

/**
 * A dimension of a query: a grouping dimension (dim), a shown dimension (show), and/or a condition
 * "dimension condition value" whose value is quoted according to valueType.
 */
public class SqlDimensionEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dimension;
	private String condition;
	private String value;
	private String valueType;
	private boolean dim;
	private boolean show;

	public String getDimension() {
		return dimension;
	}
	public void setDimension(String dimension) {
		this.dimension = dimension;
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
	public boolean isDim() {
		return dim;
	}
	public void setDim(boolean dim) {
		this.dim = dim;
	}
	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
}
