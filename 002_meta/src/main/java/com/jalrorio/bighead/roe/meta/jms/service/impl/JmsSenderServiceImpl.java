package com.jalrorio.bighead.roe.meta.jms.service.impl;

import com.jalrorio.bighead.roe.meta.jms.entity.JmsConfigEntity;
import com.jalrorio.bighead.roe.meta.jms.handle.JmsProducer;
import com.jalrorio.bighead.roe.meta.jms.service.JmsSenderService;

import java.io.Serializable;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * Sends each message over a new {@link JmsProducer}.
 */
public class JmsSenderServiceImpl implements JmsSenderService {

	private static final Logger logger = Logger
			.getLogger(JmsSenderServiceImpl.class);

	private JmsConfigEntity jmsConfigEntity;

	public JmsSenderServiceImpl(JmsConfigEntity jmsConfigEntity) {
		this.jmsConfigEntity = jmsConfigEntity;
	}

	@Override
	public void sendMessage(Object msg) throws Exception {
		// A null message is rejected before any connection is opened.
		if (msg == null) {
			throw new Exception("Jms message is null !!!");
		}
		
		if (!sendObjMessage(msg)) {
			throw new Exception("Jms message send fail !!!");
		}

	}

	/**
	 * A String is Serializable, so it goes out as an ObjectMessage, not as text. Send failures are
	 * logged and give false, which sendMessage turns into an exception.
	 */
	private boolean sendObjMessage(Object message) {
		boolean success = true;
		JmsProducer producer = null;
		try {
			// A new producer per message means a connection is opened and closed on each send.
			producer = new JmsProducer(jmsConfigEntity);
			
			if( message instanceof Serializable) {
				producer.sendMessage((Serializable)message);
			} else {
				producer.sendMessage(message.toString());
			}
		} catch (JMSException e) {
			success = false;
			logger.error("", e);
		} catch (Exception e) {
			success = false;
			logger.error("", e);
		} finally {
			if (producer != null) {
				try {
					producer.close();
				} catch (Exception e) {
					success = false;
					logger.error("", e);
				}
			}
		}
		return success;
	}
}
