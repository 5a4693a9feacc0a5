/*
 * Mutable record of a source (code, name, description, sliceType, sourceType, remark, status) that
 * owns a list of ExCounterField entries. It can render itself as one line of text through
 * toString, which reads every field without changing any.
 */
package com.jalrorio.bighead.roe.meta.entity.glassfish;

import java.util.ArrayList;
import java.util.List;

public class ExCounterEntity {

    private Long oid;

    private String sourceCode;

    private String sourceName;

    private String sourceDesc;

    private String sliceType;

    private Long sourceType;

    private String remark;

    private Long status;

    /**
     * This is the only field with an initial value: a new instance returns an empty ArrayList, and
     * only setExCounterFieldList(null) makes it null. The getter hands back this same list, so
     * adding to it changes the entity.
     */
    private List<ExCounterField> exCounterFieldList = new ArrayList<>();

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public String getSliceType() {
        return sliceType;
    }

    public void setSliceType(String sliceType) {
        this.sliceType = sliceType;
    }

    public Long getSourceType() {
        return sourceType;
    }

    public void setSourceType(Long sourceType) {
        this.sourceType = sourceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public List<ExCounterField> getExCounterFieldList() {
        return exCounterFieldList;
    }

    public void setExCounterFieldList(List<ExCounterField> exCounterFieldList) {
        this.exCounterFieldList = exCounterFieldList;
    }

    @Override
    public String toString() {
        String TAB = "    ";
        String retValue = "";
        // Null fields print as null, super.toString() adds the Object class name and hash, and the
        // list prints through ArrayList.toString, which calls toString on each ExCounterField.
        // With oid 7, an empty list and nothing else set, the text runs "ExCounterEntity (
        // <class>@<hash>    oid = 7    sourceCode = null ...    exCounterFieldList = []     )".
        // The final five spaces are the tab plus the space before the bracket.
        retValue = "ExCounterEntity ( " +
                super.toString() + TAB +
                "oid = " + this.oid + TAB +
                "sourceCode = " + this.sourceCode + TAB +
                "sourceName = " + this.sourceName + TAB +
                "sourceDesc = " + this.sourceDesc + TAB +
                "sliceType = " + this.sliceType + TAB +
                "sourceType = " + this.sourceType + TAB +
                "remark = " + this.remark + TAB +
                "status = " + this.status + TAB +
                "exCounterFieldList = " + this.exCounterFieldList + TAB +
                " )";

        return retValue;
    }
}
