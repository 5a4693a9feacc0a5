/*
 * Holds one entry of a DqCollectRuleObject, pairing the parent rule with a cityOid and a
 * startNum/endNum pair; it has the same fields as DqCollectRuleFieldItem but a different parent
 * type.
 */
package com.jalrorio.bighead.roe.meta.model.dataquality;

import java.io.Serializable;

public class DqCollectRuleObjectItem implements Serializable {

	private Long oid;
	private DqCollectRuleObject dqCollectRuleObject;
	private Long cityOid;
	private Long startNum;
	private Long endNum;
	public DqCollectRuleObjectItem() {
		
		
	}
	/**
	 * Leaves startNum and endNum null.
	 */
	public DqCollectRuleObjectItem(Long oid,DqCollectRuleObject dqCollectRuleObject,Long cityOid) {
		this.oid = oid;
		this.dqCollectRuleObject = dqCollectRuleObject;
		this.cityOid = cityOid;
	}
	public DqCollectRuleObjectItem(Long oid,DqCollectRuleObject dqCollectRuleObject,Long cityOid,
			Long startNum, Long endNum) {
		this.oid = oid;
		this.dqCollectRuleObject = dqCollectRuleObject;
		this.cityOid = cityOid;
		this.startNum = startNum;
		// No order between startNum and endNum is enforced, so a reversed pair is stored as given.
		this.endNum = endNum;
	}
	public Long getOid() {
		return oid;
	}
	public void setOid(Long oid) {
		this.oid = oid;
	}
	public DqCollectRuleObject getDqCollectRuleObject() {
		return dqCollectRuleObject;
	}
	/**
	 * Changing this reference does not move the item between any rules' dqCollectRuleObjectItems
	 * sets.
	 */
	public void setDqCollectRuleObject(DqCollectRuleObject dqCollectRuleObject) {
		this.dqCollectRuleObject = dqCollectRuleObject;
	}
	public Long getCityOid() {
		return cityOid;
	}
	public void setCityOid(Long cityOid) {
		this.cityOid = cityOid;
	}
	public Long getStartNum() {
		return startNum;
	}
	public void setStartNum(Long startNum) {
		this.startNum = startNum;
	}
	public Long getEndNum() {
		return endNum;
	}
	public void setEndNum(Long endNum) {
		this.endNum = endNum;
	}
	
	
}
