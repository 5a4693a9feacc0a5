/*
 * Mutable row that joins a datasourceAttrOid and a datasourceOdmOid with an odmColIndex and a
 * status. Nothing here checks that either oid matches an existing record.
 */
package com.jalrorio.bighead.roe.meta.entity.glassfish;

public class DatasourceOdmMapInfo {

    /**
     * Every field is a primitive long, so an unset field reads as 0 rather than null. A stored 0
     * cannot be told apart from a field that was never set.
     */
    private long oid;

    private long datasourceAttrOid;

    private long datasourceOdmOid;

    private long odmColIndex;

    private long status;

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public long getDatasourceAttrOid() {
        return datasourceAttrOid;
    }

    public void setDatasourceAttrOid(long datasourceAttrOid) {
        this.datasourceAttrOid = datasourceAttrOid;
    }

    public long getDatasourceOdmOid() {
        return datasourceOdmOid;
    }

    public void setDatasourceOdmOid(long datasourceOdmOid) {
        this.datasourceOdmOid = datasourceOdmOid;
    }

    public long getOdmColIndex() {
        return odmColIndex;
    }

    public void setOdmColIndex(long odmColIndex) {
        this.odmColIndex = odmColIndex;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
