/*
 * Runs a JmsListener on its own thread. run builds the listener from the config entity and message
 * handler set beforehand, starts consumption and logs any failure instead of throwing it. run ends
 * once consumeMessage returns, while messages keep arriving through the listener's connection.
 */
package com.jalrorio.bighead.roe.meta.jms.handle;

import com.jalrorio.bighead.roe.meta.jms.entity.JmsConfigEntity;
import com.jalrorio.bighead.roe.meta.jms.service.MessageHandleService;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * Starts a {@link JmsListener} for the configured destination.
 */
public class JmsConsumer implements Runnable {

	private static final Logger logger = Logger.getLogger(JmsConsumer.class);

	private JmsConfigEntity jmsConfigEntity;

	private MessageHandleService messageHandleService;

	@Override
	public void run() {
		JmsListener listener = new JmsListener();
		listener.setJmsConfigEntity(jmsConfigEntity);
		listener.setMessageParser(messageHandleService);
		try {
			// Both setters must be called before run. A failure here is only logged, so the thread
			// ends and nothing listens.
			listener.consumeMessage();
		} catch (JMSException e) {
			logger.error("", e);
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	/**
	 * @return the jmsConfigEntity
	 */
	public JmsConfigEntity getJmsConfigEntity() {
		return jmsConfigEntity;
	}

	/**
	 * @param jmsConfigEntity
	 *            the jmsConfigEntity to set
	 */
	public void setJmsConfigEntity(JmsConfigEntity jmsConfigEntity) {
		this.jmsConfigEntity = jmsConfigEntity;
	}

	/**
	 * @return the messageHandleService
	 */
	public MessageHandleService getMessageHandleService() {
		return messageHandleService;
	}

	/**
	 * @param messageHandleService
	 *            the messageHandleService to set
	 */
	public void setMessageHandleService(
			MessageHandleService messageHandleService) {
		this.messageHandleService = messageHandleService;
	}

}
