/*
 * Runs the data-returning forms of the SQL service against the I7 store tables that
 * SqlServiceImplTest seeds. It reuses that class's KPI and KQI code arrays and its where, order
 * and dims builders. Each result is a list of string arrays with a header row first, then the data
 * rows; pages count from 1.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static com.jalrorio.bighead.roe.meta.service.impl.SqlServiceImplTest.KPIS;
import static com.jalrorio.bighead.roe.meta.service.impl.SqlServiceImplTest.KQIS;
import static com.jalrorio.bighead.roe.meta.service.impl.SqlServiceImplTest.dims;
import static com.jalrorio.bighead.roe.meta.service.impl.SqlServiceImplTest.order;
import static com.jalrorio.bighead.roe.meta.service.impl.SqlServiceImplTest.where;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrorio.bighead.roe.meta.entity.sql.SqlOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;
import com.jalrorio.bighead.roe.meta.service.SqlDataService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class SqlDataServiceImplTest {
	private static SqlDataService sqlDataService;

	@BeforeClass
	public static void startServer() throws Exception {
		SqlServiceImplTest.seed();
		sqlDataService = new WebServiceClientUtil().getWebService("sqlDataService");
	}

	/** Each row joined with ",", header first. */
	private static List<String> rows(List<String[]> data) {
		// Joining each array into one comma-separated string lets whole pages be compared with
		// assertEquals.
		List<String> rows = new ArrayList<String>();
		for (String[] row : data) {
			rows.add(String.join(",", row));
		}
		return rows;
	}

	@Test
	public void dataOperationsReturnThePageRowsAndCounts() throws Exception {
		List<SqlValueEntity> k1Over10 = where("I7_K1", ">", "10");
		List<SqlOrderEntity> k2Desc = order("I7_K2", "desc");
		// Four rows pass I7_K1 > 10 (B to E); by I7_K2 descending they are E, D, C, B. Page 2 of
		// size 3 therefore holds only I7_B after the header.
		assertEquals(Arrays.asList("CELL_NAME,I7_K1,I7_K2", "I7_B,20,200"),
				rows(sqlDataService.getKpiPageSQLData(KPIS, dims(), k1Over10, k2Desc, 2, 3)));
		// The module form, on page 1 of size 3, gives the first three of E, D, C, B.
		assertEquals(Arrays.asList("CELL_NAME,I7_K1,I7_K2", "I7_E,50,500", "I7_D,40,400", "I7_C,30,300"),
				rows(sqlDataService.getKpiPageSQLDataByModule(KPIS, dims(), k1Over10, k2Desc, 1, 3, "I7_MODULE")));
		// Four data rows plus the header make 5, since this form has no paging.
		assertEquals(5, sqlDataService.getKpiSQLData(KPIS, dims(), k1Over10, k2Desc).size());
		// The count excludes the header and ignores the order list.
		assertEquals(4, sqlDataService.getKpiCountData(KPIS, dims(), k1Over10));
		// City 2 has KQI rows C (8) and D (9) in cell order. Page 2 of size 1 is I7_D.
		assertEquals(Arrays.asList("CELL_NAME,CITY_OID,I7_Q1", "I7_D,2,9"),
				rows(sqlDataService.getKqiPageSQLDataByCity(KQIS, dims(), null, order("CELL_NAME", "asc"), 2L, 2, 1)));
		assertEquals(2, sqlDataService.getKqiCountDataByCity(KQIS, dims(), null, 2L));
		// City 2 holds C, D, E; by C1 descending that is E, D, C. Page 1 of size 2 plus the header
		// gives 3 arrays, the last being I7_D.
		List<String[]> raw = sqlDataService.getRawCounterPageSQLData("I7_KPI_STORE", where("CITY_OID", "=", "2"),
				order("C1", "desc"), 1, 2);
		assertEquals(3, raw.size());
		assertTrue(Arrays.asList(raw.get(2)).contains("I7_D"));
		assertEquals(3, sqlDataService.getRawCounterCountData("I7_KPI_STORE", where("CITY_OID", "=", "2"), null));
	}

	@Test
	public void whereMatchingNothingGivesAnEmptyPageAndZeroCount() throws Exception {
		// No row has I7_K1 above 1000.
		List<SqlValueEntity> none = where("I7_K1", ">", "1000");
		List<String[]> page = sqlDataService.getKpiPageSQLData(KPIS, dims(), none, null, 1, 10);
		// A page with no rows is accepted either as null or as an empty list.
		assertTrue(page == null || page.isEmpty());
		assertEquals(0, sqlDataService.getKpiCountData(KPIS, dims(), none));
		assertEquals(0, sqlDataService.getRawCounterCountData("I7_KPI_STORE", where("C1", ">", "1000"), null));
	}
}
