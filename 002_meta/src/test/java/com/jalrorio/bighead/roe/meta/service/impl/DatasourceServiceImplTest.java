/*
 * Reads datasource metadata through the datasourceService SOAP client, using rows from
 * CounterServiceImplTest.seed. The codes I5_DS and I5_SRC, the OIDs and the expected counts all
 * come from that seed.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrorio.bighead.roe.meta.entity.glassfish.DatasourceEntity;
import com.jalrorio.bighead.roe.meta.entity.glassfish.ExCounterEntity;
import com.jalrorio.bighead.roe.meta.service.DatasourceService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import org.junit.Test;

public class DatasourceServiceImplTest {

	@Test
	public void datasourceMetadataIsRead() throws Exception {
		// The other class's seed is called directly, so this test does not depend on that class
		// having run first.
		CounterServiceImplTest.seed();
		DatasourceService service = new WebServiceClientUtil().getWebService("datasourceService");
		boolean listed = false;
		// With |=, the flag stays true once any listed datasource matches. Other seeds may add
		// more entries.
		for (DatasourceEntity datasource : service.getDatasourceList()) {
			listed |= "I5_DS".equals(datasource.getDatasourceCode());
		}
		assertTrue(listed);
		// These lists are only checked for being non-empty because their contents depend on every
		// seed in the JVM.
		assertTrue(service.getDatasourceOdmEntity().size() > 0 && service.getDataFileEntity().size() > 0);
		assertEquals("i5 ds", service.getDatasourceByDatasourceCode("I5_DS").getDatasourceName());
		assertEquals(2, service.getDatasourceFieldListByDatasourceCode("I5_DS").size());
		assertEquals("I5_DA_TIME", service.getDataSourceAttrEntity("I5_DS").get(0).getFieldName());

		ExCounterEntity source = service.getExCounterListByDatasourceCode("I5_DS").get(0);
		assertEquals("I5_SRC", source.getSourceCode());
		assertEquals(3, source.getExCounterFieldList().size());
		assertEquals(500541L, service.getMetaDatasourceOdmMap(500521L).get(0).getDatasourceOdmOid());
		assertEquals(2, service.getExCounterEntity("I5_SRC").size());
	}
}
