/*
 * Serializable pairing of a source name with a set of field names. Being a Set, it holds each name
 * once, and whether it serializes depends on the Set implementation supplied.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.Set;

/**
 * One source by name with the names of its fields.
 */
public class SourceEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sourceName;
    private Set<String> sourceFieldNameSet;

    public String getSourceName() {
        return sourceName;
    }
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
    public Set<String> getSourceFieldNameSet() {
        return sourceFieldNameSet;
    }
    public void setSourceFieldNameSet(Set<String> sourceFieldNameSet) {
        this.sourceFieldNameSet = sourceFieldNameSet;
    }
}
