package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.gpsql.DbAopEntity;

import java.util.List;

import javax.jws.WebService;

/**
 * Returns generated SQL text; it does not run any SQL. Input statements are keyed by sourceCode,
 * except getInputInsertSqlByDestCode, which inserts into each source in turn when a KPI spans
 * several sources. Engine, output and Nexus statements are keyed by destCode. The TOT and TOF
 * scripts drop their tables before creating them again. The before and after custom SQL lists come
 * back in ascending CUSTOM_OID order. Method names such as getOutputSilceTimeColumn are published
 * operation names, so correcting their spelling would change the contract seen by clients. The Oid
 * lookups return boxed Long values.
 */
@WebService
public interface GpSqlService {
    /**
     * EXCHANGE SOURCE对应的建表sql语句
     *
     * @param sourceCode source code
     * @return EXCHANGE INPUT对应的建表sql创建
     * @throws MetaException
     */
    String getInputCreateTableSql(String sourceCode) throws MetaException;

    /**
     * EXCHANGE SOURCE对应的create_ext_table语句
     *
     * @param sourceCode source code
     * @return EXCHANGE INPUT对应的create_ext_table语句
     * @throws MetaException
     */
    String getInputCreateExtTableSql(String sourceCode) throws MetaException;

    /**
     * EXCHANGE SOURCE对应的insert_from_ext_table语句
     *
     * @param sourceCode source code
     * @return EXCHANGE INPUT对应的insert_from_ext_table语句
     * @throws MetaException
     */
    String getInputInsertSql(String sourceCode) throws MetaException;

    /**
     * EXCHANGE INPUT对应的insert_from_ext_table语句(从外部表COPY到SOURCE粒度、如果KPI是跨越多源、则该过程会逐次INSERT多个SOURCE)
     *
     * @param destCode dest code
     * @return EXCHANGE INPUT对应的insert_from_ext_table语句
     * @throws MetaException
     */
    String getInputInsertSqlByDestCode(String destCode) throws MetaException;

    /**
     * ENGINE表建表语句（源数据表、Multi表、R表、T表、F表）
     *
     * @param destCode dest code
     * @return ENGINE表建表语句
     * @throws MetaException
     */
    String getEngineCreateTableSql(String destCode) throws MetaException;

    /**
     * ENGINE表建立对应的外部表语句（源数据表、Multi表、R表、T表、F表）
     *
     * @param destCode dest code
     * @return ENGINE表建立对应的外部表语句
     * @throws MetaException
     */
    String getEngineCreateExtTableSql(String destCode) throws MetaException;

    /**
     * ENGINE TOT逻辑对应的INSERT语句(TOT逻辑由DROP TOT表相关语句+CREATE TOT相关的语句组成)
     *
     * @param destCode dest code
     * @return ENGINE TOT逻辑对应的INSERT语句
     * @throws MetaException
     */
    String getEngineTOTInsertSql(String destCode) throws MetaException;

    /**
     * ENGINE TOF逻辑对应的INSERT语句(TOF逻辑由DROP TOF表相关语句+CREATE TOF相关的语句组成)
     *
     * @param destCode dest code
     * @return ENGINE TOF逻辑对应的INSERT语句
     * @throws MetaException
     */
    String getEngineTOFInsertSql(String destCode) throws MetaException;

    /**
     * ENGINE BEFORE CUSTOM SQL 逻辑对应的CUSTOM语句
     * CUSTOM_OID升序排列
     *
     * @param destCode dest code
     * @return ENGINE BEFORE CUSTOM SQL 逻辑对应的CUSTOM语句
     * @throws MetaException
     */
    List<DbAopEntity> getBeforeEngineCustomSql(String destCode) throws MetaException;

    /**
     * ENGINE AFTER CUSTOM SQL 逻辑对应的CUSTOM语句
     * CUSTOM_OID升序排列
     *
     * @param destCode dest code
     * @return ENGINE AFTER CUSTOM SQL 逻辑对应的CUSTOM语句
     * @throws MetaException
     */
    List<DbAopEntity> getAfterEngineCustomSql(String destCode) throws MetaException;

    /**
     * ENGINE表对应的导入mapreduce语句（生成Multi表-->mapreduce-->F表）
     *
     * @param destCode dest code
     * @return ENGINE表对应的导入mapreduce语句
     * @throws MetaException
     */
    String getOutputInsertSql(String destCode) throws MetaException;

    /**
     * 根据destcode查找sourcecode
     *
     * @param destCode dest code
     * @return dest code对应的source code
     * @throws MetaException
     */
    String getSourceCodeByDestCode(String destCode) throws MetaException;

    /**
     * 根据sourceCode查找OID
     *
     * @param sourceCode source code
     * @return Source OID
     * @throws MetaException
     */
    Long getSourceOidBySourceCode(String sourceCode) throws MetaException;

    /**
     * 根据destcode查找sourceoid
     *
     * @param destCode dest code
     * @return Source OID
     * @throws MetaException
     */
    Long getSourceOidByDestCode(String destCode) throws MetaException;

    /**
     * OUTPUT表导出需要
     *
     * @param destCode dest code
     * @return OUTPUT表中源数据表导出需要的过滤条件 userTime
     * @throws MetaException
     */
    String getOutputSilceTimeColumn(String destCode) throws MetaException;

    /**
     * ENGINE表过滤需要
     *
     * @param destCode dest code
     * @return ENGINE表中源数据表过滤需要的时间源字段 sliceTimeColumn
     * @throws MetaException
     */
    String getEngineSilceTimeColumn(String destCode) throws MetaException;

    /**
     * 返回源数据访问层的导入语句
     *
     * @param destCode dest code
     * @return 返回源数据访问层的导入语句
     * @throws MetaException
     */
    String getNexusOdmToIInsertSql(String destCode) throws MetaException;

    /**
     * 返回F表gp到nexus导出的语句
     *
     * @param destCode dest code
     * @return 返回F表gp到nexus导出的语句
     * @throws MetaException
     */
    String getNexusOutputSql(String destCode) throws MetaException;

    /**
     * 用于把nex里面的数据导入到oracle
     *
     * @param destCode dest code
     * @return nex到oracle的方法语句
     * @throws MetaException
     */
    String getNexusToOracleSql(String destCode) throws MetaException;
}
