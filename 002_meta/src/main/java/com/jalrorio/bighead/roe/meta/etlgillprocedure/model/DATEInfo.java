/*
 * Serializable holder for three strings, date_id, time_trunc_type and slice, with matching getters
 * and setters.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.model;

import java.io.Serializable;

public class DATEInfo implements Serializable {

    private static final long serialVersionUID = -6167034184211125956L;

    /**
     * The fields are public and default to "", so a fresh instance yields empty strings, not null,
     * until something assigns null.
     */
    public String date_id = "";

    public String time_trunc_type = "";

    public String slice = "";

    public String getDate_id() {
        return date_id;
    }

    public String getTime_trunc_type() {
        return time_trunc_type;
    }

    public String getSlice() {
        return slice;
    }

    public void setDate_id(String date_id) {
        this.date_id = date_id;
    }

    public void setTime_trunc_type(String time_trunc_type) {
        this.time_trunc_type = time_trunc_type;
    }

    public void setSlice(String slice) {
        this.slice = slice;
    }

}
