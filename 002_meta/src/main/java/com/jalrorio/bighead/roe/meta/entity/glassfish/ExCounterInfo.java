/*
 * Holds a field name with four int attributes: number, sub-number, field type and data type.
 */
package com.jalrorio.bighead.roe.meta.entity.glassfish;

public class ExCounterInfo {

    private String fieldName;

    /**
     * Primitive int fields start at 0 and cannot be null, so an unset value looks the same as an
     * explicit 0. Passing a null Integer to one of these setters throws NullPointerException on
     * unboxing.
     */
    private int fieldNumber;

    private int fieldNumberSub;

    private int fieldType;

    private int dataType;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getFieldNumber() {
        return fieldNumber;
    }

    public void setFieldNumber(int fieldNumber) {
        this.fieldNumber = fieldNumber;
    }

    public int getFieldNumberSub() {
        return fieldNumberSub;
    }

    public void setFieldNumberSub(int fieldNumberSub) {
        this.fieldNumberSub = fieldNumberSub;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

}
