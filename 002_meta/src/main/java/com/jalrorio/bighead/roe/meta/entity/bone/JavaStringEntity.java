/*
 * Bean of three strings with no logic; callers fill it through the setters.
 */
package com.jalrorio.bighead.roe.meta.entity.bone;

import java.io.Serializable;

/**
 * Generated Java calculation code for one source/destination pair.
 */
public class JavaStringEntity implements Serializable {
	/**
	 * Fixed, so serialized instances stay readable while the fields keep their names and types.
	 */
	private static final long serialVersionUID = 1L;
	private String sourceCode;
	private String destCode;
	private String calculateString;

	public String getSourceCode() {
		return sourceCode;
	}
	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}
	public String getDestCode() {
		return destCode;
	}
	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}
	public String getCalculateString() {
		return calculateString;
	}
	public void setCalculateString(String calculateString) {
		this.calculateString = calculateString;
	}
}
