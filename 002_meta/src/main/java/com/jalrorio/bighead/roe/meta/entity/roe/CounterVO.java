/*
 * Serializable bundle of sixteen text values and one list of names that together describe one
 * counter: where it goes, its code and comment, its column shape, formula and condition, and
 * several classification values. Setters store exactly what they receive and getters return it, so
 * nothing is trimmed, parsed or checked here. Any number held as text can still be empty or
 * malformed when it arrives at its consumer.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;

/**
 * Input of CounterService.addCounter. Numeric values (dataLength, dataType, attrType, sourceType) travel as
 * text and are parsed by the service.
 */
public class CounterVO implements Serializable {
    /**
     * Fixed at 1L, so adding or removing fields does not by itself change the serialized class
     * identity.
     */
    private static final long serialVersionUID = 1L;
    private String destCode;
    private String tableName;
    private String counterCode;
    private String columnComments;
    /**
     * Text such as "32" rather than a number. An empty or non-numeric string passes through this
     * class untouched, and only the parsing side decides what happens to it.
     */
    private String dataLength;
    private String dataType;
    private String attrType;
    /**
     * formula and condition are free text. This class does not tie them to sourceAttrNameList or
     * check them against it.
     */
    private String formula;
    private String remark;
    private String condition;
    private String measureName;
    private String neName;
    private String countType;
    private String sourceType;
    /**
     * urgencyLevel and sliceType are plain strings. No allowed set of values is enforced here.
     */
    private String urgencyLevel;
    private String sliceType;
    /**
     * Null until set and shared by reference, so adding to the list returned by
     * getSourceAttrNameList changes this object's content. Serializing the object requires the
     * list implementation to be Serializable.
     */
    private List<String> sourceAttrNameList;

    public String getDestCode() {
        return destCode;
    }
    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }
    public String getTableName() {
        return tableName;
    }
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public String getCounterCode() {
        return counterCode;
    }
    public void setCounterCode(String counterCode) {
        this.counterCode = counterCode;
    }
    public String getColumnComments() {
        return columnComments;
    }
    public void setColumnComments(String columnComments) {
        this.columnComments = columnComments;
    }
    public String getDataLength() {
        return dataLength;
    }
    public void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }
    public String getDataType() {
        return dataType;
    }
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
    public String getAttrType() {
        return attrType;
    }
    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }
    public String getFormula() {
        return formula;
    }
    public void setFormula(String formula) {
        this.formula = formula;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getCondition() {
        return condition;
    }
    public void setCondition(String condition) {
        this.condition = condition;
    }
    public String getMeasureName() {
        return measureName;
    }
    public void setMeasureName(String measureName) {
        this.measureName = measureName;
    }
    public String getNeName() {
        return neName;
    }
    public void setNeName(String neName) {
        this.neName = neName;
    }
    public String getCountType() {
        return countType;
    }
    public void setCountType(String countType) {
        this.countType = countType;
    }
    public String getSourceType() {
        return sourceType;
    }
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
    public String getUrgencyLevel() {
        return urgencyLevel;
    }
    public void setUrgencyLevel(String urgencyLevel) {
        this.urgencyLevel = urgencyLevel;
    }
    public String getSliceType() {
        return sliceType;
    }
    public void setSliceType(String sliceType) {
        this.sliceType = sliceType;
    }
    public List<String> getSourceAttrNameList() {
        return sourceAttrNameList;
    }
    public void setSourceAttrNameList(List<String> sourceAttrNameList) {
        this.sourceAttrNameList = sourceAttrNameList;
    }
}
