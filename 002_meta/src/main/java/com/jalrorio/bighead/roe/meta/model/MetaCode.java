/*
 * Holds a main code, first and second codes and a numeric status as a serializable bean, with no
 * checks or derived values.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * <b>功能：</b>MetaCode entity.
 */

public class MetaCode implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any
	 * member change breaks older serialized data.
	 */
	private String mainCode;

	private String fristCode;

	private String secondCode;

	private Long status;

	public MetaCode() {
	}

	public MetaCode(String mainCode, String fristCode, String secondCode,
			Long status) {
		this.mainCode = mainCode;
		this.fristCode = fristCode;
		this.secondCode = secondCode;
		this.status = status;
	}

	public String getMainCode() {
		return this.mainCode;
	}

	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

	public String getFristCode() {
		return this.fristCode;
	}

	public void setFristCode(String fristCode) {
		this.fristCode = fristCode;
	}

	public String getSecondCode() {
		return this.secondCode;
	}

	public void setSecondCode(String secondCode) {
		this.secondCode = secondCode;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}
}
