/*
 * Serializable holder describing one column through six strings, oid, column_name, aggr_type,
 * data_type, column_order and column_status, each with a getter and setter.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.model;

import java.io.Serializable;

public class VALTempInfo implements Serializable {

    /**
     * The fields are public and default to "", so unset values read as empty strings rather than
     * null.
     */
    public String oid = "";

    public String column_name = "";

    public String aggr_type = "";

    public String data_type = "";

    /**
     * column_order is text, not a number, so comparing two values as strings puts "10" before "9".
     */
    public String column_order = "";

    public String column_status = "";

    public String getOid() {
        return oid;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getAggr_type() {
        return aggr_type;
    }

    public String getData_type() {
        return data_type;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setAggr_type(String aggr_type) {
        this.aggr_type = aggr_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getColumn_order() {
        return column_order;
    }

    public void setColumn_order(String column_order) {
        this.column_order = column_order;
    }

    public String getColumn_status() {
        return column_status;
    }

    public void setColumn_status(String column_status) {
        this.column_status = column_status;
    }

}
