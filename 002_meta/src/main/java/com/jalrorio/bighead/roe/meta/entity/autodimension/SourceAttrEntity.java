/*
 * Holds one source attribute: its name, its type as text and an index tag.
 */
package com.jalrorio.bighead.roe.meta.entity.autodimension;

public class SourceAttrEntity {

    private String attrName;

    private String attrType;

    /**
     * A Long wrapper, so it may be null; unboxing it without a check throws NullPointerException.
     */
    private Long indexTag;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrType() {
        return attrType;
    }

    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }

    public Long getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(Long indexTag) {
        this.indexTag = indexTag;
    }

}
