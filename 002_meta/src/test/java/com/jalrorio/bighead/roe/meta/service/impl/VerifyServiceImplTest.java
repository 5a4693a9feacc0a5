/*
 * Seeds two sets of metadata, then calls each check of the verify service through its web-service
 * client. One set is a consistent chain from source through counters, KPI and KQI stores, tables
 * and an ETL step. The other plants one inconsistency per object type. Clean objects and unknown
 * codes must give no error codes, and each planted object must report its own code. codes()
 * reduces results to their error codes and treats null as empty, so either is accepted for a clean
 * check.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.entity.roe.VerifyEntity;
import com.jalrorio.bighead.roe.meta.service.VerifyService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class VerifyServiceImplTest {

	@BeforeClass
	public static void seed() throws Exception {
		MetaTestServer.start();
		// Prefixes completed with value tuples below. Each statement is its own string, so one
		// execute call runs them all.
		String table = "insert into META_TABLE(OID, TABLE_NAME, TABLE_TYPE, ROOT_TYPE, SLICE_TYPE, STATUS) values ";
		String dim = "insert into META_TABLE_DIMENSION(OID, TABLE_OID, COLUMN_NAME, DATA_TYPE, COLUMN_ORDER, DIMENSION_TABLE_OID, DIMENSION_LINK_CODE, STATUS) values ";
		String value = "insert into META_TABLE_VALUE(OID, TABLE_OID, COLUMN_NAME, DATA_TYPE, COLUMN_ORDER, STATUS) values ";
		String etl = "insert into ETL_NODE_VALUE(ID, NODE_ID, KEY_, VALUE_) values ";
		// I8_VF_H is the only table given both a physical table and a C_TAB_PARTITION row. Its
		// HOUR_ID links to dimension table I8_VD_HOUR through the link code HOUR_ID. The clean ETL
		// node names I8_VF_H as srcTable and I8_VF_DAY as destTable; I8_VF_DAY's only dimension is
		// DAY_ID, which I8_VD_HOUR also has. The planted dest's counter has no table and uses
		// '#800204#', an attribute of the clean source. The planted KPI and KQI formulas name ids
		// 800399 and 800499, which no seeded row has.
		MetaTestServer.execute(
				// clean: fact table (physical, partitioned) linked to a dimension table
				table + "(800601, 'I8_VD_HOUR', 0, 0, 'H', 1)", dim + "(800611, 800601, 'HOUR_ID', 1, 1, null, null, 1)",
				dim + "(800616, 800601, 'DAY_ID', 1, 2, null, null, 1)",
				table + "(800602, 'I8_VF_H', 2, 1, 'H', 1)", dim + "(800612, 800602, 'HOUR_ID', 1, 1, 800601, 'HOUR_ID', 1)",
				value + "(800621, 800602, 'TRAFFIC', 2, 1, 1)", value + "(800622, 800602, 'SCORE', 2, 2, 1)",
				"create table I8_VF_H (HOUR_ID NUMBER(10), TRAFFIC NUMBER(10), SCORE NUMBER(10))",
				"insert into C_TAB_PARTITION(OID, TAB_NAME_EN, SLICETYPE) values (800631, 'I8_VF_H', 'H')",
				table + "(800603, 'I8_VF_DAY', 2, 1, 'D', 1)", dim + "(800613, 800603, 'DAY_ID', 1, 1, null, null, 1)",
				// clean: source -> counters -> KPI store -> KQI store; ETL step adding a linked dimension
				"insert into META_SOURCE(OID, SOURCE_CODE, STATUS) values (800201, 'I8_VSRC', 1)",
				"insert into META_SOURCE_ATTR(OID, SOURCE_OID, ATTR_NAME, ATTR_TYPE, STATUS) values (800203, 800201, 'HOUR_ID', 1, 1)",
				"insert into META_SOURCE_ATTR(OID, SOURCE_OID, ATTR_NAME, ATTR_TYPE, STATUS) values (800204, 800201, 'CNT', 2, 1)",
				"insert into META_DEST(OID, DEST_CODE, STATUS) values (800211, 'I8_VDEST', 1)",
				"insert into META_COUNT_ATTR(OID, DEST_OID, TABLE_OID, ATTR_NAME, ATTR_TYPE, STATUS) values (800212, 800211, 800602, 'I8_V_HOUR', 1, 1)",
				"insert into META_COUNT_ATTR(OID, DEST_OID, TABLE_OID, TABLE_VALUE_OID, ATTR_NAME, ATTR_TYPE, FORMULA, STATUS) values (800213, 800211, 800602, 800621, 'I8_V_CNT', 2, '#800204#', 1)",
				"insert into META_SOURCE_COUNT_MAP(SOURCE_ATTR_OID, COUNT_ATTR_OID) values (800203, 800212)",
				"insert into META_SOURCE_COUNT_MAP(SOURCE_ATTR_OID, COUNT_ATTR_OID) values (800204, 800213)",
				"insert into META_KPI_DEFINE(OID, KPI_CODE, IS_CALC, STATUS) values (800301, 'I8_VKPI', 0, 1)",
				"insert into META_KPI_DEFINE_STORE(OID, KPI_DEFINE_OID, TABLE_VALUE_OID, SLICE_TYPE, STATUS) values (800302, 800301, 800621, 'H', 1)",
				"insert into META_COUNTATTR_KPISTORE_MAP(COUNT_ATTR_OID, KPI_STORE_OID) values (800213, 800302)",
				"insert into META_KQI_DEFINE(OID, KQI_CODE, KQI_TYPE, STATUS) values (800401, 'I8_VKQI', '1', 1)",
				"insert into META_KQI_DEFINE_STORE(OID, KQI_DEFINE_OID, TABLE_VALUE_OID, SLICE_TYPE, STATUS) values (800402, 800401, 800622, 'H', 1)",
				"insert into META_KQI_KPI_CALC(KQI_OID, KPI_OID) values (800402, 800302)",
				"insert into ETL_PROCESS(ID, PROCESS_CODE) values (800501, 'I8_VETL')",
				"insert into ETL_PROCESS_NODE(ID, PROCESS_ID) values (800502, 800501)",
				etl + "(800503, 800502, 'procedureName', 'PKG_ROE_AGGRKPI.P_AGGR_BY_DIMENSION')",
				etl + "(800504, 800502, 'srcTable', 'I8_VF_H')", etl + "(800505, 800502, 'destTable', 'I8_VF_DAY')",
				// planted: no dimension attr/counter, unresolved factors, no physical table, unlinked ETL dimension
				"insert into META_SOURCE(OID, SOURCE_CODE, STATUS) values (800221, 'I8_VSRC_BAD', 1)",
				"insert into META_SOURCE_ATTR(OID, SOURCE_OID, ATTR_NAME, ATTR_TYPE, STATUS) values (800222, 800221, 'CNT', 2, 1)",
				"insert into META_DEST(OID, DEST_CODE, STATUS) values (800231, 'I8_VDEST_BAD', 1)",
				"insert into META_COUNT_ATTR(OID, DEST_OID, ATTR_NAME, ATTR_TYPE, FORMULA, STATUS) values (800232, 800231, 'I8_V_BAD', 2, '#800204#', 1)",
				"insert into META_KPI_DEFINE(OID, KPI_CODE, IS_CALC, FORMULA, STATUS) values (800311, 'I8_VKPI_BAD', 1, '#800399#', 1)",
				"insert into META_KQI_DEFINE(OID, KQI_CODE, KQI_TYPE, FORMULA, STATUS) values (800411, 'I8_VKQI_BAD', '1', '#800499#', 1)",
				table + "(800604, 'I8_VF_BAD', 2, 1, 'H', 1)", dim + "(800614, 800604, 'REGION_ID', 1, 1, null, null, 1)",
				"insert into ETL_PROCESS(ID, PROCESS_CODE) values (800511, 'I8_VETL_BAD')",
				"insert into ETL_PROCESS_NODE(ID, PROCESS_ID) values (800512, 800511)",
				etl + "(800513, 800512, 'procedureName', 'PKG_ROE_AGGRKPI.P_AGGR_BY_DIMENSION')",
				etl + "(800514, 800512, 'srcTable', 'I8_VF_H')", etl + "(800515, 800512, 'destTable', 'I8_VF_BAD')");
	}

	private static List<String> codes(List<VerifyEntity> entities) {
		// A null result becomes an empty list, so clean checks can compare with "[]".
		List<String> codes = new ArrayList<String>();
		if (entities != null) {
			for (VerifyEntity entity : entities) {
				codes.add(entity.getErrorCode());
			}
		}
		return codes;
	}

	@Test
	public void eachCheckReportsThePlantedInconsistencyAndStaysQuietOnCleanMetadata() throws Exception {
		VerifyService verifyService = new WebServiceClientUtil().getWebService("verifyService");
		assertEquals("[]", codes(verifyService.verifySourceBySourceCode("I8_VSRC")).toString());
		assertEquals("[]", codes(verifyService.verifyDestByDestCode("I8_VDEST")).toString());
		assertEquals("[]", codes(verifyService.verifyKpiByKpiCode("I8_VKPI")).toString());
		assertEquals("[]", codes(verifyService.verifyKqiByKqiCode("I8_VKQI")).toString());
		assertEquals("[]", codes(verifyService.verifyTableByTableName("I8_VF_H")).toString());
		assertEquals("[]", codes(verifyService.verifyEtlByEtlCode("I8_VETL")).toString());
		// Unknown codes give no errors rather than throwing.
		assertEquals("[]", codes(verifyService.verifySourceBySourceCode("I8_NO_SUCH")).toString());
		assertEquals("[]", codes(verifyService.verifyDestByDestCode("I8_NO_SUCH")).toString());

		// Source, dest and table checks may report more than one code, so only containment is
		// asserted; the KPI, KQI and ETL checks must report exactly one.
		assertTrue(codes(verifyService.verifySourceBySourceCode("I8_VSRC_BAD")).contains("RAWCOUNTER_ERROR_1"));
		assertTrue(codes(verifyService.verifyDestByDestCode("I8_VDEST_BAD")).contains("COUNTER_ERROR_1"));
		assertEquals("[KPI_ERROR_1]", codes(verifyService.verifyKpiByKpiCode("I8_VKPI_BAD")).toString());
		assertEquals("[KQI_ERROR_1]", codes(verifyService.verifyKqiByKqiCode("I8_VKQI_BAD")).toString());
		assertTrue(codes(verifyService.verifyTableByTableName("I8_VF_BAD")).contains("MODEL_ERROR_1"));
		List<VerifyEntity> etl = verifyService.verifyEtlByEtlCode("I8_VETL_BAD");
		assertEquals("[ETL_ERROR_1]", codes(etl).toString());
		// The ETL error's pk value holds the dimension column of I8_VF_BAD that is not linked,
		// REGION_ID, with a trailing comma.
		assertEquals("REGION_ID,", etl.get(0).getPkValue());
	}
}
