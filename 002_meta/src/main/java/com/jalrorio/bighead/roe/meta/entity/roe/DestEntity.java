package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.Set;

/**
 * 目标批次类型实体类
 */
public class DestEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 目标批次类型英文缩写
     */
    private String destCode;

    /**
     * 目标批次类型中文名称
     */
    private String destName;

    /**
     * 切片类型
     */
    private String sliceType;

    /**
     * 目标批次类型
     */
    private Long destType;

    /**
     * 计数器字段名集合
     */
    private Set<String> destCountAttrNameSet;

    /**
     * @return the destCode
     */
    public String getDestCode() {
        return destCode;
    }

    /**
     * @param destCode
     *            the destCode to set
     */
    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    /**
     * @return the destName
     */
    public String getDestName() {
        return destName;
    }

    /**
     * @param destName
     *            the destName to set
     */
    public void setDestName(String destName) {
        this.destName = destName;
    }

    /**
     * @return the sliceType
     */
    public String getSliceType() {
        return sliceType;
    }

    /**
     * @param sliceType
     *            the sliceType to set
     */
    public void setSliceType(String sliceType) {
        this.sliceType = sliceType;
    }

    /**
     * @return the destType
     */
    public Long getDestType() {
        return destType;
    }

    /**
     * @param destType
     *            the destType to set
     */
    public void setDestType(Long destType) {
        // Boxed Long, so destType may be null, and unboxing it without a check throws
        // NullPointerException.
        this.destType = destType;
    }

    /**
     * @return the destCountAttrNameSet
     */
    public Set<String> getDestCountAttrNameSet() {
        return destCountAttrNameSet;
    }

    /**
     * @param destCountAttrNameSet
     *            the destCountAttrNameSet to set
     */
    public void setDestCountAttrNameSet(Set<String> destCountAttrNameSet) {
        // Stores the caller's set itself, not a copy. As a Set it holds each counter field name at
        // most once.
        this.destCountAttrNameSet = destCountAttrNameSet;
    }
}
