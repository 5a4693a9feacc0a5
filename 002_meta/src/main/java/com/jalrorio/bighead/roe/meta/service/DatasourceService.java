package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DataFileInfo;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DataSourceAttrInfo;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DatasourceEntity;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DatasourceFieldEntity;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DatasourceOdmInfo;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DatasourceOdmMapInfo;
import com.jalrorio.bighead.roe.meta.entity.glassfish.ExCounterEntity;
import com.jalrorio.bighead.roe.meta.entity.glassfish.ExCounterInfo;

import java.util.List;

import javax.jws.WebService;

/**
 * Datasource metadata lookups. Most are keyed by datasourceCode. getExCounterEntity is keyed by
 * sourceCode instead. getMetaDatasourceOdmMap takes a primitive long oid, so null cannot be
 * passed. getDatasourceOdmEntity and getDataFileEntity return the whole of their tables with no
 * filter.
 */
@WebService
public interface DatasourceService {
    /**
     * 查询DatasourceEntity
     * @return List<DatasourceEntity>
     * @throws MetaException
     */
    public List<DatasourceEntity> getDatasourceList() throws MetaException;
    
    /**
     * 通过datasourceCode查询DatasourceEntity
     * @param datasourceCode
     * @return DatasourceEntity
     * @throws MetaException
     */
    public DatasourceEntity getDatasourceByDatasourceCode(String datasourceCode)
            throws MetaException;
    
    /**
     * 通过datasourceCode查询DatasourceFieldEntity
     * @param datasourceCode
     * @return List<DatasourceFieldEntity>
     * @throws MetaException
     */
    public List<DatasourceFieldEntity> getDatasourceFieldListByDatasourceCode(String datasourceCode)
            throws MetaException;
    
    /**
     * 通过datasourceCode查询ExCounterEntity
     * @param datasourceCode
     * @return List<ExCounterEntity>
     * @throws MetaException
     */
    public List<ExCounterEntity> getExCounterListByDatasourceCode(String datasourceCode)
        throws MetaException;
    
    /**
     * 返回表meta_datasource_odm里面的所有数据
     * @return List<DatasourceOdmInfo>
     * @throws MetaException
     */
    
    public List<DatasourceOdmInfo> getDatasourceOdmEntity() throws MetaException ;
    
    /**
     * 通过datasourceCode获取meta_data_source_attr表信息
     * @param datasourceCode
     * @return List<DataSourceAttrInfo>
     * @throws MetaException
     */
    public List<DataSourceAttrInfo> getDataSourceAttrEntity(String datasourceCode) throws MetaException;
    
    /**
     * 返回meta_data_file表里面的所有的数据
     * @return List<DataFileInfo>
     * @throws MetaException
     */
    public List<DataFileInfo> getDataFileEntity() throws MetaException;
    
    /**
     * 返回meta_datasource_odm_map表里面的所有的域数据
     * @param datasourceOid
     * @return List<DatasourceOdmMapInfo>
     * @throws MetaException
     */
    public List<DatasourceOdmMapInfo> getMetaDatasourceOdmMap(long datasourceOid) throws MetaException;
    
    /**
     * 通过sourceCode获取所有的ex_counter
     * @param sourceCode
     * @return List<ExCounterInfo>
     * @throws MetaException
     */
    public List<ExCounterInfo> getExCounterEntity(String sourceCode) throws MetaException;
}
