/*
 * Holds one rule target: the source code, the destination code, a destination condition string,
 * the slice mode and the list of source-to-statistic attribute mappings. Each mapping carries its
 * own condition and count map. Fields are set and read through plain accessors with no validation.
 */
package com.jalrorio.bighead.roe.meta.entity.sbone;

import java.util.List;

public class RuleDestEntity {
	private String sourceCode;
	private String destCode;
	/**
	 * Kept as a raw string; this class neither parses nor checks it.
	 */
	private String destCondition;
	/**
	 * 切片运算的方式，时视起始时间/结束时间-》endtime，recordtime-》recordTime（业务粒度）
	 */
	private String sliceType;
	
	private List<RuleSourceAttr2CountAttrEntity> sourceAttr2CountAttrList;

	public String getSliceType() {
		return sliceType;
	}

	public void setSliceType(String sliceType) {
		this.sliceType = sliceType;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public String getDestCondition() {
		return destCondition;
	}

	public void setDestCondition(String destCondition) {
		this.destCondition = destCondition;
	}

	public List<RuleSourceAttr2CountAttrEntity> getSourceAttr2CountAttrList() {
		return sourceAttr2CountAttrList;
	}

	public void setSourceAttr2CountAttrList(
			List<RuleSourceAttr2CountAttrEntity> sourceAttr2CountAttrList) {
		this.sourceAttr2CountAttrList = sourceAttr2CountAttrList;
	}
	
}
