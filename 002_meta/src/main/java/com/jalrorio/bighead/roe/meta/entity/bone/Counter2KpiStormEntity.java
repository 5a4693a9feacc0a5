/*
 * Holds the array-index form of one counter-to-KPI mapping and adds a KPI store oid, KPI code and
 * data type to the flags, aggregation type and formula. Indexes are ints here, and the counter
 * index starts at -1 rather than 0, so an instance whose counter index was never set can be told
 * apart from one pointing at the first slot.
 */
package com.jalrorio.bighead.roe.meta.entity.bone;

public class Counter2KpiStormEntity {

	private int countArrIndex;
	/**
	 * Unlike the counter index, this one keeps Java's default of 0, so an unset value looks the
	 * same as the first position.
	 */
	private int kpiArrIndex;
	/**
	 * Primitive long, so it reads 0 until set and is never null.
	 */
	private long kpiStoreOid;
	private String kpiCode;
	private boolean isSliceTime;
	private boolean isCalc;	//是否需要计算(对应Kpi配置需要计算，对应counter若没有计算和切片要求则不在EngineInputter中)
	private String dataType;
	private String aggrType;
	private String formula;
	
	public Counter2KpiStormEntity() {
		super();
		countArrIndex = -1;
	}
	
	public int getCountArrIndex() {
		return countArrIndex;
	}
	public void setCountArrIndex(int countArrIndex) {
		this.countArrIndex = countArrIndex;
	}
	public int getKpiArrIndex() {
		return kpiArrIndex;
	}
	public void setKpiArrIndex(int kpiArrIndex) {
		this.kpiArrIndex = kpiArrIndex;
	}
	public long getKpiStoreOid() {
		return kpiStoreOid;
	}
	public void setKpiStoreOid(long kpiStoreOid) {
		this.kpiStoreOid = kpiStoreOid;
	}
	public String getKpiCode() {
		return kpiCode;
	}
	public void setKpiCode(String kpiCode) {
		this.kpiCode = kpiCode;
	}
	public boolean isSliceTime() {
		return isSliceTime;
	}
	public void setSliceTime(boolean isSliceTime) {
		this.isSliceTime = isSliceTime;
	}
	public boolean isCalc() {
		return isCalc;
	}
	public void setCalc(boolean isCalc) {
		this.isCalc = isCalc;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getAggrType() {
		return aggrType;
	}
	public void setAggrType(String aggrType) {
		this.aggrType = aggrType;
	}
	public String getFormula() {
		return formula;
	}
	public void setFormula(String formula) {
		this.formula = formula;
	}
	@Override
	public String toString() {
		return "Counter2KpiStormEntity [countArrIndex=" + countArrIndex
				+ ", kpiArrIndex=" + kpiArrIndex + ", kpiStoreOid="
				+ kpiStoreOid + ", kpiCode=" + kpiCode + ", isSliceTime="
				+ isSliceTime + ", isCalc=" + isCalc + ", dataType="
				+ dataType + ", aggrType=" + aggrType + ", formula=" + formula
				+ "]";
	}
	
}
