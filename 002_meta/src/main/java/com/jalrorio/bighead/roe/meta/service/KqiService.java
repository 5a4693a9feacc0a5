package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiExtEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiParamsEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiStoreEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiVO;
import com.jalrorio.bighead.roe.meta.entity.roe.LinkedKqiEntity;

import java.util.List;
import java.util.Set;

import javax.jws.WebService;

/**
 * KQI metadata service, laid out like KpiService. It offers lookups by Long oid, by code, by Set
 * (where duplicates collapse), and by array. getKpiListByKqiCode returns the KPIs for a KQI code
 * rather than KQIs. getKqiEntityByKqiCode returns one entity, while getKqiListByKqiCode returns a
 * list. getKqiStoreEntityList leaves out KQIs with no store. getKqiStoreEntity picks the store for
 * one KQI across the given dimension codes. Add, delete and update return a String result.
 */
@WebService
public interface KqiService {
    /**
     * 通过kqiOid查询KqiEntity
     *
     * @param kqiOid
     * @return KqiEntity
     * @throws MetaException
     */
    KqiEntity getKqiEntityByKqiOid(Long kqiOid) throws MetaException;

    /**
     * 通过kqiCode查询KqiEntity
     *
     * @param kqiCode
     * @return List<KqiEntity>
     * @throws MetaException
     */
    List<KqiEntity> getKqiListByKqiCode(String kqiCode) throws MetaException;

    /**
     * 通过kqiCode查询KpiEntity
     *
     * @param kqiCode
     * @return List<KpiEntity>
     * @throws MetaException
     */
    List<KpiEntity> getKpiListByKqiCode(String kqiCode) throws MetaException;

    /**
     * 通过kqiCode查询KqiEntity
     *
     * @param kqiCode
     * @return KqiEntity
     * @throws MetaException
     */
    KqiEntity getKqiEntityByKqiCode(String kqiCode) throws MetaException;

    /**
     * 通过kqiOid查询KqiExtEntity列表
     *
     * @param kqiOid
     * @return List<KqiExtEntity>
     * @throws MetaException
     */
    List<KqiExtEntity> getKqiExtEntityListByKqiOid(Long kqiOid) throws MetaException;

    /**
     * 通过kqiOidList查询KqiEntity列表
     *
     * @param kqiOidList
     * @return List<KqiEntity>
     * @throws MetaException
     */
    List<KqiEntity> getKqiListByKqiOids(Set<Long> kqiOidList) throws MetaException;

    /**
     * 通过kqiCodeList查询KqiEntity列表
     *
     * @param kqiCodeList
     * @return List<KqiEntity>
     * @throws MetaException
     */
    List<KqiEntity> getKqiListByKqiCodes(Set<String> kqiCodeList) throws MetaException;

    /**
     * 通过{@link KqiParamsEntity} 查找kqi
     *
     * @param kqiParams kqi 参数
     * @return 满足条件的{@link KqiEntity}列表
     */
    List<KqiEntity> getKqiListByKqiParamsEntity(KqiParamsEntity kqiParams) throws MetaException;

    /**
     * 通过kqiCodeArr查询KqiEntity列表
     *
     * @param kqiCodeArr
     * @return List<KqiEntity>
     * @throws MetaException
     */
    List<KqiEntity> getKqiListByKqiCodeArr(String[] kqiCodeArr) throws MetaException;

    /**
     * 通过dimCodeArr查询kqiCode集合
     *
     * @param dimCodeArr
     * @return Set<String>
     * @throws MetaException
     */
    Set<String> getKqiCodesByDims(String[] dimCodeArr) throws MetaException;

    /**
     * 通过dimCodeArr查询KqiEntity列表
     *
     * @param dimCodeArr
     * @return List<KqiEntity>
     * @throws MetaException
     */
    List<KqiEntity> getKqiListByDims(String[] dimCodeArr) throws MetaException;

    /**
     * 根据kqiCode和dimCodeArr获取KqiStoreEntity
     *
     * @param kqiCode
     * @param dimCodeArr
     * @return KqiStoreEntity
     * @throws MetaException
     */
    KqiStoreEntity getKqiStoreEntity(String kqiCode, String[] dimCodeArr) throws MetaException;

    /**
     * 查询符合条件的所有KQI对象内容
     *
     * @param kqiCodeArr 传参kqi数组
     * @param dimCodeArr 传参维度数组
     * @return 所有符合条件的的KQI对象内容,不包含没有STORE的指标
     * @throws MetaException
     */
    public List<KqiStoreEntity> getKqiStoreEntityList(String[] kqiCodeArr, String[] dimCodeArr) throws MetaException;

    /**
     * 通过kqiCodeArr获取LinkedKqiEntity列表
     *
     * @param kqiCodeArr
     * @return List<LinkedKqiEntity>
     * @throws MetaException
     */
    List<LinkedKqiEntity> getLinkedKqiListByKqiCodeArr(String[] kqiCodeArr) throws MetaException;

    /**
     * 添加kqi以及相关项
     *
     * @param kqi
     * @return String
     * @throws MetaException
     */
    String addKqi(KqiVO kqi) throws MetaException;

    /**
     * 通过kqiCode删除kqi
     *
     * @param kqiCode kqi编码
     * @return String
     * @throws MetaException
     */
    String delKqiByKqiCode(String kqiCode) throws MetaException;

    /**
     * 根据kqiCode获取KqiInfoVO
     *
     * @param kqiCode kqi编码
     * @return KqiInfoVO kqi全部信息
     * @throws MetaException
     */
    KqiInfoVO getKqiInfoByKqiCode(String kqiCode) throws MetaException;

    /**
     * 更新kqi
     *
     * @param kqiInfo
     * @return String
     * @throws MetaException
     */
    String updateKqi(KqiInfoVO kqiInfo) throws MetaException;

    /**
     * 通过kqiCode查询KqiStoreEntity列表
     *
     * @param kqiCode
     * @return List<KqiStoreEntity>
     * @throws MetaException
     */
    List<KqiStoreEntity> getKqiStoreEntityListByKqiCode(String kqiCode) throws MetaException;

}
