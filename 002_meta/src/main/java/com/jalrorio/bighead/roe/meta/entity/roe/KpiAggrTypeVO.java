/*
 * Serializable pair of strings, a dimension and an aggregation type, held as a list in KpiInfoVO's
 * aggrTypeList; neither value is parsed or validated here.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;

public class KpiAggrTypeVO implements Serializable{
    private static final long serialVersionUID = 4863600108969761603L;
    /**
     * 聚合维度
     */
    private String dimension;

    private String aggrType;

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getAggrType() {
        return aggrType;
    }

    public void setAggrType(String aggrType) {
        this.aggrType = aggrType;
    }
}
