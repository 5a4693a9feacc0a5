/*
 * Mutable, serializable bean for a named, typed, sortable group belonging to a MetaDatasource. A
 * group can also point at another MetaDatasourceGroup and hold a raw Set of groups, so instances
 * can be linked into chains or trees. Three constructors cover an empty object, an identifier
 * only, and every field at once.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MetaDatasourceGroup implements Serializable {


	private Long oid;
	private MetaDatasource metaDatasource;
	/**
	 * Reference to another instance of this same class. Nothing here checks for cycles, or that
	 * this object appears in the other group's metaDatasourceGroups set.
	 */
	private MetaDatasourceGroup metaDatasourceGroup;
	private String name;
	private Long type;
	private Long sortNum;
	private Long status;
	private Set metaDatasourceGroups = new HashSet(0);


	public MetaDatasourceGroup() {
	}

	public MetaDatasourceGroup(Long oid) {
		this.oid = oid;
	}

	/**
	 * Assigns each argument directly, including metaDatasourceGroups, so passing null here
	 * replaces the empty-set default with null.
	 */
	public MetaDatasourceGroup(Long oid, MetaDatasource metaDatasource,
			MetaDatasourceGroup metaDatasourceGroup, String name, Long type,
			Long sortNum, Long status, Set metaDatasourceGroups) {
		this.oid = oid;
		this.metaDatasource = metaDatasource;
		this.metaDatasourceGroup = metaDatasourceGroup;
		this.name = name;
		this.type = type;
		this.sortNum = sortNum;
		this.status = status;
		this.metaDatasourceGroups = metaDatasourceGroups;
	}


	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public MetaDatasource getMetaDatasource() {
		return this.metaDatasource;
	}

	public void setMetaDatasource(MetaDatasource metaDatasource) {
		this.metaDatasource = metaDatasource;
	}

	public MetaDatasourceGroup getMetaDatasourceGroup() {
		return this.metaDatasourceGroup;
	}

	public void setMetaDatasourceGroup(
			MetaDatasourceGroup metaDatasourceGroup) {
		this.metaDatasourceGroup = metaDatasourceGroup;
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

	public Long getSortNum() {
		return this.sortNum;
	}

	public void setSortNum(Long sortNum) {
		this.sortNum = sortNum;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public Set getMetaDatasourceGroups() {
		return this.metaDatasourceGroups;
	}

	public void setMetaDatasourceGroups(Set metaDatasourceGroups) {
		this.metaDatasourceGroups = metaDatasourceGroups;
	}

}
