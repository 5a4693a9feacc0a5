/*
 * Mutable, serializable bean for a named key with a description and a status. It also holds two
 * raw Sets whose names match the MetaDatasourceKeyField and MetaDatasourceKeyMap classes, and each
 * of those classes points back at a key. The sets are untyped, so any object can be added to them.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MetaDatasourceKey implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long oid;
	private String keyName;
	private String keyDesc;
	/**
	 * Both sets start empty, and their getters return the live sets rather than copies.
	 */
	private Set metaDatasourceKeyFields = new HashSet(0);
	private Set metaDatasourceKeyMaps = new HashSet(0);
	private Long status;

	public MetaDatasourceKey() {
	}

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getKeyDesc() {
		return keyDesc;
	}

	public void setKeyDesc(String keyDesc) {
		this.keyDesc = keyDesc;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public Set getMetaDatasourceKeyFields() {
		return metaDatasourceKeyFields;
	}

	public void setMetaDatasourceKeyFields(Set metaDatasourceKeyFields) {
		this.metaDatasourceKeyFields = metaDatasourceKeyFields;
	}

	public Set getMetaDatasourceKeyMaps() {
		return metaDatasourceKeyMaps;
	}

	public void setMetaDatasourceKeyMaps(Set metaDatasourceKeyMaps) {
		this.metaDatasourceKeyMaps = metaDatasourceKeyMaps;
	}
}
