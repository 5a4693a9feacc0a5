/*
 * Mutable holder with the same shape as DqCounterEntity, but keyed by metaDatasourceOid and
 * carrying DqDataSourceFieldEntity rows. Its accessors do nothing beyond storing and returning the
 * fields.
 */
package com.jalrorio.bighead.roe.meta.entity.dataquality;

import java.util.List;

public class DqDataSourceEntity {

    private Long oid;

    private Long metaDatasourceOid;

    private CollectRuleObjectEntity ruleObjectEntity;

    /**
     * This is a boxed Long, so it reads as null when never set, and unboxing it to a long in
     * arithmetic would throw NullPointerException.
     */
    private Long delayedAllowed;

    /**
     * The list is stored and returned by reference, not copied, and is null until the setter is
     * called.
     */
    private List<DqDataSourceFieldEntity> dqDataSourceFieldEntityList;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getMetaDatasourceOid() {
        return metaDatasourceOid;
    }

    public void setMetaDatasourceOid(Long metaDatasourceOid) {
        this.metaDatasourceOid = metaDatasourceOid;
    }

    public CollectRuleObjectEntity getRuleObjectEntity() {
        return ruleObjectEntity;
    }

    public void setRuleObjectEntity(CollectRuleObjectEntity ruleObjectEntity) {
        this.ruleObjectEntity = ruleObjectEntity;
    }

    public Long getDelayedAllowed() {
        return delayedAllowed;
    }

    public void setDelayedAllowed(Long delayedAllowed) {
        this.delayedAllowed = delayedAllowed;
    }

    public List<DqDataSourceFieldEntity> getDqDataSourceFieldEntityList() {
        return dqDataSourceFieldEntityList;
    }

    public void setDqDataSourceFieldEntityList(List<DqDataSourceFieldEntity> dqDataSourceFieldEntityList) {
        this.dqDataSourceFieldEntityList = dqDataSourceFieldEntityList;
    }
}
