/*
 * Composite key object whose equals and hashCode both use the oid and the condition text. Hash
 * sets and maps therefore treat two instances with an equal oid and equal condition as one key.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * Key of MetaCountAttrCondition: the counter oid and the condition text.
 */
public class MetaCountAttrConditionId implements Serializable {

	// Fields

	private Long countAttrOid;
	private String condition;

	// Constructors

	/** default constructor */
	public MetaCountAttrConditionId() {
	}

	// Property accessors

	public Long getCountAttrOid() {
		return this.countAttrOid;
	}

	public void setCountAttrOid(Long countAttrOid) {
		this.countAttrOid = countAttrOid;
	}

	public String getCondition() {
		return this.condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		// Exact class comparison, rather than instanceof, keeps equals symmetric when a subclass
		// instance is compared with this class.
		if (getClass() != other.getClass())
			return false;
		MetaCountAttrConditionId castOther = (MetaCountAttrConditionId) other;

		// A null part compares equal only to null, so a key with both parts unset equals another
		// fully unset key.
		return (this.countAttrOid == null ? castOther.countAttrOid == null : this.countAttrOid.equals(castOther.countAttrOid))
				&& (this.condition == null ? castOther.condition == null : this.condition.equals(castOther.condition));
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;

		result = prime * result + (this.countAttrOid == null ? 0 : this.countAttrOid.hashCode());
		result = prime * result + (this.condition == null ? 0 : this.condition.hashCode());
		return result;
	}

}
