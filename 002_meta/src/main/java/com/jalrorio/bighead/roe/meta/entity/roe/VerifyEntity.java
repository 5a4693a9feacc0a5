package com.jalrorio.bighead.roe.meta.entity.roe;

import java.io.Serializable;
import java.util.List;

/**
 * One failed consistency rule: the checked area (RawCounter, Counter, KPI, KQI, Model, ETL), the level
 * (VerifyEnum LEVEL_*), the table and key of the offending record, the rule code and message, and the
 * causes. Public no-arg constructor and setters are kept for the SOAP binding.
 */
public class VerifyEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String verifyType;
    private String level;
    private String tableName;
    private String pkValue;
    private String errorCode;
    private String errorInfo;
    private List<String> causeList;

    public VerifyEntity() {
    }

    public VerifyEntity(String verifyType, String level, String tableName, String pkValue,
            String errorCode, String errorInfo, List<String> causeList) {
        this.verifyType = verifyType;
        this.level = level;
        this.tableName = tableName;
        this.pkValue = pkValue;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.causeList = causeList;
    }

    public String getVerifyType() {
        return verifyType;
    }
    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }
    public String getLevel() {
        return level;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    public String getTableName() {
        return tableName;
    }
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public String getPkValue() {
        return pkValue;
    }
    public void setPkValue(String pkValue) {
        this.pkValue = pkValue;
    }
    public String getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getErrorInfo() {
        return errorInfo;
    }
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
    public List<String> getCauseList() {
        return causeList;
    }
    public void setCauseList(List<String> causeList) {
        this.causeList = causeList;
    }
}
