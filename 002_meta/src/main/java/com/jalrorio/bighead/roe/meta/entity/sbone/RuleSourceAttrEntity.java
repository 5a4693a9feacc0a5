/*
 * Describes one variable of a statistic formula: its position number, the source attribute it
 * reads and that attribute's data type, held as plain fields with accessors.
 */
package com.jalrorio.bighead.roe.meta.entity.sbone;

public class RuleSourceAttrEntity {
	/**
	 * 公式中变量的序号
	 */
	private int arrIndex;
	/**
	 * 源型属性的名称
	 */
	private String sourceAttrName;
	/**
	 * 源型属性的数据类型
	 */
	private String sourceAttrDataType;
	
	/**
	 * Primitive int, so an unset position reads as 0.
	 */
	public int getArrIndex() {
		return arrIndex;
	}
	public void setArrIndex(int arrIndex) {
		this.arrIndex = arrIndex;
	}
	public String getSourceAttrName() {
		return sourceAttrName;
	}
	public void setSourceAttrName(String sourceAttrName) {
		this.sourceAttrName = sourceAttrName;
	}
	public String getSourceAttrDataType() {
		return sourceAttrDataType;
	}
	public void setSourceAttrDataType(String sourceAttrDataType) {
		this.sourceAttrDataType = sourceAttrDataType;
	}
	
}
