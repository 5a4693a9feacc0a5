/*
 * Holds one counter-to-KPI mapping as plain mutable state: two short index keys, slice and
 * calculation flags, an aggregation type and a formula string, with accessors and a toString that
 * prints every field.
 */
package com.jalrorio.bighead.roe.meta.entity.bone;

public class Counter2KpiEntity {
	
	private short countMapKey;	//Counter对应在CommonEvent或者Kpi在Event对应下标
	/**
	 * Index for the KPI side of the mapping; being a short it only holds -32768 to 32767, so an
	 * int index must be range-checked before it is narrowed into this field.
	 */
	private short kpiMapKey;
	private boolean isSliceTime;
	private boolean isCalc;	//是否需要计算(对应Kpi配置需要计算，对应counter若没有计算和切片要求则不在EngineInputter中)
	private String aggrType;
	private String formula;
	
	public short getCountMapKey() {
		return countMapKey;
	}
	public void setCountMapKey(short countMapKey) {
		this.countMapKey = countMapKey;
	}
	public short getKpiMapKey() {
		return kpiMapKey;
	}
	public void setKpiMapKey(short kpiMapKey) {
		this.kpiMapKey = kpiMapKey;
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
		return "Counter2KpiEntity [countMapKey=" + countMapKey
				+ ", kpiMapKey=" + kpiMapKey + ", isSliceTime=" + isSliceTime
				+ ", isCalc=" + isCalc + ", aggrType=" + aggrType
				+ ", formula=" + formula + "]";
	}
	
}
