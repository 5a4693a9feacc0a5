/*
 * Groups a source table oid, a destination table oid, a KPI define oid and a status into one value
 * object whose equality and hash code cover all four. Two instances are equal exactly when every
 * field matches, with null matching only null, which makes the class usable as a composite key or
 * a hash map key.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

public class MetaTableAggrMapId implements Serializable {

	private Long srcTableOid;
	private Long destTableOid;
	private Long kpiDefineOid;

	private Long status;
	// Constructors

	/** default constructor */
	public MetaTableAggrMapId() {
	}

	/** full constructor */
	public MetaTableAggrMapId(Long srcTableOid, Long destTableOid,
			Long kpiDefineOid, Long status) {
		this.srcTableOid = srcTableOid;
		this.destTableOid = destTableOid;
		this.kpiDefineOid = kpiDefineOid;
		this.status = status;
	}

	// Property accessors

	public Long getSrcTableOid() {
		return this.srcTableOid;
	}

	public void setSrcTableOid(Long srcTableOid) {
		this.srcTableOid = srcTableOid;
	}

	public Long getDestTableOid() {
		return this.destTableOid;
	}

	public void setDestTableOid(Long destTableOid) {
		this.destTableOid = destTableOid;
	}

	public Long getKpiDefineOid() {
		return this.kpiDefineOid;
	}

	public void setKpiDefineOid(Long kpiDefineOid) {
		this.kpiDefineOid = kpiDefineOid;
	}

	/**
	 * Compares all four fields, status included; a pair counts as equal when both sides are the
	 * same reference, both null, or both non-null and equal by Long.equals, so a null field never
	 * matches a non-null one.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		// Requires the exact same runtime class, so an instance of a subclass is never equal to an
		// instance of this class.
		if (getClass() != other.getClass())
			return false;
		MetaTableAggrMapId castOther = (MetaTableAggrMapId) other;

		return ((this.destTableOid == castOther.destTableOid) || (this
				.destTableOid != null
				&& castOther.destTableOid != null && this
				.destTableOid.equals(castOther.destTableOid)))
				&& ((this.kpiDefineOid == castOther.kpiDefineOid) || (this
						.kpiDefineOid != null
						&& castOther.kpiDefineOid != null && this
						.kpiDefineOid.equals(castOther.kpiDefineOid)))
				&& ((this.srcTableOid == castOther.srcTableOid) || (this
						.srcTableOid != null
						&& castOther.srcTableOid != null && this
						.srcTableOid.equals(castOther.srcTableOid)))
				&& ((this.status == castOther.status) || (this
						.status != null && castOther.status != null && this
						.status.equals(castOther.status)));
	}

	/**
	 * Folds the four fields in a fixed order with multiplier 31, using 0 for null; with every
	 * field null it gives 31 raised to the fourth, which is 923521.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;

		result = prime * result
				+ (destTableOid == null ? 0 : this.destTableOid
						.hashCode());
		result = prime * result
				+ (kpiDefineOid == null ? 0 : this.kpiDefineOid
						.hashCode());
		result = prime * result
				+ (srcTableOid == null ? 0 : this.srcTableOid
						.hashCode());
		result = prime * result
				+ (status == null ? 0 : this.status.hashCode());
		return result;
	}

	/**
	 * Status is part of equals and hashCode, so changing it, or any other field, while the object
	 * sits in a hash-based set or map leaves it filed under its old hash.
	 */
	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

}
