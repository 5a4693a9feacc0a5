/*
 * Serializable link object joining one MetaDatasourceAttr to one MetaDatasourceOdm, with a numeric
 * odmColIndex, an identifier and a status.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

public class MetaDatasourceOdmMap implements Serializable {
    private static final long serialVersionUID = 1L;

    private long oid;
    private MetaDatasourceAttr metaDatasourceAttr;
    private MetaDatasourceOdm metaDatasourceOdm;
    /**
     * Plain long with no range check. Like oid and status, it reads 0 until set, and nothing here
     * ties it to the odmSql of the referenced MetaDatasourceOdm.
     */
    private long odmColIndex;
    private long status;

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public MetaDatasourceAttr getMetaDatasourceAttr() {
        return metaDatasourceAttr;
    }

    public void setMetaDatasourceAttr(MetaDatasourceAttr metaDatasourceAttr) {
        this.metaDatasourceAttr = metaDatasourceAttr;
    }

    public MetaDatasourceOdm getMetaDatasourceOdm() {
        return metaDatasourceOdm;
    }

    public void setMetaDatasourceOdm(MetaDatasourceOdm metaDatasourceOdm) {
        this.metaDatasourceOdm = metaDatasourceOdm;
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
