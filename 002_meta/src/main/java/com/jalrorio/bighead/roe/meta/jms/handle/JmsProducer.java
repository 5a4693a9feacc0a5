/*
 * Sends a message to a queue or topic on an ActiveMQ broker described by a JmsConfigEntity. Each
 * sendMessage call runs init to build a new connection, session, destination and producer, then
 * wraps the payload as a TextMessage or ObjectMessage and sends it. close releases those objects,
 * so the intended use is one send and then close, as JmsSenderServiceImpl does.
 */
package com.jalrorio.bighead.roe.meta.jms.handle;

import com.jalrorio.bighead.roe.meta.jms.common.TransModeEnum;
import com.jalrorio.bighead.roe.meta.jms.entity.JmsConfigEntity;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.log4j.Logger;

/**
 * Sends messages to the configured jms destination.
 */
public class JmsProducer {

	private static final Logger logger = Logger.getLogger(JmsProducer.class);

	private Connection connection = null;

	private Session session = null;

	private Destination destination = null;

	private MessageProducer producer = null;

	private JmsConfigEntity jmsConfigEntity = null;

	public JmsProducer(JmsConfigEntity jmsConfigEntity) {
		this.jmsConfigEntity = jmsConfigEntity;
	}

	/**
	 * getTransMode() is the receiver of equalsIgnoreCase here, so a null transMode throws
	 * NullPointerException. A value matching neither mode leaves destination null.
	 */
	private void init() throws JMSException, Exception {
		ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory(
				jmsConfigEntity.getUser(), jmsConfigEntity.getPassword(),
				jmsConfigEntity.getUrl());
		// Connection
		connection = connectionFactory.createConnection();

		// Session
		session = connection.createSession(Boolean.FALSE.booleanValue(),
				Session.AUTO_ACKNOWLEDGE);

		// Destination
		if (jmsConfigEntity.getTransMode().equalsIgnoreCase(
				TransModeEnum.QUEUE.getValue())) {
			destination = session.createQueue(jmsConfigEntity.getSubject());
		} else if (jmsConfigEntity.getTransMode().equalsIgnoreCase(
				TransModeEnum.TOPIC.getValue())) {
			destination = session.createTopic(jmsConfigEntity.getSubject());
		}
		// Producer
		producer = session.createProducer(destination);
		// NON_PERSISTENT messages are not kept in broker storage, so they can be lost if the
		// broker stops before delivery.
		producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);

		logger.info("Connect jms server succeed!" + connection);
	}

	public void sendMessage(String message) throws JMSException, Exception {
		init();

		// Message
		TextMessage msg = session.createTextMessage(message);

		// Send
		connection.start();
		producer.send(msg);
		logger.debug("Producer:->Message sent:" + jmsConfigEntity.getSubject()
				+ " complete!" + message);
	}

	/**
	 * Overload resolution picks this method only for an argument statically typed as Serializable.
	 * A String passed that way still goes out as an ObjectMessage.
	 */
	public void sendMessage(Serializable message) throws JMSException,
			Exception {
		init();

		// Message
		ObjectMessage msg = session.createObjectMessage(message);

		// Send
		connection.start();
		producer.send(msg);
		logger.debug("Producer:->Message sent:" + jmsConfigEntity.getSubject()
				+ " complete!" + message);
	}

	/**
	 * Each field stays null until init sets it, so close also works after a failed init.
	 */
	public void close() throws JMSException {
		if (producer != null)
			producer.close();
		if (session != null)
			session.close();
		if (connection != null)
			connection.close();
	}

}
