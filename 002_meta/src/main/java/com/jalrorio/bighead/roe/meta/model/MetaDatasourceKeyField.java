/*
 * Mutable, serializable bean pairing a key string and a timestamp with a status, linked back to
 * one MetaDatasourceKey.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.Date;

public class MetaDatasourceKeyField implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long oid;
	private MetaDatasourceKey metaDatasourceKey;
	private String keyStr;
	/**
	 * java.util.Date is mutable and is stored and returned by reference, so changing the Date a
	 * caller passed in or received also changes this field.
	 */
	private Date keyTime;
	private Long status;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getKeyStr() {
		return keyStr;
	}

	public void setKeyStr(String keyStr) {
		this.keyStr = keyStr;
	}

	public Date getKeyTime() {
		return keyTime;
	}

	public void setKeyTime(Date keyTime) {
		this.keyTime = keyTime;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public MetaDatasourceKey getMetaDatasourceKey() {
		return metaDatasourceKey;
	}

	public void setMetaDatasourceKey(MetaDatasourceKey metaDatasourceKey) {
		this.metaDatasourceKey = metaDatasourceKey;
	}
}
