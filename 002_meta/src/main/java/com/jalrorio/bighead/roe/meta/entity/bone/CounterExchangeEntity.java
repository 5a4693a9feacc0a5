/*
 * Groups the mapping entries of one table: its name, its slice type and two lists of
 * Counter2KpiEntity, one for dimensions and one for counters.
 */
package com.jalrorio.bighead.roe.meta.entity.bone;

import java.util.List;

public class CounterExchangeEntity {

	private String fTableName;
	private String sliceType;	//前端slice类型为下划线分隔顺序如：eNBId_cellId
	/**
	 * Lists are stored and returned by reference, so changing a list that was passed in or handed
	 * out changes this object's state.
	 */
	private List<Counter2KpiEntity> dimExchangeList;
	private List<Counter2KpiEntity> countExchangeList;
	
	public String getfTableName() {
		return fTableName;
	}
	public void setfTableName(String fTableName) {
		this.fTableName = fTableName;
	}
	public String getSliceType() {
		return sliceType;
	}
	public void setSliceType(String sliceType) {
		this.sliceType = sliceType;
	}
	public List<Counter2KpiEntity> getDimExchangeList() {
		return dimExchangeList;
	}
	public void setDimExchangeList(List<Counter2KpiEntity> dimExchangeList) {
		this.dimExchangeList = dimExchangeList;
	}
	public List<Counter2KpiEntity> getCountExchangeList() {
		return countExchangeList;
	}
	public void setCountExchangeList(List<Counter2KpiEntity> countExchangeList) {
		this.countExchangeList = countExchangeList;
	}
	@Override
	public String toString() {
		// Each list prints through its elements' toString, so the output nests every
		// Counter2KpiEntity field.
		return "CounterExchangeEntity [fTableName=" + fTableName
				+ ", sliceType=" + sliceType + ", dimExchangeList="
				+ dimExchangeList + ", countExchangeList=" + countExchangeList
				+ "]";
	}

}
