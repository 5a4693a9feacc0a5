/*
 * Mutable, serializable bean that ties a function definition to one MetaDatasourceAttr. The
 * definition is made of the funcStr and extPars strings plus the columnX and columnY numbers,
 * alongside an identifier, service name, status and extid. All members are unchecked getters and
 * setters.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

public class MetaDatasourceAttrFunc implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after edits that
     * would otherwise change the computed value. Changing this number makes old streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6119172851393920669L;

    private Long oid;
    private String serviceName;

    private Long columnX;

    private Long columnY;

    private String funcStr;

    private String extPars;

    private Long status;

    private String extid = null;


    /**
     * Single reference to the attribute. Setting it does not add this object to that attribute's
     * metaDatasourceAttrFuncs set.
     */
    private MetaDatasourceAttr metaDatasourceAttr;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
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

    public String getFuncStr() {
        return funcStr;
    }

    public void setFuncStr(String funcStr) {
        this.funcStr = funcStr;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getExtid() {
        return extid;
    }

    public void setExtid(String extid) {
        this.extid = extid;
    }

    public String getExtPars() {
        return extPars;
    }

    public void setExtPars(String extPars) {
        this.extPars = extPars;
    }

    public MetaDatasourceAttr getMetaDatasourceAttr() {
        return metaDatasourceAttr;
    }

    public void setMetaDatasourceAttr(MetaDatasourceAttr metaDatasourceAttr) {
        this.metaDatasourceAttr = metaDatasourceAttr;
    }
}
