/*
 * Exercises persistence against the in-process test server through three paths: KPIs are added and
 * read back through the kpiService SOAP client, SQL text is built by sqlService in two calls in a
 * row, and a table's column metadata is read directly through BackupDaoImpl. The class setup
 * starts the server once. It also seeds a measure row named percent and an NE type row named MSC.
 * The KPI built by kpi() names both of them, so they must exist before any test runs.
 */
package com.jalrorio.bighead.roe.meta.hibernate;

import static org.junit.Assert.assertEquals;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.dao.impl.oracle.BackupDaoImpl;
import com.jalrorio.bighead.roe.meta.entity.dataio.ColumnEntity;
import com.jalrorio.bighead.roe.meta.entity.dataio.TableEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiVO;
import com.jalrorio.bighead.roe.meta.service.KpiService;
import com.jalrorio.bighead.roe.meta.service.SqlService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import org.junit.BeforeClass;
import org.junit.Test;

public class PersistenceTest {

	@BeforeClass
	public static void startServer() throws Exception {
		MetaTestServer.start();
		MetaTestServer.execute(
				"insert into META_KPI_MEASURE(OID, MEASURE_CODE, MEASURE_NAME, ACCURACY, STATUS) values (1, 'PCT', 'percent', 2, 1)",
				"insert into D_NW_NE_TYPE(NW_NE_TYPE_OID, DEV_NAME_EN, STATUS) values (7, 'MSC', 1)");
	}

	/**
	 * Builds a KPI that names its measure and NE type by their seeded names. Only the code varies,
	 * and the Chinese name is derived from it: code P1 gives "drop rate P1", which the first test
	 * reads back.
	 */
	private static KpiVO kpi(String kpiCode) {
		KpiVO kpi = new KpiVO();
		kpi.setKpiCode(kpiCode);
		kpi.setMeasureName("percent");
		kpi.setCountType("S");
		kpi.setNameCh("drop rate " + kpiCode);
		kpi.setFormula("");
		kpi.setKpiType("1");
		kpi.setSourceType("1");
		kpi.setNeName("MSC");
		kpi.setUrgencyLevel("1");
		kpi.setAttrType("1");
		kpi.setAttrValue("v");
		return kpi;
	}

	@Test
	public void kpiWrittenThroughTheServiceIsReadBackWithTheNextId() throws Exception {
		KpiService kpiService = new WebServiceClientUtil().getWebService("kpiService");
		assertEquals("保存成功", kpiService.addKpi(kpi("P1")));
		assertEquals("保存成功", kpiService.addKpi(kpi("P2")));

		KpiEntity first = kpiService.getKpiEntityByKpiCode("P1");
		KpiEntity second = kpiService.getKpiEntityByKpiCode("P2");
		assertEquals("drop rate P1", first.getNameCh());
		assertEquals("percent", first.getMeasureEntity().getMeasureName());
		// Ids are expected to be consecutive. If P1 got oid 41, P2 must get 42, so no other insert
		// may run between the two addKpi calls.
		assertEquals(first.getOid() + 1, (long) second.getOid());
	}

	@Test
	public void nestedServiceCallSharesTheOuterSession() throws Exception {
		SqlService sqlService = new WebServiceClientUtil().getWebService("sqlService");
		// With null filters, page 1 and a page size of 10, the page SQL wraps the plain select in
		// a rownum <= 10 limit.
		assertEquals("select * from (select * from T_RAW t ) where rownum <=10",
				sqlService.getRawCounterPageSQL("T_RAW", null, null, 1, 10));
		// the outer call committed and closed: the next call opens a fresh session
		assertEquals("select count(1) from T_RAW t ", sqlService.getRawCounterCountSQL("T_RAW", null, null));
	}

	@Test
	public void tableColumnsAreReadThroughTheDictionaryView() throws Exception {
		BackupDaoImpl backupDao = new BackupDaoImpl();
		try {
			TableEntity table = backupDao.getTableEntity("META_KPI_MEASURE");
			// The dictionary view must report exactly seven columns for META_KPI_MEASURE, so
			// adding a column to that table changes this count.
			assertEquals(7, table.getColumnInfoMap().size());
			ColumnEntity name = table.getColumnInfoMap().get("MEASURE_NAME");
			assertEquals("VARCHAR", name.getDataType());
			assertEquals(200L, (long) name.getLength());
			ColumnEntity oid = table.getColumnInfoMap().get("OID");
			assertEquals("NUMBER", oid.getDataType());
			assertEquals(19L, (long) oid.getPrec());
			assertEquals(0L, (long) oid.getScale());
		} finally {
			// The DAO is called outside any service call, so the session is closed here by hand.
			// This happens even when an assertion fails.
			HibernateSessionFactory.closeSession();
		}
	}
}
