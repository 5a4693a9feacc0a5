/*
 * Mutable record of one datasource: an oid, a datasourceCode and datasourceName, descriptive text,
 * two type values, a sliceType, a remark, an isUpdated flag and a status. It has only accessors,
 * with no defaults or validation, so every field starts null.
 */
package com.jalrorio.bighead.roe.meta.entity.glassfish;

public class DatasourceEntity {

    private Long oid;

    private String datasourceCode;

    private String datasourceName;

    private String datasourceDesc;

    /**
     * type is a String while datasourceType is a Long. They are separate fields, and neither is
     * derived from the other here.
     */
    private String type;

    private String sliceType;

    private Long datasourceType;

    private String remark;

    /**
     * This is a Boolean, not a boolean, so it has three states. When it was never set,
     * getIsUpdated() returns null, and using that result directly in an if would throw
     * NullPointerException on unboxing.
     */
    private Boolean isUpdated;

    private Long status;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getDatasourceCode() {
        return datasourceCode;
    }

    public void setDatasourceCode(String datasourceCode) {
        this.datasourceCode = datasourceCode;
    }

    public String getDatasourceName() {
        return datasourceName;
    }

    public void setDatasourceName(String datasourceName) {
        this.datasourceName = datasourceName;
    }

    public String getDatasourceDesc() {
        return datasourceDesc;
    }

    public void setDatasourceDesc(String datasourceDesc) {
        this.datasourceDesc = datasourceDesc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSliceType() {
        return sliceType;
    }

    public void setSliceType(String sliceType) {
        this.sliceType = sliceType;
    }

    public Long getDatasourceType() {
        return datasourceType;
    }

    public void setDatasourceType(Long datasourceType) {
        this.datasourceType = datasourceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Boolean getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(Boolean updated) {
        isUpdated = updated;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }
}
