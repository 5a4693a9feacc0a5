/*
 * Creates two small store tables and their KPI/KQI metadata, then checks the SQL the SQL service
 * builds by running it with MetaTestServer.column and reading one named column. seed() is
 * synchronized and guarded by a static flag, so SqlDataServiceImplTest shares the same rows. dims,
 * where and order build the request entities that both classes pass. The tests cover filtering,
 * ordering, paging, counts, city filters, entries without a condition, quoted values and
 * getHiveKpiPageSQL's text.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static com.jalrorio.bighead.roe.meta.MetaTestServer.column;
import static org.junit.Assert.assertEquals;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;
import com.jalrorio.bighead.roe.meta.service.SqlService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class SqlServiceImplTest {
	/**
	 * Package-private so that SqlDataServiceImplTest can import these arrays statically.
	 */
	static final String[] KPIS = { "I7_K1", "I7_K2" };
	static final String[] KQIS = { "I7_Q1" };
	/**
	 * Set once the tables exist. Running the CREATE TABLE statements a second time would fail, so
	 * every caller goes through this flag.
	 */
	private static boolean seeded;
	private static SqlService sqlService;

	/** KPIs I7_K1, I7_K2 stored in C1, C2 of I7_KPI_STORE (5 rows), KQI I7_Q1 in Q1 of I7_KQI_STORE (3 rows). */
	static synchronized void seed() throws Exception {
		MetaTestServer.start();
		if (seeded) {
			return;
		}
		// Each KPI or KQI code reaches a physical column through its META_*_DEFINE_STORE row and
		// its META_TABLE_VALUE row: I7_K1 through 700031 and 700011 to C1. Both tables list
		// CITY_OID and CELL_NAME as dimensions.
		MetaTestServer.execute(
				"CREATE TABLE I7_KPI_STORE (CITY_OID NUMBER(10), CELL_NAME VARCHAR2(50), C1 NUMBER(10), C2 NUMBER(10))",
				"INSERT INTO I7_KPI_STORE VALUES (1, 'I7_A', 10, 100), (1, 'I7_B', 20, 200), (2, 'I7_C', 30, 300),"
						+ " (2, 'I7_D', 40, 400), (2, 'I7_E', 50, 500)",
				"CREATE TABLE I7_KQI_STORE (CITY_OID NUMBER(10), CELL_NAME VARCHAR2(50), Q1 NUMBER(10))",
				"INSERT INTO I7_KQI_STORE VALUES (1, 'I7_A', 7), (2, 'I7_C', 8), (2, 'I7_D', 9)",
				"INSERT INTO META_TABLE (OID, TABLE_NAME, STATUS) VALUES (700001, 'I7_KPI_STORE', 1), (700002, 'I7_KQI_STORE', 1)",
				"INSERT INTO META_TABLE_DIMENSION (OID, TABLE_OID, COLUMN_NAME, STATUS) VALUES (700003, 700001, 'CITY_OID', 1),"
						+ " (700004, 700001, 'CELL_NAME', 1), (700005, 700002, 'CITY_OID', 1), (700006, 700002, 'CELL_NAME', 1)",
				"INSERT INTO META_TABLE_VALUE (OID, TABLE_OID, COLUMN_NAME, STATUS) VALUES (700011, 700001, 'C1', 1),"
						+ " (700012, 700001, 'C2', 1), (700013, 700002, 'Q1', 1)",
				"INSERT INTO META_KPI_DEFINE (OID, KPI_CODE, STATUS) VALUES (700021, 'I7_K1', 1), (700022, 'I7_K2', 1)",
				"INSERT INTO META_KPI_DEFINE_STORE (OID, KPI_DEFINE_OID, TABLE_VALUE_OID, STATUS) VALUES (700031, 700021, 700011, 1),"
						+ " (700032, 700022, 700012, 1)",
				"INSERT INTO META_KQI_DEFINE (OID, KQI_CODE, STATUS) VALUES (700041, 'I7_Q1', 1)",
				"INSERT INTO META_KQI_DEFINE_STORE (OID, KQI_DEFINE_OID, TABLE_VALUE_OID, STATUS) VALUES (700051, 700041, 700013, 1)");
		seeded = true;
	}

	@BeforeClass
	public static void startServer() throws Exception {
		seed();
		sqlService = new WebServiceClientUtil().getWebService("sqlService");
	}

	/** Grouping dimension CITY_OID, shown dimension CELL_NAME. */
	static List<SqlDimensionEntity> dims() {
		SqlDimensionEntity city = new SqlDimensionEntity();
		city.setDimension("CITY_OID");
		city.setDim(true);
		SqlDimensionEntity cell = new SqlDimensionEntity();
		cell.setDimension("CELL_NAME");
		cell.setShow(true);
		// A new mutable list on each call, so a test may change it without affecting others.
		return new ArrayList<SqlDimensionEntity>(Arrays.asList(city, cell));
	}

	static List<SqlValueEntity> where(String field, String condition, String value) {
		SqlValueEntity entity = new SqlValueEntity();
		entity.setFieldName(field);
		entity.setCondition(condition);
		entity.setValue(value);
		// Every condition is typed Long; tests change the type afterwards for string or date
		// comparisons.
		entity.setValueType("Long");
		// Mutable, so a test can insert extra entries, as the raw-counter test does.
		return new ArrayList<SqlValueEntity>(Arrays.asList(entity));
	}

	static List<SqlOrderEntity> order(String field, String sortType) {
		SqlOrderEntity entity = new SqlOrderEntity();
		entity.setFieldName(field);
		entity.setSortType(sortType);
		// Arrays.asList gives a fixed-size list; the Hive test copies it before adding.
		return Arrays.asList(entity);
	}

	@Test
	public void kpiAndKqiSqlRunOnTheStoreTables() throws Exception {
		List<SqlValueEntity> k1Over10 = where("I7_K1", ">", "10");
		List<SqlOrderEntity> k2Desc = order("I7_K2", "desc");
		// I7_K1 > 10 drops I7_A (10); sorting by I7_K2 descending gives E, D, C, B.
		assertEquals(Arrays.asList("I7_E", "I7_D", "I7_C", "I7_B"),
				column(sqlService.getKpiSQL(KPIS, dims(), k1Over10, k2Desc), "CELL_NAME"));
		assertEquals(Arrays.asList("500", "400", "300", "200"),
				column(sqlService.getKpiSQL(KPIS, dims(), k1Over10, k2Desc), "I7_K2"));
		// Page 2 of size 2 over E, D, C, B is C, B.
		assertEquals(Arrays.asList("I7_C", "I7_B"),
				column(sqlService.getKpiPageSQL(KPIS, dims(), k1Over10, k2Desc, 2, 2), "CELL_NAME"));
		// The count query's single column is read by the label COUNT(1).
		assertEquals(Arrays.asList("4"), column(sqlService.getKpiCountSQL(KPIS, dims(), k1Over10), "COUNT(1)"));
		assertEquals(4, sqlService.getKpiCount(KPIS, dims(), k1Over10));

		List<SqlOrderEntity> byCell = order("CELL_NAME", "asc");
		// A null where list keeps all three KQI rows; in cell order A, C, D their values are 7, 8,
		// 9.
		assertEquals(Arrays.asList("7", "8", "9"), column(sqlService.getKqiSQL(KQIS, dims(), null, byCell), "I7_Q1"));
		// Page 2 of size 2 over A, C, D is only D.
		assertEquals(Arrays.asList("I7_D"), column(sqlService.getKqiPageSQL(KQIS, dims(), null, byCell, 2, 2), "CELL_NAME"));
		assertEquals(Arrays.asList("3"), column(sqlService.getKqiCountSQL(KQIS, dims(), null), "COUNT(1)"));
		assertEquals(3, sqlService.getKqiCount(KQIS, dims(), null));
	}

	@Test
	public void byCityFiltersOnTheCityAlsoWithoutDimensions() throws Exception {
		// City 2 has C, D, E, so the count is 3. With dims null and I7_K1 > 10 in city 1, only
		// I7_B (20) remains.
		assertEquals(3, sqlService.getKpiCountByCity(KPIS, dims(), null, 2L));
		assertEquals(1, sqlService.getKpiCountByCity(KPIS, null, where("I7_K1", ">", "10"), 1L));
		// All other arguments are null; city 2's KQI rows are C (8) and D (9).
		assertEquals(Arrays.asList("8", "9"), column(sqlService.getKqiSQLByCity(KQIS, null, null, null, 2L), "I7_Q1"));
	}

	@Test
	public void rawCounterCountTakesAnOrderListAndSkipsEntriesWithoutCondition() throws Exception {
		List<SqlValueEntity> city2 = where("CITY_OID", "=", "2");
		// The empty entity at the head has no field or condition. It must be skipped, leaving
		// CITY_OID = 2, which matches three rows.
		city2.add(0, new SqlValueEntity());
		List<SqlOrderEntity> c1Desc = order("C1", "desc");
		assertEquals(Arrays.asList("3"),
				column(sqlService.getRawCounterCountSQL("I7_KPI_STORE", city2, c1Desc), "COUNT(1)"));
		assertEquals(3, sqlService.getRawCounterCount("I7_KPI_STORE", city2, c1Desc));
		// C1 descending over city 2 gives E, D, C; page 2 of size 2 is C.
		assertEquals(Arrays.asList("I7_C"),
				column(sqlService.getRawCounterPageSQL("I7_KPI_STORE", city2, c1Desc, 2, 2), "CELL_NAME"));
	}
	@Test
	public void quotesEmptyValuesAndAnOrderWithoutDirectionMakeValidSql() throws Exception {
		// The in-list holds an empty string next to I7_A; only I7_A matches, giving a count of 1.
		assertEquals(1, sqlService.getKpiCount(KPIS, dims(), where("CELL_NAME", "in", "('I7_A','')")));
		// A String value ending in a single quote must still give runnable SQL, and it matches no
		// row in either query.
		List<SqlValueEntity> quoted = where("CELL_NAME", "=", "I7_A'");
		quoted.get(0).setValueType("String");
		assertEquals(0, sqlService.getRawCounterCount("I7_KPI_STORE", quoted, null));
		assertEquals(0, sqlService.getKpiCount(KPIS, dims(), quoted));
		// A null sort direction still runs. I7_K1 <= 20 keeps A and B, which come back in that
		// order.
		assertEquals(Arrays.asList("I7_A", "I7_B"),
				column(sqlService.getKpiSQL(KPIS, dims(), where("I7_K1", "<=", "20"), order("I7_K2", null)), "CELL_NAME"));
	}

	@Test
	public void hiveSqlQuotesADateAndSkipsAnOrderWithoutField() throws Exception {
		// A Date-typed value appears quoted in the text, and the word GREATER becomes >.
		List<SqlValueEntity> after = where("START_TIME", "GREATER", "2024-05-06 10:00:00");
		after.get(0).setValueType("Date");
		List<SqlOrderEntity> orders = new ArrayList<SqlOrderEntity>(order("C1", "DESCENDING"));
		// This second entry has an empty field, and it adds nothing to the order by clause;
		// DESCENDING becomes desc.
		orders.addAll(order("", null));
		// Page 1 of size 10 adds no clause to the expected text.
		assertEquals("select * from I7_KPI_STORE t  where t.START_TIME > '2024-05-06 10:00:00' order by t.C1 desc ",
				sqlService.getHiveKpiPageSQL("I7_KPI_STORE", after, orders, 1, 10, "hive"));
	}
}
