/*
 * Holds one field-level collection rule as a mutable serializable bean. It carries scalar settings
 * plus four raw Sets linking it to DqSourceField, DqDatasourceField, DqCounterAttr and
 * DqCollectRuleFieldItem instances, and each of those classes keeps its own DqCollectRuleField
 * reference back to the rule. Nothing here or in those classes updates the opposite side of a
 * link, so setting one side leaves the other as it was. The class overrides neither equals nor
 * hashCode, and neither do its children, so every one of these sets tells members apart by
 * identity.
 */
package com.jalrorio.bighead.roe.meta.model.dataquality;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class DqCollectRuleField implements Serializable{
	private Long oid;
	private String ruleCode;
	private String ruleName;
	private String timeType;
	private Date validationTime;
	private String status;
	/**
	 * Each set starts empty, so the no-arg and four-argument constructors give collections that
	 * can be added to at once. Because the sets are raw, any element type is accepted at compile
	 * time.
	 */
	private Set dqSourceFields = new HashSet(0);
    private Set dqDatasourceFields = new HashSet(0);
    private Set dqCounterAttrs = new HashSet(0);
    private Set dqCollectRuleFieldItems = new HashSet(0);
	
	public DqCollectRuleField(){
		
	}
    /**
     * Leaves validationTime and status null and keeps the four empty default sets.
     */
    public DqCollectRuleField(Long oid,String ruleCode,String ruleName,String timeType){
    	this.oid = oid;
    	this.ruleCode = ruleCode;
    	this.ruleName = ruleName;
    	this.timeType = timeType;
    }
    /**
     * Stores each passed set by reference, replacing the empty default; a null argument leaves
     * that collection null, and later changes to the caller's set show up here.
     */
    public DqCollectRuleField(Long oid,String ruleCode,String ruleName,String timeType,Date validationTime,String status,Set dqSourceFields,Set dqDatasourceFields,Set dqCounterAttrs,Set dqCollectRuleFieldItems){
    	this.oid = oid;
    	this.ruleCode = ruleCode;
    	this.ruleName = ruleName;
    	this.timeType = timeType;
    	this.validationTime = validationTime;
    	this.status = status;
    	this.dqSourceFields = dqSourceFields;
    	this.dqDatasourceFields = dqDatasourceFields;
    	this.dqCounterAttrs = dqCounterAttrs;
    	this.dqCollectRuleFieldItems = dqCollectRuleFieldItems;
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
	/**
	 * Returns the stored set itself rather than a copy, so adding to or removing from it changes
	 * this rule directly.
	 */
	public Set getDqSourceFields() {
		return dqSourceFields;
	}
	public void setDqSourceFields(Set dqSourceFields) {
		this.dqSourceFields = dqSourceFields;
	}
	public Set getDqDatasourceFields() {
		return dqDatasourceFields;
	}
	public void setDqDatasourceFields(Set dqDatasourceFields) {
		this.dqDatasourceFields = dqDatasourceFields;
	}
	public Set getDqCounterAttrs() {
		return dqCounterAttrs;
	}
	public void setDqCounterAttrs(Set dqCounterAttrs) {
		this.dqCounterAttrs = dqCounterAttrs;
	}
	public Set getDqCollectRuleFieldItems() {
		return dqCollectRuleFieldItems;
	}
	public void setDqCollectRuleFieldItems(Set dqCollectRuleFieldItems) {
		this.dqCollectRuleFieldItems = dqCollectRuleFieldItems;
	}
	
	
}
