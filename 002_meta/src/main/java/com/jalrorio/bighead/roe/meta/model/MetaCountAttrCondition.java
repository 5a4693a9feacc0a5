/*
 * Ties a condition, identified by a MetaCountAttrConditionId, to the MetaCountAttr it belongs to,
 * with a numeric status.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * <b>功能：</b>MetaCountAttrCondition entity.
 */
public class MetaCountAttrCondition implements Serializable {

	private MetaCountAttrConditionId id;
	/**
	 * Setting metaCountAttr here does not add this condition to that attribute's
	 * metaCountAttrConditions Set, so callers must update both sides.
	 */
	private MetaCountAttr metaCountAttr;
	private Long status;

	// Constructors

	/** default constructor */
	public MetaCountAttrCondition() {
	}

	/** full constructor */
	public MetaCountAttrCondition(MetaCountAttrConditionId id,
			MetaCountAttr metaCountAttr, Long status) {
		// Both the id and the parent are stored by reference without null checks.
		this.id = id;
		this.metaCountAttr = metaCountAttr;
		this.status = status;
	}

	// Property accessors

	public MetaCountAttrConditionId getId() {
		return this.id;
	}

	public void setId(MetaCountAttrConditionId id) {
		this.id = id;
	}

	public MetaCountAttr getMetaCountAttr() {
		return this.metaCountAttr;
	}

	public void setMetaCountAttr(MetaCountAttr metaCountAttr) {
		this.metaCountAttr = metaCountAttr;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

}
