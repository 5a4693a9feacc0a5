/*
 * Pairs a source attribute name with its data type as two strings; instances serve as values in
 * SourceAttr2CountAttrInfo's dimMap and RuleCountAttrInfo's formulaActorMap.
 */
package com.jalrorio.bighead.roe.meta.entity.hbone;

public class RuleSourceAttrInfo {
    private String sourceAttrName;
    private String sourceAttrDataType;

    public String getSourceAttrName() {
        return sourceAttrName;
    }


    public void setSourceAttrName(String sourceAttrName) {
        this.sourceAttrName = sourceAttrName;
    }


    public String getSourceAttrDataType() {
        return sourceAttrDataType;
    }


    public void setSourceAttrDataType(String sourceAttrDataType) {
        this.sourceAttrDataType = sourceAttrDataType;
    }
}
