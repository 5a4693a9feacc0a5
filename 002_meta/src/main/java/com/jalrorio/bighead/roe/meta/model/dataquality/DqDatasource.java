/*
 * Attaches a MetaDatasource to a DqCollectRuleObject with a delayedAllowed value, as a mutable
 * serializable bean with no child collection.
 */
package com.jalrorio.bighead.roe.meta.model.dataquality;

import com.jalrorio.bighead.roe.meta.model.MetaDatasource;

import java.io.Serializable;

public class DqDatasource implements Serializable
{
    /**
     * oid is only stored; no equals or hashCode uses it, so sets holding these objects compare by
     * identity.
     */
    private Long oid;
    private DqCollectRuleObject dqCollectRuleObject;
    private MetaDatasource metaDatasource;
    private Long delayedAllowed;

    /** default constructor */
    public DqDatasource() {
    }

    /** minimal constructor */
    public DqDatasource(Long oid, DqCollectRuleObject dqCollectRuleObject) {
        // Leaves metaDatasource and delayedAllowed null.
        this.oid = oid;
        this.dqCollectRuleObject = dqCollectRuleObject;
    }

    /** full constructor */
    public DqDatasource(Long oid, DqCollectRuleObject dqCollectRuleObject, MetaDatasource metaDatasource, Long delayedAllowed) {
        this.oid = oid;
        this.dqCollectRuleObject = dqCollectRuleObject;
        this.metaDatasource = metaDatasource;
        this.delayedAllowed = delayedAllowed;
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

	/**
	 * Changes only this side; the rule's dqDatasources set is untouched.
	 */
	public void setDqCollectRuleObject(DqCollectRuleObject dqCollectRuleObject) {
		this.dqCollectRuleObject = dqCollectRuleObject;
	}

	public MetaDatasource getMetaDatasource() {
		return metaDatasource;
	}

	public void setMetaDatasource(MetaDatasource metaDatasource) {
		this.metaDatasource = metaDatasource;
	}

	public Long getDelayedAllowed() {
		return delayedAllowed;
	}

	public void setDelayedAllowed(Long delayedAllowed) {
		this.delayedAllowed = delayedAllowed;
	}

	
}
