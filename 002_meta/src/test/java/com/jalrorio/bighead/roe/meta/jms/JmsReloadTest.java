/*
 * Checks that reload notices sent by jmsService reach the listener registered by
 * ReloadListenerExample. Setup starts the test server and an in-memory, non-persistent broker
 * named i10, and points every configured producer and consumer URL at it. It then starts the
 * listeners and waits up to about ten seconds for a consumer on the bone.table.reload topic before
 * building the SOAP client. The tests seed META_SOURCE rows with ids from 1000000 to 1099999,
 * which setup clears once. They read what arrived from the shared RECEIVED list, so each test
 * clears that list before sending.
 */
package com.jalrorio.bighead.roe.meta.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.jms.config.JmsConfig;
import com.jalrorio.bighead.roe.meta.jms.config.JmsConfigParser;
import com.jalrorio.bighead.roe.meta.jms.entity.JmsConfigEntity;
import com.jalrorio.bighead.roe.meta.service.JmsService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.Collections;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reload notices from JmsService over SOAP through the project's producer, an embedded broker (vm://,
 * since sender and listener share this JVM) and the listener registry started by the README example.
 */
public class JmsReloadTest {
	private static final String BROKER_URL = "vm://i10?create=false";
	private static BrokerService broker;
	private static JmsService jmsService;

	@BeforeClass
	public static void start() throws Exception {
		MetaTestServer.start();
		broker = new BrokerService();
		broker.setBrokerName("i10");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		// This must run before the listeners start, because each listener is built from a consumer
		// entry of the same parsed config. create=false makes the vm transport connect only to an
		// existing broker, never create one.
		setUrls(BROKER_URL);
		ReloadListenerExample.main(new String[0]);
		// Polls up to 100 times at 100 ms and stops as soon as the topic has a consumer. A topic
		// message published before anyone subscribes is not kept for later subscribers.
		for (int i = 0; i < 100 && broker.getDestination(new ActiveMQTopic("bone.table.reload")).getConsumers().isEmpty(); i++) {
			Thread.sleep(100);
		}
		jmsService = new WebServiceClientUtil().getWebService("jmsService");
		MetaTestServer.execute("delete from META_SOURCE where OID between 1000000 and 1099999");
	}

	/** Points every producer and consumer entry of the loaded jmsConfig.xml at the given broker. */
	private static void setUrls(String url) throws Exception {
		JmsConfig config = JmsConfigParser.getJmsConfig();
		for (JmsConfigEntity entity : config.getProducerList()) {
			entity.setUrl(url);
		}
		for (JmsConfigEntity entity : config.getConsumerList()) {
			entity.setUrl(url);
		}
	}

	/**
	 * Waits up to 100 x 100 ms for count messages, then 200 ms more. Any extra message then has
	 * time to arrive and make the equality fail.
	 */
	private static void awaitReceived(int count) throws InterruptedException {
		for (int i = 0; i < 100 && ReloadListenerExample.RECEIVED.size() < count; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		assertEquals(count, ReloadListenerExample.RECEIVED.size());
	}

	private static void seedUpdatedSource(long oid, String code) throws Exception {
		MetaTestServer.execute("insert into META_SOURCE (OID, SOURCE_CODE, STATUS, IS_UPDATED) values ("
				+ oid + ", '" + code + "', 1, 1)");
	}

	@Test
	public void updatedSourcesAndEtlReloadReachTheRegisteredListener() throws Exception {
		seedUpdatedSource(1000001, "I10_SRC_A");
		seedUpdatedSource(1000002, "I10_SRC_B");
		MetaTestServer.execute("insert into META_SOURCE (OID, SOURCE_CODE, STATUS, IS_UPDATED) values (1000003, 'I10_SRC_C', 1, 0)");
		ReloadListenerExample.RECEIVED.clear();
		// The count covers every row still flagged in META_SOURCE, not only the ones seeded here,
		// hence the check is only that it is at least two.
		int count = jmsService.sendSourceUpdateMessage();
		assertTrue(count >= 2);
		awaitReceived(count);
		assertTrue(ReloadListenerExample.RECEIVED.contains(Collections.singletonMap("source_code", "I10_SRC_A")));
		assertTrue(ReloadListenerExample.RECEIVED.contains(Collections.singletonMap("source_code", "I10_SRC_B")));
		// I10_SRC_C was seeded with IS_UPDATED 0, so no notice may go out for it.
		assertTrue(!ReloadListenerExample.RECEIVED.contains(Collections.singletonMap("source_code", "I10_SRC_C")));

		// The flags are cleared: nothing is sent the next time. The ETL notice carries no map.
		ReloadListenerExample.RECEIVED.clear();
		assertEquals(0, jmsService.sendSourceUpdateMessage());
		assertTrue(jmsService.sendEtlUpdateMessage());
		awaitReceived(1);
		assertNull(ReloadListenerExample.RECEIVED.get(0));
	}

	@Test
	public void aFailedSendFailsTheCallAndKeepsTheSourceFlagged() throws Exception {
		seedUpdatedSource(1000004, "I10_SRC_D");
		// No broker named i10_no_broker exists, and with create=false the send cannot connect, so
		// the service call is expected to throw.
		setUrls("vm://i10_no_broker?create=false");
		try {
			jmsService.sendSourceUpdateMessage();
			fail("a send to a missing broker must fail the call");
		} catch (Exception expected) {
		} finally {
			// Restored in finally so the following sends, and the other test, use the real broker
			// again.
			setUrls(BROKER_URL);
		}
		ReloadListenerExample.RECEIVED.clear();
		// The row flagged before the failed call must still be pending, so this send delivers it.
		// Its return value is exactly the number of notices to wait for.
		awaitReceived(jmsService.sendSourceUpdateMessage());
		assertTrue(ReloadListenerExample.RECEIVED.contains(Collections.singletonMap("source_code", "I10_SRC_D")));
	}
}
