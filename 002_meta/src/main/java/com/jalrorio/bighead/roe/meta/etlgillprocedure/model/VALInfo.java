/*
 * Serializable holder of seven strings in two groups: source, merge-source and destination lists
 * plus a value relation, then condition tabs, relation and group. The fields are public, have
 * plain getters and setters, and carry no logic.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.model;

import java.io.Serializable;

public class VALInfo implements Serializable {

    private static final long serialVersionUID = -4879857891550205328L;

    /**
     * The four list and relation strings start as "", so an unset one reads as empty text and
     * never as null unless null is assigned.
     */
    public String v_src_list = "";
    public String v_merge_src_list = "";
    public String v_dest_list = "";
    public String v_value_relation = "";

    /**
     * The three condition strings likewise default to "", and each has its own getter and setter,
     * placed after those of the value group.
     */
    public String v_condition_tabs = "";
    public String v_condition_relation = "";
    public String v_condition_group = "";

    public String getV_src_list() {
        return v_src_list;
    }

    public String getV_merge_src_list() {
        return v_merge_src_list;
    }

    public String getV_dest_list() {
        return v_dest_list;
    }

    public String getV_value_relation() {
        return v_value_relation;
    }

    public void setV_src_list(String v_src_list) {
        this.v_src_list = v_src_list;
    }

    public void setV_merge_src_list(String v_merge_src_list) {
        this.v_merge_src_list = v_merge_src_list;
    }

    public void setV_dest_list(String v_dest_list) {
        this.v_dest_list = v_dest_list;
    }

    public void setV_value_relation(String v_value_relation) {
        this.v_value_relation = v_value_relation;
    }

    public String getV_condition_tabs() {
        return v_condition_tabs;
    }

    public String getV_condition_relation() {
        return v_condition_relation;
    }

    public String getV_condition_group() {
        return v_condition_group;
    }

    public void setV_condition_tabs(String v_condition_tabs) {
        this.v_condition_tabs = v_condition_tabs;
    }

    public void setV_condition_relation(String v_condition_relation) {
        this.v_condition_relation = v_condition_relation;
    }

    public void setV_condition_group(String v_condition_group) {
        this.v_condition_group = v_condition_group;
    }

}
