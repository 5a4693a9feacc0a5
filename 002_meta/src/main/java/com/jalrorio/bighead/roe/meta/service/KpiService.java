package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiDimEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiExtEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiParamsEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiStoreEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiVO;
import com.jalrorio.bighead.roe.meta.entity.roe.LinkedKpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.SourceEntity;

import java.util.List;
import java.util.Set;

import javax.jws.WebService;

/**
 * KPI metadata service. Lookups come in several forms: by single Long oid, by code, by Set (where
 * duplicate codes or oids collapse before querying), and by array. getKpiEntityByKpiCode returns
 * one entity, whereas getKpiListByKpiCode returns a list. getKpiStoreEntityList leaves out KPIs
 * that have no store. getTableNameByDimCode returns null when the dimension is not found. The
 * previous and next dim lists give drill-up and drill-down targets within the given dimension set.
 * getKpiCountTypeByKpiOids takes a parameter named kpiCodes, and getKpiDataTypeByKpiOid takes a
 * kpiCode. The Object[] rows and the raw List from getAllDimsByFactTable carry no element type, so
 * callers must cast. Add, delete and update return a String result.
 */
@WebService
public interface KpiService {

    /**
     * 通过kpiOid查询KpiEntity
     *
     * @param kpiOid
     * @return KpiEntity
     * @throws MetaException
     */
    KpiEntity getKpiEntityByKpiOid(Long kpiOid) throws MetaException;

    /**
     * 通过kpiOid查询KpiExtEntity列表
     *
     * @param kpiOid
     * @return List<KpiExtEntity>
     * @throws MetaException
     */
    List<KpiExtEntity> getKpiExtEntityListByKpiOid(Long kpiOid) throws MetaException;

    /**
     * 通过kpiOid列表查询KpiEntity列表
     *
     * @param kpiOidList
     * @return List<KpiEntity>
     * @throws MetaException
     */
    List<KpiEntity> getKpiListByKpiOids(Set<Long> kpiOidList) throws MetaException;

    /**
     * 通过kpiCode查询KpiEntity
     *
     * @param kpiCode
     * @return KpiEntity
     * @throws MetaException
     */
    KpiEntity getKpiEntityByKpiCode(String kpiCode) throws MetaException;

    /**
     * 通过kpiCode列表查询KpiEntity列表
     *
     * @param kpiCodeList
     * @return List<KpiEntity>
     * @throws MetaException
     */
    List<KpiEntity> getKpiListByKpiCodes(Set<String> kpiCodeList) throws MetaException;

    /**
     * 通过kpiCode查询KpiEntity
     *
     * @param kpiCode
     * @return List<KpiEntity>
     * @throws MetaException
     */
    List<KpiEntity> getKpiListByKpiCode(String kpiCode) throws MetaException;

    /**
     * 通过kpiCode查询SourceEntity
     *
     * @param kpiCode
     * @return List<SourceEntity>
     * @throws MetaException
     */
    public List<SourceEntity> getSourceStoreMapByKpiCode(String kpiCode) throws MetaException;

    /**
     * 通过dimCodeArr查询kpiCode集合
     *
     * @param dimCodeArr
     * @return Set<String>
     * @throws MetaException
     */
    Set<String> getKpiCodesByDims(String[] dimCodeArr) throws MetaException;

    /**
     * 通过dimCodeArr查询KpiEntity列表
     *
     * @param dimCodeArr
     * @return List<KpiEntity>
     * @throws MetaException
     */
    List<KpiEntity> getKpiListByDims(String[] dimCodeArr) throws MetaException;

    /**
     * 通过{@link KpiParamsEntity} 查找kpi
     *
     * @param kpiParams kpi参数
     * @return 满足条件的{@link KpiEntity}列表
     */
    List<KpiEntity> getKpiListByKpiParamsEntity(KpiParamsEntity kpiParams) throws MetaException;

    /**
     * 通过kpiCodeArr获取KpiEntity列表
     *
     * @param kpiCodeArr
     * @return List<KpiEntity>
     * @throws MetaException
     */
    List<KpiEntity> getKpiListByKpiCodeArr(String[] kpiCodeArr) throws MetaException;

    /**
     * 获取当前下钻维度范围内的上钻列表
     *
     * @param kpiCode
     * @param dimCodeArr
     * @return List<KpiDimEntity>
     * @throws MetaException
     */
    List<KpiDimEntity> getKpiPreviousDimList(String kpiCode, String[] dimCodeArr) throws MetaException;

    /**
     * 获取当前下钻维度范围内的下钻列表
     *
     * @param kpiCode
     * @param dimCodeArr
     * @return List<KpiDimEntity>
     * @throws MetaException
     */
    List<KpiDimEntity> getKpiNextDimList(String kpiCode, String[] dimCodeArr) throws MetaException;

    /**
     * 根据kpiCode和dimCodeArr获取KpiStoreEntity
     *
     * @param kpiCode
     * @param dimCodeArr
     * @return KpiStoreEntity
     * @throws MetaException
     */
    KpiStoreEntity getKpiStoreEntity(String kpiCode, String[] dimCodeArr) throws MetaException;

    /**
     * 查询符合条件的所有KPI对象内容
     *
     * @param kpiCodeArr 传参kpi数组
     * @param dimCodeArr 传参维度数组
     * @return 所有符合条件的的KPI对象内容,不包含没有STORE的指标
     * @throws MetaException
     */
    public List<KpiStoreEntity> getKpiStoreEntityList(String[] kpiCodeArr, String[] dimCodeArr) throws MetaException;

    /**
     * 通过kpiCodeArr获取LinkedKpiEntity列表
     *
     * @param kpiCodeArr
     * @return List<LinkedKpiEntity>
     * @throws MetaException
     */
    List<LinkedKpiEntity> getLinkedKpiListByKpiCodeArr(String[] kpiCodeArr) throws MetaException;

    /**
     * 添加kpi以及相关项
     *
     * @param kpi
     * @return String
     * @throws MetaException
     */
    String addKpi(KpiVO kpi) throws MetaException;

    /**
     * 通过kpiCode删除kpi
     *
     * @param kpiCode
     * @return String
     * @throws MetaException
     */
    String delKpiByKpiCode(String kpiCode) throws MetaException;

    /**
     * 根据kpiCode获取KpiInfoVO
     *
     * @param kpiCode
     * @return KpiInfoVO
     * @throws MetaException
     */
    KpiInfoVO getKpiInfoByKpiCode(String kpiCode) throws MetaException;

    /**
     * 更新kpi
     *
     * @param kpi
     * @return String
     * @throws MetaException
     */
    String updateKpi(KpiInfoVO kpi) throws MetaException;

    /**
     * 通过kpiCode查询KpiStoreEntity列表
     *
     * @param kpiCode
     * @return List<KpiStoreEntity>
     * @throws MetaException
     */
    List<KpiStoreEntity> getKpiStoreEntityListByKpiCode(String kpiCode) throws MetaException;

    /**
     * 根据dimCode，获取所在结果表名，找不到返回NULL
     *
     * @param dimCode 想要获取所在表名的dimCode
     * @param factTable
     * @return 返回所在表名，如果找不到，则返回NULL
     * @throws MetaException
     */
    String getTableNameByDimCode(String dimCode, String factTable) throws MetaException;

    /**
     * 获取KPI对应的表
     *
     * @param kpiCode
     * @param dimCode
     * @throws MetaException
     */
    public String getKpiTableMap(String kpiCode, String dimCode) throws MetaException;

    /**
     * 获取KPI聚合类型;
     *
     * @param kpiOids
     * @throws MetaException
     */
    public List<Object[]> getKpiAggrTypeByKpiOids(String[] kpiOids) throws MetaException;

    /**
     * 获取KPI计数类型;
     *
     * @param kpiCodes
     * @throws MetaException
     */
    public List<Object[]> getKpiCountTypeByKpiOids(String[] kpiCodes) throws MetaException;

    /**
     * 获取KPI CODE对应的数据类型;
     *
     * @param kpiCode
     * @throws MetaException
     */
    public List<String> getKpiDataTypeByKpiOid(String kpiCode) throws MetaException;

    /**
     * 通过表名获取非维度列
     */
    public List<String> getNonDimsByTableNames(String tableName) throws MetaException;

    /**
     * 通过表名查询已知维度对应的列
     */
    public List<String> getColumnByTableDims(String tableName, String dim) throws MetaException;

    /**
     * 通过表名获取所有dims
     *
     * @param tableName
     * @throws MetaException
     */
    public List getAllDimsByFactTable(String tableName) throws MetaException;
}
