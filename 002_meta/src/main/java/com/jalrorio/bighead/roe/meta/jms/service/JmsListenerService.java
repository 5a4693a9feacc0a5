package com.jalrorio.bighead.roe.meta.jms.service;

/**
 * <p>
 * Title:JmsListenerService
 * </p>
 * <p>
 * Description: Plug-ins can implement the interface which extends
 * JmsListenerService then can receive message!
 * </p>
 */
public interface JmsListenerService {

	/**
	 * 
	 * receiveMessage
	 * 
	 * @param message
	 *            this object can be a message content or message id
	 * @throws Exception
	 */
	void receiveMessage(Object message) throws Exception;
}
