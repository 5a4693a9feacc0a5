/*
 * Storm-side counterpart of a table's mapping set. It adds a table oid and a slice-time column
 * index, and holds three lists of Counter2KpiStormEntity: dimension mappings, counter mappings and
 * the calculated KPIs in sorted order. The class only stores these values and neither sorts nor
 * builds the lists, so whoever sets sortCalcKpiList must supply it already ordered.
 */
package com.jalrorio.bighead.roe.meta.entity.bone;

import java.util.List;

public class CounterExchangeStormEntity {
	/**
	 * Boxed Long, so it stays null until set, and unboxing it in that state throws
	 * NullPointerException.
	 */
	private Long tableOid;
	private String fTableName;
	private String sliceType;	//前端slice类型为下划线分隔顺序如：eNBId_cellId
	/**
	 * An int that defaults to 0, which is also a valid index, so an instance whose time column was
	 * never resolved reads position 0.
	 */
	private int sliceTimeIndex;	 //按照元数据事件中time为名称，从后端传递进来数据列表中的数据
	private List<Counter2KpiStormEntity> dimExchangeList;
	private List<Counter2KpiStormEntity> countExchangeList;
	private List<Counter2KpiStormEntity> sortCalcKpiList;	//根据Kpi的Formula排序后值（从小到大)
	
	public Long getTableOid() {
		return tableOid;
	}
	public void setTableOid(Long tableOid) {
		this.tableOid = tableOid;
	}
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
	public int getSliceTimeIndex() {
		return sliceTimeIndex;
	}
	public void setSliceTimeIndex(int sliceTimeIndex) {
		this.sliceTimeIndex = sliceTimeIndex;
	}
	public List<Counter2KpiStormEntity> getDimExchangeList() {
		return dimExchangeList;
	}
	public void setDimExchangeList(List<Counter2KpiStormEntity> dimExchangeList) {
		this.dimExchangeList = dimExchangeList;
	}
	public List<Counter2KpiStormEntity> getCountExchangeList() {
		return countExchangeList;
	}
	public void setCountExchangeList(
			List<Counter2KpiStormEntity> countExchangeList) {
		this.countExchangeList = countExchangeList;
	}
	public List<Counter2KpiStormEntity> getSortCalcKpiList() {
		return sortCalcKpiList;
	}
	public void setSortCalcKpiList(List<Counter2KpiStormEntity> sortCalcKpiList) {
		this.sortCalcKpiList = sortCalcKpiList;
	}
	@Override
	public String toString() {
		return "CounterExchangeStormEntity [tableOid=" + tableOid
				+ ", fTableName=" + fTableName + ", sliceType=" + sliceType
				+ ", sliceTimeIndex=" + sliceTimeIndex + ", dimExchangeList="
				+ dimExchangeList + ", countExchangeList=" + countExchangeList
				+ ", sortCalcKpiList=" + sortCalcKpiList + "]";
	}

}
