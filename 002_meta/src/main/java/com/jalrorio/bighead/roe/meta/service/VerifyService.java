/*
 * Declares a JAX-WS web service contract in which each method takes one code or table name and
 * returns a list of VerifyEntity results, throwing MetaException on failure. The final modifiers
 * on parameters have no effect on callers.
 */
package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.roe.VerifyEntity;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface VerifyService {
	public List<VerifyEntity> verifySourceBySourceCode(final String sourceCode) throws MetaException;
	
	public List<VerifyEntity> verifyDestByDestCode(final String sourceCode) throws MetaException;
	
	public List<VerifyEntity> verifyKpiByKpiCode(final String sourceCode) throws MetaException;
	
	public List<VerifyEntity> verifyKqiByKqiCode(final String sourceCode) throws MetaException;

	public List<VerifyEntity> verifyTableByTableName(final String tableName) throws MetaException;
	
	public List<VerifyEntity> verifyEtlByEtlCode(final String etlCode) throws MetaException;
}
