/*
 * Round-trips a linked set of metadata rows through backupService and importService. Setup seeds
 * rows in every table listed in TABLES, all with ids from 900000 to 949999, covering sources,
 * dests, tables, KPIs, KQIs, datasources and ETL processes. The first test backs them all up as
 * gzipped XML files, deletes the seeded rows, imports the files and expects identical XML and
 * identical service reads afterwards. The second test corrupts one file and expects the whole
 * import to be undone. Both tests share the seeded rows, and the first restores them through its
 * import.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;
import com.jalrorio.bighead.roe.meta.service.BackupService;
import com.jalrorio.bighead.roe.meta.service.ImportService;
import com.jalrorio.bighead.roe.meta.service.KpiService;
import com.jalrorio.bighead.roe.meta.service.KqiService;
import com.jalrorio.bighead.roe.meta.service.SourceService;
import com.jalrorio.bighead.roe.meta.util.ZipUtil;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

public class BackupImportServiceImplTest {
	/** Each seeded table with the column that holds this test's ids (900000-949999). */
	private static final String[][] TABLES = { { "META_TABLE", "OID" }, { "META_TABLE_DIMENSION", "OID" },
			{ "META_TABLE_VALUE", "OID" }, { "META_SOURCE", "OID" }, { "META_SOURCE_FIELD", "OID" },
			{ "META_SOURCE_ATTR", "OID" }, { "META_DEST", "OID" }, { "META_COUNT_ATTR", "OID" },
			{ "META_COUNT_ATTR_CONDITION", "COUNT_ATTR_OID" }, { "META_SOURCE_COUNT_MAP", "COUNT_ATTR_OID" },
			{ "META_SOURCE_DIM_MAP", "OID" }, { "META_DATASOURCE", "OID" }, { "META_DATASOURCE_GROUP", "OID" },
			{ "META_DATASOURCE_FIELD", "OID" }, { "META_DATASOURCE_SOURCE_MAP", "DATASOURCE_ATTR_OID" },
			{ "META_KPI_MEASURE", "OID" }, { "META_KPI_DEFINE", "OID" }, { "META_LOGIC_KPI_CALC", "CALC_OID" },
			{ "META_KPI_DEFINE_STORE", "OID" }, { "META_COUNTATTR_KPISTORE_MAP", "KPI_STORE_OID" },
			{ "META_KQI_DEFINE", "OID" }, { "META_KQI_DEFINE_STORE", "OID" }, { "META_KQI_KPI_CALC", "KQI_OID" },
			{ "ETL_PROCESS", "ID" }, { "ETL_PROCESS_NODE", "ID" }, { "ETL_NODE_VALUE", "ID" } };

	private static BackupService backupService;
	private static ImportService importService;

	@BeforeClass
	public static void seed() throws Exception {
		MetaTestServer.start();
		// Foreign-key columns point at other seeded ids; for example, KPI 900312 uses measure
		// 900301, and META_LOGIC_KPI_CALC makes it depend on KPI 900311. Backup by code is
		// expected to follow these links into every listed table. The quoted it''s and the Chinese
		// text must survive the XML round trip unchanged.
		MetaTestServer.execute(
				"insert into META_TABLE (OID, TABLE_NAME, TABLE_TYPE, ROOT_TYPE) values (900001, 'I9_T_KPI', 1, 1)",
				"insert into META_TABLE (OID, TABLE_NAME, TABLE_TYPE, ROOT_TYPE) values (900002, 'I9_D_CELL', 2, 2)",
				"insert into META_TABLE (OID, TABLE_NAME, TABLE_TYPE, ROOT_TYPE) values (900003, 'I9_D_LINK', 2, 2)",
				"insert into META_TABLE_DIMENSION (OID, TABLE_OID, DIMENSION_TABLE_OID, COLUMN_NAME) values (900011, 900001, 900002, 'CELL_ID')",
				"insert into META_TABLE_VALUE (OID, TABLE_OID, COLUMN_NAME, COLUMN_COMMENTS, DATA_TYPE) values (900021, 900001, 'I9_VAL', '小区值 it''s', 1)",
				"insert into META_SOURCE (OID, SOURCE_CODE, SOURCE_NAME, STATUS) values (900101, 'I9_SRC', 'I9 源', 1)",
				"insert into META_SOURCE_FIELD (OID, SOURCE_OID, FIELD_NAME, STATUS) values (900111, 900101, 'I9_F1', 1)",
				"insert into META_SOURCE_ATTR (OID, SOURCE_OID, SOURCE_FIELD_OID, ATTR_NAME, STATUS) values (900121, 900101, 900111, 'I9_A1', 1)",
				"insert into META_DEST (OID, DEST_CODE, DEST_NAME) values (900201, 'I9_DEST', 'I9 目的')",
				"insert into META_COUNT_ATTR (OID, DEST_OID, TABLE_OID, TABLE_VALUE_OID, ATTR_NAME) values (900221, 900201, 900001, 900021, 'I9_CNT')",
				"insert into META_COUNT_ATTR_CONDITION (COUNT_ATTR_OID, CONDITION) values (900221, 'I9_A1 > 0')",
				"insert into META_SOURCE_COUNT_MAP (SOURCE_ATTR_OID, COUNT_ATTR_OID) values (900121, 900221)",
				"insert into META_SOURCE_DIM_MAP (OID, COUNT_ATTR_OID, DIMENSION_LINK_TABLE_OID) values (900231, 900221, 900003)",
				"insert into META_DATASOURCE (OID, DATASOURCE_CODE, DATASOURCE_NAME, STATUS) values (900601, 'I9_DS', 'I9 数据源', 1)",
				"insert into META_DATASOURCE_GROUP (OID, DATASOURCE_OID, NAME) values (900611, 900601, 'I9 组')",
				"insert into META_DATASOURCE_FIELD (OID, META_DATASOURCE_OID, FIELD_NAME, STATUS) values (900621, 900601, 'I9_DF', 1)",
				"insert into META_DATASOURCE_SOURCE_MAP (DATASOURCE_ATTR_OID, SOURCE_FIELD_OID, DATASOURCE_FIELD_OID) values (900631, 900111, 900621)",
				"insert into META_KPI_MEASURE (OID, MEASURE_CODE, MEASURE_NAME, ACCURACY) values (900301, 'I9_M', 'I9 度量', 2)",
				"insert into META_KPI_DEFINE (OID, KPI_CODE, NAME_CH, FORMULA, KPI_MEASURE_OID) values (900311, 'I9_KPI1', '指标一', 'I9_CNT', 900301)",
				"insert into META_KPI_DEFINE (OID, KPI_CODE, NAME_CH, FORMULA, KPI_MEASURE_OID) values (900312, 'I9_KPI2', '指标二', '[I9_KPI1]*2', 900301)",
				"insert into META_LOGIC_KPI_CALC (CALC_OID, FACTOR_OID) values (900312, 900311)",
				"insert into META_KPI_DEFINE_STORE (OID, KPI_DEFINE_OID, TABLE_VALUE_OID, SLICE_TYPE) values (900331, 900311, 900021, 'H')",
				"insert into META_KPI_DEFINE_STORE (OID, KPI_DEFINE_OID, TABLE_VALUE_OID, SLICE_TYPE) values (900332, 900312, 900021, 'H')",
				"insert into META_COUNTATTR_KPISTORE_MAP (COUNT_ATTR_OID, KPI_STORE_OID) values (900221, 900331)",
				"insert into META_KQI_DEFINE (OID, KQI_CODE, NAME_CH, FORMULA) values (900401, 'I9_KQI', '质量', '[I9_KPI1]')",
				"insert into META_KQI_DEFINE_STORE (OID, KQI_DEFINE_OID, TABLE_VALUE_OID) values (900411, 900401, 900021)",
				"insert into META_KQI_KPI_CALC (KQI_OID, KPI_OID) values (900411, 900331)",
				"insert into ETL_PROCESS (ID, PROCESS_CODE) values (900501, 'I9_ETL')",
				"insert into ETL_PROCESS_NODE (ID, PROCESS_ID) values (900511, 900501)",
				"insert into ETL_NODE_VALUE (ID, NODE_ID, KEY_, VALUE_) values (900521, 900511, 'I9_K', 'select 1 from dual')");
		backupService = new WebServiceClientUtil().getWebService("backupService");
		importService = new WebServiceClientUtil().getWebService("importService");
	}

	/**
	 * Backs up each seeded object by its code and keeps only the files that have content. The same
	 * call runs before and after the import, so the two results compare table by table.
	 */
	private static List<XmlEntity> backupAll() throws Exception {
		List<XmlEntity> files = new ArrayList<XmlEntity>();
		files.addAll(backupService.backupSourceBySourceCodeList(Arrays.<Object>asList("I9_SRC")));
		files.addAll(backupService.backupDestTableByDestCodeList(Arrays.<Object>asList("I9_DEST")));
		files.addAll(backupService.backupKpiTableByKpiCodeList(Arrays.<Object>asList("I9_KPI1", "I9_KPI2")));
		files.addAll(backupService.backupKqiTableByKqiCodeList(Arrays.<Object>asList("I9_KQI")));
		files.addAll(backupService.backupEtlTableByEtlProcessCodeList(Arrays.<Object>asList("I9_ETL")));
		files.addAll(backupService.backupDatasourceByDatasourceCodeList(Arrays.<Object>asList("I9_DS")));
		return withRows(files);
	}

	/**
	 * Files whose zip content is null are dropped. This way byTable never ungzips null, and the
	 * file count checked after the import counts only files with content.
	 */
	private static List<XmlEntity> withRows(List<XmlEntity> files) {
		List<XmlEntity> withRows = new ArrayList<XmlEntity>();
		for (XmlEntity file : files) {
			if (file.getZipContent() != null) {
				withRows.add(file);
			}
		}
		return withRows;
	}

	/** Table name -> the XML text of its rows. */
	private static Map<String, String> byTable(List<XmlEntity> files) throws Exception {
		// Map equality depends only on entries, so the key order of the TreeMap does not affect
		// the comparison. A later file for the same table, such as META_TABLE from both the dest
		// and the KPI backup, overwrites an earlier one.
		Map<String, String> tables = new TreeMap<String, String>();
		for (XmlEntity file : files) {
			// The table name is everything before the last underscore: META_KPI_DEFINE_12.xml
			// gives META_KPI_DEFINE.
			tables.put(file.getFileName().substring(0, file.getFileName().lastIndexOf('_')),
					(String) ZipUtil.unGzip(file.getZipContent()));
		}
		return tables;
	}

	private static void deleteSeededRows() throws Exception {
		for (String[] table : TABLES) {
			// Each table is cleared by the id column TABLES gives it. Link tables such as
			// META_SOURCE_COUNT_MAP are cleared by COUNT_ATTR_OID, because they have no OID of
			// their own in the seed.
			MetaTestServer.execute("delete from " + table[0] + " where " + table[1] + " between 900000 and 949999");
		}
	}

	@Test
	public void backedUpRowsImportedIntoEmptiedTablesReadBackTheSame() throws Exception {
		KpiService kpiService = new WebServiceClientUtil().getWebService("kpiService");
		KqiService kqiService = new WebServiceClientUtil().getWebService("kqiService");
		SourceService sourceService = new WebServiceClientUtil().getWebService("sourceService");
		List<XmlEntity> files = backupAll();
		Map<String, String> before = byTable(files);
		for (String[] table : TABLES) {
			// The table name is the failure message, so a table missing from the backup is named
			// in the failure.
			assertTrue(table[0], before.containsKey(table[0]));
		}
		// the column metadata says which columns are nullable
		String kpiXml = before.get("META_KPI_DEFINE");
		// (?s) lets .* span line breaks, and matches() must cover the whole multi-line XML text.
		assertTrue(kpiXml.matches("(?s).*<OID [^>]*isNullable=\"false\".*"));
		assertTrue(kpiXml.matches("(?s).*<NAME_CH [^>]*isNullable=\"true\"[^>]*>指标一<.*"));

		deleteSeededRows();
		// The rows were just deleted, so the import must recreate every one of them for the
		// comparisons below to pass.
		List<String> imported = importService.importTableDataByXmlListWithCoverAndFk(files, true, true);

		// One result entry is expected for each file passed in.
		assertEquals(files.size(), imported.size());
		// Backing up again must yield the same XML for every table, which also restores the seeded
		// state the other test reads.
		assertEquals(before, byTable(backupAll()));
		assertEquals("指标二", kpiService.getKpiEntityByKpiCode("I9_KPI2").getNameCh());
		assertEquals("I9 度量", kpiService.getKpiEntityByKpiCode("I9_KPI1").getMeasureEntity().getMeasureName());
		assertEquals("I9_T_KPI", kpiService.getKpiStoreEntityListByKpiCode("I9_KPI1").get(0).getTableName());
		assertEquals("[I9_KPI1]", kqiService.getKqiEntityByKqiCode("I9_KQI").getFormula());
		assertEquals(Arrays.asList("I9_A1"), sourceService.getSourceVOBySourceCode("I9_SRC").getSourceAttrList());
		assertEquals(Arrays.asList("I9_SRC"), sourceService.getSourceCodeListByDestCode("I9_DEST"));
		// the dest's tables include the link table its dimension map names
		String destTables = byTable(withRows(backupService.backupDestTableByDestCodeList(Arrays.<Object>asList("I9_DEST")))).get("META_TABLE");
		// The angle brackets on both sides make this match the whole element text, not a longer
		// name that contains it.
		assertTrue(destTables.contains(">I9_D_LINK<"));
	}

	@Test
	public void aFailingFileRollsBackTheTablesImportedBeforeIt() throws Exception {
		List<XmlEntity> files = new ArrayList<XmlEntity>();
		// Keeps two of the KPI's backup files: the measure file unchanged, and the KPI-define file
		// with one id corrupted.
		for (XmlEntity file : backupService.backupKpiTableByKpiCodeList(Arrays.<Object>asList("I9_KPI1"))) {
			if (file.getFileName() != null && file.getFileName().startsWith("META_KPI_MEASURE_")) {
				files.add(file);
			} else if (file.getFileName() != null && file.getFileName().matches("META_KPI_DEFINE_\\d+\\.xml")) {
				String xml = (String) ZipUtil.unGzip(file.getZipContent());
				// Replacing 900311 with 9003x1 makes that OID non-numeric, which the test expects
				// to make the import throw.
				file.setZipContent(ZipUtil.gzipObject(xml.replace(">900311</OID>", ">9003x1</OID>")));
				files.add(file);
			}
		}
		// Both files must have been found, or the test would not put a good file next to a failing
		// one.
		assertEquals(2, files.size());
		// The changed name makes a rollback visible. Importing the measure file would write back
		// the backed-up name, so after the failed import the changed name must still be there.
		MetaTestServer.execute("update META_KPI_MEASURE set MEASURE_NAME = 'I9 changed' where OID = 900301");
		try {
			importService.importTableDataByXmlListWithCoverAndFk(files, true, false);
			fail("a bad number imports");
		} catch (Exception expected) {
			// the whole import is one transaction
		}
		KpiService kpiService = new WebServiceClientUtil().getWebService("kpiService");
		assertEquals("I9 changed", kpiService.getKpiEntityByKpiCode("I9_KPI1").getMeasureEntity().getMeasureName());
		// Restores the seeded name so the rows again match their backup for the other test.
		MetaTestServer.execute("update META_KPI_MEASURE set MEASURE_NAME = 'I9 度量' where OID = 900301");
	}
}
