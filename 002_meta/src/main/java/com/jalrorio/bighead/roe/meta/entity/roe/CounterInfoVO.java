/*
 * Serializable value object pairing a counter oid, formula and condition with a list of
 * DimensionVO entries. All fields start null and are stored by reference.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;

/**
 * A counter's formula, condition and the dimensions of its table.
 */
public class CounterInfoVO implements Serializable {
    /**
     * Fixed at 1L. Serialized forms keep the same identity when fields are added or removed,
     * unless this value is changed.
     */
    private static final long serialVersionUID = 1L;
    private Long counterOid;
    private String formula;
    private String condition;
    /**
     * The spelling deminsionList fixes the accessor names getDeminsionList and setDeminsionList
     * that bean-style bindings rely on. DimensionVO is Serializable, so the list serializes if its
     * implementation does.
     */
    private List<DimensionVO> deminsionList;

    public Long getCounterOid() {
        return counterOid;
    }
    public void setCounterOid(Long counterOid) {
        this.counterOid = counterOid;
    }
    public String getFormula() {
        return formula;
    }
    public void setFormula(String formula) {
        this.formula = formula;
    }
    public String getCondition() {
        return condition;
    }
    public void setCondition(String condition) {
        this.condition = condition;
    }
    public List<DimensionVO> getDeminsionList() {
        return deminsionList;
    }
    public void setDeminsionList(List<DimensionVO> deminsionList) {
        this.deminsionList = deminsionList;
    }
}
