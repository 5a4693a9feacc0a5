/*
 * Serializable holder of five strings, store_oid, formula, factor_oid, denominator and tag, with
 * plain getters and setters and no validation.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.model;

import java.io.Serializable;

public class FACTORInfo implements Serializable {

    private static final long serialVersionUID = 353056836604073375L;

    /**
     * All fields are public and default to "", so getters return empty strings rather than null.
     * The setters store whatever they are given, including null or text that is not a formula.
     */
    public String store_oid = "";

    public String formula = "";

    public String factor_oid = "";

    public String denominator = "";

    public String tag = "";

    public String getStore_oid() {
        return store_oid;
    }

    public String getFormula() {
        return formula;
    }

    public String getFactor_oid() {
        return factor_oid;
    }

    public String getDenominator() {
        return denominator;
    }

    public String getTag() {
        return tag;
    }

    public void setStore_oid(String store_oid) {
        this.store_oid = store_oid;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public void setFactor_oid(String factor_oid) {
        this.factor_oid = factor_oid;
    }

    public void setDenominator(String denominator) {
        this.denominator = denominator;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
