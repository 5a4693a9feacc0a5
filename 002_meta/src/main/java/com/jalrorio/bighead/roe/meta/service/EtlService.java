/*
 * Web service contract with a single read operation that lists process codes as plain strings for
 * callers.
 */
package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface EtlService {
    /**
     * 获取ETL_PROCESS表所有的IPC_CODE
     * @return List<String>
     * @throws MetaException
     */
    List<String> getAllEtlPorcessCodeList() throws MetaException;
}
