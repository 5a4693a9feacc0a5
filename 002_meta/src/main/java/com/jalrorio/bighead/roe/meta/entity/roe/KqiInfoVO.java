/*
 * Serializable bundle for one KQI: its oid, formula string and a list of KqiDefineExtVO entries;
 * unlike KpiInfoVO it carries no aggregation-type list.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;

public class KqiInfoVO implements Serializable{
    private static final long serialVersionUID = 1L;
    private Long kqiOid;
    private String formula;
    /**
     * Null until setKqiDefineExtList runs; the getter returns the stored list itself, so edits
     * through it change this object.
     */
    private List<KqiDefineExtVO> kqiDefineExtList;

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public Long getKqiOid() {
        return kqiOid;
    }

    public void setKqiOid(Long kqiOid) {
        this.kqiOid = kqiOid;
    }

    public List<KqiDefineExtVO> getKqiDefineExtList() {
        return kqiDefineExtList;
    }

    public void setKqiDefineExtList(List<KqiDefineExtVO> kqiDefineExtList) {
        this.kqiDefineExtList = kqiDefineExtList;
    }
}
