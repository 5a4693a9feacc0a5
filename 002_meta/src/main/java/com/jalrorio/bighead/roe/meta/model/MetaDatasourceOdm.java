/*
 * Mutable bean holding a name, an SQL string and a status. It also holds a raw Set that, by its
 * name, collects the MetaDatasourceOdmMap entries linking this object to attributes.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.util.HashSet;
import java.util.Set;

public class MetaDatasourceOdm {
	/**
	 * The primitive oid defaults to 0, while status is a boxed Long that starts as null.
	 */
	private long oid;
	private String odmName;
	private String odmSql;
	private Long status;
	private Set metaDatasourceOdmMaps = new HashSet(0);

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public String getOdmName() {
		return odmName;
	}

	public void setOdmName(String odmName) {
		this.odmName = odmName;
	}

	public String getOdmSql() {
		return odmSql;
	}

	public void setOdmSql(String odmSql) {
		this.odmSql = odmSql;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public Set getMetaDatasourceOdmMaps() {
		return metaDatasourceOdmMaps;
	}

	public void setMetaDatasourceOdmMaps(Set metaDatasourceOdmMaps) {
		this.metaDatasourceOdmMaps = metaDatasourceOdmMaps;
	}
}
