/*
 * Mutable pair naming a source table and a destination table; both stay null until set, and no
 * check ties one to the other.
 */
package com.jalrorio.bighead.roe.meta.entity.verify;

public class EtlSrcDestTableEntity {

    private String srcTable;

    private String destTable;

    public String getSrcTable() {
        return srcTable;
    }

    public void setSrcTable(String srcTable) {
        this.srcTable = srcTable;
    }

    public String getDestTable() {
        return destTable;
    }

    public void setDestTable(String destTable) {
        this.destTable = destTable;
    }

}
