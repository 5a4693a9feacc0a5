/*
 * Checks the paged query SQL from northService against SqlServiceImplTest's fixture, with filters,
 * ordering and paging arguments applied. The order helper comes from SqlServiceImplTest, and
 * column from MetaTestServer reads the CELL_NAME values that the SQL yields.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static com.jalrorio.bighead.roe.meta.MetaTestServer.column;
import static com.jalrorio.bighead.roe.meta.service.impl.SqlServiceImplTest.order;
import static org.junit.Assert.assertEquals;

import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;
import com.jalrorio.bighead.roe.meta.service.NorthService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.Arrays;

import org.junit.Test;

public class NorthServiceImplTest {

	/**
	 * Builds one filter from a field, a condition name and a value.
	 */
	private static SqlValueEntity filter(String field, String condition, String value) {
		SqlValueEntity entity = new SqlValueEntity();
		entity.setFieldName(field);
		entity.setCondition(condition);
		entity.setValue(value);
		return entity;
	}

	@Test
	public void queryPageSqlGivesOnePageAndSkipsBlankFilters() throws Exception {
		SqlServiceImplTest.seed();
		NorthService northService = new WebServiceClientUtil().getWebService("northService");
		// The filters are CITY_OID equal to 2 and C2 greater than a single blank, sorted by C1
		// descending. The result must be exactly one CELL_NAME value, I7_C.
		String sql = northService.getQueryPageSQL("I7_KPI_STORE", null, null,
				Arrays.asList(filter("CITY_OID", "EQUAL", "2"), filter("C2", "GREATER", " ")),
				order("C1", "DESCENDING"), 2, 2, 4, false);
		assertEquals(Arrays.asList("I7_C"), column(sql, "CELL_NAME"));
	}
}
