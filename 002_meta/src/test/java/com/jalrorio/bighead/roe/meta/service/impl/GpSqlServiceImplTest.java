/*
 * Checks the Greenplum SQL text generated from the metadata that RuleServiceImplTest.seed stores:
 * source I6_SRC, destination I6_DEST and fact table I6_F_CELL. The expected strings pin the exact
 * spacing, including doubled and trailing blanks, so any whitespace change in the generator breaks
 * them. The ? marks and the #...# tokens appear literally in the returned text.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrorio.bighead.roe.meta.service.GpSqlService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import org.junit.BeforeClass;
import org.junit.Test;

public class GpSqlServiceImplTest {
	private static GpSqlService gpSqlService;

	@BeforeClass
	public static void startServer() throws Exception {
		RuleServiceImplTest.seed();
		gpSqlService = new WebServiceClientUtil().getWebService("gpSqlService");
	}

	@Test
	public void greenplumSqlFollowsTheSourceTheDestAndTheFactTable() throws Exception {
		String fields = "start_time numeric(14,0),cell_id numeric(10,0),imsi varchar(300),bytes_up numeric(20,5),end_time timestamp ";
		assertEquals("create  external  table ? (" + fields + ") location ? ", gpSqlService.getInputCreateExtTableSql("I6_SRC"));
		// The insert column list must be exactly 42 characters of lowercase letters, underscores
		// and commas. The five source columns with their commas (start_time, cell_id, imsi,
		// bytes_up, end_time) add up to 42, though their order is not fixed. The backreference \1
		// then requires the select list to repeat the same text.
		assertTrue(gpSqlService.getInputInsertSql("I6_SRC").matches("insert into \\?\\(([a-z_,]{42}) logid\\) select \\1 \\? from \\?"));
		String columns = "slice_time,cell_oid,bytes_up_sum,imsi_cnt,";
		assertEquals("insert into ?(" + columns + " logid) select " + columns + " ? from ?", gpSqlService.getInputInsertSqlByDestCode("I6_DEST"));
		assertEquals("create  table ? (slice_time numeric(12,0),cell_oid numeric(10,0),bytes_up_sum numeric(20,5),imsi_cnt numeric(10,0),logid numeric(19,0))  ? ",
				gpSqlService.getEngineCreateTableSql("I6_DEST"));
		// Worked example: for start_time 12345678, trunc(start_time,-4) is 12340000. The remainder
		// 5678 divided by 500 truncates to 11, and 11*500 adds 5500, giving 12345500. Dividing by
		// 100 and truncating gives 123455.
		String slice = "trunc((trunc(start_time,-4)+ trunc((start_time-trunc(start_time,-4))/(5*100))*5*100)/100) as slice_time,";
		String join = " from #sourcetable# s left join i6_d_cell d0 on s.cell_id=d0.cell_id left join gp4bone_source_log gcl on gcl.id = s.logid";
		assertEquals("insert into #desttable# (" + columns + "logid) select " + slice + "coalesce(d0.cell_oid,-1),sum(s.bytes_up) as bytes_up_sum,"
				+ "count(distinct s.imsi) as imsi_cnt,#logid#" + join + " where #rangecondition#  group by slice_time,d0.cell_oid",
				gpSqlService.getEngineTOTInsertSql("I6_DEST"));
		// Only the prefix of the TOF statement is pinned, so anything after the inner slice
		// expression can change without failing this test.
		assertTrue(gpSqlService.getEngineTOFInsertSql("I6_DEST").startsWith("insert into #desttable# (slice_time,cell_oid,bytes_up_sum,imsi_cnt) "
				+ "select s1.slice_time,s1.cell_oid,sum(s1.bytes_up_sum) as bytes_up_sum,count(distinct s1.imsi_cnt) as imsi_cnt from (select " + slice));
		assertEquals("I6_SRC", gpSqlService.getSourceCodeByDestCode("I6_DEST"));
		assertEquals(600001L, (long) gpSqlService.getSourceOidBySourceCode("I6_SRC"));
		assertEquals("SLICE_TIME", gpSqlService.getOutputSilceTimeColumn("I6_DEST"));
		assertEquals("START_TIME", gpSqlService.getEngineSilceTimeColumn("I6_DEST"));
		// The table name is followed by ### and the OID 600201.
		assertEquals("select SLICE_TIME,CELL_OID,BYTES_UP_SUM,IMSI_CNT from I6_F_CELL###600201", gpSqlService.getNexusOutputSql("I6_F_CELL"));
	}
}
