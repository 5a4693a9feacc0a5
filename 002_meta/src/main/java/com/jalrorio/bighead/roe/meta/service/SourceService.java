/*
 * Declares a JAX-WS web service contract for metadata lookups that turn a key into entity or model
 * objects. Keys are source codes, dest codes, numeric oids or table names, and some single-key
 * lookups have batch forms that take a Set and return a List. Every method declares MetaException,
 * so callers handle one checked failure type for all lookups.
 */
package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineInputerEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineOuterEntity;
import com.jalrorio.bighead.roe.meta.entity.glassfish.SourceInfo;
import com.jalrorio.bighead.roe.meta.entity.hbone.ExRawCounterInfo;
import com.jalrorio.bighead.roe.meta.entity.roe.SourceEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.SourceVO;
import com.jalrorio.bighead.roe.meta.entity.sbone.SourceInfo4StormEntity;
import com.jalrorio.bighead.roe.meta.model.CHBaseTableInfo;
import com.jalrorio.bighead.roe.meta.model.CTabPartitionHbase;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceOdm;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceOdmMap;
import com.jalrorio.bighead.roe.meta.model.MetaSourceFieldForLoach;

import java.util.List;
import java.util.Set;

import javax.jws.WebService;

@WebService
public interface SourceService {
	
	/**
	 * Takes a source code, as most lookups below do. getEngineOuter takes a dest code, and
	 * getSourceOidByDestCode goes the other way, from a dest code to an oid.
	 */
	public EngineInputerEntity getEngineInputer(String sourceCode) throws MetaException;

	public EngineOuterEntity getEngineOuter(String destCode) throws MetaException;
	
	public SourceEntity getSourceEntityBySourceOid(Long sourceOid) throws MetaException;
	
	/**
	 * Batch form of getSourceEntityBySourceOid: because the argument is a Set, duplicate oids
	 * collapse before the call, and the returned List is not tied to any key order.
	 */
	public List<SourceEntity> getSourceListBySourceOids(Set<Long> sourceOids) throws MetaException;
	
	public SourceEntity getSourceEntityBySourceCode(String sourceCode) throws MetaException;

	/**
	 * Batch form of getSourceEntityBySourceCode, with the same Set-in, List-out shape as the oid
	 * batch.
	 */
	public List<SourceEntity> getSourceListBySourceCodes(Set<String> sourceCodes) throws MetaException;
	
	public SourceVO getSourceVOBySourceCode(String sourceCode) throws MetaException;
	
	/**
	 * Returns a list, so one source code can map to several dest codes;
	 * getSourceCodeListByDestCode is the reverse mapping.
	 */
	public List<String> getDestCodeListBySourceCode(String sourceCode) throws MetaException;
	
	public List<String> getSourceCodeListByDestCode(String destCode) throws MetaException;
	
	public Long getSourceOidByDestCode(String destCode) throws MetaException;
	
	public List<String> getSourceAndDestOrderClassNameList() throws MetaException;
	
	public List<MetaSourceFieldForLoach> getMetaSourceFieldList(String sourceCode) throws MetaException;
	
	public List<ExRawCounterInfo> getExRawCounterInfo(String sourceCode) throws MetaException;
	
	/**
	 * Returns a single CTabPartitionHbase for a table name; getCHBaseTableInfoList is the
	 * table-name lookup that returns many.
	 */
	public CTabPartitionHbase getCTabPartitionHbaseList(String tableName) throws MetaException;
	
	public CHBaseTableInfo getCHBaseTableInfo(String tableName) throws MetaException;
	
	public List<CHBaseTableInfo> getCHBaseTableInfoList(String tableName) throws MetaException;
	
	/**
	 * Takes a primitive long, so unlike the Long-keyed lookups a null key cannot be passed;
	 * getMetaSourceOdm has the same property.
	 */
	public List<MetaDatasourceOdm> getMetaOdm(long metaOdmOid) throws MetaException;
	
	public List<MetaDatasourceOdmMap> getMetaSourceOdm(long metaSourceFieldOid) throws MetaException;
	
	/**
	 * Takes the source code plus a set of dest codes.
	 */
	public SourceInfo4StormEntity getSourceInfo4Storm(String sourceCode, Set<String> destCodes) throws MetaException;
	
	public List<SourceInfo> getSourceInfo4Access() throws MetaException;
}
