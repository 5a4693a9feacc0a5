/*
 * Mutable description of one attribute: an oid, a fieldName and fieldDesc, and five boxed Long
 * values (fieldNumber, fieldType, dataType, reportTimeTag, dateFormat). The accessors store and
 * return values unchanged, with no range or consistency checks.
 */
package com.jalrorio.bighead.roe.meta.entity.glassfish;

public class DataSourceAttrInfo {

    private Long oid;

    private String fieldName;

    private String fieldDesc;

    private Long fieldNumber;

    /**
     * fieldType, dataType, reportTimeTag and dateFormat are numeric codes that this class does not
     * define. It accepts any Long, including null and negative values.
     */
    private Long fieldType;

    private Long dataType;

    private Long reportTimeTag;

    /**
     * dateFormat is a Long, not a pattern String, so it cannot be handed directly to a date
     * formatter.
     */
    private Long dateFormat;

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

    public String getFieldDesc() {
        return fieldDesc;
    }

    public void setFieldDesc(String fieldDesc) {
        this.fieldDesc = fieldDesc;
    }

    public Long getFieldNumber() {
        return fieldNumber;
    }

    public void setFieldNumber(Long fieldNumber) {
        this.fieldNumber = fieldNumber;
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

    public Long getReportTimeTag() {
        return reportTimeTag;
    }

    public void setReportTimeTag(Long reportTimeTag) {
        this.reportTimeTag = reportTimeTag;
    }

    public Long getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(Long dateFormat) {
        this.dateFormat = dateFormat;
    }
}
