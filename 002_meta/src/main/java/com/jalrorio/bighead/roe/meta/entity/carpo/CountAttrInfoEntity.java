/*
 * Bean for one counted attribute: its oid, attribute and column names, types and a formula string,
 * with no logic.
 */
package com.jalrorio.bighead.roe.meta.entity.carpo;

public class CountAttrInfoEntity {

    private Long oid;

    private String attrName;

    private String columnName;

    /**
     * Nullable Long, while dataType is text; the two are set separately.
     */
    private Long attrType;

    private String dataType;

    /**
     * Stored as given; nothing here parses or checks the formula.
     */
    private String formula;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public Long getAttrType() {
        return attrType;
    }

    public void setAttrType(Long attrType) {
        this.attrType = attrType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

}
