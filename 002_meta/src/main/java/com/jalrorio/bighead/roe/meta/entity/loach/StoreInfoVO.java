/*
 * Value object naming a storage table by slice type, oid and name, all nullable and set
 * independently; sliceType and tableOid mirror the same-named fields of CounterOutInfo.
 */
package com.jalrorio.bighead.roe.meta.entity.loach;

public class StoreInfoVO {

    private String sliceType;

    private Long tableOid;

    private String tableName;

    public String getSliceType() {
        return sliceType;
    }

    public void setSliceType(String sliceType) {
        this.sliceType = sliceType;
    }

    public Long getTableOid() {
        return tableOid;
    }

    public void setTableOid(Long tableOid) {
        this.tableOid = tableOid;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

}
