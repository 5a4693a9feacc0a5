/*
 * Represents a group tied to a MetaSource as a mutable serializable bean. It can also reference
 * another MetaSourceGroup and hold a raw set of groups, which allows nested groupings. The single
 * reference and the set are independent fields, so linking one group to another does not add it to
 * that group's set. sortNum is only stored here and never used for ordering.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.util.HashSet;
import java.util.Set;

public class MetaSourceGroup implements java.io.Serializable {

	// Fields

	private Long oid;
	private MetaSource metaSource;
	private MetaSourceGroup metaSourceGroup;
	private String name;
	private Long type;
	private Long status;
	private Long sortNum;
	/**
	 * A HashSet keeps no order, so callers wanting groups in sortNum order must sort them
	 * themselves.
	 */
	private Set metaSourceGroups = new HashSet(0);

	// Constructors

	/** default constructor */
	public MetaSourceGroup() {
	}

	/** minimal constructor */
	public MetaSourceGroup(Long oid) {
		// Sets only oid; the references, name, type, status and sortNum stay null.
		this.oid = oid;
	}

	/** full constructor */
	public MetaSourceGroup(Long oid, MetaSource metaSource,
			MetaSourceGroup metaSourceGroup, String name, Long type,
			Long status, Long sortNum, Set metaSourceGroups) {
		this.oid = oid;
		this.metaSource = metaSource;
		this.metaSourceGroup = metaSourceGroup;
		this.name = name;
		this.type = type;
		this.status = status;
		this.sortNum = sortNum;
		this.metaSourceGroups = metaSourceGroups;
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public MetaSource getMetaSource() {
		return this.metaSource;
	}

	public void setMetaSource(MetaSource metaSource) {
		this.metaSource = metaSource;
	}

	public MetaSourceGroup getMetaSourceGroup() {
		return this.metaSourceGroup;
	}

	public void setMetaSourceGroup(MetaSourceGroup metaSourceGroup) {
		this.metaSourceGroup = metaSourceGroup;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getType() {
		return this.type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public Set getMetaSourceGroups() {
		return this.metaSourceGroups;
	}

	public void setMetaSourceGroups(Set metaSourceGroups) {
		this.metaSourceGroups = metaSourceGroups;
	}
	
	public Long getSortNum() {
		return this.sortNum;
	}
	
	public void setSortNum(Long sortNum) {
		this.sortNum = sortNum;
	}
}
