/*
 * Describes one statistic attribute of a rule: its array slot, oid, code, aggregation type, and a
 * formula whose variables are looked up in a map from Long keys to source attribute entries.
 * Values are stored as given, and toString prints all six fields, including the map.
 */
package com.jalrorio.bighead.roe.meta.entity.sbone;

import java.util.Map;

public class RuleCountAttrEntity {
	/**
	 * 数组类型的sbone源型字段，数组下标的值
	 */
	private int arrIndex;
	
	/**
	 * Boxed id, null until setOid is called, while the primitive arrIndex starts at 0.
	 */
	private Long oid;
	private String code;
	private Long aggrType;
	/**
	 * 统计属性公式
	 */
	private String formula;
	
	/**
	 * 公式中的变量和源属性映射
	 */
	private Map<Long, RuleSourceAttrEntity> formulaActorMap;

	public int getArrIndex() {
		return arrIndex;
	}
	
	public void setArrIndex(int arrIndex) {
		this.arrIndex = arrIndex;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public Long getAggrType() {
		return aggrType;
	}

	public void setAggrType(Long aggrType) {
		this.aggrType = aggrType;
	}
	/**
	 * Returns the stored map itself, so edits made through it change this entity.
	 */
	public Map<Long, RuleSourceAttrEntity> getFormulaActorMap() {
		return formulaActorMap;
	}

	public void setFormulaActorMap(Map<Long, RuleSourceAttrEntity> formulaActorMap) {
		this.formulaActorMap = formulaActorMap;
	}

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "RuleCountAttrEntity [arrIndex=" + arrIndex + ", oid=" + oid
				+ ", code=" + code + ", aggrType=" + aggrType + ", formula="
				+ formula + ", formulaActorMap=" + formulaActorMap + "]";
	}
}
