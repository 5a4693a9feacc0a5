/*
 * Mutable, serializable bean for a named, typed, sortable group belonging to a MetaDest. Like
 * MetaDatasourceGroup, it can reference another MetaDestGroup and carry a raw Set of groups,
 * letting instances form chains or trees.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MetaDestGroup implements Serializable {

	private Long oid;
	private MetaDest metaDest;
	/**
	 * Points at another instance of this class. No cycle check is made, and nothing keeps this
	 * consistent with the other group's metaDestGroups set.
	 */
	private MetaDestGroup metaDestGroup;
	private String name;
	private Long type;
	private Long status;
	private Long sortNum;
	private Set metaDestGroups = new HashSet(0);


	public MetaDestGroup() {
	}

	public MetaDestGroup(Long oid) {
		this.oid = oid;
	}

	/**
	 * In this full constructor, the parameter order puts status before sortNum, the reverse of the
	 * MetaDatasourceGroup constructor. Both are Long, so swapping them compiles without error and
	 * silently stores the values in the wrong fields.
	 */
	public MetaDestGroup(Long oid, MetaDest metaDest,
			MetaDestGroup metaDestGroup, String name, Long type, Long status,
			Long sortNum, Set metaDestGroups) {
		this.oid = oid;
		this.metaDest = metaDest;
		this.metaDestGroup = metaDestGroup;
		this.name = name;
		this.type = type;
		this.status = status;
		this.sortNum = sortNum;
		this.metaDestGroups = metaDestGroups;
	}


	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public MetaDest getMetaDest() {
		return this.metaDest;
	}

	public void setMetaDest(MetaDest metaDest) {
		this.metaDest = metaDest;
	}

	public MetaDestGroup getMetaDestGroup() {
		return this.metaDestGroup;
	}

	public void setMetaDestGroup(MetaDestGroup metaDestGroup) {
		this.metaDestGroup = metaDestGroup;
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

	public Set getMetaDestGroups() {
		return this.metaDestGroups;
	}

	public void setMetaDestGroups(Set metaDestGroups) {
		this.metaDestGroups = metaDestGroups;
	}

	public Long getSortNum() {
		return sortNum;
	}

	public void setSortNum(Long sortNum) {
		this.sortNum = sortNum;
	}

}
