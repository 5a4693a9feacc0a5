/*
 * Bean linking one source field name to an attribute name, with its oid and data type as text; it
 * has no logic of its own.
 */
package com.jalrorio.bighead.roe.meta.entity.carpo;

public class SourceFieldInfoEntity {

    private Long oid;

    private String fieldName;

    private String attrName;

    private String dataType;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

}
