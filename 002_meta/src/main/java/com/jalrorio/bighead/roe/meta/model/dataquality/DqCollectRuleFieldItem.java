/*
 * Holds one entry of a DqCollectRuleField as a mutable serializable bean: the parent rule, a
 * cityOid and a startNum/endNum pair.
 */
package com.jalrorio.bighead.roe.meta.model.dataquality;

import java.io.Serializable;

public class DqCollectRuleFieldItem implements Serializable {
	private Long oid;
	private DqCollectRuleField dqCollectRuleField;
	private Long cityOid;
    private Long startNum;
    private Long endNum;
    
    public DqCollectRuleFieldItem(){
    	
    }
    /**
     * Leaves startNum and endNum null, so readers must cope with an item that has no numeric
     * bounds.
     */
    public DqCollectRuleFieldItem(Long oid,DqCollectRuleField dqCollectRuleField,Long cityOid){
    	this.oid = oid;
    	this.dqCollectRuleField = dqCollectRuleField;
    	this.cityOid = cityOid;
    }
    public DqCollectRuleFieldItem(Long oid,DqCollectRuleField dqCollectRuleField,Long cityOid,Long startNum,Long endNum){
    	this.oid = oid;
    	this.dqCollectRuleField = dqCollectRuleField;
    	this.cityOid = cityOid;
    	// Nothing checks that startNum is at most endNum or that either is non-negative.
    	this.startNum = startNum;
    	this.endNum = endNum;
    }

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public DqCollectRuleField getDqCollectRuleField() {
		return dqCollectRuleField;
	}

	/**
	 * Changes only this reference; the item is neither added to nor removed from any rule's
	 * dqCollectRuleFieldItems set.
	 */
	public void setDqCollectRuleField(DqCollectRuleField dqCollectRuleField) {
		this.dqCollectRuleField = dqCollectRuleField;
	}

	public Long getCityOid() {
		return cityOid;
	}

	public void setCityOid(Long cityOid) {
		this.cityOid = cityOid;
	}

	public Long getStartNum() {
		return startNum;
	}

	public void setStartNum(Long startNum) {
		this.startNum = startNum;
	}

	public Long getEndNum() {
		return endNum;
	}

	public void setEndNum(Long endNum) {
		this.endNum = endNum;
	}
    
    
}
