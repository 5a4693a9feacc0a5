package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.share.VerSchemaEntity;

import java.util.List;

import javax.jws.WebService;

/**
 * Reads ver_schema entries: either all of them, one by verId, or one by the pair bizCode and
 * bizType. Both verId and bizType are primitive ints.
 */
@WebService
public interface OutputShareService {
    /**
     * 获取ver_schema信息列表
     *
     * @return List<VerSchemaEntity>
     * @throws MetaException
     */
    List<VerSchemaEntity> getVerSchemaList() throws MetaException;

    /**
     * 通过verId查询VerSchemaEntity
     *
     * @param verId
     * @return VerSchemaEntity
     * @throws MetaException
     */
    public VerSchemaEntity getVerSchemaByVerId(int verId) throws MetaException;

    /**
     * 通过bizCode和bizType查询VerSchemaEntity
     *
     * @param bizCode
     * @param bizType
     * @return VerSchemaEntity
     * @throws MetaException
     */
    public VerSchemaEntity getVerSchemaByBizCodeAndBizType(String bizCode, int bizType) throws MetaException;
}
