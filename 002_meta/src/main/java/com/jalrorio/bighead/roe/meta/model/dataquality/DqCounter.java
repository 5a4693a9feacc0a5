/*
 * Links a DqCollectRuleObject to a MetaDest with a delayedAllowed value and a raw set of
 * DqCounterAttr children, each of which refers back through its own dqCounter field.
 */
package com.jalrorio.bighead.roe.meta.model.dataquality;

import com.jalrorio.bighead.roe.meta.model.MetaDest;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class DqCounter implements Serializable {

	
	public DqCounter() {
		
		
	}

	private Long oid;
	private MetaDest metaDest;
	private DqCollectRuleObject dqCollectRuleObject;
	private Long delayedAllowed;
	/**
	 * Starts empty, so the no-arg and two-argument constructors yield a usable set; the full
	 * constructor replaces it with the caller's set itself, which may be null.
	 */
	private Set dqCounterAttrs = new HashSet(0);
	/**
	 * Leaves metaDest and delayedAllowed null.
	 */
	public DqCounter(Long oid,DqCollectRuleObject dqCollectRuleObject) {
		this.oid = oid;
		this.dqCollectRuleObject = dqCollectRuleObject;
	}
	public DqCounter(Long oid,MetaDest metaDest,DqCollectRuleObject dqCollectRuleObject,Long delayedAllowed,
			 Set dqCounterAttrs) {
		this.oid = oid;
		this.metaDest = metaDest;
		this.dqCollectRuleObject = dqCollectRuleObject;
		this.delayedAllowed = delayedAllowed;
		this.dqCounterAttrs = dqCounterAttrs;
	}
	public Long getOid() {
		return oid;
	}
	public void setOid(Long oid) {
		this.oid = oid;
	}
	public MetaDest getMetaDest() {
		return metaDest;
	}
	public void setMetaDest(MetaDest metaDest) {
		this.metaDest = metaDest;
	}
	public DqCollectRuleObject getDqCollectRuleObject() {
		return dqCollectRuleObject;
	}
	public void setDqCollectRuleObject(DqCollectRuleObject dqCollectRuleObject) {
		this.dqCollectRuleObject = dqCollectRuleObject;
	}
	public Long getDelayedAllowed() {
		return delayedAllowed;
	}
	public void setDelayedAllowed(Long delayedAllowed) {
		this.delayedAllowed = delayedAllowed;
	}
	public Set getDqCounterAttrs() {
		return dqCounterAttrs;
	}
	public void setDqCounterAttrs(Set dqCounterAttrs) {
		// Replaces the whole set without touching the dqCounter reference held by its members.
		this.dqCounterAttrs = dqCounterAttrs;
	}
	
	
}
