/*
 * Serializable description of one engine output target: destination code and oid, source oid,
 * target table oid and name, class name, an ordered column list, and two maps from string keys to
 * EngineTableEntity for dimension and value attributes. Unlike the input side it keys attributes
 * by string. It defines no toString, so logging it prints only the default identity string.
 */
package com.jalrorio.bighead.roe.meta.entity.bone;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EngineOuterEntity implements Serializable {

	/**
	 * Changing this id stops older serialized copies from deserializing.
	 */
	private static final long serialVersionUID = 6091288717555263507L;
	private String destCode;
	private Long destOid;
	private Long sourceOid;
	private Long tableOid;
	private String tableName;
	private String className;	//packageCOde_eventCode_(C)
	/**
	 * Kept as a List so column order stays as given; the getter returns this same list, not a
	 * copy.
	 */
	private List<TableColumnsAndOrderEntity> tableColList;
	private Map<String, EngineTableEntity> dimensionCountAttrMap; 
	private Map<String, EngineTableEntity> valueCountAttrMap;
	
	public String getTableName() {
		return tableName;
	}

	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public Long getDestOid() {
		return destOid;
	}

	public void setDestOid(Long destOid) {
		this.destOid = destOid;
	}

	public Long getTableOid() {
		return tableOid;
	}

	public void setTableOid(Long tableOid) {
		this.tableOid = tableOid;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	public Map<String, EngineTableEntity> getDimensionCountAttrMap() {
		return dimensionCountAttrMap;
	}

	public void setDimensionCountAttrMap(
			Map<String, EngineTableEntity> dimensionCountAttrMap) {
		this.dimensionCountAttrMap = dimensionCountAttrMap;
	}

	public Map<String, EngineTableEntity> getValueCountAttrMap() {
		return valueCountAttrMap;
	}

	public void setValueCountAttrMap(
			Map<String, EngineTableEntity> valueCountAttrMap) {
		this.valueCountAttrMap = valueCountAttrMap;
	}

	public List<TableColumnsAndOrderEntity> getTableColList() {
		return tableColList;
	}

	public void setTableColList(List<TableColumnsAndOrderEntity> tableColList) {
		this.tableColList = tableColList;
	}

	public Long getSourceOid() {
		return sourceOid;
	}

	public void setSourceOid(Long sourceOid) {
		this.sourceOid = sourceOid;
	}
	
}
