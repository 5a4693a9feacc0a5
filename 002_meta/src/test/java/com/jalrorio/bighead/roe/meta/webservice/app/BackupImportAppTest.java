/*
 * Seeds a KPI and its measure into the test meta server, backs the KPI up with BackupKpi into a
 * temporary folder, deletes the seeded rows, and restores them with ImportData. The restore runs
 * first from the whole folder and then from one measure file. Each app reads an XML config file
 * whose path is its only argument.
 */
package com.jalrorio.bighead.roe.meta.webservice.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiEntity;
import com.jalrorio.bighead.roe.meta.service.KpiService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class BackupImportAppTest {

	@BeforeClass
	public static void seed() throws Exception {
		// The server must be started before execute; the measure is inserted first because the KPI
		// row points at OID 950301 through KPI_MEASURE_OID.
		MetaTestServer.start();
		MetaTestServer.execute(
				"insert into META_KPI_MEASURE (OID, MEASURE_CODE, MEASURE_NAME, ACCURACY) values (950301, 'I9_APPM', 'I9 应用度量', 2)",
				"insert into META_KPI_DEFINE (OID, KPI_CODE, NAME_CH, FORMULA, KPI_MEASURE_OID) values (950311, 'I9_APPKPI', '应用指标', 'I9_X', 950301)");
	}

	/**
	 * Writes the XML as UTF-8 to a new temporary file so it can be passed to an app by path.
	 */
	private static File config(String xml) throws Exception {
		File file = File.createTempFile("i9-config", ".xml");
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void backupKpiWritesAFolderThatImportDataLoadsIntoEmptiedTables() throws Exception {
		File folder = Files.createTempDirectory("i9-backup").toFile();
		BackupKpi.main(new String[] { config("<backupConfig><backupPath>" + folder + "/</backupPath>"
				+ "<backupCodes>I9_APPKPI</backupCodes></backupConfig>").getPath() });
		String files = Arrays.toString(folder.list());
		// Each table is backed up to a file named after it plus digits, for example
		// META_KPI_DEFINE_123.xml.
		assertTrue(files, files.matches(".*META_KPI_DEFINE_\\d+\\.xml.*"));
		assertTrue(files, files.matches(".*META_KPI_MEASURE_\\d+\\.xml.*"));

		// The KPI row goes before the measure row because it refers to the measure's OID.
		MetaTestServer.execute("delete from META_KPI_DEFINE where OID = 950311",
				"delete from META_KPI_MEASURE where OID = 950301");
		// the import flags are left out: they take their defaults
		ImportData.main(new String[] { config("<importConfig><importPath>" + folder + "</importPath></importConfig>")
				.getPath() });

		// Reading through the web service checks that the KPI and its linked measure both came
		// back.
		KpiService kpiService = new WebServiceClientUtil().getWebService("kpiService");
		KpiEntity kpi = kpiService.getKpiEntityByKpiCode("I9_APPKPI");
		assertEquals("应用指标", kpi.getNameCh());
		assertEquals("I9 应用度量", kpi.getMeasureEntity().getMeasureName());

		// the import path may also name a single file
		MetaTestServer.execute("delete from META_KPI_MEASURE where OID = 950301");
		// The assertion above guarantees that at least one measure file exists, so [0] is present.
		File measure = folder.listFiles((dir, name) -> name.startsWith("META_KPI_MEASURE_"))[0];
		ImportData.main(new String[] { config("<importConfig><importPath>" + measure + "</importPath></importConfig>").getPath() });
		assertEquals(Arrays.asList("I9 应用度量"),
				MetaTestServer.column("select MEASURE_NAME from META_KPI_MEASURE where OID = 950301", "MEASURE_NAME"));
	}
}
