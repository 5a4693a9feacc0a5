/*
 * Serializable bean that attaches an aggregation type string and a status to one MetaKpiDefine. It
 * is keyed by a MetaKpiAggrTypeId object rather than a plain number.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

public class MetaKpiAggrType implements Serializable {

	/**
	 * The identifier is held as a separate MetaKpiAggrTypeId object stored by reference. It is
	 * null after the no-argument constructor.
	 */
	private MetaKpiAggrTypeId id;
	private MetaKpiDefine metaKpiDefine;
	private String aggrType;
	private Long status;


	public MetaKpiAggrType() {
	}

	/**
	 * This shorter constructor leaves aggrType null. Use the four-argument form or setAggrType to
	 * fill it in.
	 */
	public MetaKpiAggrType(MetaKpiAggrTypeId id,
			MetaKpiDefine metaKpiDefine, Long status) {
		this.id = id;
		this.metaKpiDefine = metaKpiDefine;
		this.status = status;
	}
	public MetaKpiAggrType(MetaKpiAggrTypeId id,
			MetaKpiDefine metaKpiDefine, String aggrType,Long status) {
		this.id = id;
		this.metaKpiDefine = metaKpiDefine;
		this.aggrType = aggrType;
		this.status = status;
	}


	public MetaKpiAggrTypeId getId() {
		return this.id;
	}

	public void setId(MetaKpiAggrTypeId id) {
		this.id = id;
	}

	public MetaKpiDefine getMetaKpiDefine() {
		return this.metaKpiDefine;
	}

	public void setMetaKpiDefine(MetaKpiDefine metaKpiDefine) {
		this.metaKpiDefine = metaKpiDefine;
	}

	public String getAggrType() {
		return aggrType;
	}

	public void setAggrType(String aggrType) {
		this.aggrType = aggrType;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

}
