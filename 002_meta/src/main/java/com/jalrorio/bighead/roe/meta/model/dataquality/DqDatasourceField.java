/*
 * Ties a DqCollectRuleField to a MetaDatasourceField with optional string range bounds. Unlike
 * DqSourceField, which holds a DqSource object, this class refers to its data source only by the
 * Long dqDatasourceOid. No DqDatasource object is reachable from it, and DqDatasource keeps no set
 * of these.
 */
package com.jalrorio.bighead.roe.meta.model.dataquality;

import com.jalrorio.bighead.roe.meta.model.MetaDatasourceField;

import java.io.Serializable;

public class DqDatasourceField implements Serializable {

	public DqDatasourceField() {
		
	}

	private Long oid;
	private DqCollectRuleField dqCollectRuleField;
	private MetaDatasourceField metaDatasourceField;
	/**
	 * A plain value, not an object reference: changing it touches no DqDatasource instance, and
	 * nothing here checks that one with this oid exists.
	 */
	private Long dqDatasourceOid;
	/**
	 * Stored as strings without parsing or ordering checks, so a start later than the end is kept
	 * as given.
	 */
	private String rangeStart;
	private String rangeEnd;
	
	/**
	 * Leaves both range bounds null.
	 */
	public DqDatasourceField(Long oid,DqCollectRuleField dqCollectRuleField,MetaDatasourceField metaDatasourceField,
			 Long dqDatasourceOid) {
		this.oid = oid;
		this.dqCollectRuleField = dqCollectRuleField;
		this.metaDatasourceField = metaDatasourceField;
		this.dqDatasourceOid = dqDatasourceOid;
	}
	public DqDatasourceField(Long oid,DqCollectRuleField dqCollectRuleField,MetaDatasourceField metaDatasourceField,
			 Long dqDatasourceOid,String rangeStart,String rangeEnd) {
		this.oid = oid;
		this.dqCollectRuleField = dqCollectRuleField;
		this.metaDatasourceField = metaDatasourceField;
		this.dqDatasourceOid = dqDatasourceOid;
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
	}
	public Long getOid() {
		return oid;
	}
	public void setOid(Long oid) {
		this.oid = oid;
	}
	public DqCollectRuleField getDqCollectRuleField() {
		return dqCollectRuleField;
	}
	public void setDqCollectRuleField(DqCollectRuleField dqCollectRuleField) {
		// Replacing the rule reference leaves both rules' dqDatasourceFields sets as they were.
		this.dqCollectRuleField = dqCollectRuleField;
	}
	public MetaDatasourceField getMetaDatasourceField() {
		return metaDatasourceField;
	}
	public void setMetaDatasourceField(MetaDatasourceField metaDatasourceField) {
		this.metaDatasourceField = metaDatasourceField;
	}
	public Long getDqDatasourceOid() {
		return dqDatasourceOid;
	}
	public void setDqDatasourceOid(Long dqDatasourceOid) {
		this.dqDatasourceOid = dqDatasourceOid;
	}
	public String getRangeStart() {
		return rangeStart;
	}
	public void setRangeStart(String rangeStart) {
		this.rangeStart = rangeStart;
	}
	public String getRangeEnd() {
		return rangeEnd;
	}
	public void setRangeEnd(String rangeEnd) {
		this.rangeEnd = rangeEnd;
	}
	
	
}
