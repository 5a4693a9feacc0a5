/*
 * Groups a start table oid, a source table oid, a destination table oid and a status into one
 * value object whose equality and hash code cover all four fields. Two instances are equal exactly
 * when each field matches, with null matching only null, so the class can serve as a composite key
 * in hash-based collections.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

public class MetaTableTableAggrMapId implements Serializable {

	// Fields

	private Long startTableOid;
	private Long srcTableOid;
	private Long destTableOid;
	private Long status;
	// Constructors

	/** default constructor */
	public MetaTableTableAggrMapId() {
	}

	/** full constructor */
	public MetaTableTableAggrMapId(Long startTableOid, Long srcTableOid,
			Long destTableOid, Long status) {
		// The first constructor argument is startTableOid, though it is assigned third, so callers
		// must pass start, source, destination and then status in that order.
		this.srcTableOid = srcTableOid;
		this.destTableOid = destTableOid;
		this.startTableOid = startTableOid;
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

	public Long getStartTableOid() {
		return this.startTableOid;
	}

	public void setStartTableOid(Long startTableOid) {
		this.startTableOid = startTableOid;
	}

	/**
	 * All four fields take part, status included; each pair matches when both are the same
	 * reference, both null, or both non-null and equal by Long.equals.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		// Requires the exact runtime class, so a subclass instance never equals an instance of
		// this class.
		if (getClass() != other.getClass())
			return false;
		MetaTableTableAggrMapId castOther = (MetaTableTableAggrMapId) other;

		return ((this.destTableOid == castOther.destTableOid) || (this
				.destTableOid != null
				&& castOther.destTableOid != null && this
				.destTableOid.equals(castOther.destTableOid)))
				&& ((this.srcTableOid == castOther.srcTableOid) || (this
						.srcTableOid != null
						&& castOther.srcTableOid != null && this
						.srcTableOid.equals(castOther.srcTableOid)))
				&& ((this.startTableOid == castOther.startTableOid) || (this
						.startTableOid != null
						&& castOther.startTableOid != null && this
						.startTableOid.equals(castOther.startTableOid)))
				&& ((this.status == castOther.status) || (this
						.status != null && castOther.status != null && this
						.status.equals(castOther.status)));
	}

	/**
	 * Folds destination, source, start and status in that order with multiplier 31 and 0 for null;
	 * with only status set to 5, the steps give 31, 961, 29791 and then 29791 times 31 plus 5,
	 * which is 923526.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;

		result = prime * result
				+ (destTableOid == null ? 0 : this.destTableOid
						.hashCode());
		result = prime * result
				+ (srcTableOid == null ? 0 : this.srcTableOid
						.hashCode());
		result = prime
				* result
				+ (startTableOid == null ? 0 : this.startTableOid
						.hashCode());
		result = prime * result
				+ (status == null ? 0 : this.status.hashCode());
		return result;
	}

	/**
	 * Since status feeds equals and hashCode, changing it while the object is stored in a
	 * hash-based set or map leaves the object filed under its old hash.
	 */
	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

}
