package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * Key of MetaKpiDefineExt: a MetaKpiDefine and an attribute type, the counterpart of
 * MetaKqiDefineExtId. The define takes part in equality through its oid, since MetaKpiDefine
 * compares by identity.
 */
public class MetaKpiDefineExtId implements Serializable {

	// Fields

	private MetaKpiDefine metaKpiDefine;
	private Long attrType;

	// Constructors

	/** default constructor */
	public MetaKpiDefineExtId() {
	}

	/** full constructor */
	public MetaKpiDefineExtId(MetaKpiDefine metaKpiDefine, Long attrType) {
		this.metaKpiDefine = metaKpiDefine;
		this.attrType = attrType;
	}

	// Property accessors

	public MetaKpiDefine getMetaKpiDefine() {
		return this.metaKpiDefine;
	}

	public void setMetaKpiDefine(MetaKpiDefine metaKpiDefine) {
		this.metaKpiDefine = metaKpiDefine;
	}

	public Long getAttrType() {
		return this.attrType;
	}

	public void setAttrType(Long attrType) {
		this.attrType = attrType;
	}

	private Long kpiDefineOid() {
		return this.metaKpiDefine == null ? null : this.metaKpiDefine.getOid();
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (getClass() != other.getClass())
			return false;
		MetaKpiDefineExtId castOther = (MetaKpiDefineExtId) other;
		Long oid = kpiDefineOid();
		Long otherOid = castOther.kpiDefineOid();

		return (oid == null ? otherOid == null : oid.equals(otherOid))
				&& (this.attrType == null ? castOther.attrType == null : this.attrType.equals(castOther.attrType));
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		Long oid = kpiDefineOid();

		result = prime * result + (oid == null ? 0 : oid.hashCode());
		result = prime * result + (this.attrType == null ? 0 : this.attrType.hashCode());
		return result;
	}

}
