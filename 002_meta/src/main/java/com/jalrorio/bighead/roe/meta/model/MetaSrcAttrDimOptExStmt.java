/*
 * Holds one statement record, an oid plus a string value, a numeric type, an evaluation mark, a
 * remark and a status, and links it to at most one MetaSrcAttrDimOptExManua, one
 * MetaSrcAttrDimOptExFunc and one MetaSrcAttrDimOptExVar. It also holds two sets of related
 * objects. Every field is reached through a plain getter and setter pair, and no method checks or
 * derives any value, so callers must keep both ends of a link in step themselves.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class MetaSrcAttrDimOptExStmt implements Serializable {

	// Fields

	private BigDecimal oid;
	/**
	 * Each of these three references can be null independently; the default and minimal
	 * constructors leave all three null, and nothing here requires exactly one to be set.
	 */
	private MetaSrcAttrDimOptExManua metaSrcAttrDimOptExManua;
	private MetaSrcAttrDimOptExFunc metaSrcAttrDimOptExFunc;
	private MetaSrcAttrDimOptExVar metaSrcAttrDimOptExVar;
	private String evalMark;
	private String stmtValue;
	private BigDecimal stmtType;
	private String remark;
	private BigDecimal status;
	/**
	 * Both sets start empty, not null, so code built through the default or minimal constructor
	 * can iterate them at once; they are raw Sets, so element types are not checked.
	 */
	private Set metaSrcAttrDimOptExAtoms = new HashSet(0);
	private Set metaSrcAttrDimOptExes = new HashSet(0);

	// Constructors

	/** default constructor */
	public MetaSrcAttrDimOptExStmt() {
	}

	/** minimal constructor */
	public MetaSrcAttrDimOptExStmt(BigDecimal oid) {
		// Only the oid is set here; the strings, numbers and links stay null while the two sets
		// keep their empty initial values.
		this.oid = oid;
	}

	/** full constructor */
	public MetaSrcAttrDimOptExStmt(BigDecimal oid,
			MetaSrcAttrDimOptExManua metaSrcAttrDimOptExManua,
			MetaSrcAttrDimOptExFunc metaSrcAttrDimOptExFunc,
			MetaSrcAttrDimOptExVar metaSrcAttrDimOptExVar, String evalMark,
			String stmtValue, BigDecimal stmtType, String remark,
			BigDecimal status, Set metaSrcAttrDimOptExAtoms,
			Set metaSrcAttrDimOptExes) {
		this.oid = oid;
		this.metaSrcAttrDimOptExManua = metaSrcAttrDimOptExManua;
		this.metaSrcAttrDimOptExFunc = metaSrcAttrDimOptExFunc;
		this.metaSrcAttrDimOptExVar = metaSrcAttrDimOptExVar;
		this.evalMark = evalMark;
		this.stmtValue = stmtValue;
		this.stmtType = stmtType;
		this.remark = remark;
		this.status = status;
		// The sets passed in are stored as given, not copied, so a null argument replaces the
		// empty default with null and later changes to the caller's set show through this object.
		this.metaSrcAttrDimOptExAtoms = metaSrcAttrDimOptExAtoms;
		this.metaSrcAttrDimOptExes = metaSrcAttrDimOptExes;
	}

	// Property accessors

	public BigDecimal getOid() {
		return this.oid;
	}

	public void setOid(BigDecimal oid) {
		this.oid = oid;
	}

	public MetaSrcAttrDimOptExManua getMetaSrcAttrDimOptExManua() {
		return this.metaSrcAttrDimOptExManua;
	}

	public void setMetaSrcAttrDimOptExManua(
			MetaSrcAttrDimOptExManua metaSrcAttrDimOptExManua) {
		this.metaSrcAttrDimOptExManua = metaSrcAttrDimOptExManua;
	}

	public MetaSrcAttrDimOptExFunc getMetaSrcAttrDimOptExFunc() {
		return this.metaSrcAttrDimOptExFunc;
	}

	public void setMetaSrcAttrDimOptExFunc(
			MetaSrcAttrDimOptExFunc metaSrcAttrDimOptExFunc) {
		this.metaSrcAttrDimOptExFunc = metaSrcAttrDimOptExFunc;
	}

	public MetaSrcAttrDimOptExVar getMetaSrcAttrDimOptExVar() {
		return this.metaSrcAttrDimOptExVar;
	}

	public void setMetaSrcAttrDimOptExVar(
			MetaSrcAttrDimOptExVar metaSrcAttrDimOptExVar) {
		this.metaSrcAttrDimOptExVar = metaSrcAttrDimOptExVar;
	}

	public String getEvalMark() {
		return this.evalMark;
	}

	public void setEvalMark(String evalMark) {
		this.evalMark = evalMark;
	}

	public String getStmtValue() {
		return this.stmtValue;
	}

	public void setStmtValue(String stmtValue) {
		this.stmtValue = stmtValue;
	}

	public BigDecimal getStmtType() {
		return this.stmtType;
	}

	public void setStmtType(BigDecimal stmtType) {
		this.stmtType = stmtType;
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

	/**
	 * Returns the stored set itself, so adding to or removing from the result changes this
	 * object's contents directly.
	 */
	public Set getMetaSrcAttrDimOptExAtoms() {
		return this.metaSrcAttrDimOptExAtoms;
	}

	public void setMetaSrcAttrDimOptExAtoms(Set metaSrcAttrDimOptExAtoms) {
		this.metaSrcAttrDimOptExAtoms = metaSrcAttrDimOptExAtoms;
	}

	public Set getMetaSrcAttrDimOptExes() {
		return this.metaSrcAttrDimOptExes;
	}

	public void setMetaSrcAttrDimOptExes(Set metaSrcAttrDimOptExes) {
		this.metaSrcAttrDimOptExes = metaSrcAttrDimOptExes;
	}

}
