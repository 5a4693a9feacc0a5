package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;

/**
 * A KPI code with the dimension column names of one store table.
 */
public class KpiDimEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String kpiCode;
    private List<String> dimList;

    public String getKpiCode() {
        return kpiCode;
    }
    public void setKpiCode(String kpiCode) {
        this.kpiCode = kpiCode;
    }
    public List<String> getDimList() {
        return dimList;
    }
    public void setDimList(List<String> dimList) {
        this.dimList = dimList;
    }
}
