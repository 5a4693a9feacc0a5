package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;

/**
 * 依赖KQI实体类
 */
public class LinkedKqiEntity implements Serializable{

    /**
     * Same id as LinkedKpiEntity. Ids are compared per class, so they do not clash, but changing
     * this one breaks older serialized data.
     */
    private static final long serialVersionUID = 719068624209174747L;

    private Long oid;
    /**
     * KQI编码
     */
    private String kqiCode;

    /**
     * KQI实体列表
     */
    private List<KqiEntity> kqiList;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }
    
    /**
     * @return the kqiCode
     */
    public String getKqiCode() {
        return kqiCode;
    }

    /**
     * @param kqiCode
     *            the kqiCode to set
     */
    public void setKqiCode(String kqiCode) {
        this.kqiCode = kqiCode;
    }

    /**
     * @return the kqiList
     */
    public List<KqiEntity> getKqiList() {
        return kqiList;
    }

    /**
     * @param kqiList
     *            the kqiList to set
     */
    public void setKqiList(List<KqiEntity> kqiList) {
        // Stores the caller's list, not a copy. Its KqiEntity elements are serialized with this
        // object.
        this.kqiList = kqiList;
    }
}
