/*
 * Mutable holder that ties an oid and a metaDestOid to one CollectRuleObjectEntity, a
 * delayedAllowed value and a list of DqCounterAttrEntity rows. Its accessors only store and return
 * the fields.
 */
package com.jalrorio.bighead.roe.meta.entity.dataquality;

import java.util.List;

public class DqCounterEntity {

    private Long oid;

    private Long metaDestOid;

    private CollectRuleObjectEntity ruleObjectEntity;

    private Long delayedAllowed;

    /**
     * The setter keeps the caller's list reference and the getter hands back that same list.
     * Changes made through either side therefore show up in this entity, and the list is null
     * until set.
     */
    private List<DqCounterAttrEntity> dqCounterAttrEntityList;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getMetaDestOid() {
        return metaDestOid;
    }

    public void setMetaDestOid(Long metaDestOid) {
        this.metaDestOid = metaDestOid;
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

    public List<DqCounterAttrEntity> getDqCounterAttrEntityList() {
        return dqCounterAttrEntityList;
    }

    public void setDqCounterAttrEntityList(List<DqCounterAttrEntity> dqCounterAttrEntityList) {
        this.dqCounterAttrEntityList = dqCounterAttrEntityList;
    }

}
