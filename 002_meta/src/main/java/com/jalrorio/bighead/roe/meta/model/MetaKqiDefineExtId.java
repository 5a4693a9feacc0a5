/*
 * Groups a MetaKqiDefine reference with an attrType and a status into a value whose equals and
 * hashCode cover all three fields, so it can serve as a key in hash-based collections. The
 * definition is compared through MetaKqiDefine.equals. Two keys therefore match only when the
 * referenced definitions agree on all their scalar fields, not merely on oid.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

public class MetaKqiDefineExtId implements Serializable {
    private MetaKqiDefine metaKqiDefine;
    private Long attrType;
    private Long status;

    public MetaKqiDefineExtId() {
    }

    /**
     * Applies no checks, so any argument may be null; equals and hashCode treat a null field as a
     * distinct value that matches only another null.
     */
    public MetaKqiDefineExtId(MetaKqiDefine metaKqiDefine, Long attrType, Long status) {
        this.metaKqiDefine = metaKqiDefine;
        this.attrType = attrType;
        this.status = status;
    }

    public MetaKqiDefine getMetaKqiDefine() {
        return metaKqiDefine;
    }

    public void setMetaKqiDefine(MetaKqiDefine metaKqiDefine) {
        this.metaKqiDefine = metaKqiDefine;
    }

    public Long getAttrType() {
        return attrType;
    }

    public void setAttrType(Long attrType) {
        this.attrType = attrType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MetaKqiDefineExtId other = (MetaKqiDefineExtId) obj;
        // Null-safe comparison field by field; the first mismatch returns false.
        if (attrType == null) {
            if (other.attrType != null)
                return false;
        } else if (!attrType.equals(other.attrType))
            return false;
        if (metaKqiDefine == null) {
            if (other.metaKqiDefine != null)
                return false;
        } else if (!metaKqiDefine.equals(other.metaKqiDefine))
            return false;
        if (status == null) {
            if (other.status != null)
                return false;
        } else if (!status.equals(other.status))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with all three fields null, the result is 31 * (31 * (31 * 1 + 0) + 0) + 0 =
        // 29791.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((attrType == null) ? 0 : attrType.hashCode());
        result = prime * result + ((metaKqiDefine == null) ? 0 : metaKqiDefine.hashCode());
        result = prime * result + ((status == null) ? 0 : status.hashCode());
        return result;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

}
