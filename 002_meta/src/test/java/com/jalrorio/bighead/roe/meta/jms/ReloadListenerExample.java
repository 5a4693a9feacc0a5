package com.jalrorio.bighead.roe.meta.jms;

import com.jalrorio.bighead.roe.meta.jms.config.JmsConfigParser;
import com.jalrorio.bighead.roe.meta.jms.entity.JmsConfigEntity;
import com.jalrorio.bighead.roe.meta.jms.service.JmsListenerService;
import com.jalrorio.bighead.roe.meta.jms.service.impl.JmsListenerRegisterServiceImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * README example, the plug-in host's part: for each consumer entry of conf/jmsConfig.xml it starts a
 * listener registry and registers this class by name. The registry hands each new instance the message
 * map ({source_code=...} for reload_metadata; null for reload_etl, which carries no map).
 */
public class ReloadListenerExample implements JmsListenerService {

	/** Every message received in this JVM, for a caller that wants to look (the test). */
	static final List<Object> RECEIVED = new CopyOnWriteArrayList<Object>();

	@Override
	public void receiveMessage(Object message) {
		System.out.println("reload notice: " + message);
		RECEIVED.add(message);
	}

	public static void main(String[] args) throws Exception {
		for (JmsConfigEntity consumer : JmsConfigParser.getJmsConfig().getConsumerList()) {
			new JmsListenerRegisterServiceImpl(consumer)
					.registerJmsListenerService(ReloadListenerExample.class.getName());
		}
	}
}
