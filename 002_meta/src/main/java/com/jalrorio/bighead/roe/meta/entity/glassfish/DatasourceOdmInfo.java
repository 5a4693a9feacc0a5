/*
 * Mutable holder that pairs an odmName with an odmSql String and a status under an oid. The SQL
 * text is stored as given and is never parsed, checked or escaped here.
 */
package com.jalrorio.bighead.roe.meta.entity.glassfish;

public class DatasourceOdmInfo {

    private Long oid;

    private String odmName;

    private String odmSql;

    /**
     * status is a boxed Long and is null until set.
     */
    private Long status;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getOdmName() {
        return odmName;
    }

    public void setOdmName(String odmName) {
        this.odmName = odmName;
    }

    public String getOdmSql() {
        return odmSql;
    }

    public void setOdmSql(String odmSql) {
        this.odmSql = odmSql;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }
}
