/*
 * Groups a source-to-destination mapping: source and destination codes, two condition strings
 * (condition and destCondition), a slice type, and two Short-keyed maps, one to RuleSourceAttrInfo
 * entries and one to RuleCountAttrInfo entries. The class only stores these; setters replace whole
 * maps and getters return the same instances.
 */
package com.jalrorio.bighead.roe.meta.entity.hbone;

import java.util.Map;

public class SourceAttr2CountAttrInfo {
    private String sourceCode;

    private String destCode;

    private String destCondition;

    private String condition;

    private String sliceType;

    /**
     * Keyed by Short, the same type as CounterOutInfo's order lists; nothing here checks the keys
     * of this map against those of countMap.
     */
    private Map<Short, RuleSourceAttrInfo> dimMap;

    private Map<Short, RuleCountAttrInfo> countMap;

    public String getSliceType() {
        return sliceType;
    }

    public void setSliceType(String sliceType) {
        this.sliceType = sliceType;
    }

    public Map<Short, RuleSourceAttrInfo> getDimMap() {
        return dimMap;
    }

    public void setDimMap(Map<Short, RuleSourceAttrInfo> dimMap) {
        this.dimMap = dimMap;
    }

    public Map<Short, RuleCountAttrInfo> getCountMap() {
        return countMap;
    }

    public void setCountMap(Map<Short, RuleCountAttrInfo> countMap) {
        this.countMap = countMap;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getDestCondition() {
        return destCondition;
    }

    public void setDestCondition(String destCondition) {
        this.destCondition = destCondition;
    }

}
