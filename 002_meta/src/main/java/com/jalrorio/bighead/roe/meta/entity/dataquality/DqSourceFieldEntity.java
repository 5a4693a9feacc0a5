/*
 * Mutable per-field holder that identifies its field by sourceFieldName, a String, whereas
 * DqCounterAttrEntity and DqDataSourceFieldEntity use a numeric value. It also carries a
 * CollectRuleFieldEntity and two range bounds.
 */
package com.jalrorio.bighead.roe.meta.entity.dataquality;

public class DqSourceFieldEntity {

    private Long oid;

    private String sourceFieldName;

    private CollectRuleFieldEntity ruleFieldEntity; // 采集规则域

    /**
     * The range bounds stay as unparsed Strings and are null until set; this class does no
     * comparison with them.
     */
    private String rangeString;

    private String rangeEnd;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getSourceFieldName() {
        return sourceFieldName;
    }

    public void setSourceFieldName(String sourceFieldName) {
        this.sourceFieldName = sourceFieldName;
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

}
