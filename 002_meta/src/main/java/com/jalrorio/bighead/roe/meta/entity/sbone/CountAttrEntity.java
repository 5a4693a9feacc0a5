/*
 * Plain holder for one statistic attribute read from a source record: the array slot, the source
 * attribute name, the data type and an aggregation type code.
 */
package com.jalrorio.bighead.roe.meta.entity.sbone;

public class CountAttrEntity {
	/**
	 * 数组类型的sbone源型字段，数组下标的值
	 */
	private int arrIndex;
	/**
	 * 源型属性名
	 */
	private String attrName;
	/**
	 * 统计属性的数据类型
	 */
	private String dataType;
	/**
	 * Boxed Long, so it stays null until set, while arrIndex starts at 0.
	 */
	private Long aggrType;

	public int getArrIndex() {
		return arrIndex;
	}

	public void setArrIndex(int arrIndex) {
		this.arrIndex = arrIndex;
	}

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public Long getAggrType() {
		return aggrType;
	}

	public void setAggrType(Long aggrType) {
		this.aggrType = aggrType;
	}
	@Override
	public String toString() {
		return "CountAttrEntity [arrIndex=" + arrIndex + ", attrName="
				+ attrName + ", dataType=" + dataType + "]";
	}
}
