/*
 * Holds one execution step as plain data: an execution and operation type, a line of text, an
 * evaluation mark, a statement type and value, a variable name and class, and a function name and
 * type with its parameter entries. A step can hold a list of further steps of the same class, so
 * steps form a tree of any depth. No field has a default, and the setters store the lists they are
 * given as the same references.
 */
package com.jalrorio.bighead.roe.meta.entity.autodimension;

import java.util.List;

public class DimOptExEntity {

    private Long exeType;

    private Long optType;

    private String exeLine;

    private String evalMark;

    private Long stmtType;

    private String stmtValue;

    private String varName;

    private String varClass;

    private String funcName;

    private Long funcType;

    /**
     * Parameter entries for the function named by funcName; null until set.
     */
    private List<DimOptExParmEntity> funcDimOptExParmList;

    /**
     * Child steps of the same type. Code that walks the tree recurses through getDimOptExList and
     * must handle both null and empty lists.
     */
    private List<DimOptExEntity> dimOptExList;

    public Long getExeType() {
        return exeType;
    }

    public void setExeType(Long exeType) {
        this.exeType = exeType;
    }

    public Long getOptType() {
        return optType;
    }

    public void setOptType(Long optType) {
        this.optType = optType;
    }

    public String getExeLine() {
        return exeLine;
    }

    public void setExeLine(String exeLine) {
        this.exeLine = exeLine;
    }

    public Long getStmtType() {
        return stmtType;
    }

    public void setStmtType(Long stmtType) {
        this.stmtType = stmtType;
    }

    public String getStmtValue() {
        return stmtValue;
    }

    public void setStmtValue(String stmtValue) {
        this.stmtValue = stmtValue;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public Long getFuncType() {
        return funcType;
    }

    public void setFuncType(Long funcType) {
        this.funcType = funcType;
    }

    public List<DimOptExParmEntity> getFuncDimOptExParmList() {
        return funcDimOptExParmList;
    }

    public void setFuncDimOptExParmList(List<DimOptExParmEntity> funcDimOptExParmList) {
        this.funcDimOptExParmList = funcDimOptExParmList;
    }

    public String getVarName() {
        return varName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }

    public String getVarClass() {
        return varClass;
    }

    public void setVarClass(String varClass) {
        this.varClass = varClass;
    }

    /**
     * Returns the live list reference, so changes made by a caller are seen by this object.
     */
    public List<DimOptExEntity> getDimOptExList() {
        return dimOptExList;
    }

    public void setDimOptExList(List<DimOptExEntity> dimOptExList) {
        this.dimOptExList = dimOptExList;
    }

    /**
     * Plain accessor; evalMark carries no validation or default.
     */
    public String getEvalMark() {
        return evalMark;
    }

    public void setEvalMark(String evalMark) {
        this.evalMark = evalMark;
    }
}
