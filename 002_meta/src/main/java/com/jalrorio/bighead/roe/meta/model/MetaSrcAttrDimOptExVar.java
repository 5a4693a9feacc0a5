/*
 * Holds one variable record, an oid, a class string, a name, a remark and a status, together with
 * three sets of related objects. One of those sets holds MetaSrcAttrDimOptExStmt objects, which in
 * turn point back to a MetaSrcAttrDimOptExVar. Nothing here links the two sides, so both must be
 * updated by the caller.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class MetaSrcAttrDimOptExVar implements Serializable {

	// Fields

	private BigDecimal oid;
	private String varClass;
	private String varName;
	private String remark;
	private BigDecimal status;
	/**
	 * All three sets start as empty HashSets, so an object made with the default or minimal
	 * constructor never returns null from these getters until a setter or the full constructor
	 * puts null in.
	 */
	private Set metaSrcAttrDimMaps = new HashSet(0);
	private Set metaSrcAttrDimOptExParms = new HashSet(0);
	private Set metaSrcAttrDimOptExStmts = new HashSet(0);

	// Constructors

	/** default constructor */
	public MetaSrcAttrDimOptExVar() {
	}

	/** minimal constructor */
	public MetaSrcAttrDimOptExVar(BigDecimal oid) {
		this.oid = oid;
	}

	/** full constructor */
	public MetaSrcAttrDimOptExVar(BigDecimal oid, String varClass,
			String varName, String remark, BigDecimal status,
			Set metaSrcAttrDimMaps, Set metaSrcAttrDimOptExParms,
			Set metaSrcAttrDimOptExStmts) {
		this.oid = oid;
		this.varClass = varClass;
		this.varName = varName;
		this.remark = remark;
		this.status = status;
		// The three sets are kept by reference rather than copied, so the caller and this object
		// share them afterwards.
		this.metaSrcAttrDimMaps = metaSrcAttrDimMaps;
		this.metaSrcAttrDimOptExParms = metaSrcAttrDimOptExParms;
		this.metaSrcAttrDimOptExStmts = metaSrcAttrDimOptExStmts;
	}

	// Property accessors

	public BigDecimal getOid() {
		return this.oid;
	}

	public void setOid(BigDecimal oid) {
		this.oid = oid;
	}

	public String getVarClass() {
		return this.varClass;
	}

	public void setVarClass(String varClass) {
		this.varClass = varClass;
	}

	public String getVarName() {
		return this.varName;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public BigDecimal getStatus() {
		return this.status;
	}

	public void setStatus(BigDecimal status) {
		this.status = status;
	}

	public Set getMetaSrcAttrDimMaps() {
		return this.metaSrcAttrDimMaps;
	}

	public void setMetaSrcAttrDimMaps(Set metaSrcAttrDimMaps) {
		this.metaSrcAttrDimMaps = metaSrcAttrDimMaps;
	}

	public Set getMetaSrcAttrDimOptExParms() {
		return this.metaSrcAttrDimOptExParms;
	}

	public void setMetaSrcAttrDimOptExParms(Set metaSrcAttrDimOptExParms) {
		this.metaSrcAttrDimOptExParms = metaSrcAttrDimOptExParms;
	}

	/**
	 * Adding a statement to the returned set does not set that statement's own var reference; the
	 * other side must be set separately.
	 */
	public Set getMetaSrcAttrDimOptExStmts() {
		return this.metaSrcAttrDimOptExStmts;
	}

	public void setMetaSrcAttrDimOptExStmts(Set metaSrcAttrDimOptExStmts) {
		this.metaSrcAttrDimOptExStmts = metaSrcAttrDimOptExStmts;
	}

}
