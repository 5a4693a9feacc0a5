/*
 * Ties a DqCounter to a DqCollectRuleField and a MetaCountAttr, with an optional
 * rangeStart/rangeEnd pair held as strings.
 */
package com.jalrorio.bighead.roe.meta.model.dataquality;

import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;

import java.io.Serializable;

public class DqCounterAttr implements Serializable {

	public DqCounterAttr() {
	}

	private Long oid;
	private DqCounter dqCounter;
	private DqCollectRuleField dqCollectRuleField;
	private MetaCountAttr metaCountAttr;
	/**
	 * Bounds are kept as strings and never parsed or compared here, so any format is accepted and
	 * neither bound is required.
	 */
	private String rangeStart;
	private String rangeEnd;
	/**
	 * Leaves rangeStart and rangeEnd null.
	 */
	public DqCounterAttr(Long oid,DqCounter dqCounter,DqCollectRuleField dqCollectRuleField,MetaCountAttr
			 metaCountAttr) {
		this.oid = oid;
		this.dqCounter = dqCounter;
		this.dqCollectRuleField = dqCollectRuleField;
		this.metaCountAttr = metaCountAttr;
	}
	public DqCounterAttr(Long oid,DqCounter dqCounter,DqCollectRuleField dqCollectRuleField,MetaCountAttr
			 metaCountAttr,String rangeStart,String rangeEnd) {
		this.oid = oid;
		this.dqCounter = dqCounter;
		this.dqCollectRuleField = dqCollectRuleField;
		this.metaCountAttr = metaCountAttr;
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
	}
	
	public Long getOid() {
		return oid;
	}
	public void setOid(Long oid) {
		this.oid = oid;
	}
	public DqCounter getDqCounter() {
		return dqCounter;
	}
	/**
	 * Setting dqCounter does not add this object to that counter's dqCounterAttrs set; each side
	 * is changed separately.
	 */
	public void setDqCounter(DqCounter dqCounter) {
		this.dqCounter = dqCounter;
	}
	public DqCollectRuleField getDqCollectRuleField() {
		return dqCollectRuleField;
	}
	/**
	 * Likewise, the rule's dqCounterAttrs set is left unchanged.
	 */
	public void setDqCollectRuleField(DqCollectRuleField dqCollectRuleField) {
		this.dqCollectRuleField = dqCollectRuleField;
	}
	public MetaCountAttr getMetaCountAttr() {
		return metaCountAttr;
	}
	public void setMetaCountAttr(MetaCountAttr metaCountAttr) {
		this.metaCountAttr = metaCountAttr;
	}
	public String getRangeStart() {
		return rangeStart;
	}
	public void setRangeStart(String rangeStart) {
		this.rangeStart = rangeStart;
	}
	public String getRangeEnd() {
		return rangeEnd;
	}
	public void setRangeEnd(String rangeEnd) {
		this.rangeEnd = rangeEnd;
	}
	
	
}
