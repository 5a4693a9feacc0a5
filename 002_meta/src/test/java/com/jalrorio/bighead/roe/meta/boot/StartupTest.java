/*
 * Starts the shared test server once for the class, then checks that every configured service
 * publishes a WSDL and answers a client call, and that a failed XML load leaves the thread's
 * context class loader as it was.
 */
package com.jalrorio.bighead.roe.meta.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.service.KpiService;
import com.jalrorio.bighead.roe.meta.util.XmlUtil;
import com.jalrorio.bighead.roe.meta.webservice.entity.WebServiceEntity;
import com.jalrorio.bighead.roe.meta.webservice.util.ServerConfigUtil;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartupTest {

	@BeforeClass
	public static void startServer() throws Exception {
		MetaTestServer.start();
	}

	@Test
	public void publishesEveryConfiguredServiceAndAnswersAClient() throws Exception {
		Map<String, WebServiceEntity> services = ServerConfigUtil.getWebServiceEntityMap();
		// This count has to follow the number of services in the configuration.
		assertEquals(25, services.size());
		for (WebServiceEntity service : services.values()) {
			try (InputStream in = new URL(service.getServiceUrl() + "?wsdl").openStream()) {
				String wsdl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				assertTrue(service.getServiceName(), wsdl.contains("wsdl:definitions"));
			}
		}

		KpiService kpiService = new WebServiceClientUtil().getWebService("kpiService");
		// An unknown KPI code returns an entity whose code is null, not null or a fault, which
		// shows the SOAP round trip works end to end.
		assertNull(kpiService.getKpiEntityByKpiCode("NO_SUCH_KPI").getKpiCode());
	}

	@Test
	public void aMissingConfigFileLeavesTheThreadsClassLoader() {
		ClassLoader before = Thread.currentThread().getContextClassLoader();
		// A fresh empty loader is passed so that, had xmlToObject swapped the context loader
		// without restoring it, assertSame would see a different object.
		assertNull(XmlUtil.xmlToObject(new File("conf/no-such-config.xml"), Collections.<String, Class>emptyMap(),
				new URLClassLoader(new URL[0])));
		assertSame(before, Thread.currentThread().getContextClassLoader());
	}
}
