/*
 * Describes one table column: name, type, length, precision, scale, nullability and default value,
 * with no logic.
 */
package com.jalrorio.bighead.roe.meta.entity.dataio;

public class ColumnEntity {

    private String columnName;

    private String dataType;

    private Long length;

    private Long prec;

    private Long scale;

    /**
     * A Boolean wrapper, so it has three states: true, false, or null when unknown.
     */
    private Boolean nullable;

    private String defaultValue;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public Long getLength() {
        return length;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public Long getPrec() {
        return prec;
    }

    public void setPrec(Long prec) {
        this.prec = prec;
    }

    public Long getScale() {
        return scale;
    }

    public void setScale(Long scale) {
        this.scale = scale;
    }

    /**
     * Returns the wrapper, which may be null; using it directly in a condition unboxes it and
     * throws NullPointerException on null.
     */
    public Boolean isNullable() {
        return nullable;
    }

    public void setNullable(Boolean nullable) {
        this.nullable = nullable;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

}
