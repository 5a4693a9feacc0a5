package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;

/**
 * KQI实体类
 */
public class KqiEntity implements Serializable{

    /**
     * Fixed serialization id. Changing it stops older serialized KqiEntity data from
     * deserializing.
     */
    private static final long serialVersionUID = 7999321556003480308L;
    /**
     * Unlike KpiEntity, there is no formulaTranslation field, only the raw formula.
     */
    private Long oid;
    /**
     * KQI编码
     */
    private String kqiCode;

    /**
     * KQI中文名称
     */
    private String nameCh;

    /**
     * KQI网元类型
     */
    private Long neTypeOid;

    /**
     * 计算算式
     */
    private String formula;

    /**
     * kqi计算所需原子kqi oid列表
     */
    private List<Long> atomicKqiOidList;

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
     * @return the nameCh
     */
    public String getNameCh() {
        return nameCh;
    }

    /**
     * @param nameCh
     *            the nameCh to set
     */
    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }

    /**
     * @return the neTypeOid
     */
    public Long getNeTypeOid() {
        return neTypeOid;
    }

    /**
     * @param neTypeOid
     *            the neTypeOid to set
     */
    public void setNeTypeOid(Long neTypeOid) {
        this.neTypeOid = neTypeOid;
    }

    /**
     * @return the formula
     */
    public String getFormula() {
        return formula;
    }

    /**
     * @param formula
     *            the formula to set
     */
    public void setFormula(String formula) {
        this.formula = formula;
    }

    /**
     * @return the atomicKqiOidList
     */
    public List<Long> getAtomicKqiOidList() {
        return atomicKqiOidList;
    }

    /**
     * @param atomicKqiOidList
     *            the atomicKqiOidList to set
     */
    public void setAtomicKqiOidList(List<Long> atomicKqiOidList) {
        // Keeps the caller's list itself, not a copy. All fields, oid included, may be null.
        this.atomicKqiOidList = atomicKqiOidList;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }
}
