/*
 * Serializable pair of a formula string and a Long-keyed map of its elements, each accessor
 * storing or returning the reference unchanged.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.Map;

public class FormulaEntity implements Serializable {

    private static final long serialVersionUID = 64964030464642749L;

    /**
     * 计算算式
     */
    private String formula;

    /**
     * The elementMap field is declared below these accessors, which Java permits; it stays null
     * until setElementMap runs.
     */
    public Map<Long, String> getElementMap() {
        return elementMap;
    }

    public void setElementMap(Map<Long, String> elementMap) {
        this.elementMap = elementMap;
    }

    /**
     * 算式的元素，key为元素oid
     */
    private Map<Long, String> elementMap;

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
}
