/*
 * Holds one computed counter attribute: its oid, code, aggregation type and formula string, plus a
 * map from Long keys to RuleSourceAttrInfo name-and-type pairs.
 */
package com.jalrorio.bighead.roe.meta.entity.hbone;

import java.util.Map;

public class RuleCountAttrInfo {
    private Long oid;

    private String code;

    private Long aggrType;

    private String formula;

    /**
     * Stored and returned by reference with no copy; it stays null until setFormulaActorMap is
     * called, so readers should check for null.
     */
    private Map<Long, RuleSourceAttrInfo> formulaActorMap;

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public Long getAggrType() {
        return aggrType;
    }

    public void setAggrType(Long aggrType) {
        this.aggrType = aggrType;
    }

    public Map<Long, RuleSourceAttrInfo> getFormulaActorMap() {
        return formulaActorMap;
    }

    public void setFormulaActorMap(Map<Long, RuleSourceAttrInfo> formulaActorMap) {
        this.formulaActorMap = formulaActorMap;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
