/*
 * Links one DqSource to a MetaSourceField and to a DqCollectRuleField, with optional
 * rangeStart/rangeEnd strings. It can therefore belong to both DqSource.dqSourceFields and
 * DqCollectRuleField.dqSourceFields, and setting either reference here leaves those sets
 * unchanged.
 */
package com.jalrorio.bighead.roe.meta.model.dataquality;

import com.jalrorio.bighead.roe.meta.model.MetaSourceField;

import java.io.Serializable;

public class DqSourceField implements Serializable {

	public DqSourceField() {
		
		
	}

	private Long oid;
	private DqSource dqSource;
	private MetaSourceField metaSourceField;
	private DqCollectRuleField dqCollectRuleField;
	/**
	 * Range bounds are free-form strings; nothing here parses them, orders them or requires both.
	 */
	private String rangeStart;
	private String rangeEnd;
	
	/**
	 * Leaves rangeStart and rangeEnd null.
	 */
	public DqSourceField(Long oid,DqSource dqSource,MetaSourceField metaSourceField,
			 DqCollectRuleField dqCollectRuleField) {
		this.oid = oid;
		this.dqSource = dqSource;
		this.metaSourceField = metaSourceField;
		this.dqCollectRuleField = dqCollectRuleField;
	}
	public DqSourceField(Long oid,DqSource dqSource,MetaSourceField metaSourceField,
			 DqCollectRuleField dqCollectRuleField,String rangeStart,String rangeEnd) {
		this.oid = oid;
		this.dqSource = dqSource;
		this.metaSourceField = metaSourceField;
		this.dqCollectRuleField = dqCollectRuleField;
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
	}
	public Long getOid() {
		return oid;
	}
	public void setOid(Long oid) {
		this.oid = oid;
	}
	public DqSource getDqSource() {
		return dqSource;
	}
	/**
	 * Moving the field to another DqSource does not remove it from the old source's set or add it
	 * to the new one.
	 */
	public void setDqSource(DqSource dqSource) {
		this.dqSource = dqSource;
	}
	public MetaSourceField getMetaSourceField() {
		return metaSourceField;
	}
	public void setMetaSourceField(MetaSourceField metaSourceField) {
		this.metaSourceField = metaSourceField;
	}
	public DqCollectRuleField getDqCollectRuleField() {
		return dqCollectRuleField;
	}
	public void setDqCollectRuleField(DqCollectRuleField dqCollectRuleField) {
		this.dqCollectRuleField = dqCollectRuleField;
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
