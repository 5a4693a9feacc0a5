/*
 * Mutable holder for one output description: a source code, a table oid, a slice type, a row
 * counter and three ordering lists, filled by setters and read back by getters with no checks or
 * copying. Its Short order lists use the same element type as the Short keys of
 * SourceAttr2CountAttrInfo's dimension and count maps.
 */
package com.jalrorio.bighead.roe.meta.entity.hbone;

import java.util.List;

public class CounterOutInfo {
    private String sourceCode;

    private Long tableOid;

    private String sliceType;

    /**
     * Starts at 0 rather than null because it is a primitive int; setRowNumber accepts any value,
     * including negatives.
     */
    private int rowNumber = 0;

    /**
     * Null until set; getDimOrderList hands back this same list, so a caller that modifies it
     * changes this object's state.
     */
    private List<Short> dimOrderList;

    private List<Short> countOrderList;

    /**
     * 直接输出时使用
     */
    private boolean directOutput = false;


    private List<String> attrOrderList;

    public List<Short> getDimOrderList() {
        return dimOrderList;
    }

    public void setDimOrderList(List<Short> dimOrderList) {
        this.dimOrderList = dimOrderList;
    }

    public List<Short> getCountOrderList() {
        return countOrderList;
    }

    public void setCountOrderList(List<Short> countOrderList) {
        this.countOrderList = countOrderList;
    }

    public boolean isDirectOutput() {
        return directOutput;
    }

    public void setDirectOutput(boolean directOutput) {
        this.directOutput = directOutput;
    }

    public List<String> getAttrOrderList() {
        return attrOrderList;
    }

    public void setAttrOrderList(List<String> attrOrderList) {
        this.attrOrderList = attrOrderList;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public Long getTableOid() {
        return tableOid;
    }

    public void setTableOid(Long tableOid) {
        this.tableOid = tableOid;
    }

    public String getSliceType() {
        return sliceType;
    }

    public void setSliceType(String sliceType) {
        this.sliceType = sliceType;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }
}
