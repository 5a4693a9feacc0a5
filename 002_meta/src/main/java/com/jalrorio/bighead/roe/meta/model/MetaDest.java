/*
 * Bean for one destination definition: codes, names, type, slice type, condition text, object and
 * package names, plus its counter attributes and group links held as sets.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Destination (counter object) definition. directOutput and status are Long flags,
 * so an unset value is null and unboxing it throws.
 */
public class MetaDest implements Serializable {

	// Fields

	private Long oid;
	private String destCode;
	private String destName;
	/**
	 * destType is a boxed Long like the flags, so the same rule holds: unset reads as null, and
	 * unboxing it throws.
	 */
	private Long destType;
	private String sliceType;
	/**
	 * The condition is kept as raw text; this class neither parses nor checks it.
	 */
	private String condition;
	private Long directOutput;
	private String objectName;
	private String packageName;
	private String remark;
	private Long status;
	/**
	 * Typed set of MetaCountAttr, created empty so that a new destination iterates to nothing
	 * instead of failing. The getter hands out this same set, so adding to it changes the
	 * destination.
	 */
	private Set<MetaCountAttr> metaCountAttrs = new HashSet<MetaCountAttr>(0);
	/**
	 * Raw Set, so its element type is not checked at compile time, and readers must cast what they
	 * take out.
	 */
	private Set metaDestGroups = new HashSet(0);

	// Constructors

	/** default constructor */
	public MetaDest() {
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getDestCode() {
		return this.destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public String getDestName() {
		return this.destName;
	}

	public void setDestName(String destName) {
		this.destName = destName;
	}

	public Long getDestType() {
		return this.destType;
	}

	public void setDestType(Long destType) {
		this.destType = destType;
	}

	public String getSliceType() {
		return this.sliceType;
	}

	public void setSliceType(String sliceType) {
		this.sliceType = sliceType;
	}

	public String getCondition() {
		return this.condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public Long getDirectOutput() {
		return this.directOutput;
	}

	public void setDirectOutput(Long directOutput) {
		this.directOutput = directOutput;
	}

	public String getObjectName() {
		return this.objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public Set<MetaCountAttr> getMetaCountAttrs() {
		return this.metaCountAttrs;
	}

	/**
	 * Replaces the whole set reference; passing null leaves a field that later iteration fails on
	 * with NullPointerException.
	 */
	public void setMetaCountAttrs(Set<MetaCountAttr> metaCountAttrs) {
		this.metaCountAttrs = metaCountAttrs;
	}

	public Set getMetaDestGroups() {
		return this.metaDestGroups;
	}

	public void setMetaDestGroups(Set metaDestGroups) {
		this.metaDestGroups = metaDestGroups;
	}

}
