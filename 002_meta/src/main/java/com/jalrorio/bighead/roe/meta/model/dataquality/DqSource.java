/*
 * Attaches a MetaSource to a DqCollectRuleObject with a delayedAllowed value and a raw set of
 * DqSourceField children, each of which points back through its dqSource field.
 */
package com.jalrorio.bighead.roe.meta.model.dataquality;

import com.jalrorio.bighead.roe.meta.model.MetaSource;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class DqSource implements Serializable {

	public DqSource() {

		
	}

	private Long oid;
	private DqCollectRuleObject dqCollectRuleObject;
	private MetaSource metaSource;
	private Long delayedAllowed;
	/**
	 * Empty by default, so the no-arg and two-argument constructors return a usable set; the full
	 * constructor stores the caller's set itself, possibly null.
	 */
	private Set dqSourceFields = new HashSet(0);
	/**
	 * Leaves metaSource and delayedAllowed null.
	 */
	public DqSource(Long oid,DqCollectRuleObject dqCollectRuleObject) {
		this.oid = oid;
		this.dqCollectRuleObject = dqCollectRuleObject;
	}
	public DqSource(Long oid,DqCollectRuleObject dqCollectRuleObject,MetaSource metaSource,
			 Long delayedAllowed, Set dqSourceFields) {
		this.oid = oid;
		this.dqCollectRuleObject = dqCollectRuleObject;
		this.metaSource = metaSource;
		this.delayedAllowed = delayedAllowed;
		this.dqSourceFields = dqSourceFields;
	}
	public Long getOid() {
		return oid;
	}
	public void setOid(Long oid) {
		this.oid = oid;
	}
	public DqCollectRuleObject getDqCollectRuleObject() {
		return dqCollectRuleObject;
	}
	public void setDqCollectRuleObject(DqCollectRuleObject dqCollectRuleObject) {
		this.dqCollectRuleObject = dqCollectRuleObject;
	}
	public MetaSource getMetaSource() {
		return metaSource;
	}
	public void setMetaSource(MetaSource metaSource) {
		this.metaSource = metaSource;
	}
	public Long getDelayedAllowed() {
		return delayedAllowed;
	}
	public void setDelayedAllowed(Long delayedAllowed) {
		this.delayedAllowed = delayedAllowed;
	}
	public Set getDqSourceFields() {
		return dqSourceFields;
	}
	/**
	 * Replaces the set without updating the dqSource reference of its members.
	 */
	public void setDqSourceFields(Set dqSourceFields) {
		this.dqSourceFields = dqSourceFields;
	}
	
	
}
