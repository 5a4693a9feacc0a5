/*
 * Holds one source record as a mutable serializable bean: scalar properties plus three raw sets
 * named for its fields, attributes and groups. MetaSourceField, MetaSourceAttr and MetaSourceGroup
 * each carry a metaSource reference back to this type, but nothing here keeps those references in
 * step with the sets. Code that adds an element to a set must set the element's metaSource itself.
 * Equals and hashCode are not overridden, so instances placed in a HashSet are compared by
 * identity.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.util.HashSet;
import java.util.Set;

public class MetaSource implements java.io.Serializable {

	// Fields

	private Long oid;
	private String sourceCode;
	private String sourceName;
	private String sourceDesc;
	private String sliceType;
	private Long sourceType;
	private String remark;
	private Long status;
	private String objectName;
	private String packageName;
	private Long isUpdated;
	/**
	 * Each set starts empty with initial capacity 0, so an object from the no-argument or minimal
	 * constructor never returns null from its set getters. The full constructor and the setters
	 * can still replace a set with null.
	 */
	private Set metaSourceFields = new HashSet(0);
	private Set metaSourceAttrs = new HashSet(0);
	private Set metaSourceGroups = new HashSet(0);

	// Constructors

	/** default constructor */
	public MetaSource() {
	}

	/** minimal constructor */
	public MetaSource(Long oid, String sliceType, Long status) {
		// Only oid, sliceType and status are set; every other scalar stays null and the three sets
		// keep their empty defaults.
		this.oid = oid;
		this.sliceType = sliceType;
		this.status = status;
	}

	/** full constructor */
	public MetaSource(Long oid, String sourceCode, String sourceName,
			String sourceDesc, String sliceType, Long sourceType, String remark, Long status,
			String objectName, String packageName, Long isUpdated, Set metaSourceFields, Set metaSourceAttrs,
			Set metaSourceGroups) {
		this.oid = oid;
		this.sourceCode = sourceCode;
		this.sourceName = sourceName;
		this.sourceDesc = sourceDesc;
		this.sliceType = sliceType;
		this.sourceType = sourceType;
		this.remark = remark;
		this.status = status;
		this.objectName = objectName;
		this.packageName = packageName;
		this.isUpdated = isUpdated;
		// The caller's sets are stored as given, not copied, so later changes to them show through
		// this object, and passing null removes the empty default.
		this.metaSourceFields = metaSourceFields;
		this.metaSourceAttrs = metaSourceAttrs;
		this.metaSourceGroups = metaSourceGroups;
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getSourceCode() {
		return this.sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getSourceName() {
		return this.sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceDesc() {
		return this.sourceDesc;
	}

	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}

	public String getSliceType() {
		return this.sliceType;
	}

	public void setSliceType(String sliceType) {
		this.sliceType = sliceType;
	}

	public Long getSourceType() {
		return this.sourceType;
	}

	public void setSourceType(Long sourceType) {
		this.sourceType = sourceType;
	}

	public String getRemark() {
		return remark;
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

	public String getObjectName() {
		return objectName;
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

	public Long getIsUpdated() {
		return this.isUpdated;
	}
	
	public void setIsUpdated(Long isUpdated) {
		this.isUpdated = isUpdated;
	}

	/**
	 * Returns the live set rather than a copy; adding to or removing from it changes this object's
	 * state directly.
	 */
	public Set getMetaSourceFields() {
		return this.metaSourceFields;
	}

	public void setMetaSourceFields(Set metaSourceFields) {
		this.metaSourceFields = metaSourceFields;
	}
	
	public Set getMetaSourceAttrs() {
		return this.metaSourceAttrs;
	}

	public void setMetaSourceAttrs(Set metaSourceAttrs) {
		this.metaSourceAttrs = metaSourceAttrs;
	}
	
	public Set getMetaSourceGroups() {
		return this.metaSourceGroups;
	}

	public void setMetaSourceGroups(Set metaSourceGroups) {
		this.metaSourceGroups = metaSourceGroups;
	}
}
