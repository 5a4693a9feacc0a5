/*
 * Serializable bundle for one KPI: its oid, formula string, a list of KpiDefineExtVO entries and a
 * list of KpiAggrTypeVO dimension/aggregation pairs, all exposed by plain getters and setters.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;

public class KpiInfoVO implements Serializable{
    private static final long serialVersionUID = 1L;

    private Long kpiOid ;
    private String formula;
    private List<KpiDefineExtVO> kpiDefineExtList;
    /**
     * Returned by reference and null until set; an empty list and a null list are both passed
     * through unchanged, so callers decide how to treat each.
     */
    private List<KpiAggrTypeVO>  aggrTypeList;
    public String getFormula() {
        return formula;
    }
    public void setFormula(String formula) {
        this.formula = formula;
    }
    public Long getKpiOid() {
        return kpiOid;
    }
    public void setKpiOid(Long kpiOid) {
        this.kpiOid = kpiOid;
    }
    public List<KpiDefineExtVO> getKpiDefineExtList() {
        return kpiDefineExtList;
    }
    public void setKpiDefineExtList(List<KpiDefineExtVO> kpiDefineExtList) {
        this.kpiDefineExtList = kpiDefineExtList;
    }
    public List<KpiAggrTypeVO> getAggrTypeList() {
        return aggrTypeList;
    }
    public void setAggrTypeList(List<KpiAggrTypeVO> aggrTypeList) {
        this.aggrTypeList = aggrTypeList;
    }
    
}
