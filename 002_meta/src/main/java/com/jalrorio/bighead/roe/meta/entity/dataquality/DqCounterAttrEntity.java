/*
 * A plain mutable holder: each private field is read and written only through its matching getter
 * and setter. There are no checks, defaults or copying, so every reference field stays null until
 * it is set.
 */
package com.jalrorio.bighead.roe.meta.entity.dataquality;

public class DqCounterAttrEntity {

    private Long oid;

    private Long countAttrOid;

    private CollectRuleFieldEntity ruleFieldEntity;

    /**
     * Both range bounds are kept as raw Strings, and nothing here parses or compares them, so any
     * format rule for them is up to the code that sets them.
     */
    private String rangeString;

    private String rangeEnd;


    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public CollectRuleFieldEntity getRuleFieldEntity() {
        return ruleFieldEntity;
    }

    public void setRuleFieldEntity(CollectRuleFieldEntity ruleFieldEntity) {
        this.ruleFieldEntity = ruleFieldEntity;
    }

    public String getRangeString() {
        return rangeString;
    }

    public void setRangeString(String rangeString) {
        this.rangeString = rangeString;
    }

    public String getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(String rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public Long getCountAttrOid() {
        return countAttrOid;
    }

    public void setCountAttrOid(Long countAttrOid) {
        this.countAttrOid = countAttrOid;
    }
}
