/*
 * Queries source metadata through the source service's web-service client, using the I5 rows in
 * the 500000 range that CounterServiceImplTest.seed inserts. The tests cover lookup by code and
 * id, source-to-dest mappings, engine descriptors, partition and table-info lookups, and ODM maps.
 * Missing keys must raise MetaException rather than return null.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineInputerEntity;
import com.jalrorio.bighead.roe.meta.entity.glassfish.SourceInfo;
import com.jalrorio.bighead.roe.meta.entity.roe.SourceEntity;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceOdmMap;
import com.jalrorio.bighead.roe.meta.service.SourceService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class SourceServiceImplTest {
	private static SourceService sourceService;

	@BeforeClass
	public static void startServer() throws Exception {
		// This class seeds no rows of its own; it relies on CounterServiceImplTest's shared seed.
		CounterServiceImplTest.seed();
		sourceService = new WebServiceClientUtil().getWebService("sourceService");
	}

	@Test
	public void sourcesAreFoundWithTheirFieldNamesAndMappedDests() throws Exception {
		// Code lookup ignores case: the lower-case i5_src finds the I5_SRC row.
		SourceEntity source = sourceService.getSourceEntityBySourceCode("i5_src");
		assertEquals("i5 source", source.getSourceName());
		assertEquals(new TreeSet<String>(Arrays.asList("I5_F_CALLS", "I5_F_CELL", "I5_F_TIME")), new TreeSet<String>(source.getSourceFieldNameSet()));
		assertEquals(3, sourceService.getSourceEntityBySourceOid(500001L).getSourceFieldNameSet().size());
		assertEquals(1, sourceService.getSourceListBySourceOids(Collections.singleton(500001L)).size());
		assertEquals(1, sourceService.getSourceListBySourceCodes(Collections.singleton("I5_SRC")).size());
		// getSourceFieldList keeps its order (I5_F_TIME, I5_F_CELL, I5_F_CALLS), while the name
		// set above is compared as a sorted set.
		assertEquals(Arrays.asList("I5_F_TIME", "I5_F_CELL", "I5_F_CALLS"), sourceService.getSourceVOBySourceCode("I5_SRC").getSourceFieldList());

		assertEquals(Arrays.asList("I5_DEST"), sourceService.getDestCodeListBySourceCode("I5_SRC"));
		assertEquals(Arrays.asList("I5_SRC"), sourceService.getSourceCodeListByDestCode("I5_DEST"));
		assertEquals(500001L, (long) sourceService.getSourceOidByDestCode("I5_DEST"));
		assertTrue(sourceService.getSourceAndDestOrderClassNameList().containsAll(Arrays.asList("com.i5.I5Dest", "com.i5.I5Src")));
		// An unknown code throws instead of returning null; only the exception type is checked.
		try {
			sourceService.getSourceEntityBySourceCode("I5_NONE");
			fail();
		} catch (MetaException e) {
			// "Not find MetaSource by sourceCode:I5_NONE"
		}
	}

	@Test
	public void enginesGetDescriptorsRawFieldsHBaseTablesAndOdmMapsWhole() throws Exception {
		EngineInputerEntity in = sourceService.getEngineInputer("I5_SRC");
		assertEquals("com.i5.I5Src", in.getClassName());
		// The inputer maps field names to numbers, for example I5_F_CALLS to 3, and maps
		// value-attribute numbers to attributes.
		assertEquals(3, (int) in.getSourceFieldMap().get("I5_F_CALLS"));
		assertEquals("I5_A_CALLS", in.getValueSourceAttrMap().get(3).getAttrName());
		assertEquals("F5_TAB", sourceService.getEngineOuter("I5_DEST").getTableName());
		assertEquals(3, sourceService.getMetaSourceFieldList("i5_src").size());
		assertEquals(1L, (long) sourceService.getExRawCounterInfo("I5_SRC").get(0).getIsReportTimeTag());

		// The lower-case name is accepted, and the entry comes back with its upper-case table
		// name.
		assertEquals("I5NS:I5_HP", sourceService.getCTabPartitionHbaseList("i5ns:i5_hp").getTabNameEn());
		assertEquals("k1,k2", sourceService.getCHBaseTableInfo("I5NS:I5_HT_A").getKeyString());
		// The name ending in @ returns two table-info entries here.
		assertEquals(2, sourceService.getCHBaseTableInfoList("I5NS:I5_HT_@").size());
		// fields 0-2, the attribute without a field 3, the dest's counter 4
		assertEquals(5, sourceService.getSourceInfo4Storm("I5_SRC", Collections.singleton("I5_DEST")).getXdrArrLength());
		// Accumulates with |= so that I5_SRC only has to appear somewhere in the returned list.
		boolean listed = false;
		for (SourceInfo info : sourceService.getSourceInfo4Access()) {
			listed |= "I5_SRC".equals(info.getSourceCode());
		}
		assertTrue(listed);

		assertEquals("I5_ODM", sourceService.getMetaOdm(500541L).get(0).getOdmName());
		// Takes a source field id and returns its maps with both the ODM and the source attribute
		// filled in; column index 3 is expected.
		MetaDatasourceOdmMap map = sourceService.getMetaSourceOdm(500521L).get(0);
		assertEquals(3L, map.getOdmColIndex());
		assertEquals("I5_ODM", map.getMetaDatasourceOdm().getOdmName());
		assertEquals("I5_DA_TIME", map.getMetaDatasourceAttr().getFieldName());
		// Field 500522 has no ODM map, and the call throws instead of returning an empty list.
		try {
			sourceService.getMetaSourceOdm(500522L);
			fail();
		} catch (MetaException e) {
			// "Not find MetaSourceOdm by metaSourceFieldOid:500522"
		}
	}
}
