/*
 * Checks the loader scripts and column lists that the script service builds from the metadata
 * RuleServiceImplTest seeds, fetched through a web-service client. Expected scripts are compared
 * as whole strings with CRLF line ends, so any change in spacing or line breaks fails them.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;
import com.jalrorio.bighead.roe.meta.service.ScriptService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScriptServiceImplTest {
	private static ScriptService scriptService;

	@BeforeClass
	public static void startServer() throws Exception {
		RuleServiceImplTest.seed();
		scriptService = new WebServiceClientUtil().getWebService("scriptService");
	}

	@Test
	public void loaderScriptsFollowTheFieldsAndColumns() throws Exception {
		// Shared header. %s takes the table name: the fact table I6_F_CELL for a dest, and the
		// source code itself for a source.
		String head = "LOAD DATA\r\nINTO TABLE %s APPEND\r\nFIELDS TERMINATED BY ','\r\nOPTIONALLY ENCLOSED BY \"'\"\r\nTRAILING NULLCOLS\r\n(\r\n";
		// Dimension columns come first, then value columns, each in COLUMN_ORDER, followed by a
		// sysdate CREATE_TIME and a constant TAG of 0.
		String dest = String.format(head, "I6_F_CELL") + "SLICE_TIME  NULLIF (SLICE_TIME='NULL'),\r\nCELL_OID  NULLIF (CELL_OID='NULL'),\r\n"
				+ "BYTES_UP_SUM  NULLIF (BYTES_UP_SUM='NULL'),\r\nIMSI_CNT  NULLIF (IMSI_CNT='NULL'),\r\nCREATE_TIME sysdate,\r\nTAG  constant 0\r\n)\r\n";
		assertEquals(dest, scriptService.getSqlLoaderScriptByDestCode("I6_DEST"));
		assertEquals(dest, scriptService.getNexusToOracleScriptByDestCode("I6_DEST"));
		String source = scriptService.getSqlLoaderScriptBySourceCode("I6_SRC");
		assertTrue(source, source.startsWith(String.format(head, "I6_SRC") + "START_TIME  NULLIF (START_TIME='NULL'),\r\n")
				&& source.contains("IMSI  CHAR(300)  NULLIF") && source.contains("END_TIME  Date  \"YYYY-MM-DD HH24:MI:SS\"   NULLIF"));
		// Although the method is named for a dest code, it is given the source code here. It maps
		// fields to $1..$5 in FIELD_NUMBER order, converting the numeric and date fields.
		assertEquals("load append '#file#' into table I6_SRC\r\n(\r\nSTART_TIME = to_number($1),\r\nCELL_ID = to_number($2),\r\nIMSI = $3,\r\n"
				+ "BYTES_UP = to_number($4),\r\nEND_TIME = to_date($5,'yyyy-mm-dd hh24:mi:ss.ff') \r\n)\r\ncsv;\r\n",
				scriptService.getSqlLoaderScriptNexusByDestCode("I6_SRC"));
		StringBuilder columns = new StringBuilder();
		for (TableColumnsAndOrderEntity column : scriptService.getTableColumnsAndOrderEntityList("I6_DEST")) {
			columns.append(column.getColumnName()).append(':').append(column.getAttrName()).append(' ');
		}
		// Each entry pairs a fact-table column with the count-attribute name that feeds it, in the
		// same order as the loader script.
		assertEquals("SLICE_TIME:sliceTime CELL_OID:cellOid BYTES_UP_SUM:bytesUpSum IMSI_CNT:imsiCnt ", columns.toString());
	}
}
