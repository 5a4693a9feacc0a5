/*
 * Serializable holder for table_name, slice_type, have_busy_flag and table_type, all kept as
 * strings with plain getters and setters.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.model;

import java.io.Serializable;

public class TABLEInfo implements Serializable {

    private static final long serialVersionUID = 5437872549442393908L;

    /**
     * The fields default to "" and are public. have_busy_flag is a String, not a boolean, so
     * callers compare its text rather than test it as true or false.
     */
    public String table_name = "";

    public String slice_type = "";

    public String have_busy_flag = "";

    public String table_type = "";

    public String getTable_name() {
        return table_name;
    }

    public String getSlice_type() {
        return slice_type;
    }

    public String getHave_busy_flag() {
        return have_busy_flag;
    }

    public String getTable_type() {
        return table_type;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public void setSlice_type(String slice_type) {
        this.slice_type = slice_type;
    }

    public void setHave_busy_flag(String have_busy_flag) {
        this.have_busy_flag = have_busy_flag;
    }

    public void setTable_type(String table_type) {
        this.table_type = table_type;
    }

}
