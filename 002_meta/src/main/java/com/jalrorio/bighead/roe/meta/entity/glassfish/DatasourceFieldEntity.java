/*
 * Describes one field of a data source by number, name, description, type codes, length and
 * remark, tied to its source through metaDatasourceOid. The class only stores values: getters
 * return exactly what the setters were given, and every field starts as null.
 */
package com.jalrorio.bighead.roe.meta.entity.glassfish;

public class DatasourceFieldEntity {

    private Long oid;

    /**
     * Links the field to its data source by oid only. Nothing here checks that the referenced
     * source exists.
     */
    private Long metaDatasourceOid;

    private Long fieldNumber;

    private String fieldName;

    private String fieldDesc;

    /**
     * fieldType and dataType are boxed Long values. Unboxing a null one into a long throws
     * NullPointerException.
     */
    private Long fieldType;

    private Long dataType;

    /**
     * No lower or upper bound is applied, so zero, negative or null lengths are kept as given.
     */
    private Long dataLength;

    private String remark;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getMetaDatasourceOid() {
        return metaDatasourceOid;
    }

    public void setMetaDatasourceOid(Long metaDatasourceOid) {
        this.metaDatasourceOid = metaDatasourceOid;
    }

    public Long getFieldNumber() {
        return fieldNumber;
    }

    public void setFieldNumber(Long fieldNumber) {
        this.fieldNumber = fieldNumber;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public void setFieldDesc(String fieldDesc) {
        this.fieldDesc = fieldDesc;
    }

    public Long getFieldType() {
        return fieldType;
    }

    public void setFieldType(Long fieldType) {
        this.fieldType = fieldType;
    }

    public Long getDataType() {
        return dataType;
    }

    public void setDataType(Long dataType) {
        this.dataType = dataType;
    }

    public Long getDataLength() {
        return dataLength;
    }

    public void setDataLength(Long dataLength) {
        this.dataLength = dataLength;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
