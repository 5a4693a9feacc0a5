/*
 * Mutable per-field holder that pairs a dataSourceFieldNumber with a CollectRuleFieldEntity and
 * two range bounds. It matches DqCounterAttrEntity except that this number takes the place of
 * countAttrOid.
 */
package com.jalrorio.bighead.roe.meta.entity.dataquality;

public class DqDataSourceFieldEntity {

    private Long oid;

    private Long dataSourceFieldNumber;

    private CollectRuleFieldEntity ruleFieldEntity;

    /**
     * rangeString and rangeEnd are free-form Strings: there is no parsing, ordering check or
     * trimming here, and both start as null.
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

    public Long getDataSourceFieldNumber() {
        return dataSourceFieldNumber;
    }

    public void setDataSourceFieldNumber(Long dataSourceFieldNumber) {
        this.dataSourceFieldNumber = dataSourceFieldNumber;
    }
}
