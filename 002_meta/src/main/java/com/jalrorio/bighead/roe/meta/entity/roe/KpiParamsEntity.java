/*
 * Mutable bean with no checks: its three fields start null and each setter takes null as well, so
 * an unset query value stays null.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

/**
 * kpi业务参数查询接口参数实体
 */
public class KpiParamsEntity {
    /**
     * Boxed Long, so an unset type is null rather than 0.
     */
    private Long neTypeOid;

    private String kpiCode;

    private String kpiName;

    public Long getNeTypeOid() {
        return neTypeOid;
    }

    public void setNeTypeOid(Long neTypeOid) {
        this.neTypeOid = neTypeOid;
    }

    public String getKpiCode() {
        return kpiCode;
    }

    public void setKpiCode(String kpiCode) {
        this.kpiCode = kpiCode;
    }

    public String getKpiName() {
        return kpiName;
    }

    public void setKpiName(String kpiName) {
        this.kpiName = kpiName;
    }
}
