package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;

import javax.jws.WebService;

/**
 * Write side of data quality: inserts one data-quality row given as a 13-field comma-separated
 * string.
 */
@WebService
public interface DataQualityinsertService {	
    /**
     * 插入DqDataSource
     * @param row one 13-field comma-separated data-quality row
     * @return String
     * @throws MetaException
     */
    String insertDqDataSource(String row) throws MetaException;
}
