/*
 * Pairs a condition string with a map from Short keys to rule statistic attributes. The accessors
 * store and return both as given, so callers share the same map.
 */
package com.jalrorio.bighead.roe.meta.entity.sbone;

import java.util.Map;

/**
 * 源属性和统计属性映射关系，自身的条件属性和统计属性
 */
public class RuleSourceAttr2CountAttrEntity {

	/**
	 * 统计属性的条件
	 */
	private String condition;

	/**
	 * 源属性和统计属性的映射
	 */
	private Map<Short, RuleCountAttrEntity> countMap;


	public Map<Short, RuleCountAttrEntity> getCountMap() {
		return countMap;
	}

	public void setCountMap(Map<Short, RuleCountAttrEntity> countMap) {
		this.countMap = countMap;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
