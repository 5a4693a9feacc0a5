package com.jalrorio.bighead.roe.meta.jms.service.impl;

import com.jalrorio.bighead.roe.meta.jms.entity.JmsConfigEntity;
import com.jalrorio.bighead.roe.meta.jms.handle.JmsConsumer;
import com.jalrorio.bighead.roe.meta.jms.service.JmsListenerRegisterService;
import com.jalrorio.bighead.roe.meta.jms.service.JmsListenerService;
import com.jalrorio.bighead.roe.meta.jms.service.MessageHandleService;
import com.jalrorio.plugins.jms.entity.MessageEntity;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Keeps the names of registered jms listener services and forwards received
 * messages to them.
 */
public class JmsListenerRegisterServiceImpl implements
		JmsListenerRegisterService, MessageHandleService {
	private static final Logger logger = Logger
			.getLogger(JmsListenerRegisterServiceImpl.class);

	private Set<String> listenerNameSet;

	private JmsConfigEntity jmsConfigEntity;

	/**
	 * Starts listening on the given consumer entry of jmsConfig.xml.
	 */
	public JmsListenerRegisterServiceImpl(JmsConfigEntity jmsConfigEntity) throws Exception {
		this.jmsConfigEntity = jmsConfigEntity;
		init();
	}

	/**
	 * Uses a synchronized set because names are added by callers while the consumer thread reads
	 * the set.
	 */
	private void init() throws Exception {
		listenerNameSet = Collections
				.synchronizedSet(new HashSet<String>());
		JmsConsumer consumer = new JmsConsumer();
		consumer.setJmsConfigEntity(jmsConfigEntity);
		consumer.setMessageHandleService(this);
		// The consumer runs on its own thread with this object as the message handler.
		Thread consumerThread = new Thread(consumer);
		consumerThread.start();
	}

	@Override
	public void registerJmsListenerService(String jmsListenerServiceName)
			throws Exception {
		listenerNameSet.add(jmsListenerServiceName);
	}

	private void receiveMessage(Object message) {
		logger.info("receiveMessage:" + message);
		// A MessageEntity is unwrapped so listeners receive its message map, not the entity.
		if (message instanceof MessageEntity) {
			message = ((MessageEntity) message).getMessageMap();
		}
		// Iterates over a toArray snapshot, so a concurrent registration does not disturb the
		// loop. A registered name is a class name; a new instance receives each message.
		for (Object jmsListenerServiceName : listenerNameSet.toArray()) {
			try {
				JmsListenerService jmsListenerService = (JmsListenerService) Class
						.forName((String) jmsListenerServiceName).newInstance();
				jmsListenerService.receiveMessage(message);
			} catch (Exception e) {
				logger.error("receiveMessage jmsListenerServiceName:"
						+ jmsListenerServiceName + " fail!!!", e);
			}
		}
	}

	@Override
	public void handleMessage(String message) {
		receiveMessage(message);
	}

	@Override
	public void handleMessage(Serializable message) {
		receiveMessage(message);
	}

}
