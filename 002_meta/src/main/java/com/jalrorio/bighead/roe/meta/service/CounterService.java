package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.bone.CounterExchangeEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.CounterExchangeStormEntity;
import com.jalrorio.bighead.roe.meta.entity.carpo.CountAttrInfoEntity;
import com.jalrorio.bighead.roe.meta.entity.carpo.SourceFieldInfoEntity;
import com.jalrorio.bighead.roe.meta.entity.hbone.CounterOutInfo;
import com.jalrorio.bighead.roe.meta.entity.loach.StoreInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterVO;
import com.jalrorio.bighead.roe.meta.entity.sbone.CounterInfo4StormEntity;

import java.util.List;

import javax.jws.WebService;

/**
 * Counter metadata service. Create, read, update and delete operations identify a counter by
 * countAttrName and return a String result. The code-generation lookups are split by engine:
 * H-Bone takes a single counterCode, while S-Bone and Storm exchange lookups take a sourceCode
 * plus a list of counter codes. The Carpo methods are keyed by indexCode instead.
 * getStoreInfoByDestCode is keyed by destCode, not by a counter. Operation names default to the
 * method names, so renaming a method changes the published contract.
 */
@WebService
public interface CounterService {

    /**
     * 通过countAttrName查询CounterEntity
     *
     * @param countAttrName
     * @return CounterEntity
     * @throws MetaException
     */
    CounterEntity getCounterEntityByAttrName(String countAttrName) throws MetaException;

    /**
     * 添加Counter
     *
     * @param counter
     * @return String
     * @throws MetaException
     */
    String addCounter(CounterVO counter) throws MetaException;

    /**
     * 通过countAttrName删除Counter
     *
     * @param countAttrName
     * @return String
     * @throws MetaException
     */
    String delCounterByCountAttrName(String countAttrName) throws MetaException;

    /**
     * 根据countAttrName获取CounterInfoVO
     *
     * @param countAttrName
     * @return CounterInfoVO
     * @throws MetaException
     */
    CounterInfoVO getCounterInfoByCountAttrName(String countAttrName) throws MetaException;

    /**
     * 更新Counter
     *
     * @param counterInfo
     * @return String
     * @throws MetaException
     */
    String updateCounter(CounterInfoVO counterInfo) throws MetaException;

    /**
     * 获取StoreInfoVO
     *
     * @param destCode
     * @return StoreInfoVO
     * @throws MetaException
     */
    StoreInfoVO getStoreInfoByDestCode(String destCode) throws MetaException;

    /**
     * H-Bone计数器代码生成的数据信息获取
     *
     * @param counterCode 计数器编码
     * @return 计数器输出格式
     * @throws MetaException
     */
    CounterOutInfo getCounterOut4HBone(String counterCode) throws MetaException;

    /**
     * H-Bone计数器代码生成的切片类型获取
     *
     * @param counterCode 计数器编码
     * @return 切片类型
     * @throws MetaException
     */
    String getCounterSliceType4HBone(String counterCode) throws MetaException;

    /**
     * S-Bone计数器代码生成的数据信息获取
     *
     * @param sourceCode 数据源编码
     * @param counterCodeList 计数器编码列表
     * @return 计数器编码列表对应的Exchange列表
     * @throws MetaException
     */
    List<CounterExchangeEntity> getCounterExchange4SBone(String sourceCode, List<String> counterCodeList) throws MetaException;

    /**
     * Storm计数器代码生成的数据信息获取
     *
     * @param sourceCode 数据源编码
     * @param counterCodeList 计数器编码列表
     * @return 计数器编码列表对应的Exchange列表
     * @throws MetaException
     */
    List<CounterExchangeStormEntity> getCounterExchange4Storm(String sourceCode, List<String> counterCodeList) throws MetaException;

    /**
     * Storm计数器代码生成的数据信息获取
     *
     * @param counterCode 计数器编码
     * @return 计数器编码对应的Counter信息(含关联的Kpi对应的Store信息)
     * @throws MetaException
     */
    CounterInfo4StormEntity getCounterInfo4Storm(String counterCode) throws MetaException;

    /**
     * 获取指标对应的原始字段信息列表
     *
     * @param indexCode
     * @return List<SourceFieldInfoEntity>
     * @throws MetaException
     */
    public List<SourceFieldInfoEntity> getSourceFieldInfoList4Carpo(String indexCode) throws MetaException;

    /**
     * 获取指标对应的计数属性信息列表
     *
     * @param indexCode
     * @return List<CountAttrInfoEntity>
     * @throws MetaException
     */
    public List<CountAttrInfoEntity> getCountAttrInfoList4Carpo(String indexCode) throws MetaException;

    /**
     * 获取指标对应的计数属性公式信息
     *
     * @param indexCode
     * @return List<CountAttrInfoEntity>
     * @throws MetaException
     */
    public List<CountAttrInfoEntity> getCountAttrFormulaList4Carpo(String indexCode) throws MetaException;


    /**
     * 获取开启了carpo的destCode
     *
     * @return List<String>
     * @throws MetaException
     */
    public List<String> getDestCodeList4Carpo() throws MetaException;
}
