/*
 * Carries one rule record with its identifying, naming, timing and status values, plus the list of
 * CollectRuleObjectItemEntity rows that belong to it. Its shape matches CollectRuleFieldEntity
 * field for field, only the item type differs. Values are stored and returned unchanged.
 */
package com.jalrorio.bighead.roe.meta.entity.dataquality;

import java.util.Date;
import java.util.List;

public class CollectRuleObjectEntity {

    private Long oid;

    private String ruleCode;

    private String ruleName;

    private String timeType;

    /**
     * Date is mutable and kept by reference. A caller that changes the Date after setting it
     * changes this record's value too.
     */
    private Date validationTime;

    private String status;

    /**
     * Null until set and not copied. Adding to the returned list changes this object's items.
     */
    private List<CollectRuleObjectItemEntity> ruleObjectItemList;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public Date getValidationTime() {
        return validationTime;
    }

    public void setValidationTime(Date validationTime) {
        this.validationTime = validationTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CollectRuleObjectItemEntity> getRuleObjectItemList() {
        return ruleObjectItemList;
    }

    public void setRuleObjectItemList(List<CollectRuleObjectItemEntity> ruleObjectItemList) {
        this.ruleObjectItemList = ruleObjectItemList;
    }

}
