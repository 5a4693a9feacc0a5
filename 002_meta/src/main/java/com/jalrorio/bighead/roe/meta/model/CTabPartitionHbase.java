/*
 * Describes one table's partitioning and storage setup as a serializable bean. It holds names,
 * slice type, durations, partition column, physical storage and its mode, status, compression, key
 * and index strings, salt buckets, column families, fixed-length bits, table model, row key
 * algorithm and lucene index fields. It shares many fields with CHBaseTableInfo but adds partition
 * and storage details. Values are only stored and returned, never derived or checked.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * <b>功能：</b>CTabPartitionHbase entity.
 */
public class CTabPartitionHbase implements Serializable {

	/**
	 * The explicit serial version id keeps serialized instances compatible across recompiles while
	 * field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	// Fields

	private Long oid;
	private String nameSpace;//nameSpace
	private String tabNameEn;
	private String tabNameCh;
	private String sliceType;
	/**
	 * durations and preDurations are Long wrappers that stay null until set. Unboxing them while
	 * null throws NullPointerException.
	 */
	private Long durations;
	private Long preDurations;
	private String partitionCol;
	/**
	 * partPhyStorage holds a String while partPhyStorageMod holds a Long. The two are set
	 * independently, and nothing here keeps them consistent.
	 */
	private String partPhyStorage;
	private String status;
	private String partitionType;//分区类型
	private String compressType;//压缩类型
	private Long partPhyStorageMod;//分区物理存储模式
	private String keyString;//主键字段
	private String indexString;//索引字段
	private Long saltBuckets;//盐桶
	private String columnFamilies;//指定列簇
	private Long fixLengthBit;//定长位
	private String hbaseTableType;//表模型
	private String rowKeyAlgorithm;//rowKeyAlgorithm
	private String luceneIndexFields;//lucene


	// Constructors

	/** default constructor */
	public CTabPartitionHbase() {
	}

	/** minimal constructor */
	public CTabPartitionHbase(Long oid, String tabNameEn, String keyString) {
		// The minimal constructor fills only the id, English table name and key string. The rest,
		// including nameSpace, stay null.
		this.oid = oid;
		this.tabNameEn = tabNameEn;
		this.keyString = keyString;
	}

	/** full constructor */
	public CTabPartitionHbase(Long oid, String tabNameEn, String tabNameCh,
			String sliceType, Long durations, Long preDurations,
			String partitionCol, String partPhyStorage, String status,
			String partitionType, String compressType, Long partPhyStorageMod,
			String keyString, String indexString, Long saltBuckets,
			Long fixLengthBit, String hbaseTableType, String rowKeyAlgorithm,
			String luceneIndexFields, String nameSpace) {
		// The full constructor takes nameSpace as its last parameter even though the field is
		// declared second, so callers must follow this parameter order rather than the field
		// order. columnFamilies is not among its parameters and stays null until setColumnFamilies
		// is called.
		this.oid = oid;
		this.tabNameEn = tabNameEn;
		this.tabNameCh = tabNameCh;
		this.sliceType = sliceType;
		this.durations = durations;
		this.preDurations = preDurations;
		this.partitionCol = partitionCol;
		this.partPhyStorage = partPhyStorage;
		this.status = status;
		this.partitionType = partitionType;
		this.compressType = compressType;
		this.partPhyStorageMod = partPhyStorageMod;
		this.keyString = keyString;
		this.indexString = indexString;
		this.saltBuckets = saltBuckets;
		this.fixLengthBit = fixLengthBit;
		this.hbaseTableType = hbaseTableType;
		this.rowKeyAlgorithm = rowKeyAlgorithm;
		this.luceneIndexFields = luceneIndexFields;
		this.nameSpace = nameSpace;
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getTabNameEn() {
		return this.tabNameEn;
	}

	public void setTabNameEn(String tabNameEn) {
		this.tabNameEn = tabNameEn;
	}

	public String getTabNameCh() {
		return this.tabNameCh;
	}

	public void setTabNameCh(String tabNameCh) {
		this.tabNameCh = tabNameCh;
	}

	public String getSliceType() {
		return this.sliceType;
	}

	public void setSliceType(String sliceType) {
		this.sliceType = sliceType;
	}

	public Long getDurations() {
		return this.durations;
	}

	public void setDurations(Long durations) {
		this.durations = durations;
	}

	public Long getPreDurations() {
		return this.preDurations;
	}

	public void setPreDurations(Long preDurations) {
		this.preDurations = preDurations;
	}

	public String getPartitionCol() {
		return this.partitionCol;
	}

	public void setPartitionCol(String partitionCol) {
		this.partitionCol = partitionCol;
	}

	public String getPartPhyStorage() {
		return this.partPhyStorage;
	}

	public void setPartPhyStorage(String partPhyStorage) {
		this.partPhyStorage = partPhyStorage;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPartitionType() {
		return this.partitionType;
	}

	public void setPartitionType(String partitionType) {
		this.partitionType = partitionType;
	}

	public String getCompressType() {
		return this.compressType;
	}

	public void setCompressType(String compressType) {
		this.compressType = compressType;
	}

	public Long getPartPhyStorageMod() {
		return this.partPhyStorageMod;
	}

	public void setPartPhyStorageMod(Long partPhyStorageMod) {
		this.partPhyStorageMod = partPhyStorageMod;
	}

	public String getKeyString() {
		return this.keyString;
	}

	public void setKeyString(String keyString) {
		this.keyString = keyString;
	}

	public String getIndexString() {
		return this.indexString;
	}

	public void setIndexString(String indexString) {
		this.indexString = indexString;
	}

	public Long getSaltBuckets() {
		return this.saltBuckets;
	}

	/**
	 * Salt bucket values are stored as given, and zero, negative and null values are all accepted.
	 */
	public void setSaltBuckets(Long saltBuckets) {
		this.saltBuckets = saltBuckets;
	}

	public String getColumnFamilies() {
		return this.columnFamilies;
	}

	/**
	 * This setter is the only way to fill columnFamilies, since no constructor assigns it.
	 */
	public void setColumnFamilies(String columnFamilies) {
		this.columnFamilies = columnFamilies;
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

	public String getLuceneIndexFields() {
		return this.luceneIndexFields;
	}

	public void setLuceneIndexFields(String luceneIndexFields) {
		this.luceneIndexFields = luceneIndexFields;
	}

	public String getNameSpace() {
		return this.nameSpace;
	}

	/**
	 * The namespace accessors sit last, which matches the constructor's parameter order rather
	 * than the field order.
	 */
	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

}
