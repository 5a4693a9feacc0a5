/*
 * Schema entry for one field: its position, numeric data type code, name, whether it is a
 * dimension, and a free remark, all held in mutable fields with plain accessors.
 */
package com.jalrorio.bighead.roe.meta.entity.share;

public class FieldSchemaEntity {

	private int index;

	private int dataType;

	private String fieldName;

	/**
	 * Defaults to false, so a field counts as a non-dimension unless setDim(true) is called.
	 */
	private boolean dim;

	private String remark;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public boolean isDim() {
		return dim;
	}

	public void setDim(boolean dim) {
		this.dim = dim;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
