/*
 * Seeds one set of linked metadata rows into the shared in-memory database, calls the ETL SQL
 * generator through its SOAP client and compares the returned SQL and DDL text with strings built
 * by hand from those rows. The seed runs once per class and is never removed, so all tests share
 * it and a test that changes a row restores it in a finally block. Error cases call the
 * implementation class in process, since only there does the exception keep its message.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.service.EtlGillService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.impala.ImpalaStubDriver;

/**
 * An interface table I11_I_CELL_H (counters of dest I11_DEST_CELL), the hourly fact table I11_F_CELL_H
 * fed from it, the daily I11_F_CITY_D that aggregates CELL away, and a calculated KPI RATE in both.
 */
public class EtlGillServiceImplTest {
	/**
	 * H is the hour slice; it shows up in partitions and where clauses as 2024050610.
	 */
	private static final String H = "2024-05-06 10:00:00";
	/**
	 * D and D_END bound one day: the daily where clause becomes between '2024050600' and
	 * '2024050623', and the day partition 20240506.
	 */
	private static final String D = "2024-05-06 00:00:00";
	private static final String D_END = "2024-05-06 23:00:00";
	/**
	 * Client proxy shared by the tests that check generated text; set once in seed.
	 */
	private static EtlGillService etl;

	@BeforeClass
	public static void seed() throws Exception {
		// start returns at once if already run, so this class works alone or after other test
		// classes in the same JVM.
		MetaTestServer.start();
		// Column prefixes for the bulk inserts below; each value tuple must follow this column
		// order.
		String dim = "insert into META_TABLE_DIMENSION(OID, TABLE_OID, COLUMN_NAME, DATA_TYPE, DATA_LENGTH, TYPE, STATUS, COLUMN_ORDER) values ";
		String val = "insert into META_TABLE_VALUE(OID, TABLE_OID, COLUMN_NAME, DATA_TYPE, DATA_LENGTH, COLUMN_ORDER, STATUS) values ";
		String store = "insert into META_KPI_DEFINE_STORE(OID, KPI_DEFINE_OID, TABLE_VALUE_OID, SLICE_TYPE, FORMULA, CONDITION, DENOMINATOR, STATUS, IS_CALC) values ";
		String count = "insert into META_COUNT_ATTR(OID, DEST_OID, TABLE_OID, TABLE_DIMENSION_OID, TABLE_VALUE_OID, ATTR_NAME, STATUS) values ";
		// Each OID here differs from those the other test classes seed into the same database,
		// since no seed is ever removed and shared OIDs would mix rows into these queries.
		MetaTestServer.execute(
				"insert into META_TABLE(OID, TABLE_NAME, TABLE_TYPE, SLICE_TYPE, STATUS, ROOT_TYPE) values (1100001, 'I11_I_CELL_H', 1, 'H', 1, 1),"
						+ " (1100002, 'I11_F_CELL_H', 2, 'H', 1, 1), (1100003, 'I11_F_CITY_D', 2, 'D', 1, 1), (1100004, 'I11_D_CELL_HBASE', 0, 'D', 1, 1)",
				"insert into D_NW_NE_TYPE(NW_NE_TYPE_OID, DEV_NAME_EN, STATUS, DIMENSION_TABLE_NAME, DIMENSION_TABLE_PK_NAME) values (1100901, 'I11_NE', 1, 'I11_F_CELL_H', 'CELL')",
				dim + "(1100011, 1100001, 'CITY', 3, 50, '0', 1, 1), (1100012, 1100001, 'CELL', 3, 50, '0', 1, 2), (1100013, 1100001, 'CREATE_TIME', 4, 0, '0', 1, 7),"
						+ " (1100014, 1100001, 'TAG', 1, 10, '0', 1, 8), (1100021, 1100002, 'CITY', 3, 50, '0', 1, 1), (1100022, 1100002, 'CELL', 3, 50, '0', 1, 2),"
						+ " (1100031, 1100003, 'CITY', 3, 50, '0', 1, 1), (1100015, 1100004, 'SEQ', 1, 19, '0', 1, 1), (1100016, 1100004, 'CELL', 3, 50, '0', 1, 2)",
				val + "(1100041, 1100001, 'ATT', 1, 10, 3, 1), (1100042, 1100001, 'SUCC', 1, 10, 4, 1), (1100043, 1100001, 'LOAD', 2, 18, 5, 1), (1100044, 1100001, 'SEEN', 4, 0, 6, 1),"
						+ " (1100051, 1100002, 'ATT', 1, 10, 3, 1), (1100052, 1100002, 'SUCC', 1, 10, 4, 1), (1100053, 1100002, 'LOAD', 2, 18, 5, 1), (1100054, 1100002, 'SEEN', 4, 0, 6, 1),"
						+ " (1100055, 1100002, 'BUSY', 1, 10, 7, 1), (1100056, 1100002, 'RATE', 2, 18, 8, 1), (1100061, 1100003, 'ATT', 1, 10, 2, 1), (1100062, 1100003, 'SUCC', 1, 10, 3, 1),"
						+ " (1100063, 1100003, 'LOAD', 2, 18, 4, 1), (1100064, 1100003, 'SEEN', 4, 0, 5, 1), (1100065, 1100003, 'BUSY', 1, 10, 6, 1), (1100066, 1100003, 'RATE', 2, 18, 7, 1),"
						+ " (1100045, 1100004, 'LAT', 2, 18, 3, 1)",
				"insert into META_KPI_DEFINE(OID, KPI_CODE, KPI_TYPE, COUNT_TYPE, STATUS, IS_CALC, IS_KPI) values (1100101, 'I11_ATT', '0', 'S', 1, 0, 0),"
						+ " (1100102, 'I11_SUCC', '0', 'S', 1, 0, 0), (1100103, 'I11_LOAD', '0', 'L', 1, 0, 0), (1100104, 'I11_SEEN', '0', 'L', 1, 0, 0),"
						+ " (1100105, 'I11_BUSY', '0', 'C#5', 1, 0, 0), (1100106, 'I11_RATE', '1', null, 1, 1, 1)",
				"update META_KPI_DEFINE set NE_TYPE_OID = 1100901 where OID between 1100101 and 1100106",
				store + "(1100201, 1100101, 1100051, 'H', null, null, null, 1, 0), (1100202, 1100102, 1100052, 'H', null, null, null, 1, 0),"
						+ " (1100203, 1100103, 1100053, 'H', null, null, null, 1, 0), (1100204, 1100104, 1100054, 'H', null, null, null, 1, 0),"
						+ " (1100205, 1100105, 1100055, 'H', null, null, null, 1, 0), (1100206, 1100106, 1100056, 'H', '#1100202#*100/#1100201#', '#1100022#<>''X''', '#1100201#', 1, 1),"
						+ " (1100301, 1100101, 1100061, 'D', null, null, null, 1, 0), (1100302, 1100102, 1100062, 'D', null, null, null, 1, 0),"
						+ " (1100303, 1100103, 1100063, 'D', null, null, null, 1, 0), (1100304, 1100104, 1100064, 'D', null, null, null, 1, 0),"
						+ " (1100305, 1100105, 1100065, 'D', null, null, null, 1, 0), (1100306, 1100106, 1100066, 'D', '#1100302#*100/#1100301#', '#1100031#<>''X''', '#1100301#', 1, 1)",
				"insert into META_KPI_CALC(CALC_OID, FACTOR_OID, STATUS) values (1100206, 1100201, 1), (1100206, 1100202, 1), (1100306, 1100301, 1), (1100306, 1100302, 1)",
				"insert into META_KPI_AGGR_TYPE(KPI_DEFINE_OID, DIMENSION, AGGR_TYPE, STATUS) values (1100101, 'CELL', 'S', 1), (1100102, 'CELL', 'S', 1),"
						+ " (1100103, 'CELL', 'M', 1), (1100104, 'CELL', 'L', 1), (1100105, 'CELL', 'C#5', 1)",
				"insert into META_DEST(OID, DEST_CODE, DEST_NAME, SLICE_TYPE, STATUS) values (1100401, 'I11_DEST_CELL', 'cell counters', 'H', 1)",
				count + "(1100501, 1100401, 1100001, 1100011, null, 'city', 1), (1100502, 1100401, 1100001, 1100012, null, 'cell', 1),"
						+ " (1100503, 1100401, 1100001, null, 1100041, 'att', 1), (1100504, 1100401, 1100001, null, 1100042, 'succ', 1),"
						+ " (1100505, 1100401, 1100001, null, 1100043, 'load', 1), (1100506, 1100401, 1100001, null, 1100044, 'seen', 1)",
				"insert into META_COUNTATTR_KPISTORE_MAP(COUNT_ATTR_OID, KPI_STORE_OID, STATUS) values (1100503, 1100201, 1), (1100504, 1100202, 1),"
						+ " (1100505, 1100203, 1), (1100506, 1100204, 1), (1100503, 1100205, 1)");
		// Fetched after the seed so that the tests below reach the service through SOAP, as a real
		// client would.
		etl = new WebServiceClientUtil().getWebService("etlGillService");
	}

	/** Parentheses and quotes balanced, no #oid# left unresolved. */
	private static String wellFormed(String sql) {
		// Counts '(' and ')' by how much the text shrinks when each is removed; equal counts catch
		// a dropped bracket, not a misplaced one.
		assertEquals(sql, sql.length() - sql.replace("(", "").length(), sql.length() - sql.replace(")", "").length());
		// An even number of single quotes; doubled quotes inside a literal add two, so they keep
		// the count even.
		assertEquals(sql, 0, (sql.length() - sql.replace("'", "").length()) % 2);
		// A '#' left over means a #oid# placeholder was not resolved; the BUSY threshold text,
		// which carries '#' by design, is cut out first.
		assertTrue(sql, !sql.replace("ltrim('C#5','C#')", "").contains("#"));
		return sql;
	}

	@Test
	public void aggregationSqlFollowsTheMetadata() throws Exception {
		// The six count attributes of I11_DEST_CELL come out as CITY to SEEN, followed by
		// unix_timestamp() and '0' for the CREATE_TIME and TAG columns; the hour 2024-05-06 10
		// becomes partition 2024050610.
		assertEquals("insert into TABLE I11_I_CELL_H partition(slicetime=2024050610) \nselect CITY,CELL,ATT,SUCC,LOAD,SEEN,unix_timestamp(),'0' from I11_BONE",
				etl.BoneItoI("I11_BONE", "I11_DEST_CELL", H, H));

		// Lower-case names are accepted; the SQL uses the upper-case names stored in META_TABLE.
		String itof = wellFormed(etl.ItoF("i11_i_cell_h", "i11_f_cell_h", H, "2024-05-06 10:59:59"));
		// Dimensions become nvl(x,-1) and summed counters sum(nvl(x,0)); LOAD picks the value of
		// the row with the latest CREATE_TIME by prefixing each value with its formatted time,
		// taking max, then stripping max(time) off again.
		assertTrue(itof, itof.startsWith("insert OVERWRITE TABLE I11_F_CELL_H partition(slicetime=2024050610) \n"
				+ "select nvl(CITY,-1) CITY,nvl(CELL,-1) CELL,sum(nvl(ATT,0)) ATT,sum(nvl(SUCC,0)) SUCC,"
				+ "nvl(replace(max(case when LOAD is not null then concat(to_char(CREATE_TIME, 'YYYY-MM-DD HH24:MI:SS') , LOAD) end),"
				+ "max(case when LOAD is not null then to_char(CREATE_TIME, 'YYYY-MM-DD HH24:MI:SS')end),''),'') LOAD,to_date(replace(max(case\n"));
		// BUSY, of count type C#5, is fed by the att count attribute, so it becomes sum(ATT)
		// compared with 5. RATE comes from store formula #1100202#*100/#1100201#, that is
		// SUCC*100/ATT, returns 0 when the denominator store 1100201 sums to 0, and is wrapped in
		// condition #1100022#<>'X', where 1100022 is CELL.
		assertTrue(itof, itof.endsWith("'YYYY-MM-DD HH24:MI:SS') SEEN,case when sum(ATT)>=ltrim('C#5','C#') then 1 else 0 end BUSY,"
				+ "(case when CELL<>'X' then (case when (sum(nvl(ATT,0)) = 0 ) then 0 else sum(nvl(SUCC,0))*100/sum(nvl(ATT,0)) end) else null end)  RATE \n"
				+ "from I11_I_CELL_H I11_I_CELL_H \nwhere I11_I_CELL_H.slicetime between '2024050610' and '2024050610' \ngroup by CITY,CELL "));

		// In FtoF each summed counter is wrapped as case when sum(x) is null then 0, and CELL
		// leaves the select and group by because I11_F_CITY_D keeps only CITY.
		String sum = "(case when sum(ATT) is null then 0 else sum(ATT) end)";
		// The daily RATE uses store 1100306, whose condition names dimension 1100031, CITY, so it
		// tests t.CITY; its else branch is cast(null as int).
		String rate = "(case when t.CITY<>'X' then (case when ( " + sum + "=0) then 0 else  (case when sum(SUCC) is null then 0 else sum(SUCC) end)*100/ "
				+ sum + " end) else cast(null as int) end) RATE";
		// LOAD takes max and SEEN to_date(max), matching aggregation types M and L set for
		// dimension CELL in META_KPI_AGGR_TYPE.
		String values = " " + sum + " ATT, (case when sum(SUCC) is null then 0 else sum(SUCC) end) SUCC,(case when max(LOAD)  is null then 0 else max(LOAD) end) LOAD,"
				+ "to_date(max(SEEN)) SEEN,case when sum(BUSY)>=ltrim('C#5','C#') then 1 else 0 end BUSY,";
		// The day range is applied to hour slices, 2024050600 through 2024050623.
		String from = " from I11_F_CELL_H I11_F_CELL_H where sliceTime between '2024050600' and '2024050623'  group by I11_F_CELL_H.CITY";
		assertEquals("insert OVERWRITE TABLE I11_F_CITY_D partition(slicetime=20240506) \n select nvl(CITY,-1) CITY," + values + rate + " \n" + from,
				wellFormed(etl.FtoF("I11_F_CELL_H", "I11_F_CITY_D", D, D_END)));

		// NFtoF returns four statements: create a temporary table, fill it, aggregate it into the
		// destination and drop it; the drop at index 3 is where the test reads the temporary name.
		String[] join = etl.NFtoF("I11_F_CELL_H", "I11_F_CITY_D", D, D_END);
		String temp = join[3].substring("drop table ".length());
		// The temporary name is Z_ plus digits, so only its pattern is checked.
		assertTrue(temp, temp.matches("Z_[0-9]+"));
		assertTrue(join[0], join[0].startsWith("CREATE TABLE " + temp + "\n(CITY STRING,\nATT BIGINT,"));
		// The fill is the FtoF select with plain CITY and '' in place of RATE, ending with a
		// semicolon.
		assertEquals("insert into TABLE " + temp + " partition(slicetime=20240506) \n select CITY," + values + "''" + from + ";", wellFormed(join[1]));
		// The last step re-aggregates the temporary table by CITY, and only here is RATE computed.
		assertEquals("insert OVERWRITE TABLE I11_F_CITY_D partition(slicetime=20240506) \nselect CITY,SUM(ATT),SUM(SUCC),MAX(LOAD),SUM(SEEN),SUM(BUSY),"
				+ rate + " from " + temp + " group by CITY", wellFormed(join[2]));
	}

	@Test
	public void ddlAndColumnTextFollowTheMetadata() throws Exception {
		// For this fact table the columns run in COLUMN_ORDER across dimensions and values, and
		// types 3, 1, 2 and 4 come out as string, bigint, decimal(18,4) and timestamp.
		String columns = "(CITY string,\nCELL string,\nATT bigint,\nSUCC bigint,\nLOAD decimal(18,4),\nSEEN timestamp,\nBUSY bigint,\nRATE decimal(18,4))\n";
		// A fact table's DDL is partitioned by slicetime and stored as ORC with ZLIB compression.
		assertEquals("create table I11_F_CELL_H\n" + columns + "partitioned by (slicetime string)\n stored as orc tblproperties (\"orc.compress\"=\"ZLIB\")",
				etl.TableSync("I11_F_CELL_H"));
		// The temporary-table DDL appends _1_TMP to the name and has neither partition nor storage
		// clause.
		assertEquals("create table I11_F_CELL_H_1_TMP\n" + columns, etl.getCreateSqlForOraTmp("i11_f_cell_h"));
		String list = "CITY,CELL,ATT,SUCC,LOAD,SEEN,BUSY,RATE";
		// The slice is passed as ready text and used as is in the where clause.
		assertEquals("insert into table I11_F_CELL_H_TMP select " + list + " from I11_F_CELL_H where slicetime='2024050610'",
				etl.getInsertSqlForHiveTmp("I11_F_CELL_H", "I11_F_CELL_H_TMP", "2024050610"));
		// With every seeded column at STATUS 1, the ByStatus variants must give the same text as
		// the plain ones.
		String ora = "insert /*+ append */ into I11_F_CELL_H partition(P_10) (" + list + ") select " + list + " from T_1_TMP";
		assertEquals(ora, etl.getInsertSqlForOraTmp("T_1_TMP", "I11_F_CELL_H", "P_10"));
		assertEquals(ora, etl.getInsertSqlForOraByStatus("T_1_TMP", "I11_F_CELL_H", "P_10"));
		// All columns of the interface table in COLUMN_ORDER, so CREATE_TIME (7) and TAG (8) come
		// last.
		assertEquals("CITY,CELL,ATT,SUCC,LOAD,SEEN,CREATE_TIME,TAG", etl.TableColumn("I11_I_CELL_H"));
		assertEquals("CITY,CELL,ATT,SUCC,LOAD,SEEN,CREATE_TIME,TAG", etl.TableColumnByStatus("I11_I_CELL_H"));
		// Only the columns that the dest's count attributes point to, so CREATE_TIME and TAG are
		// left out.
		assertEquals("CITY,CELL,ATT,SUCC,LOAD,SEEN", etl.TableColumnForTerrance("I11_I_CELL_H", "I11_DEST_CELL"));
		// The external table is named after the interface table plus the last path segment,
		// 20240506_10, lists the count-attribute columns and points LOCATION at the given path.
		String[] bone = etl.TableBoneSync("/root/output/I11_CELL/20240506_10", "I11_DEST_CELL");
		assertEquals("I11_I_CELL_H_20240506_10", bone[0]);
		assertEquals("create external table I11_I_CELL_H_20240506_10\n(CITY string,\nCELL string,\nATT bigint,\nSUCC bigint,\nLOAD decimal(18,4),\nSEEN timestamp)\n"
				+ "row format delimited fields terminated by ','LOCATION '/root/output/I11_CELL/20240506_10'", bone[1]);
		bone = etl.TableOldBoneSync("/root/output/I11_CELL/20240506_10", "I11_DEST_CELL");
		// The old variant adds an underscore and an eight-digit number starting with 1, so only
		// its shape is checked.
		assertTrue(bone[0], bone[0].matches("I11_I_CELL_H_20240506_10_1[0-9]{7}") && bone[1].startsWith("create external table " + bone[0] + "\n"));

		// the HBase dimension table's DDL is also sent to Hive (the Impala/Hive stand-in records it)
		String hbase = "create table I11_D_CELL_HBASE\n(SEQ bigint,\nCELL string,\nLAT decimal)\nSTORED BY 'org.apache.hadoop.hive.hbase.HBaseStorageHandler'\n"
				+ " WITH SERDEPROPERTIES ( \"hbase.columns.mapping\" = \":key,dimensions:d1,values:v1\" )\n TBLPROPERTIES(\"hbase.table.name\" = \"I11_D_CELL_HBASE_hbase\")";
		// For this TABLE_TYPE 0 table, SEQ maps to :key, CELL to dimensions:d1 and LAT to
		// values:v1, type 2 becomes plain decimal, and the HBase table name gets an _hbase suffix.
		assertEquals(hbase, etl.TableSync("I11_D_CELL_HBASE"));
		// The same DDL must also have reached the Hive connection, as the stub driver's statement
		// log shows.
		assertTrue(ImpalaStubDriver.statements().contains("jdbc:impalastub:logs/hive-statements.sql: " + hbase));
	}

	/** In process: the SOAP client's MetaException does not carry the fault text. */
	private static String fault(boolean join) {
		// Runs the generator in this JVM instead of through the client and returns the
		// MetaException message.
		try {
			if (join) {
				new EtlGillServiceImpl().NFtoF("I11_F_CELL_H", "I11_F_CITY_D", D, D_END);
			} else {
				new EtlGillServiceImpl().FtoF("I11_F_CELL_H", "I11_F_CITY_D", D, D_END);
			}
			// fail() throws an AssertionError, which the catch below does not take, so a call that
			// does not throw fails the test instead of returning null.
			fail();
			return null;
		} catch (MetaException e) {
			return e.getMessage();
		}
	}

	@Test
	public void missingKpiMetadataIsReportedByWhatIsMissing() throws Exception {
		// With the five counter KPIs set inactive, both FtoF and NFtoF throw, and the message
		// names the destination I11_F_CITY_D and meta_kpi_define.status.
		MetaTestServer.execute("update META_KPI_DEFINE set STATUS = 0 where OID between 1100101 and 1100105");
		try {
			// the status checks look at the destination's KPIs for the dimension aggregated away
			assertTrue(fault(false), fault(false).contains("目标表I11_F_CITY_D,中存在KPI状态无效，请检查meta_kpi_define.status"));
			// fault is called twice per assert, once for the message and once for the check, so
			// the generator runs twice.
			assertTrue(fault(true), fault(true).contains("目标表I11_F_CITY_D,中存在KPI状态无效，请检查meta_kpi_define.status"));
		} finally {
			// Restored in finally so the other tests, which share the seed and may run in any
			// order, still see active KPIs.
			MetaTestServer.execute("update META_KPI_DEFINE set STATUS = 1 where OID between 1100101 and 1100105");
		}
		// A null COLUMN_ORDER on RATE of the daily table makes NFtoF name that table and column in
		// its message; it is put back to 7, its seeded value.
		MetaTestServer.execute("update META_TABLE_VALUE set COLUMN_ORDER = null where OID = 1100066");
		try {
			assertTrue(fault(true), fault(true).contains("I11_F_CITY_D表,RATE字段没有序号"));
		} finally {
			MetaTestServer.execute("update META_TABLE_VALUE set COLUMN_ORDER = 7 where OID = 1100066");
		}
	}
}
