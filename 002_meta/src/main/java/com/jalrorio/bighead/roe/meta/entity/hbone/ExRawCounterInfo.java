/*
 * Plain bean describing one raw counter field by position, attribute name, data type and three
 * Long tags, with a toString for logging.
 */
package com.jalrorio.bighead.roe.meta.entity.hbone;

public class ExRawCounterInfo {

    private Long fieldNumber;
    /**
     * Held as a nullable Long, not a boolean, so the setter accepts any number or null and nothing
     * here limits it to flag values.
     */
    private Long isReportTimeTag;
    private Long dateFormat;
    private String attrName;
    private String dataType;
    private Long indexTag;

    public Long getFieldNumber() {
        return fieldNumber;
    }

    public void setFieldNumber(Long fieldNumber) {
        this.fieldNumber = fieldNumber;
    }

    public Long getIsReportTimeTag() {
        return isReportTimeTag;
    }

    public void setIsReportTimeTag(Long isReportTimeTag) {
        this.isReportTimeTag = isReportTimeTag;
    }

    public Long getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(Long dateFormat) {
        this.dateFormat = dateFormat;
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

    public Long getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(Long indexTag) {
        this.indexTag = indexTag;
    }

    @Override
    public String toString() {
        final String TAB = "    ";
        StringBuffer retValue = new StringBuffer();
        // Starts with Object's default class-and-hash text from super.toString(), then writes each
        // field as "name = value" separated by four spaces. StringBuffer prints unset fields as
        // "null", so fieldNumber 3 with nothing else set yields "... fieldNumber = 3
        // isReportTimeTag = null ...".
        retValue.append("ExRawCounterInfo ( ").append(super.toString()).append(TAB).append("fieldNumber = ").append(this.fieldNumber)
            .append(TAB).append("isReportTimeTag = ").append(this.isReportTimeTag).append(TAB)
            .append("dateFormat = ").append(this.dateFormat).append(TAB).append("attrName = ")
            .append(this.attrName).append(TAB).append("dataType = ").append(this.dataType)
            .append(TAB).append("indexTag = ").append(this.indexTag).append(TAB).append(" )");
        return retValue.toString();
    }
}
