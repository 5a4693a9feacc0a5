/*
 * Exercises the data quality services through SOAP clients from WebServiceClientUtil, against rows
 * that the class setup seeds into the shared test server. One rule object and one rule field are
 * linked to a datasource, a source and a counter, each with its own allowed delay and field range.
 * The read test can therefore follow each link back to the rule codes. The insert test writes
 * comma-separated records and then checks the stored row directly over JDBC, bypassing the
 * service.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqCounterEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqDataSourceEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqSourceEntity;
import com.jalrorio.bighead.roe.meta.service.DataQualityService;
import com.jalrorio.bighead.roe.meta.service.DataQualityinsertService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataQualityServiceImplTest {

	@BeforeClass
	public static void seed() throws Exception {
		MetaTestServer.start();
		// The rows form three parallel chains. DQ_DATASOURCE 800107 ties rule object 800103 to
		// datasource 800101 with delay 5, and its field 800108 ties rule field 800105 to
		// datasource field 800102. DQ_SOURCE 800113 (delay 7) and DQ_COUNTER 800123 (delay 9)
		// follow the same pattern for source 800111 and destination 800121.
		MetaTestServer.execute(
				"insert into DQ_COLLECT_RULE_OBJECT(OID, RULE_CODE, TIME_TYPE, STATUS) values (800103, 'I8_RO', 'H', '1')",
				"insert into DQ_COLLECT_RULE_FIELD(OID, RULE_CODE, TIME_TYPE, STATUS) values (800105, 'I8_RF', 'H', '1')",
				"insert into META_DATASOURCE(OID, DATASOURCE_CODE, STATUS) values (800101, 'I8_DS', 1)",
				"insert into META_DATASOURCE_FIELD(OID, META_DATASOURCE_OID, FIELD_NUMBER, STATUS) values (800102, 800101, 3, 1)",
				"insert into DQ_DATASOURCE(OID, DQ_COLLECT_RULE_OBJECT_OID, META_DATASOURCE_OID, DELAYED_ALLOWED) values (800107, 800103, 800101, 5)",
				"insert into DQ_DATASOURCE_FIELD(OID, DQ_COLLECT_RULE_FIELD_OID, META_DATASOURCE_FIELD_OID, DQ_DATASOURCE_OID, RANGE_START, RANGE_END) values (800108, 800105, 800102, 800107, '1', '9')",
				"insert into META_SOURCE(OID, SOURCE_CODE, STATUS) values (800111, 'I8_DQ_SRC', 1)",
				"insert into META_SOURCE_FIELD(OID, SOURCE_OID, FIELD_NAME, STATUS) values (800112, 800111, 'I8_F1', 1)",
				"insert into DQ_SOURCE(OID, DQ_COLLECT_RULE_OBJECT_OID, META_SOURCE_OID, DELAYED_ALLOWED) values (800113, 800103, 800111, 7)",
				"insert into DQ_SOURCE_FIELD(OID, DQ_SOURCE_OID, META_SOURCE_FIELD_OID, DQ_COLLECT_RULE_FIELD_OID, RANGE_START, RANGE_END) values (800114, 800113, 800112, 800105, '2', '8')",
				"insert into META_DEST(OID, DEST_CODE, STATUS) values (800121, 'I8_DQ_DEST', 1)",
				"insert into META_COUNT_ATTR(OID, DEST_OID, ATTR_NAME, ATTR_TYPE, STATUS) values (800122, 800121, 'I8_C1', 2, 1)",
				"insert into DQ_COUNTER(OID, META_DEST_OID, DQ_COLLECT_RULE_OBJECT_OID, DELAYED_ALLOWED) values (800123, 800121, 800103, 9)",
				"insert into DQ_COUNTER_ATTR(OID, DQ_COUNTER_OID, DQ_COLLECT_RULE_FIELD_OID, META_COUNT_ATTR_OID, RANGE_START, RANGE_END) values (800124, 800123, 800105, 800122, '3', '7')");
	}

	@Test
	public void readsReturnTheStoredRules() throws Exception {
		// The name string picks which SOAP endpoint the client is bound to.
		DataQualityService service = new WebServiceClientUtil().getWebService("dataQualityService");
		DqDataSourceEntity datasource = service.getDqDataSourceEntityByDatasourceCode("I8_DS");
		// The cast selects assertEquals(long, long), so the values are compared as numbers.
		assertEquals(5L, (long) datasource.getDelayedAllowed());
		assertEquals("I8_RO", datasource.getRuleObjectEntity().getRuleCode());
		assertEquals("I8_RF", datasource.getDqDataSourceFieldEntityList().get(0).getRuleFieldEntity().getRuleCode());

		// The list can also hold rows seeded by other tests. The loop keeps the last entity whose
		// META_SOURCE_OID is 800111, and source stays null if none matches.
		DqSourceEntity source = null;
		for (DqSourceEntity entity : service.getDqSourceEntityList()) {
			source = entity.getMetaSourceOid() == 800111L ? entity : source;
		}
		assertEquals("I8_RF", source.getDqSourceFieldEntityList().get(0).getRuleFieldEntity().getRuleCode());

		DqCounterEntity counter = null;
		for (DqCounterEntity entity : service.getDqCounterEntityList()) {
			counter = entity.getMetaDestOid() == 800121L ? entity : counter;
		}
		// The counter attribute must point back to META_COUNT_ATTR 800122, seeded under
		// destination 800121.
		assertEquals(800122L, (long) counter.getDqCounterAttrEntityList().get(0).getCountAttrOid());
	}

	@Test
	public void insertStoresOneRecordAndRejectsARecordWithAFieldMissing() throws Exception {
		DataQualityinsertService service = new WebServiceClientUtil().getWebService("dataQualityinsertService");
		// A valid record has 13 comma-separated fields, with the datasource OID third. A 12-field
		// record is not stored, and the service returns a message that states both lengths.
		assertEquals("SUCCESS", service.insertDqDataSource("2013050100,10,800101,2048,100,3,4,5,0,I8_TAG,I8_a.csv,12,34"));
		assertEquals("parameters db part length is 12,must is 13",
				service.insertDqDataSource("2013050100,10,800101,2048,100,3,4,5,0,I8_TAG,I8_b.csv,12"));
		// an empty last field is still a field
		assertEquals("SUCCESS", service.insertDqDataSource("2013050100,10,800109,2048,100,3,4,5,0,I8_TAG,I8_c.csv,12,"));
		// Only rows of datasource 800101 are read, which leaves out the 800109 record. Exactly one
		// row is expected because the 12-field record was rejected.
		try (Connection connection = DriverManager.getConnection(MetaTestServer.DB_URL, "meta", "meta");
				ResultSet rs = connection.createStatement().executeQuery(
						"select FILE_NAME, FILE_SIZE, DATA_SOURCE_OUT_FILE_DELAY from I_DQ_DATASOURCE_H where META_DATASOURCE_OID = 800101")) {
			rs.next();
			// Tracing the stored record: field 11 (I8_a.csv) lands in FILE_NAME, field 4 (2048) in
			// FILE_SIZE, and field 13 (34) in DATA_SOURCE_OUT_FILE_DELAY.
			assertEquals("I8_a.csv 2048 34", rs.getString(1) + " " + rs.getLong(2) + " " + rs.getLong(3));
			assertEquals(false, rs.next());
		}
	}
}
