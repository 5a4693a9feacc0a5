/*
 * Carries the settings for one counter output: ordered lists of dimension, count and attribute
 * store entries, a target oid and code, the source code, a table oid, the slice unit and offset, a
 * direct-output flag and a row count. Values are only stored and returned, with no checks. The
 * primitive fields start at false, 0 and 0, and the rest start at null.
 */
package com.jalrorio.bighead.roe.meta.entity.sbone;

import java.util.List;

public class CounterInfo4StormEntity {
	/**
	 * 输出域，需要按照顺序：维度域数组下标，统计域数组下标，属性字段下标。
	 */
	private List<CountStoreEntity> dimOrderList;
	/**
	 * Count-field store entries. Per the order noted above, they follow the dimension entries and
	 * come before the attribute entries in the output.
	 */
	private List<CountStoreEntity> countOrderList;
	/**
	 * 属性字段
	 */
	private List<CountStoreEntity> attrOrderList;
	/**
	 * false，数据写入sbone直到时视
	 */
	private boolean directOutput = false;
	/**
	 * 目标
	 */
	private Long destOid;
	/**
	 * Code of the output target; nothing here checks that it matches destOid.
	 */
	private String destCode;
	/**
	 * 源型code
	 */
	private String sourceCode;

	private Long tableOid;
	/**
	 * 时视单位，date为时视recordTime，minute，halfhour，hour，day，week，month
	 */
	private String sliceType;
	/**
	 * -2；-1；0；1；2 时间偏移
	 */
	private int sliceTimeIndex;
	/**
	 * 数据量
	 */
	private int rowNumber = 0;


	/**
	 * Returns the list the setter stored, not a copy, so edits by a caller change this object; the
	 * other list getters behave the same way.
	 */
	public List<CountStoreEntity> getDimOrderList() {
		return dimOrderList;
	}

	public void setDimOrderList(List<CountStoreEntity> dimOrderList) {
		this.dimOrderList = dimOrderList;
	}

	public List<CountStoreEntity> getCountOrderList() {
		return countOrderList;
	}

	public void setCountOrderList(List<CountStoreEntity> countOrderList) {
		this.countOrderList = countOrderList;
	}

	public boolean isDirectOutput() {
		return directOutput;
	}

	public void setDirectOutput(boolean directOutput) {
		this.directOutput = directOutput;
	}

	public List<CountStoreEntity> getAttrOrderList() {
		return attrOrderList;
	}

	public void setAttrOrderList(List<CountStoreEntity> attrOrderList) {
		this.attrOrderList = attrOrderList;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public Long getTableOid() {
		return tableOid;
	}

	public void setTableOid(Long tableOid) {
		this.tableOid = tableOid;
	}

	public String getSliceType() {
		return sliceType;
	}

	public void setSliceType(String sliceType) {
		this.sliceType = sliceType;
	}

	public int getSliceTimeIndex() {
		return sliceTimeIndex;
	}

	public void setSliceTimeIndex(int sliceTimeIndex) {
		this.sliceTimeIndex = sliceTimeIndex;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	public Long getDestOid() {
		return destOid;
	}

	public void setDestOid(Long destOid) {
		this.destOid = destOid;
	}

	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}
}
