/*
 * Plain mutable holder of six values: serviceName, function, extId and extPars as Strings, plus
 * columnX and columnY as boxed Longs. The accessors only read and write fields, and every field is
 * null until set.
 */
package com.jalrorio.bighead.roe.meta.entity.glassfish;

public class DataFileInfo {

    private String serviceName;

    /**
     * columnX and columnY are Long rather than long, so an unset column is null, not 0, and must
     * be checked before unboxing.
     */
    private Long columnX;

    private Long columnY;

    private String function;

    private String extId;

    private String extPars;

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public Long getColumnX() {
        return columnX;
    }

    public void setColumnX(Long columnX) {
        this.columnX = columnX;
    }

    public Long getColumnY() {
        return columnY;
    }

    public void setColumnY(Long columnY) {
        this.columnY = columnY;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getExtPars() {
        return extPars;
    }

    public void setExtPars(String extPars) {
        this.extPars = extPars;
    }
}
