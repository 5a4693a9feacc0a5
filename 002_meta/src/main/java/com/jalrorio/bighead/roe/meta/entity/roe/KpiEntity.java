package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * KPI实体类
 */
public class KpiEntity implements Serializable {

    /**
     * Fixed serialization id, equal to CounterEntity's. Ids are checked per class, so the match
     * causes no clash, but changing this one breaks reading older serialized KpiEntity data.
     */
    private static final long serialVersionUID = -8771856443348663742L;

    private Long oid;

    /**
     * KPI编码
     */
    private String kpiCode;

    /**
     * KPI中文名称
     */
    private String nameCh;

    /**
     * KPI英文名称
     */
    private String nameEn;

    /**
     * KPI网元类型
     */
    private Long neTypeOid;

    /**
     * Boxed Long rather than boolean, so it can be null. Check it before unboxing.
     */
    private Long isCalc;

    /**
     * KPI类型
     */
    private String kpiType;

    /**
     * KPI计量化单位
     */
    private KpiMeasureEntity measureEntity;

    /**
     * 计算算式
     */
    private String formula;

    /**
     * 转译后的算式
     */
    private String formulaTranslation;

    /**
     * kpi计算所需原子kpi oid列表
     */
    private List<Long> atomicKpiOidList;

    /**
     * Long keys mapped to String values. The map is stored and returned by reference, never
     * copied.
     */
    private Map<Long, String> storeDimMap;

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
     * @return the isCalc
     */
    public Long getIsCalc() {
        return isCalc;
    }

    /**
     * @param isCalc
     *            the isCalc to set
     */
    public void setIsCalc(Long isCalc) {
        this.isCalc = isCalc;
    }

    /**
     * @return the kpiType
     */
    public String getKpiType() {
        return kpiType;
    }

    /**
     * @param kpiType
     *            the kpiType to set
     */
    public void setKpiType(String kpiType) {
        this.kpiType = kpiType;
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
     * @return the atomicKpiOidList
     */
    public List<Long> getAtomicKpiOidList() {
        return atomicKpiOidList;
    }

    /**
     * @param atomicKpiOidList
     *            the atomicKpiOidList to set
     */
    public void setAtomicKpiOidList(List<Long> atomicKpiOidList) {
        // Keeps the caller's list itself, so later changes to it show through this entity.
        this.atomicKpiOidList = atomicKpiOidList;
    }

    /**
     * @return the nameEn
     */
    public String getNameEn() {
        return nameEn;
    }

    /**
     * @param nameEn
     *            the nameEn to set
     */
    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    /**
     * @return the measureEntity
     */
    public KpiMeasureEntity getMeasureEntity() {
        return measureEntity;
    }

    /**
     * @param measureEntity
     *            the measureEntity to set
     */
    public void setMeasureEntity(KpiMeasureEntity measureEntity) {
        // Serializing a KpiEntity also serializes this object, so its runtime type must be
        // Serializable.
        this.measureEntity = measureEntity;
    }

    /**
     * @return the formulaTranslation
     */
    public String getFormulaTranslation() {
        return formulaTranslation;
    }

    /**
     * @param formulaTranslation
     *            the formulaTranslation to set
     */
    public void setFormulaTranslation(String formulaTranslation) {
        // Independent of formula; setting formula does not refresh this translation.
        this.formulaTranslation = formulaTranslation;
    }

    /**
     * @return the storeDimMap
     */
    public Map<Long, String> getStoreDimMap() {
        return storeDimMap;
    }

    /**
     * @param storeDimMap
     *            the storeDimMap to set
     */
    public void setStoreDimMap(Map<Long, String> storeDimMap) {
        this.storeDimMap = storeDimMap;
    }

}
