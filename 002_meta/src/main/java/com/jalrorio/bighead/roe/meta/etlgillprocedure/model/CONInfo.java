/*
 * Serializable holder of four strings, condition, tabs, rels and cols, reachable both as public
 * fields and through plain getters and setters.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.model;

import java.io.Serializable;

public class CONInfo implements Serializable {

    private static final long serialVersionUID = -3391131681793548147L;

    /**
     * Every field starts as an empty string, so getters return "" rather than null unless a setter
     * or direct assignment stores null.
     */
    public String condition = "";

    public String tabs = "";

    public String rels = "";

    public String cols = "";

    public String getCondition() {
        return condition;
    }

    public String getTabs() {
        return tabs;
    }

    public String getRels() {
        return rels;
    }

    public String getCols() {
        return cols;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setTabs(String tabs) {
        this.tabs = tabs;
    }

    public void setRels(String rels) {
        this.rels = rels;
    }

    public void setCols(String cols) {
        this.cols = cols;
    }

}
