/*
 * Serializable link object joining one MetaDatasourceAttr to one MetaDatasourceKey, with its own
 * identifier and status.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

public class MetaDatasourceKeyMap implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long fields cannot be null, so oid and status read as 0 until set. A stored 0
	 * therefore cannot be told apart from a value never assigned.
	 */
	private long oid;
	private MetaDatasourceAttr metaDatasourceAttr;
	private MetaDatasourceKey metaDatasourceKey;
	private long status;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public MetaDatasourceAttr getMetaDatasourceAttr() {
		return metaDatasourceAttr;
	}

	public void setMetaDatasourceAttr(MetaDatasourceAttr metaDatasourceAttr) {
		this.metaDatasourceAttr = metaDatasourceAttr;
	}

	public MetaDatasourceKey getMetaDatasourceKey() {
		return metaDatasourceKey;
	}

	public void setMetaDatasourceKey(MetaDatasourceKey metaDatasourceKey) {
		this.metaDatasourceKey = metaDatasourceKey;
	}

	public long getStatus() {
		return status;
	}

	public void setStatus(long status) {
		this.status = status;
	}
}
