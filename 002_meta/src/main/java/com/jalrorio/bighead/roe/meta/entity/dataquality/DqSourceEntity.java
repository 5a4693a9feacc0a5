/*
 * Mutable holder keyed by metaSourceOid that groups a CollectRuleObjectEntity, a delayedAllowed
 * value and DqSourceFieldEntity rows. Like DqCounterEntity and DqDataSourceEntity, it has only
 * plain accessors with no validation.
 */
package com.jalrorio.bighead.roe.meta.entity.dataquality;

import java.util.List;

public class DqSourceEntity {

    private Long oid;

    private Long metaSourceOid;

    private CollectRuleObjectEntity ruleObjectEntity;

    private Long delayedAllowed;

    /**
     * No list is created by default, so a caller iterating the result of
     * getDqSourceFieldEntityList() must handle null. The setter keeps the given reference rather
     * than a copy.
     */
    private List<DqSourceFieldEntity> dqSourceFieldEntityList;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getMetaSourceOid() {
        return metaSourceOid;
    }

    public void setMetaSourceOid(Long metaSourceOid) {
        this.metaSourceOid = metaSourceOid;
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

    public List<DqSourceFieldEntity> getDqSourceFieldEntityList() {
        return dqSourceFieldEntityList;
    }

    public void setDqSourceFieldEntityList(List<DqSourceFieldEntity> dqSourceFieldEntityList) {
        this.dqSourceFieldEntityList = dqSourceFieldEntityList;
    }
}
