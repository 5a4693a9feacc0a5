/*
 * Small mutable holder of an oid, a sourceCode and a sliceType, the same-named fields
 * ExCounterEntity has. It has plain accessors, no checks, and every field is null until set.
 */
package com.jalrorio.bighead.roe.meta.entity.glassfish;

public class SourceInfo {

    private Long oid;

    private String sourceCode;

    private String sliceType;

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

    public String getSliceType() {
        return sliceType;
    }

    public void setSliceType(String sliceType) {
        this.sliceType = sliceType;
    }
}
