/*
 * Builds the text of one Drools DRL rule from its parts: package, imports, name, when body and
 * then body. Callers fill the fields and buffers, then call one of the to...String methods, which
 * differ only in the global line, blank lines and agenda-group they emit. isOutHead decides
 * whether the package and import header is written.
 */
package com.jalrorio.bighead.roe.meta.entity.bone;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class RuleDrlEntity implements Serializable {
	private static final long serialVersionUID = -3544226245920461346L;
	private String rulePackage;
	/**
	 * A HashSet, so duplicate imports collapse into one line, and the order of import lines in the
	 * output is not fixed.
	 */
	private Set<String> ruleImportSet = new HashSet<String>();
	private String ruleName;
	private String ruleGroup;
	/**
	 * The getters expose these buffers, so callers append condition and action text in place. The
	 * to...String methods only read them, so calling one twice yields the same text.
	 */
	private StringBuffer ruleWhen = new StringBuffer();
	private StringBuffer ruleThen = new StringBuffer();
	/**
	 * Defaults to true, so a fresh instance writes the header; when it is false, output starts at
	 * the global or rule line and can follow another rule that carries the header.
	 */
	private boolean isOutHead = true;
	
	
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
	 * @return the ruleImportSet
	 */
	public Set<String> getRuleImportSet() {
		return ruleImportSet;
	}
	/**
	 * @param ruleImportSet the ruleImportSet to set
	 */
	public void setRuleImportSet(Set<String> ruleImportSet) {
		this.ruleImportSet = ruleImportSet;
	}
	/**
	 * @return the ruleName
	 */
	public String getRuleName() {
		return ruleName;
	}
	/**
	 * @param ruleName the ruleName to set
	 */
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	public String getRuleGroup() {
		// defaults the group to "first" when none was set
		if (ruleGroup == null) {
			// The default is written back into the field, so later reads and serialization see it.
			ruleGroup = "first";
		}
		return ruleGroup;
	}
	public void setRuleGroup(String ruleGroup) {
		this.ruleGroup = ruleGroup;
	}
	/**
	 * @return the ruleWhen
	 */
	public StringBuffer getRuleWhen() {
		return ruleWhen;
	}
	/**
	 * @param ruleWhen the ruleWhen to set
	 */
	public void setRuleWhen(StringBuffer ruleWhen) {
		this.ruleWhen = ruleWhen;
	}
	/**
	 * @return the ruleThen
	 */
	public StringBuffer getRuleThen() {
		return ruleThen;
	}
	/**
	 * @param ruleThen the ruleThen to set
	 */
	public void setRuleThen(StringBuffer ruleThen) {
		this.ruleThen = ruleThen;
	}
	/**
	 * @return the isOutHead
	 */
	public boolean isOutHead() {
		return isOutHead;
	}
	/**
	 * @param isOutHead the isOutHead to set
	 */
	public void setOutHead(boolean isOutHead) {
		this.isOutHead = isOutHead;
	}
	
	/**
	 * Writes the optional header, then a DefaultEngine global named ruleEngine, then the rule. For
	 * example, with isOutHead false, name r1, when text A and then text B, the output is the
	 * global line, a blank line, rule "r1", when, tab A, then, tab B, end, and a trailing blank
	 * line.
	 */
	public String toCountDrlString() {
		StringBuffer drl = new StringBuffer();
		if(isOutHead) {
			drl.append("package "+rulePackage+"\n");
			drl.append("\n");
			for(String ruleImport: ruleImportSet){	//import信息
				drl.append("import "+ruleImport+"\n");
			}
			drl.append("\n");
		}
		drl.append("global com.jalrorio.bighead.bone.plugins.engine.engine.DefaultEngine ruleEngine\n\n");
		drl.append("rule \""+ruleName+"\"\n");
		drl.append("when \n\t"+ruleWhen+"\n");
		drl.append("then \n\t"+ruleThen+"\n");
		
		drl.append("end \n\n");//每个规则后都有的
		return drl.toString();
	}
	
	
	/**
	 * Same layout as toCountDrlString; only the global's type differs, an EngineService from
	 * another package.
	 */
	public String toRuleDrlString() {
		StringBuffer drl = new StringBuffer();
		if(isOutHead) {
			drl.append("package "+rulePackage+"\n");
			drl.append("\n");
			for(String ruleImport: ruleImportSet){	//import信息
				drl.append("import "+ruleImport+"\n");
			}
			drl.append("\n");
		}
		drl.append("global com.jalrorio.sai.hbone.core.service.EngineService ruleEngine\n\n");
		drl.append("rule \""+ruleName+"\"\n");
		drl.append("when \n\t"+ruleWhen+"\n");
		drl.append("then \n\t"+ruleThen+"\n");
		
		drl.append("end \n\n");//每个规则后都有的
		return drl.toString();
	}
	
	
	/**
	 * Same layout again, with a third EngineService type as the global.
	 */
	public String toRuleDrlString4SBone() {
		StringBuffer drl = new StringBuffer();
		if(isOutHead) {
			drl.append("package "+rulePackage+"\n");
			drl.append("\n");
			for(String ruleImport: ruleImportSet){	//import信息
				drl.append("import "+ruleImport+"\n");
			}
			drl.append("\n");
		}
		drl.append("global com.nokia.sai.stream.commons.interfaces.service.EngineService ruleEngine\n\n");
		drl.append("rule \""+ruleName+"\"\n");
		drl.append("when \n\t"+ruleWhen+"\n");
		drl.append("then \n\t"+ruleThen+"\n");
		
		drl.append("end \n\n");//每个规则后都有的
		return drl.toString();
	}
	
	
	/**
	 * Writes no global line; otherwise the layout matches the other rule builders.
	 */
	public String toRuleDrlString4Storm() {
		StringBuffer drl = new StringBuffer();
		if(isOutHead) {
			drl.append("package "+rulePackage+"\n");
			drl.append("\n");
			for(String ruleImport: ruleImportSet){	//import信息
				drl.append("import "+ruleImport+"\n");
			}
			drl.append("\n");
		}
		drl.append("rule \""+ruleName+"\"\n");
		drl.append("when \n\t"+ruleWhen+"\n");
		drl.append("then \n\t"+ruleThen+"\n");
		drl.append("end \n\n");//每个规则后都有的
		return drl.toString();
	}
	
	/**
	 * Compact form with no blank lines after the header and no global. The rule line is followed
	 * by a tab and agenda-group "kpi", so in Drools the rule fires only while that group has
	 * focus.
	 */
	public String toKpiKpiDrlString() {
		StringBuffer drl = new StringBuffer();
		if(isOutHead) {
			drl.append("package "+rulePackage+"\n");
			for(String ruleImport: ruleImportSet){
				drl.append("import "+ruleImport+"\n");
			}
		}	
		drl.append("rule \""+ruleName+"\"\n\t");
		drl.append("agenda-group \"kpi\" \n");
		drl.append("when \n\t"+ruleWhen+"\n");
		drl.append("then \n\t"+ruleThen+"\n");

		drl.append("end \n\n");//每个规则后都有的
		return drl.toString();
	}
	
	
	/**
	 * Identical to toKpiKpiDrlString except that the agenda group is "count".
	 */
	public String toCountKpiDrlString() {
		StringBuffer drl = new StringBuffer();
		if(isOutHead) {
			drl.append("package "+rulePackage+"\n");
			for(String ruleImport: ruleImportSet){
				drl.append("import "+ruleImport+"\n");
			}
		}	
		drl.append("rule \""+ruleName+"\"\n\t");
		drl.append("agenda-group \"count\" \n");
		drl.append("when \n\t"+ruleWhen+"\n");
		drl.append("then \n\t"+ruleThen+"\n");

		drl.append("end \n\n");//每个规则后都有的
		return drl.toString();
	}
	
}
