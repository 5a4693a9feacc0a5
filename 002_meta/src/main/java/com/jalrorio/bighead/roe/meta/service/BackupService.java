package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;

import java.util.List;

import javax.jws.WebService;

/**
 * Web service that exports metadata as XmlEntity lists, one operation per object kind:
 * datasources, sources, dest tables, KPIs, KQIs and ETL processes. Code lists are typed
 * List<Object>, so element types are not checked at compile time. ETL can also be selected by
 * process id list or by a single metaCode instead of a code list.
 */
@WebService
public interface BackupService {

    /**
     * 通过DatasourceCode批量获得DatasourceList
     *
     * @param codeList DatasourceCode
     * @return List<XmlEntity>
     * @throws MetaException
     */
    List<XmlEntity> backupDatasourceByDatasourceCodeList(List<Object> codeList) throws MetaException;

    /**
     * 通过SourceCode批量获得SourceList
     *
     * @param codeList SourceCode
     * @return List<XmlEntity>
     * @throws MetaException
     */
    List<XmlEntity> backupSourceBySourceCodeList(List<Object> codeList) throws MetaException;

    /**
     * 通过DestCode批量获得DestTable
     *
     * @param codeList destCode
     * @return List<XmlEntity>
     * @throws MetaException
     */
    List<XmlEntity> backupDestTableByDestCodeList(List<Object> codeList) throws MetaException;

    /**
     * 通过KpiCode批量获得kpi相关表
     *
     * @param codeList KpiCode
     * @return List<XmlEntity>
     * @throws MetaException
     */
    List<XmlEntity> backupKpiTableByKpiCodeList(List<Object> codeList) throws MetaException;

    /**
     * 通过KqiCode批量获得kqi相关表
     *
     * @param codeList KqiCode
     * @return List<XmlEntity>
     * @throws MetaException
     */
    List<XmlEntity> backupKqiTableByKqiCodeList(List<Object> codeList) throws MetaException;

    /**
     * 通过ipcOid获得Etl相关表
     *
     * @param ipcOidList
     * @return List<XmlEntity>
     * @throws MetaException
     */
    List<XmlEntity> backupEtlTableByEtlProcessIdList(List<Object> ipcOidList) throws MetaException;

    /**
     * 通过etlCode批量获得Etl相关表
     *
     * @param codeList etlCode
     * @return List<XmlEntity>
     * @throws MetaException
     */
    List<XmlEntity> backupEtlTableByEtlProcessCodeList(List<Object> codeList) throws MetaException;

    /**
     * 通过metaCode获得Etl相关表
     *
     * @param metaCode
     * @return List<XmlEntity>
     * @throws MetaException
     */
    List<XmlEntity> backupEtlTableByMetaCode(String metaCode) throws MetaException;
}
