package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqCounterEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqDataSourceEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqSourceEntity;

import java.util.List;

import javax.jws.WebService;

/**
 * Read access to data-quality metadata. Only the datasource lookup takes a key; the source and
 * counter lists return every entry. getTableOidByTableName returns a boxed Long rather than a
 * primitive long.
 */
@WebService
public interface DataQualityService {
    /**
     * 根据datasourceCode查询DqDataSourceEntity
     * @param datasourceCode
     * @return DqDataSourceEntity
     * @throws MetaException
     */
    DqDataSourceEntity getDqDataSourceEntityByDatasourceCode(String datasourceCode) throws MetaException;
    
    /**
     * 查询DqSourceEntity
     * @return List<DqSourceEntity>
     * @throws MetaException
     */
    List<DqSourceEntity> getDqSourceEntityList() throws MetaException;
    
    /**
     * 查询DqCounterEntity
     * @return List<DqCounterEntity>
     * @throws MetaException
     */
    List<DqCounterEntity> getDqCounterEntityList() throws MetaException;
    
	/**
	 * 通过TableName 获取OID
	 * @param tableName
	 * @return OID
	 */
	public Long getTableOidByTableName(String tableName) throws MetaException;
}
