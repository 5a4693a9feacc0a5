package com.jalrorio.bighead.roe.meta.jms.service;

/**
 * <p>
 * Title:JmsListenerRegisterService
 * </p>
 * <p>
 * Description: This service provides a method for registering jms listener
 * </p>
 */
public interface JmsListenerRegisterService {

	/**
	 * Names go into a set, so registering a name twice keeps one entry.
	 */
	void registerJmsListenerService(String jmsListenerServiceName)
			throws Exception;
}
