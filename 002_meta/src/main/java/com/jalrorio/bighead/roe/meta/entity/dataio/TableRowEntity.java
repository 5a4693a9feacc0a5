/*
 * Describes one value with its column type: text, type, length, precision, scale, nullability and
 * default value, with no logic.
 */
package com.jalrorio.bighead.roe.meta.entity.dataio;

public class TableRowEntity {

    private String text;

    private String dataType;

    private Long length;

    private Long prec;

    private Long scale;

    /**
     * A nullable Boolean; getIsNullable can return null, so callers must check before unboxing.
     */
    private Boolean isNullable;

    private String defaultValue;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public Boolean getIsNullable() {
        return isNullable;
    }

    public void setIsNullable(Boolean isNullable) {
        this.isNullable = isNullable;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

}
