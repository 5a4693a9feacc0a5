package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;

import javax.jws.WebService;

/**
 * Write side of data quality: inserts a data-quality datasource for one datasourceCode.
 */
@WebService
public interface DataQualityinsertService {	
    /**
     * 插入DqDataSource
     * @param datasourceCode
     * @return String
     * @throws MetaException
     */
    String insertDqDataSource(String datasourceCode) throws MetaException;
}
