package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;

/**
 * A source and a destination it lacks a dimension relation with (destCode null: the whole source).
 */
public class SourceDestEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long sourceOid;
    private String sourceCode;
    private String destCode;

    public Long getSourceOid() {
        return sourceOid;
    }
    public void setSourceOid(Long sourceOid) {
        this.sourceOid = sourceOid;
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
}
