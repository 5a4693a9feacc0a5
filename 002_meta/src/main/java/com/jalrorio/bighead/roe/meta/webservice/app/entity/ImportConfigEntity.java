/*
 * Carries the parameters of an import request: a source path plus two Boolean switches that start
 * at true and false. Because the switches are wrapper objects, each setter can also store null.
 */
package com.jalrorio.bighead.roe.meta.webservice.app.entity;

/**
 * 传输参数bean
 *
 */
public class ImportConfigEntity {
	/**
	 * 需要同步的文件路径(此路径可以是文件夹,也可以是单个文件)
	 */
	private String importPath;
	/**
	 * 是否覆盖同名的元数据(默认true:覆盖)
	 */
	private Boolean isCover = true;

	/**
	 * 是否忽略检察外键(默认 false:不忽略)
	 */
	private Boolean isDisabledForeignKey = false;

	public String getImportPath() {
		return importPath;
	}

	public void setImportPath(String importPath) {
		this.importPath = importPath;
	}

	public Boolean getIsCover() {
		return isCover;
	}

	/**
	 * Passing null replaces the default of true, so a reader of getIsCover must handle null
	 * itself.
	 */
	public void setIsCover(Boolean isCover) {
		this.isCover = isCover;
	}

	public Boolean getIsDisabledForeignKey() {
		return isDisabledForeignKey;
	}

	public void setIsDisabledForeignKey(Boolean isDisabledForeignKey) {
		this.isDisabledForeignKey = isDisabledForeignKey;
	}
}
