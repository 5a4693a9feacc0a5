package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;

import java.util.List;

import javax.jws.WebService;

/**
 * Returns the SQL for one result page as a string and does not execute it. pageCode and pageSize
 * are primitive ints. isFilter decides whether sensitive information is filtered for userId.
 */
@WebService
public interface NorthService {

    /**
     * 根据入参生成sql
     *
     * @param table 要查询的表名
     * @param columns 要查询的列名 
     * @param dimensions 维度条件 
     * @param values 指标条件 
     * @param sorts 排序条件 
     * @param pageCode 页码
     * @param pageSize 每页数量
     * @param userId 用户ID
     * @param isFilter 是否过滤敏感信息
     * @throws MetaException
     */
    public String getQueryPageSQL(String table, String[] columns, List<SqlDimensionEntity> dimensions, List<SqlValueEntity> values, List<SqlOrderEntity> sorts,
            int pageCode, int pageSize,long userId,boolean isFilter) throws MetaException;
}
