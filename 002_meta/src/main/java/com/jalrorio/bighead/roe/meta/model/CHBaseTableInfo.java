/*
 * Holds one table's settings as a plain serializable bean: namespace, table name, partition type,
 * key string, salt bucket and fixed-length counts, table type, row key algorithm, schema, slice
 * type, column families and index fields. Nothing is computed or checked. Each getter returns
 * exactly what the matching setter or constructor stored, and unset fields stay null.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * <b>功能：</b>CHBaseTableInfo entity.
 */
public class CHBaseTableInfo implements Serializable {

	/**
	 * Fixing the serial version id keeps earlier serialized instances readable after a recompile,
	 * as long as field changes stay compatible. Change it only when the serialized form must
	 * break.
	 */
	private static final long serialVersionUID = 1L;
	// Fields

	private Long oid;
	private String nameSpace;//nameSpace
	private String tabNameEn;//表名
	private String partitionType;//分区类型
	private String keyString;//主键
	/**
	 * The two numeric settings are Long wrappers, so null means not set. Unboxing a null into long
	 * throws NullPointerException.
	 */
	private Long saltBuckets;//多少个盐桶
	private Long fixLengthBit;//多少个固定长度
	private String hbaseTableType;//hbase的表类型
	private String rowKeyAlgorithm;//rowKeyAlgorithm
	private String schemaString;//schemaString
	private String sliceType;//slicetype
	private String columnFamilies;//columnFamilies
	private String luceneIndexFields;

	// Constructors

	/** default constructor */
	public CHBaseTableInfo() {
	}

	/** minimal constructor */
	public CHBaseTableInfo(Long oid, String tabNameEn) {
		// Only the id and table name are set here. Every other field, including the counts, stays
		// null until its setter runs.
		this.oid = oid;
		this.tabNameEn = tabNameEn;
	}

	/** full constructor */
	public CHBaseTableInfo(Long oid, String nameSpace, String tabNameEn,
			String partitionType, String keyString, Long saltBuckets,
			Long fixLengthBit, String hbaseTableType, String rowKeyAlgorithm,
			String schemaString, String sliceType, String columnFamilies,
			String luceneIndexFields) {
		// Arguments follow the field declaration order, so a call that swaps two String arguments
		// still compiles but stores the values in the wrong fields.
		this.oid = oid;
		this.nameSpace = nameSpace;
		this.tabNameEn = tabNameEn;
		this.partitionType = partitionType;
		this.keyString = keyString;
		this.saltBuckets = saltBuckets;
		this.fixLengthBit = fixLengthBit;
		this.hbaseTableType = hbaseTableType;
		this.rowKeyAlgorithm = rowKeyAlgorithm;
		this.schemaString = schemaString;
		this.sliceType = sliceType;
		this.columnFamilies = columnFamilies;
		this.luceneIndexFields = luceneIndexFields;
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	/**
	 * No setter validates or normalises its argument, so null and empty strings are stored as
	 * given.
	 */
	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getNameSpace() {
		return this.nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public String getTabNameEn() {
		return this.tabNameEn;
	}

	public void setTabNameEn(String tabNameEn) {
		this.tabNameEn = tabNameEn;
	}

	public String getPartitionType() {
		return this.partitionType;
	}

	public void setPartitionType(String partitionType) {
		this.partitionType = partitionType;
	}

	public String getKeyString() {
		return this.keyString;
	}

	public void setKeyString(String keyString) {
		this.keyString = keyString;
	}

	public Long getSaltBuckets() {
		return this.saltBuckets;
	}

	public void setSaltBuckets(Long saltBuckets) {
		this.saltBuckets = saltBuckets;
	}

	public Long getFixLengthBit() {
		return this.fixLengthBit;
	}

	public void setFixLengthBit(Long fixLengthBit) {
		this.fixLengthBit = fixLengthBit;
	}

	public String getHbaseTableType() {
		return this.hbaseTableType;
	}

	public void setHbaseTableType(String hbaseTableType) {
		this.hbaseTableType = hbaseTableType;
	}

	public String getRowKeyAlgorithm() {
		return this.rowKeyAlgorithm;
	}

	public void setRowKeyAlgorithm(String rowKeyAlgorithm) {
		this.rowKeyAlgorithm = rowKeyAlgorithm;
	}

	public String getSchemaString() {
		return this.schemaString;
	}

	public void setSchemaString(String schemaString) {
		this.schemaString = schemaString;
	}

	public String getColumnFamilies() {
		return this.columnFamilies;
	}

	public void setColumnFamilies(String columnFamilies) {
		this.columnFamilies = columnFamilies;
	}

	public String getSliceType() {
		return sliceType;
	}

	public void setSliceType(String sliceType) {
		this.sliceType = sliceType;
	}

	public String getLuceneIndexFields() {
		return this.luceneIndexFields;
	}

	public void setLuceneIndexFields(String luceneIndexFields) {
		this.luceneIndexFields = luceneIndexFields;
	}

}
