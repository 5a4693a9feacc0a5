package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * Flat, read-only view of META_SOURCE for the loader, without the associations of MetaSource.
 */
public class MetaSourceForLoach implements Serializable {

	// Fields

	private Long oid;
	private String sourceCode;
	private Long status;

	// Constructors

	/** default constructor */
	public MetaSourceForLoach() {
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getSourceCode() {
		return this.sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

}
