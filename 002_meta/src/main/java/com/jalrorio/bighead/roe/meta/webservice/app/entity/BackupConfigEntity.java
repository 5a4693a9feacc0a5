/*
 * Holds backup request parameters as three plain strings with getters and setters. Nothing is
 * validated or split here, so the comma-separated codes string reaches readers exactly as it was
 * set, and may be null.
 */
package com.jalrorio.bighead.roe.meta.webservice.app.entity;

/**
 * 备份元数据传参类
 *
 */
public class BackupConfigEntity {
    
    /**
     * 备份路径
     */
    private String backupPath;
    /**
     * 需要同步的实例（区域）编码（列表）（多个code请使用','分隔），如果此字段为空，或不传就全同步
     */
    private String backupCodes;
    
    private String backupMetaCode;
    
	public String getBackupPath() {
		return backupPath;
	}
	public void setBackupPath(String backupPath) {
		this.backupPath = backupPath;
	}
	public String getBackupCodes() {
		return backupCodes;
	}
	public void setBackupCodes(String backupCodes) {
		this.backupCodes = backupCodes;
	}
	public String getBackupMetaCode() {
		return backupMetaCode;
	}
	public void setBackupMetaCode(String backupMetaCode) {
		this.backupMetaCode = backupMetaCode;
	}
}
