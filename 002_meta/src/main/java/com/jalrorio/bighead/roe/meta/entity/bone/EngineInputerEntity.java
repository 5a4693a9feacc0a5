/*
 * Serializable description of one engine input source: its code, oid and class name, plus three
 * lookup maps. One map goes from field name to integer; two go from integer keys to
 * EngineSourceEntity for dimension and value attributes. Java serialization succeeds only if the
 * map implementations and every EngineSourceEntity inside them are serializable too; otherwise
 * writing throws NotSerializableException.
 */
package com.jalrorio.bighead.roe.meta.entity.bone;

import java.io.Serializable;
import java.util.Map;

public class EngineInputerEntity implements Serializable{

	/**
	 * Fixed stream version id; changing it makes instances serialized earlier fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 7480754741458687864L;
	private String sourceCode;	//to appear feature code
	private Long sourceOId;	//(packageOid_(isSmallEvent?eventOid:countOid))
	private String className;	//Event:to appear feature code; CommonEvent:packageCOde_eventCode_(C)
	/**
	 * Maps are held by reference and are not copied on set or get.
	 */
	private Map<String,Integer> sourceFieldMap;
	private Map<Integer, EngineSourceEntity> dimesionSourceAttrMap; 
	private Map<Integer, EngineSourceEntity> valueSourceAttrMap;
	
	
	public String getSourceCode() {
		return sourceCode;
	}
	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}
	public Long getSourceOId() {
		return sourceOId;
	}
	public void setSourceOId(Long sourceOId) {
		this.sourceOId = sourceOId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public Map<String, Integer> getSourceFieldMap() {
		return sourceFieldMap;
	}
	public void setSourceFieldMap(Map<String, Integer> sourceFieldMap) {
		this.sourceFieldMap = sourceFieldMap;
	}
	public Map<Integer, EngineSourceEntity> getDimesionSourceAttrMap() {
		return dimesionSourceAttrMap;
	}
	public void setDimesionSourceAttrMap(
			Map<Integer, EngineSourceEntity> dimesionSourceAttrMap) {
		this.dimesionSourceAttrMap = dimesionSourceAttrMap;
	}
	public Map<Integer, EngineSourceEntity> getValueSourceAttrMap() {
		return valueSourceAttrMap;
	}
	public void setValueSourceAttrMap(
			Map<Integer, EngineSourceEntity> valueSourceAttrMap) {
		this.valueSourceAttrMap = valueSourceAttrMap;
	}
	
	
}
