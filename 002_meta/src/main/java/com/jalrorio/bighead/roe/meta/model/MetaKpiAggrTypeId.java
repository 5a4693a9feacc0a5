/*
 * Composite key whose equals and hashCode combine both parts with the usual 31-multiplier scheme,
 * so equal keys always give equal hashes.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * Key of MetaKpiAggrType: the KPI oid and the dimension. Both parts decide equality.
 */
public class MetaKpiAggrTypeId implements Serializable {

	// Fields

	private Long kpiDefineOid;
	private String dimension;

	// Constructors

	/** default constructor */
	public MetaKpiAggrTypeId() {
	}

	// Property accessors

	public Long getKpiDefineOid() {
		return this.kpiDefineOid;
	}

	public void setKpiDefineOid(Long kpiDefineOid) {
		this.kpiDefineOid = kpiDefineOid;
	}

	public String getDimension() {
		return this.dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		// The getClass comparison means a subclass instance never equals a plain
		// MetaKpiAggrTypeId, even with the same parts.
		if (getClass() != other.getClass())
			return false;
		MetaKpiAggrTypeId castOther = (MetaKpiAggrTypeId) other;

		return (this.kpiDefineOid == null ? castOther.kpiDefineOid == null : this.kpiDefineOid.equals(castOther.kpiDefineOid))
				&& (this.dimension == null ? castOther.dimension == null : this.dimension.equals(castOther.dimension));
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;

		// For example, with both the oid and the dimension null the hash is 31*(31*1+0)+0 = 961; a
		// null part adds 0 rather than throwing.
		result = prime * result + (this.kpiDefineOid == null ? 0 : this.kpiDefineOid.hashCode());
		result = prime * result + (this.dimension == null ? 0 : this.dimension.hashCode());
		return result;
	}

}
