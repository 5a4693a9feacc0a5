/*
 * Serializable pair of strings, formula and denominator. Each defaults to "" and is read or
 * replaced through its public field or a plain getter and setter.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.model;

import java.io.Serializable;

public class FORMULAInfo implements Serializable {

    public String formula = "";

    public String denominator = "";

    public String getFormula() {
        return formula;
    }

    public String getDenominator() {
        return denominator;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public void setDenominator(String denominator) {
        this.denominator = denominator;
    }

}
