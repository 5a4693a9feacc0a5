package com.jalrorio.bighead.roe.meta.jms.service;

/**
 * <p>
 * Title:JmsSenderService
 * </p>
 * <p>
 * Description: Plug-ins can invoke the service's method to send jms message
 * </p>
 */
public interface JmsSenderService {

	/*
	 * sendMessage
	 * 
	 * @param msg : send to jms server content
	 */
	void sendMessage(Object msg) throws Exception;
}
