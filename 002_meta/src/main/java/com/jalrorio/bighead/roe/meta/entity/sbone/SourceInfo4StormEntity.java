/*
 * Gathers what is known about one source: its oid and code, the slice time mode, the expected
 * record array length, and three lists of field mappings, attribute details and statistic
 * attributes used by formulas. Fields are stored as given. The lists stay null until set, and the
 * getters return them without copying.
 */
package com.jalrorio.bighead.roe.meta.entity.sbone;

import java.util.List;

public class SourceInfo4StormEntity {
	/**
	 * 源型oid
	 */
	private Long sourceOid;
	/**
	 * 源型code
	 */
	private String sourceCode;
	/**
	 * 切片时间单位，时视起始时间/结束时间-》endtime，recordtime-》recordTime
	 */
	private String sliceType;
	/**
	 * 必须是数组长度
	 */
	private int xdrArrLength;

	/**
	 * 映射源型信息
	 */
	private List<SourceFieldEntity> sourceFieldList;

	/**
	 * 源型中属性信息
	 */
	private List<SourceAttrEntity> sourceAttrList;

	/**
	 * 指标公式需要用到的信息
	 */
	private List<CountAttrEntity> countAttrList;

	public Long getSourceOid() {
		return sourceOid;
	}

	public void setSourceOid(Long sourceOid) {
		this.sourceOid = sourceOid;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getSliceType() {
		return sliceType;
	}

	public void setSliceType(String sliceType) {
		this.sliceType = sliceType;
	}

	/**
	 * Returned as stored; this class does not compare it against any arrIndex in the lists.
	 */
	public int getXdrArrLength() {
		return xdrArrLength;
	}

	public void setXdrArrLength(int xdrArrLength) {
		this.xdrArrLength = xdrArrLength;
	}

	public List<SourceFieldEntity> getSourceFieldList() {
		return sourceFieldList;
	}

	public void setSourceFieldList(List<SourceFieldEntity> sourceFieldList) {
		this.sourceFieldList = sourceFieldList;
	}

	public List<SourceAttrEntity> getSourceAttrList() {
		return sourceAttrList;
	}

	public void setSourceAttrList(List<SourceAttrEntity> sourceAttrList) {
		this.sourceAttrList = sourceAttrList;
	}

	/**
	 * Each CountAttrEntity here carries an array slot, an attribute name, a data type and an
	 * aggregation type code.
	 */
	public List<CountAttrEntity> getCountAttrList() {
		return countAttrList;
	}

	public void setCountAttrList(List<CountAttrEntity> countAttrList) {
		this.countAttrList = countAttrList;
	}
}
