/*
 * Three nullable filter values (a network element type oid, a code and a name), each set and read
 * independently; unlike KqiEntity this class is not Serializable.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

/**
 * kqi业务参数查询接口参数实体
 */
public class KqiParamsEntity {
    private Long neTypeOid;

    private String kqiCode;

    private String kqiName;

    public Long getNeTypeOid() {
        return neTypeOid;
    }

    public void setNeTypeOid(Long neTypeOid) {
        this.neTypeOid = neTypeOid;
    }

    public String getKqiCode() {
        return kqiCode;
    }

    public void setKqiCode(String kqiCode) {
        this.kqiCode = kqiCode;
    }

    public String getKqiName() {
        return kqiName;
    }

    public void setKqiName(String kqiName) {
        this.kqiName = kqiName;
    }
}
