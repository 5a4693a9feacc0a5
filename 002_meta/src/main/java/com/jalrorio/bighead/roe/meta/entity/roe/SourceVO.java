/*
 * Serializable description of a source by oid with two string lists, sourceFieldList and
 * sourceAttrList, stored as given.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;

public class SourceVO implements Serializable{
    private static final long serialVersionUID = -633287057162564400L;
    private Long sourceOid;
    /**
     * Nothing here ties the two lists together: their sizes and order are never compared, so any
     * pairing between field and attribute entries is up to the callers.
     */
    private List<String> sourceFieldList;
    private List<String> sourceAttrList;
    public Long getSourceOid() {
        return sourceOid;
    }
    public void setSourceOid(Long sourceOid) {
        this.sourceOid = sourceOid;
    }
    public List<String> getSourceFieldList() {
        return sourceFieldList;
    }
    public void setSourceFieldList(List<String> sourceFieldList) {
        this.sourceFieldList = sourceFieldList;
    }
    public List<String> getSourceAttrList() {
        return sourceAttrList;
    }
    public void setSourceAttrList(List<String> sourceAttrList) {
        this.sourceAttrList = sourceAttrList;
    }
    
}
