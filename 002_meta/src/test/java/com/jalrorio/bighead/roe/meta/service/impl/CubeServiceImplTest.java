/*
 * Checks that the cube service runs MDX against a Mondrian catalog backed by the shared test
 * database, and that Mondrian's parse errors reach the caller unchanged. The class setup starts
 * the test server, seeds two network element types and four KPI definitions, and wires one
 * MondrianSupport into a static CubeServiceImpl. Both tests reuse that instance. The expected cell
 * counts are worked out from the seeded rows.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.mondrian.MondrianSupport;

import java.io.File;

import mondrian.olap.MondrianException;
import mondrian.olap.Result;

import org.junit.BeforeClass;
import org.junit.Test;

public class CubeServiceImplTest {
	/**
	 * Built once in seed and shared by every test of the class, so no test should change its
	 * MondrianSupport.
	 */
	private static CubeServiceImpl cubeService;

	@BeforeClass
	public static void seed() throws Exception {
		MetaTestServer.start();
		// I12_MSC gets I12_A (calculated) and I12_B (not calculated), both of type I12_T1. I12_BSC
		// gets I12_C (I12_T1, calculated) and I12_D (I12_T2, calculated). The OIDs sit in the
		// 1200000 range, apart from the ranges other tests of this package insert into the same
		// server.
		MetaTestServer.execute(
				"insert into D_NW_NE_TYPE(NW_NE_TYPE_OID, DEV_NAME_EN) values (1200001, 'I12_MSC')",
				"insert into D_NW_NE_TYPE(NW_NE_TYPE_OID, DEV_NAME_EN) values (1200002, 'I12_BSC')",
				"insert into META_KPI_DEFINE(OID, KPI_CODE, KPI_TYPE, NE_TYPE_OID, IS_CALC) values (1200011, 'I12_A', 'I12_T1', 1200001, 1)",
				"insert into META_KPI_DEFINE(OID, KPI_CODE, KPI_TYPE, NE_TYPE_OID, IS_CALC) values (1200012, 'I12_B', 'I12_T1', 1200001, 0)",
				"insert into META_KPI_DEFINE(OID, KPI_CODE, KPI_TYPE, NE_TYPE_OID, IS_CALC) values (1200013, 'I12_C', 'I12_T1', 1200002, 1)",
				"insert into META_KPI_DEFINE(OID, KPI_CODE, KPI_TYPE, NE_TYPE_OID, IS_CALC) values (1200014, 'I12_D', 'I12_T2', 1200002, 1)");
		MondrianSupport mondrianSupport = new MondrianSupport();
		mondrianSupport.setJdbc("'" + MetaTestServer.DB_URL + "'");
		mondrianSupport.setJdbcUser("meta");
		mondrianSupport.setJdbcPassword("meta");
		// A relative path resolved against the working directory, so the test must run from the
		// module root, where conf/metaCube.xml is found.
		mondrianSupport.setCatalog(new File("conf/metaCube.xml").getAbsolutePath());
		mondrianSupport.setJdbcDrivers("stubs.oracle.OracleStubDriver");
		cubeService = new CubeServiceImpl();
		cubeService.setMondrianSupport(mondrianSupport);
	}

	@Test
	public void aggregatesTheFactRowsByDimension() {
		// Axis 0 holds the two measures and axis 1 holds the two KPI types, so a cell position is
		// {measure, type}. Under the I12_BSC slicer, I12_T1 has only I12_C, which gives KpiCount 1
		// and CalcKpiCount 1. I12_T2 has only I12_D, which gives KpiCount 1.
		Result result = cubeService.getResult("select {[Measures].[KpiCount], [Measures].[CalcKpiCount]} on columns,"
				+ " {[KpiType].[I12_T1], [KpiType].[I12_T2]} on rows from [Kpi] where [NeType].[I12_BSC]");
		assertEquals("1", result.getCell(new int[] { 0, 0 }).getFormattedValue());
		assertEquals("1", result.getCell(new int[] { 1, 0 }).getFormattedValue());
		assertEquals("1", result.getCell(new int[] { 0, 1 }).getFormattedValue());

		// With no network element slicer, I12_T1 counts I12_A, I12_B and I12_C, which gives 3.
		// With a single axis, the cell position has one coordinate.
		result = cubeService.getResult("select {[Measures].[KpiCount]} on columns from [Kpi] where [KpiType].[I12_T1]");
		assertEquals("3", result.getCell(new int[] { 0 }).getFormattedValue());
	}

	@Test
	public void malformedMdxGivesMondriansError() {
		// fail() catches a query that returns normally. The assert passes the message along so
		// that a different Mondrian error shows its own text.
		try {
			cubeService.getResult("select from where [Kpi]");
			fail();
		} catch (MondrianException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Failed to parse query"));
		}
	}
}
