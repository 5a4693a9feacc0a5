package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 计数器计算算式实体类
 */
public class CounterEntity implements Serializable {

    /**
     * Fixed serialization id. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8771856443348663742L;

    /**
     * Every non-transient field must hold a Serializable value at runtime, or serializing this
     * object throws NotSerializableException.
     */
    private Long oid;
    /**
     * 计数器字段名
     */
    private String attrName;

    /**
     * 计数器类型
     */
    private Long attrType;

    /**
     * 计数器计算算式
     */
    private String formula;

    /**
     * 转译后的算式
     */
    private String formulaTranslation;

    /**
     * 原子计数器oid列表
     */
    private List<Long> sourceAttrOidList;

    /**
     * 原子计数器对象，按oid索引
     */
    private Map<Long, SourceEntity> sourceEntityMap;

    /**
     * 目标批次类型
     */
    private DestEntity destEntity;

    /**
     * @return the oid
     */
    public Long getOid() {
        return oid;
    }

    /**
     * @param oid
     *            the oid to set
     */
    public void setOid(Long oid) {
        this.oid = oid;
    }

    /**
     * @return the attrName
     */
    public String getAttrName() {
        return attrName;
    }

    /**
     * @param attrName
     *            the attrName to set
     */
    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    /**
     * @return the attrType
     */
    public Long getAttrType() {
        return attrType;
    }

    /**
     * @param attrType
     *            the attrType to set
     */
    public void setAttrType(Long attrType) {
        this.attrType = attrType;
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
        // Does not update formulaTranslation. The two are set separately and can disagree.
        this.formula = formula;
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
        this.formulaTranslation = formulaTranslation;
    }

    /**
     * @return the sourceAttrOidList
     */
    public List<Long> getSourceAttrOidList() {
        return sourceAttrOidList;
    }

    /**
     * @param sourceAttrOidList
     *            the sourceAttrOidList to set
     */
    public void setSourceAttrOidList(List<Long> sourceAttrOidList) {
        // Set apart from sourceEntityMap, and nothing here keeps the list's oids and the map's
        // keys in step. The list is stored by reference, not copied.
        this.sourceAttrOidList = sourceAttrOidList;
    }

    /**
     * @return the destEntity
     */
    public DestEntity getDestEntity() {
        return destEntity;
    }

    /**
     * @param destEntity
     *            the destEntity to set
     */
    public void setDestEntity(DestEntity destEntity) {
        this.destEntity = destEntity;
    }

    /**
     * @return the sourceEntityMap
     */
    public Map<Long, SourceEntity> getSourceEntityMap() {
        return sourceEntityMap;
    }

    /**
     * @param sourceEntityMap
     *            the sourceEntityMap to set
     */
    public void setSourceEntityMap(Map<Long, SourceEntity> sourceEntityMap) {
        this.sourceEntityMap = sourceEntityMap;
    }

}
