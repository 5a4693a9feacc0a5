/*
 * Bean for one KPI definition: codes, English and Chinese names and descriptions, type and count
 * type, formula, network element type oid, status, flag values, source type and urgency level. It
 * also holds its measure and four sets linking stores, aggregation types, table aggregation maps
 * and factor KPIs. No accessor checks or derives anything, and each getter returns the stored
 * reference.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * KPI definition. The flags isCalc, isKpi, isCounter, isRcounter and isStore are Long 0/1 values.
 * metaKpiDefinesForFactorOid holds the factor KPIs of a calculated KPI (META_LOGIC_KPI_CALC).
 * Equality is identity: unlike MetaKqiDefine it does not override equals or hashCode.
 */
public class MetaKpiDefine implements Serializable {

	// Fields

	private Long oid;
	private String kpiCode;
	private String nameEn;
	private String nameCh;
	private String descEn;
	private String descCh;
	private String kpiType;
	private String countType;
	/**
	 * The formula is held as raw text; nothing here parses it or checks it against
	 * metaKpiDefinesForFactorOid, so keeping the two consistent is left to whoever sets them.
	 */
	private String formula;
	/**
	 * neTypeOid holds only an oid, not an object reference, unlike metaKpiMeasure.
	 */
	private Long neTypeOid;
	private Long status;
	/**
	 * The flags are boxed, so an unset flag reads as null. Compare a flag with a Long through
	 * equals, since == on boxed Longs tests references, not values.
	 */
	private Long isCalc;
	private Long isKpi;
	private Long isCounter;
	private Long isRcounter;
	private Long isStore;
	private Long sourceType;
	private String urgencyLevel;
	/**
	 * A single reference to the measurement unit, null until one is set.
	 */
	private MetaKpiMeasure metaKpiMeasure;
	/**
	 * All four sets start empty instead of null, so a new definition can be iterated at once; the
	 * setters put the caller's set in place as it is.
	 */
	private Set metaKpiDefineStores = new HashSet(0);
	/**
	 * Only this set is typed; the other three are raw Sets, so elements taken from them need
	 * casts.
	 */
	private Set<MetaKpiAggrType> metaKpiAggrTypes = new HashSet<MetaKpiAggrType>(0);
	private Set metaTableAggrMaps = new HashSet(0);
	/**
	 * MetaKpiDefine keeps identity equality, so adding two separately loaded objects for the same
	 * KPI to this set keeps both.
	 */
	private Set metaKpiDefinesForFactorOid = new HashSet(0);

	// Constructors

	/** default constructor */
	public MetaKpiDefine() {
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getKpiCode() {
		return this.kpiCode;
	}

	public void setKpiCode(String kpiCode) {
		this.kpiCode = kpiCode;
	}

	public String getNameEn() {
		return this.nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public String getNameCh() {
		return this.nameCh;
	}

	public void setNameCh(String nameCh) {
		this.nameCh = nameCh;
	}

	public String getDescEn() {
		return this.descEn;
	}

	public void setDescEn(String descEn) {
		this.descEn = descEn;
	}

	public String getDescCh() {
		return this.descCh;
	}

	public void setDescCh(String descCh) {
		this.descCh = descCh;
	}

	public String getKpiType() {
		return this.kpiType;
	}

	public void setKpiType(String kpiType) {
		this.kpiType = kpiType;
	}

	public String getCountType() {
		return this.countType;
	}

	public void setCountType(String countType) {
		this.countType = countType;
	}

	public String getFormula() {
		return this.formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public Long getNeTypeOid() {
		return this.neTypeOid;
	}

	public void setNeTypeOid(Long neTypeOid) {
		this.neTypeOid = neTypeOid;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public Long getIsCalc() {
		return this.isCalc;
	}

	public void setIsCalc(Long isCalc) {
		this.isCalc = isCalc;
	}

	public Long getIsKpi() {
		return this.isKpi;
	}

	public void setIsKpi(Long isKpi) {
		this.isKpi = isKpi;
	}

	public Long getIsCounter() {
		return this.isCounter;
	}

	public void setIsCounter(Long isCounter) {
		this.isCounter = isCounter;
	}

	public Long getIsRcounter() {
		return this.isRcounter;
	}

	public void setIsRcounter(Long isRcounter) {
		this.isRcounter = isRcounter;
	}

	public Long getIsStore() {
		return this.isStore;
	}

	public void setIsStore(Long isStore) {
		this.isStore = isStore;
	}

	public Long getSourceType() {
		return this.sourceType;
	}

	public void setSourceType(Long sourceType) {
		this.sourceType = sourceType;
	}

	public String getUrgencyLevel() {
		return this.urgencyLevel;
	}

	public void setUrgencyLevel(String urgencyLevel) {
		this.urgencyLevel = urgencyLevel;
	}

	public MetaKpiMeasure getMetaKpiMeasure() {
		return this.metaKpiMeasure;
	}

	public void setMetaKpiMeasure(MetaKpiMeasure metaKpiMeasure) {
		this.metaKpiMeasure = metaKpiMeasure;
	}

	public Set getMetaKpiDefineStores() {
		return this.metaKpiDefineStores;
	}

	public void setMetaKpiDefineStores(Set metaKpiDefineStores) {
		this.metaKpiDefineStores = metaKpiDefineStores;
	}

	public Set<MetaKpiAggrType> getMetaKpiAggrTypes() {
		return this.metaKpiAggrTypes;
	}

	public void setMetaKpiAggrTypes(Set<MetaKpiAggrType> metaKpiAggrTypes) {
		this.metaKpiAggrTypes = metaKpiAggrTypes;
	}

	public Set getMetaTableAggrMaps() {
		return this.metaTableAggrMaps;
	}

	public void setMetaTableAggrMaps(Set metaTableAggrMaps) {
		this.metaTableAggrMaps = metaTableAggrMaps;
	}

	public Set getMetaKpiDefinesForFactorOid() {
		return this.metaKpiDefinesForFactorOid;
	}

	public void setMetaKpiDefinesForFactorOid(Set metaKpiDefinesForFactorOid) {
		this.metaKpiDefinesForFactorOid = metaKpiDefinesForFactorOid;
	}

}
