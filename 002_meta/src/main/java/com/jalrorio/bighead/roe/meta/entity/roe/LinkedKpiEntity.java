package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;

/**
 * 依赖KPI实体类
 */
public class LinkedKpiEntity implements Serializable{

    /**
     * Same id as LinkedKqiEntity. Ids are compared per class, so they do not clash, but changing
     * this one breaks older serialized data.
     */
    private static final long serialVersionUID = 719068624209174747L;

    private Long oid;
    /**
     * KPI编码
     */
    private String kpiCode;

    /**
     * KPI实体列表
     */
    private List<KpiEntity> kpiList;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }
    
    /**
     * @return the kpiCode
     */
    public String getKpiCode() {
        return kpiCode;
    }

    /**
     * @param kpiCode
     *            the kpiCode to set
     */
    public void setKpiCode(String kpiCode) {
        this.kpiCode = kpiCode;
    }

    /**
     * @return the kpiList
     */
    public List<KpiEntity> getKpiList() {
        return kpiList;
    }

    /**
     * @param kpiList
     *            the kpiList to set
     */
    public void setKpiList(List<KpiEntity> kpiList) {
        // Stores the caller's list, not a copy. Its KpiEntity elements are serialized with this
        // object.
        this.kpiList = kpiList;
    }
}
