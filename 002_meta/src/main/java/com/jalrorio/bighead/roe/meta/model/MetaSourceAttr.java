/*
 * Describes one attribute of a source as a mutable serializable bean. It refers both to a
 * MetaSource and to a MetaSourceField, and holds a raw set named metaCountAttrs. Both references
 * are plain fields set independently, so nothing checks that the field belongs to the same source.
 * Nothing adds this attribute to either side's metaSourceAttrs set either.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.util.HashSet;
import java.util.Set;

public class MetaSourceAttr implements java.io.Serializable {

	// Fields

	private Long oid;
	private MetaSource metaSource;
	private MetaSourceField metaSourceField;
	private String attrName;
	private Long attrType;
	private String dataType;
	private Long dataLength;
	private Long type;
	private Long status;
	private Long indexTag;
	
	/**
	 * Starts as an empty set; the full constructor overwrites it with whatever set it receives,
	 * including null.
	 */
	private Set metaCountAttrs = new HashSet(0);

	// Constructors

	/** default constructor */
	public MetaSourceAttr() {
	}

	/** minimal constructor */
	public MetaSourceAttr(Long oid, String attrName, String dataType, Long status) {
		// Leaves metaSource, metaSourceField, attrType, dataLength, type and indexTag null, so
		// callers unboxing those Long values must check for null first.
		this.oid = oid;
		this.attrName = attrName;
		this.dataType = dataType;
		this.status = status;
	}

	/** full constructor */
	public MetaSourceAttr(Long oid, MetaSource metaSource,
			MetaSourceField metaSourceField, String attrName, Long attrType, String dataType, Long dataLength,
			Long type, Set metaCountAttrs, Long status, Long indexTag) {
		// Parameter order differs from field order: metaCountAttrs comes before status and
		// indexTag. So new MetaSourceAttr(1L, src, fld, "a", 2L, "x", 10L, 3L, set, 1L, 0L) gives
		// type 3, status 1 and indexTag 0.
		this.oid = oid;
		this.metaSource = metaSource;
		this.metaSourceField = metaSourceField;
		this.attrName = attrName;
		this.attrType = attrType;
		this.dataType = dataType;
		this.dataLength = dataLength;
		this.type = type;
		this.metaCountAttrs = metaCountAttrs;
		this.status = status;
		this.indexTag = indexTag;
	}

	// Property accessors

	public Long getOid() {
		return this.oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public MetaSource getMetaSource() {
		return this.metaSource;
	}

	public void setMetaSource(MetaSource metaSource) {
		this.metaSource = metaSource;
	}

	public MetaSourceField getMetaSourceField() {
		return this.metaSourceField;
	}

	public void setMetaSourceField(MetaSourceField metaSourceField) {
		this.metaSourceField = metaSourceField;
	}

	public String getAttrName() {
		return this.attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	
	public Long getAttrType() {
		return this.attrType;
	}
	
	public void setAttrType(Long attrType) {
		this.attrType = attrType;
	}
	
	public String getDataType() {
		return this.dataType;
	}
	
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	
	public Long getDataLength() {
		return this.dataLength;
	}
	
	public void setDataLength(Long dataLength) {
		this.dataLength = dataLength;
	}
	
	public Long getType() {
		return this.type;
	}
	
	public void setType(Long type) {
		this.type = type;
	}

	public Set getMetaCountAttrs() {
		return this.metaCountAttrs;
	}

	public void setMetaCountAttrs(Set metaCountAttrs) {
		this.metaCountAttrs = metaCountAttrs;
	}

	public Long getStatus() {
		return this.status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}
	
	public Long getIndexTag() {
		return this.indexTag;
	}

	public void setIndexTag(Long indexTag) {
		this.indexTag = indexTag;
	}
}
