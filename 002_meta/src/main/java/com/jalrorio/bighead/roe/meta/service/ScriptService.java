package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;

import java.util.List;

import javax.jws.WebService;

/**
 * Returns script text. GP and Nexus loader scripts and the nexus-to-oracle trigger script are
 * keyed by destCode. The single-source Oracle loader script is keyed by sourceCode.
 */
@WebService
public interface ScriptService {

    /**
     * 根据destCode获得GP的DB-LOADER全部脚本
     *
     * @param destCode
     * @return 返回的脚本字符串
     * @throws MetaException
     */
    public String getSqlLoaderScriptByDestCode(String destCode) throws MetaException;
    
    /**
     * 根据destCode获得Nexus的DB-LOADER全部脚本
     *
     * @param destCode
     * @return 返回的脚本字符串
     * @throws MetaException
     */
    public String getSqlLoaderScriptNexusByDestCode(String destCode) throws MetaException;
    
    /**
     * 根据SourceCode获得单源Oracle的DB-LOADER全部脚本
     * @param sourceCode
     * @return 返回的脚本字符串
     * @throws MetaException
     */
    public String getSqlLoaderScriptBySourceCode(String sourceCode) throws MetaException;

    /**
     * 获取nexus到oracle触发器的脚本
     * 
     * @param destCode
     * @throws MetaException
     */
    public String getNexusToOracleScriptByDestCode(String destCode) throws MetaException;
    
    /**
     * 根据destCode获取建表字段及字段顺序实体List
     *
     * @param destCode
     * @throws MetaException
     */
    public List<TableColumnsAndOrderEntity> getTableColumnsAndOrderEntityList(String destCode) throws MetaException;

}
