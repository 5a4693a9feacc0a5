/*
 * Seeds table metadata for I8_T_STORE, two dimensions and one value, then checks that the store
 * service creates the physical table from it. It also checks that a later sync adds value columns
 * inserted afterwards, and that column orders are reported with and without inactive rows. A
 * second test checks partition creation on a table listed in C_TAB_PARTITION. Physical columns and
 * partitions are read from the database catalogue through MetaTestServer.column.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static com.jalrorio.bighead.roe.meta.MetaTestServer.column;
import static org.junit.Assert.assertEquals;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;
import com.jalrorio.bighead.roe.meta.service.StoreService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class StoreServiceImplTest {

	@BeforeClass
	public static void seed() throws Exception {
		MetaTestServer.start();
		MetaTestServer.execute(
				"insert into META_TABLE(OID, TABLE_NAME, TABLE_TYPE, SLICE_TYPE, STATUS) values (800001, 'I8_T_STORE', 2, 'H', 1)",
				"insert into META_TABLE_DIMENSION(OID, TABLE_OID, COLUMN_NAME, DATA_TYPE, DATA_LENGTH, COLUMN_ORDER, STATUS) values (800011, 800001, 'HOUR_ID', 1, 10, 1, 1)",
				"insert into META_TABLE_DIMENSION(OID, TABLE_OID, COLUMN_NAME, DATA_TYPE, DATA_LENGTH, COLUMN_ORDER, STATUS) values (800012, 800001, 'CELL_NAME', 3, 50, 2, 0)",
				"insert into META_TABLE_VALUE(OID, TABLE_OID, COLUMN_NAME, DATA_TYPE, COLUMN_ORDER, STATUS) values (800021, 800001, 'TRAFFIC', 2, 1, 1)");
	}

	private static List<String> names(List<TableColumnsAndOrderEntity> columns) {
		List<String> names = new ArrayList<String>();
		for (TableColumnsAndOrderEntity column : columns) {
			names.add(column.getColumnOrder() + ":" + column.getColumnName());
		}
		return names;
	}

	@Test
	public void syncCreatesTheTableThenAddsNewColumnsAndLookupsGiveTheColumnOrders() throws Exception {
		StoreService storeService = new WebServiceClientUtil().getWebService("storeService");
		// Physical column names in creation order, read from the database's catalogue.
		String physical = "select COLUMN_NAME from USER_TAB_COLUMNS where TABLE_NAME = 'I8_T_STORE' order by COLUMN_ID";

		// A name with no active META_TABLE row gives a message instead of an exception, with one
		// message per requested name, in order. Three columns are created: both dimensions,
		// including the inactive CELL_NAME, and the one value.
		assertEquals(Arrays.asList("table I8_T_STORE created with 3 columns", "META_TABLE has no active table I8_NONE"),
				storeService.syncStoreModelByTableNameList(Arrays.asList("I8_T_STORE", "I8_NONE")));
		assertEquals(Arrays.asList("HOUR_ID", "CELL_NAME", "TRAFFIC"), column(physical, "COLUMN_NAME"));

		// CALL_TIME exists only in metadata at this point; the next sync must append it to the
		// existing table.
		MetaTestServer.execute("insert into META_TABLE_VALUE(OID, TABLE_OID, COLUMN_NAME, DATA_TYPE, COLUMN_ORDER, STATUS) values (800022, 800001, 'CALL_TIME', 4, 2, 1)");
		assertEquals(Arrays.asList("table I8_T_STORE columns added: CALL_TIME"),
				storeService.syncStoreModelByTableNameList(Arrays.asList("I8_T_STORE")));
		assertEquals(Arrays.asList("HOUR_ID", "CELL_NAME", "TRAFFIC", "CALL_TIME"), column(physical, "COLUMN_NAME"));

		assertEquals(800001L, (long) storeService.getTableOidByTableName("I8_T_STORE"));
		TableColumnOrderEntity all = storeService.getTableColumnOrder("I8_T_STORE");
		assertEquals("H", all.getSliceType());
		// Dimensions and values each come back in COLUMN_ORDER, inactive rows included.
		assertEquals(Arrays.asList("1:HOUR_ID", "2:CELL_NAME"), names(all.getDimList()));
		assertEquals(Arrays.asList("1:TRAFFIC", "2:CALL_TIME"), names(all.getValueList()));
		// Only CELL_NAME has STATUS 0, so it is the only column missing here.
		TableColumnOrderEntity active = storeService.getTableColumnOrderStatus1("I8_T_STORE");
		assertEquals(Arrays.asList("1:HOUR_ID"), names(active.getDimList()));
		assertEquals(Arrays.asList("1:TRAFFIC", "2:CALL_TIME"), names(active.getValueList()));
	}

	@Test
	public void initTablePartitionGivesTheConfiguredTableItsPartitions() throws Exception {
		// The physical table exists before initTablePartition runs. Its C_TAB_PARTITION row sets
		// SLICETYPE D and PRE_DURATIONS 1.
		MetaTestServer.execute("create table I8_T_PART (HOUR_ID NUMBER(10))",
				"insert into C_TAB_PARTITION(OID, TAB_NAME_EN, SLICETYPE, PRE_DURATIONS) values (800031, 'I8_T_PART', 'D', 1)");
		// Called in process on a new instance rather than through the client.
		new StoreServiceImpl().initTablePartition();
		List<String> partitions = column("select PARTITION_NAME from USER_TAB_PARTITIONS where TABLE_NAME = 'I8_T_PART' order by PARTITION_POSITION", "PARTITION_NAME");
		assertEquals(2, partitions.size());
		// The first partition is named P_ followed by the current date in yyyyMMdd.
		assertEquals(new java.text.SimpleDateFormat("'P_'yyyyMMdd").format(new java.util.Date()), partitions.get(0));
	}
}
