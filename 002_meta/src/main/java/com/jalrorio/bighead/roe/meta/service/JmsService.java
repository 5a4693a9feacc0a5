package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;

import javax.jws.WebService;

/**
 * sendSourceUpdateMessage returns the number of messages sent. sendEtlUpdateMessage returns a
 * boxed Boolean instead.
 */
@WebService
public interface JmsService {

    /**
     * 发送数据源更新通知消息,返回消息条数
     *
     * @return 发送消息条数
     * @throws MetaException
     */
    int sendSourceUpdateMessage() throws MetaException;

    /**
     * 发送ETL全量导入消息
     *
     * @return Boolean
     * @throws MetaException
     */
    Boolean sendEtlUpdateMessage() throws MetaException;
}
