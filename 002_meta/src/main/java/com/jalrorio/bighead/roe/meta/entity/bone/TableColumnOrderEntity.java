/*
 * Holds a table oid, its slice type and two ordered lists of column entries, one for dimension
 * columns and one for value columns.
 */
package com.jalrorio.bighead.roe.meta.entity.bone;

import java.util.List;

public class TableColumnOrderEntity {
	/**
	 * Unlike the Engine entities, this class does not implement Serializable, so
	 * ObjectOutputStream rejects it with NotSerializableException.
	 */
	private Long tableOid;
	private String sliceType;
	private List<TableColumnsAndOrderEntity> dimList;
	private List<TableColumnsAndOrderEntity> valueList;
	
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
	public List<TableColumnsAndOrderEntity> getDimList() {
		return dimList;
	}
	public void setDimList(List<TableColumnsAndOrderEntity> dimList) {
		this.dimList = dimList;
	}
	public List<TableColumnsAndOrderEntity> getValueList() {
		return valueList;
	}
	public void setValueList(List<TableColumnsAndOrderEntity> valueList) {
		this.valueList = valueList;
	}
	
}
