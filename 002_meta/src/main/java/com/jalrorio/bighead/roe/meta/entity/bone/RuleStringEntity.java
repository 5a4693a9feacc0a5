package com.jalrorio.bighead.roe.meta.entity.bone;

import java.io.Serializable;
import java.util.Set;

/**
 * Holds one rule's package, imports and rendered DRL text alongside two RuleDrlEntity values.
 * Serializing it writes both entities and importSet, so the set placed there must be serializable.
 */
public class RuleStringEntity implements Serializable {
	private static final long serialVersionUID = -3572039398644067975L;
	private String rulePackage;
	private Set<String> importSet;
	private String drlString;
	private RuleDrlEntity drlEntity;
	private RuleDrlEntity newDrlEntity;
	
	/**
	 * @return the rulePackage
	 */
	public String getRulePackage() {
		return rulePackage;
	}
	/**
	 * @param rulePackage the rulePackage to set
	 */
	public void setRulePackage(String rulePackage) {
		this.rulePackage = rulePackage;
	}
	/**
	 * @return the importSet
	 */
	public Set<String> getImportSet() {
		return importSet;
	}
	/**
	 * @param importSet the importSet to set
	 */
	public void setImportSet(Set<String> importSet) {
		this.importSet = importSet;
	}
	/**
	 * @return the drlString
	 */
	public String getDrlString() {
		return drlString;
	}
	/**
	 * @param drlString the drlString to set
	 */
	public void setDrlString(String drlString) {
		this.drlString = drlString;
	}
	/**
	 * @return the drlEntity
	 */
	public RuleDrlEntity getDrlEntity() {
		return drlEntity;
	}
	/**
	 * @param drlEntity the drlEntity to set
	 */
	public void setDrlEntity(RuleDrlEntity drlEntity) {
		this.drlEntity = drlEntity;
	}
	public RuleDrlEntity getNewDrlEntity() {
		return newDrlEntity;
	}
	public void setNewDrlEntity(RuleDrlEntity newDrlEntity) {
		this.newDrlEntity = newDrlEntity;
	}
	
}
