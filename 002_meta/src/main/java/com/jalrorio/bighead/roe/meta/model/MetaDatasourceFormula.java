/*
 * Bean tying one formula string to its MetaDatasourceAttr and to the set of datasource fields the
 * formula uses, plus a status value.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Formula of a MetaDatasourceAttr. It names datasource fields as "#oid#"; metaDatasourceFields
 * holds the fields it uses.
 */
public class MetaDatasourceFormula implements Serializable {

	// Fields

	private Long oid;
	private String formula;
	private MetaDatasourceAttr metaDatasourceAttr;
	/**
	 * The raw Set starts empty rather than null, so callers can iterate or add before any setter
	 * runs. setMetaDatasourceFields replaces the instance, and the getter returns it directly, so
	 * changes made through the getter reach this object.
	 */
	private Set metaDatasourceFields = new HashSet(0);
	private Long status;

	// Constructors

	/** default constructor */
	public MetaDatasourceFormula() {
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getFormula() {
		return this.formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public MetaDatasourceAttr getMetaDatasourceAttr() {
		return this.metaDatasourceAttr;
	}

	public void setMetaDatasourceAttr(MetaDatasourceAttr metaDatasourceAttr) {
		this.metaDatasourceAttr = metaDatasourceAttr;
	}

	public Set getMetaDatasourceFields() {
		return this.metaDatasourceFields;
	}

	public void setMetaDatasourceFields(Set metaDatasourceFields) {
		this.metaDatasourceFields = metaDatasourceFields;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

}
