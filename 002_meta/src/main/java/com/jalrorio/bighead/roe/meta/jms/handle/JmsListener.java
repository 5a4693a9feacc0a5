/*
 * Connects to an ActiveMQ broker with the user, password and URL from a JmsConfigEntity and
 * receives messages asynchronously from one queue or topic. consumeMessage runs init to build the
 * connection, session, destination and consumer, then registers this object as message and
 * exception listener before starting the connection. Text messages reach the MessageHandleService
 * as a String, others as a MessageEntity.
 */
package com.jalrorio.bighead.roe.meta.jms.handle;

import com.jalrorio.bighead.roe.meta.jms.common.TransModeEnum;
import com.jalrorio.bighead.roe.meta.jms.entity.JmsConfigEntity;
import com.jalrorio.bighead.roe.meta.jms.service.MessageHandleService;
import com.jalrorio.plugins.jms.entity.MessageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.log4j.Logger;

/**
 * Listens on a jms destination and passes received messages to a
 * {@link MessageHandleService}.
 */
public class JmsListener implements MessageListener, ExceptionListener {

	private static final Logger logger = Logger.getLogger(JmsListener.class);

	private Connection connection = null;

	private Session session = null;

	private MessageConsumer msgConsumer = null;

	private ConnectionFactory connFactory = null;

	private Destination destination = null;

	private JmsConfigEntity jmsConfigEntity;

	private MessageHandleService messageHandle;

	/**
	 * Set true once the connection starts and false when the connection reports an error; nothing
	 * here sets it back to true.
	 */
	public Boolean isConnection = false;

	public void init() throws JMSException, Exception {
		ActiveMQConnectionFactory activeMQFactory = new ActiveMQConnectionFactory(
				jmsConfigEntity.getUser(), jmsConfigEntity.getPassword(),
				jmsConfigEntity.getUrl());
		// ActiveMQ deserializes ObjectMessage payloads only from trusted packages. The
		// MessageEntity package and java.util (its message map) are added so getObject can return it.
		List<String> trustedPackages = new ArrayList<String>(
				activeMQFactory.getTrustedPackages());
		trustedPackages.add(MessageEntity.class.getPackage().getName());
		trustedPackages.add("java.util");
		activeMQFactory.setTrustedPackages(trustedPackages);
		connFactory = activeMQFactory;
		connection = connFactory.createConnection();
		try {
			// With a non-transacted AUTO_ACKNOWLEDGE session, each message is acknowledged after
			// onMessage returns.
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// The constant is the receiver of equalsIgnoreCase, so a null transMode gives false
			// instead of an exception, and "queue" matches as well as "Queue". A value matching
			// neither leaves destination null.
			if (TransModeEnum.QUEUE.getValue().equalsIgnoreCase(
					jmsConfigEntity.getTransMode()))
				destination = session.createQueue(jmsConfigEntity.getSubject());
			else if (TransModeEnum.TOPIC.getValue().equalsIgnoreCase(
					jmsConfigEntity.getTransMode()))
				destination = session.createTopic(jmsConfigEntity.getSubject());
			msgConsumer = session.createConsumer(destination);
		} catch (Exception e) {
			// If a step after the connection is made fails, the connection is closed before the
			// original exception is rethrown, so a failed init leaves no open connection.
			try {
				connection.close();
			} catch (JMSException closeEx) {
				logger.error("Consumer:->Close connection failed", closeEx);
			}
			throw e;
		}
	}

	public void consumeMessage() throws JMSException, Exception {
		init();

		// The listener is attached before start because delivery begins only once the connection
		// is started.
		msgConsumer.setMessageListener(this);
		connection.setExceptionListener(this);
		connection.start();
		isConnection = true;
		logger.info("Consumer:->Begin listening:" + jmsConfigEntity.getSubject());
	}

	public void close() throws JMSException {
		logger.info("Consumer:->Closing connection");
		// Closes in reverse order of creation; the null checks cover a close after a failed or
		// absent init.
		if (msgConsumer != null)
			msgConsumer.close();
		if (session != null)
			session.close();
		if (connection != null)
			connection.close();
	}

	@Override
	public void onMessage(Message message) {
		try {
			logger.debug("Consumer:->Received: " + message);
			if (message instanceof TextMessage) {
				TextMessage txtMsg = (TextMessage) message;
				String msg = txtMsg.getText();
				messageHandle.handleMessage(msg);
			} else {
				// Any message that is not a TextMessage is expected to be an ObjectMessage holding
				// a MessageEntity; getObject depends on the trusted packages set in init.
				ObjectMessage objMsg = (ObjectMessage) message;
				Serializable msg = (MessageEntity) objMsg.getObject();
				messageHandle.handleMessage(msg);
			}
		} catch (JMSException e) {
			logger.error("Consumer:->Receive message type error! ", e);
		}
	}

	@Override
	public void onException(JMSException exception) {
		// Called by the connection on an error; it only logs the subject and clears isConnection.
		logger.error("error:" + jmsConfigEntity.getSubject(), exception);
		isConnection = false;
	}

	/**
	 * @return the messageHandle
	 */
	public MessageHandleService getMessageHandle() {
		return messageHandle;
	}

	/**
	 * @param messageHandle
	 *            the messageHandle to set
	 */
	public void setMessageParser(MessageHandleService messageHandle) {
		this.messageHandle = messageHandle;
	}

	/**
	 * @return the jmsConfigEntity
	 */
	public JmsConfigEntity getJmsConfigEntity() {
		return jmsConfigEntity;
	}

	/**
	 * @param configEntity
	 *            the jmsConfigEntity to set
	 */
	public void setJmsConfigEntity(JmsConfigEntity configEntity) {
		this.jmsConfigEntity = configEntity;
	}

}
