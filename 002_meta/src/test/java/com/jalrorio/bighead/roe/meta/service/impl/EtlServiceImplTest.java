/*
 * Checks that ETL process codes seeded into the test database come back through the etlService
 * SOAP client.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertTrue;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.service.EtlService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.Arrays;

import org.junit.Test;

public class EtlServiceImplTest {

	@Test
	public void processCodesComeOverSoap() throws Exception {
		MetaTestServer.start();
		// A single multi-row insert adds two processes, with IDs in the 1600000 range.
		MetaTestServer.execute("INSERT INTO ETL_PROCESS (ID, PROCESS_CODE) VALUES (1600001, 'I16_P1'), (1600002, 'I16_P2')");
		EtlService etlService = new WebServiceClientUtil().getWebService("etlService");
		// other tests of this JVM may have seeded processes of their own
		assertTrue(etlService.getAllEtlPorcessCodeList().containsAll(Arrays.asList("I16_P1", "I16_P2")));
	}
}
