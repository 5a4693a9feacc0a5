/*
 * Reads the automatic-dimension metadata of source I5_SRC and dest I5_DEST through the
 * autoDimensionService client, using the rows CounterServiceImplTest.seed() inserts. seed()
 * inserts at most once per JVM, so this works whichever test class runs first.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;

import com.jalrorio.bighead.roe.meta.entity.autodimension.DimensionRelationEntity;
import com.jalrorio.bighead.roe.meta.service.AutoDimensionService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import org.junit.Test;

public class AutoDimensionServiceImplTest {

	@Test
	public void dimensionInfoOfSourcesAndDestsIsRead() throws Exception {
		CounterServiceImplTest.seed();
		AutoDimensionService service = new WebServiceClientUtil().getWebService("autoDimensionService");
		// Four attributes are expected, including I5_A_EXTRA, which has no source field.
		assertEquals(4, service.getSourceAttrList("I5_SRC").size());
		assertEquals("I5_A_TIME", service.getPretreatmentInfoEntity("I5_SRC").getReportTimeAttrName());
		DimensionRelationEntity relation = service.getDimensionRelationList("I5_SRC").get(0);
		assertEquals("CELL_ID", relation.getDimensionColumnName());
		assertEquals("com.i5.F5Tab", relation.getDimensionTableClassName());
		assertEquals("I5_CELL", service.getCounterDimensionList("I5_DEST").get(1).getAttrName());
	}
}
