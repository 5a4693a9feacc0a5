package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.autodimension.CounterDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.autodimension.DimensionRelationEntity;
import com.jalrorio.bighead.roe.meta.entity.autodimension.PretreatmentInfoEntity;
import com.jalrorio.bighead.roe.meta.entity.autodimension.SourceAttrEntity;

import java.util.List;

import javax.jws.WebService;

/**
 * @Description: 自动建模Service接口
 */
@WebService
public interface AutoDimensionService {

    /**
     * 通过自定义source_code查询该Code对应的维表属性。
     *
     * @param sourceCode
     * @return List<SourceAttrEntity>
     * @throws MetaException
     */
    List<SourceAttrEntity> getSourceAttrList(String sourceCode) throws MetaException;

    /**
     * 通过自定义source_code查询预处理对象
     *
     * @param sourceCode
     * @return PretreatmentInfoEntity
     * @throws MetaException
     */
    PretreatmentInfoEntity getPretreatmentInfoEntity(String sourceCode) throws MetaException;

    /**
     * 通过自定义dest_code查询该Code对应的计数器属性。
     *
     * @param destCode
     * @return List<CounterDimensionEntity>
     * @throws MetaException
     */
    List<CounterDimensionEntity> getCounterDimensionList(String destCode) throws MetaException;

    /**
     * 通过自定义source_code查询对应关系表。
     *
     * @param sourceCode
     * @return List<DimensionRelationEntity>
     * @throws MetaException
     */
    List<DimensionRelationEntity> getDimensionRelationList(String sourceCode) throws MetaException;
}
