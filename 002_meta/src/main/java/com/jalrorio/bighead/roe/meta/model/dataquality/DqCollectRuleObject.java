/*
 * Holds one object-level collection rule as a mutable serializable bean, with the same scalar
 * settings as DqCollectRuleField and four raw Sets for linked DqDatasource,
 * DqCollectRuleObjectItem, DqSource and DqCounter instances. Each of those classes holds a
 * DqCollectRuleObject reference back to its rule, but no method updates the opposite side, so a
 * link is complete only when both sides are set. Without equals or hashCode overrides the sets
 * compare members by identity, so two children with the same oid can both be present.
 */
package com.jalrorio.bighead.roe.meta.model.dataquality;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class DqCollectRuleObject implements Serializable {
	private Long oid;
	private String ruleCode;
	private String ruleName;
	private String timeType;
	private Date validationTime;
	private String status;
	/**
	 * Non-null empty defaults let callers of the no-arg and four-argument constructors add
	 * children straight away.
	 */
	private Set dqDatasources = new HashSet(0);
	private Set dqCollectRuleObjectItems = new HashSet(0);
	private Set dqSources = new HashSet(0);
	private Set dqCounters = new HashSet(0);
	
    public DqCollectRuleObject(){
    
    }
    public DqCollectRuleObject(Long oid,String ruleCode,String ruleName,String timeType){
    	this.oid = oid;
    	this.ruleCode = ruleCode;
    	this.ruleName = ruleName;
    	this.timeType = timeType;
    }
    /**
     * Takes each set by reference; passing null leaves that collection null, and its getter then
     * returns null.
     */
    public DqCollectRuleObject(Long oid,String ruleCode,String ruleName,String timeType,Date validationTime,String status,
        Set dqDatasources,Set dqCollectRuleObjectItems,Set dqSources,Set dqCounters){
    	this.oid = oid;
    	this.ruleCode = ruleCode;
    	this.ruleName = ruleName;
    	this.timeType = timeType;
    	this.validationTime = validationTime;
    	this.status = status;
    	this.dqDatasources = dqDatasources;
    	this.dqCollectRuleObjectItems = dqCollectRuleObjectItems;
    	this.dqSources = dqSources;
    	this.dqCounters = dqCounters;
    }

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getRuleCode() {
		return ruleCode;
	}

	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getTimeType() {
		return timeType;
	}

	public void setTimeType(String timeType) {
		this.timeType = timeType;
	}

	public Date getValidationTime() {
		return validationTime;
	}

	public void setValidationTime(Date validationTime) {
		this.validationTime = validationTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Set getDqDatasources() {
		return dqDatasources;
	}

	public void setDqDatasources(Set dqDatasources) {
		this.dqDatasources = dqDatasources;
	}

	/**
	 * Like the other set getters, this hands out the live set, so callers mutate the rule through
	 * it.
	 */
	public Set getDqCollectRuleObjectItems() {
		return dqCollectRuleObjectItems;
	}

	public void setDqCollectRuleObjectItems(Set dqCollectRuleObjectItems) {
		this.dqCollectRuleObjectItems = dqCollectRuleObjectItems;
	}

	public Set getDqSources() {
		return dqSources;
	}

	public void setDqSources(Set dqSources) {
		this.dqSources = dqSources;
	}

	public Set getDqCounters() {
		return dqCounters;
	}

	public void setDqCounters(Set dqCounters) {
		this.dqCounters = dqCounters;
	}
	
	
}
