/*
 * Seeds rule metadata into the shared test database once, then checks the rule text the rule
 * service builds from it through a web-service client. It also checks error messages, called in
 * process, and the storing and removal of rule files. seed() is synchronized and guarded by a
 * static flag, so the other test classes that call it share one copy of the rows. Each test joins
 * the rule strings of every returned entity and looks for fragments, so entity boundaries and
 * whole-text layout do not matter.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.bone.RuleStringEntity;
import com.jalrorio.bighead.roe.meta.service.RuleService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class RuleServiceImplTest {
	/**
	 * Set only after every insert has run. Because it is static, a JVM inserts the rows at most
	 * once even when several test classes call seed(). If an insert throws, the flag stays false.
	 */
	private static boolean seeded;

	/**
	 * Client for the remote rule service. It is created once in startServer and shared by every
	 * test of this class.
	 */
	private static RuleService ruleService;

	/**
	 * Rule metadata (also read by the Script, GpSql and OutputShare tests): source I6_SRC counted
	 * into dest I6_DEST (sliceTime, cellOid; bytesUpSum = sum bytesUp, imsiCnt = distinct imsi if
	 * imsi!=null) in fact table I6_F_CELL; KPI I6_BYTES from bytesUpSum, I6_BITS = I6_BYTES*8; output
	 * shares. I6_SRC2 feeds I6_DEST2 through a value column without order: H-Bone builds no rule.
	 */
	static synchronized void seed() throws Exception {
		// Runs before the seeded check, so every caller asks for the server even when the rows are
		// already in place.
		MetaTestServer.start();
		if (seeded) {
			return;
		}
		// Column-list prefixes for the multi-row inserts below; each is completed with one or more
		// value tuples.
		String field = "insert into META_SOURCE_FIELD(OID,SOURCE_OID,FIELD_NUMBER,FIELD_NAME,DATA_TYPE,DATA_LENGTH,STATUS,REPORT_TIME_TAG) values ";
		String attr = "insert into META_SOURCE_ATTR(OID,SOURCE_OID,SOURCE_FIELD_OID,ATTR_NAME,ATTR_TYPE,DATA_TYPE,STATUS) values ";
		String count = "insert into META_COUNT_ATTR(OID,DEST_OID,TABLE_OID,TABLE_DIMENSION_OID,TABLE_VALUE_OID,ATTR_NAME,ATTR_TYPE,DATA_TYPE,FORMULA,STATUS) values ";
		String kpi = "insert into META_KPI_DEFINE(OID,KPI_CODE,COUNT_TYPE,NE_TYPE_OID,STATUS,IS_CALC) values ";
		String store = "insert into META_KPI_DEFINE_STORE(OID,KPI_DEFINE_OID,TABLE_VALUE_OID,SLICE_TYPE,FORMULA,STATUS) values ";
		// All ids sit in the 600000 range, apart from the 500000, 700000 and 800000 ranges the
		// other test classes use, so the shared tables hold them side by side. Formulas refer to
		// rows by id between hashes: '#600024#' is the bytesUp source attribute and '#600511#*8'
		// is the I6_BYTES store row. I6_DEST2's only value column, X_SUM, is given a null
		// COLUMN_ORDER.
		MetaTestServer.execute(
				"insert into META_SOURCE(OID,SOURCE_CODE,SLICE_TYPE,STATUS,OBJECT_NAME,PACKAGE_NAME,IS_UPDATED) values"
						+ " (600001,'I6_SRC','5',1,'Xdr','com.i6.src',1),(600002,'I6_SRC2','5',1,'Xdr2','com.i6.src',1)",
				field + "(600011,600001,1,'START_TIME',1,14,1,1),(600012,600001,2,'CELL_ID',1,10,1,0),(600013,600001,3,'IMSI',3,300,1,0),"
						+ "(600014,600001,4,'BYTES_UP',2,20,1,0),(600015,600001,5,'END_TIME',4,7,1,0),(600016,600002,1,'X',1,10,1,0)",
				attr + "(600021,600001,600011,'startTime',1,'Long',1),(600022,600001,600012,'cellId',1,'Long',1),"
						+ "(600023,600001,600013,'imsi',1,'String',1),(600024,600001,600014,'bytesUp',2,'Double',1),(600025,600002,600016,'x',1,'Long',1)",
				"insert into META_TABLE(OID,TABLE_NAME,ROOT_TYPE,STATUS) values (600201,'I6_F_CELL',1,1),(600202,'I6_D_CELL',0,1),(600203,'I6_F_X',1,1)",
				"insert into META_TABLE_DIMENSION(OID,TABLE_OID,DIMENSION_TABLE_OID,COLUMN_NAME,DATA_TYPE,DATA_LENGTH,DIMENSION_LINK_CODE,COLUMN_ORDER,STATUS)"
						+ " values (600301,600201,null,'SLICE_TIME',1,12,null,0,1),(600302,600201,600202,'CELL_OID',1,10,'CELL_OID',1,1)",
				"insert into META_TABLE_VALUE(OID,TABLE_OID,COLUMN_NAME,DATA_TYPE,DATA_LENGTH,COLUMN_ORDER,STATUS) values"
						+ " (600311,600201,'BYTES_UP_SUM',2,20,0,1),(600312,600201,'IMSI_CNT',1,10,1,1),(600313,600203,'X_SUM',1,10,null,1)",
				"insert into META_DEST(OID,DEST_CODE,SLICE_TYPE,CONDITION,OBJECT_NAME,PACKAGE_NAME,STATUS) values"
						+ " (600101,'I6_DEST','5','cellId>0','CellCount','com.i6.dest',1),(600102,'I6_DEST2','5',null,'XCount','com.i6.dest',1)",
				count + "(600401,600101,600201,600301,null,'sliceTime',1,'Long',null,1),(600402,600101,600201,600302,null,'cellOid',1,'Long',null,1),"
						+ "(600403,600101,600201,null,600311,'bytesUpSum',2,'Double','#600024#',1),(600404,600101,600201,null,600312,'imsiCnt',11,'Long','#600023#',1),"
						+ "(600405,600102,600203,null,600313,'xSum',2,'Long','#600025#',1)",
				"insert into META_SOURCE_COUNT_MAP(SOURCE_ATTR_OID,COUNT_ATTR_OID,STATUS) values"
						+ " (600021,600401,1),(600022,600402,1),(600024,600403,1),(600023,600404,1),(600025,600405,1)",
				"insert into META_COUNT_ATTR_CONDITION(COUNT_ATTR_OID,CONDITION,STATUS) values (600404,'imsi!=null',1)",
				"insert into META_SOURCE_DIM_MAP(OID,COUNT_ATTR_OID,DIMENSION_TABLE_OID,SOURCE_ATTR_OID,SOURCE_FIELD_OID,DIMENSION_LINK_CODE,STATUS)"
						+ " values (600801,600401,null,600021,600011,null,1),(600802,600402,600202,600022,600012,'CELL_ID',1)",
				"insert into D_NW_NE_TYPE(NW_NE_TYPE_OID,DEV_NAME_EN,STATUS,DIMENSION_TABLE_NAME,DIMENSION_TABLE_PK_NAME) values (600601,'I6_CELL',1,'I6_D_CELL','CELL_OID')",
				kpi + "(600501,'I6_BYTES','S',600601,1,0),(600502,'I6_BITS','S',600601,1,1)",
				store + "(600511,600501,600311,'5',null,1),(600512,600502,600312,'5','#600511#*8',1)",
				"insert into META_KPI_CALC(CALC_OID,FACTOR_OID,STATUS) values (600512,600511,1)",
				"insert into META_COUNTATTR_KPISTORE_MAP(COUNT_ATTR_OID,KPI_STORE_OID,STATUS) values (600403,600511,1)",
				"insert into META_OUTPUT_SHARE(OID,BIZ_CODE,BIZ_OID,BIZ_TYPE,REMARK,STATUS) values"
						+ " (600701,'I6_F_CELL',600201,3,'fact',1),(600702,'I6_DEST',600101,2,'dest',1),(600703,'I6_SRC',600001,0,'src',1)");
		seeded = true;
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// Seeds before creating the client, so the service sees the rows on its first call.
		seed();
		ruleService = new WebServiceClientUtil().getWebService("ruleService");
	}

	/**
	 * Concatenates the rule strings of all entities with no separator, so a fragment is found
	 * whichever entity holds it. An empty list gives an empty string, which fails every contains
	 * check below.
	 */
	private static String drl(List<RuleStringEntity> rules) {
		StringBuilder text = new StringBuilder();
		for (RuleStringEntity rule : rules) {
			text.append(rule.getDrlString());
		}
		return text.toString();
	}

	@Test
	public void drlFollowsTheCountersAndKpis() throws Exception {
		// Only I6_DEST is passed as the wanted destination to the per-engine builders below.
		Set<String> dest = Collections.singleton("I6_DEST");
		String count = drl(ruleService.getSourceCountRuleDrlBySourceCode("I6_SRC"));
		// The count rule puts the counter condition imsi!=null on the source pattern and sets
		// cellOid from the source's cellId through META_SOURCE_DIM_MAP row 600802. bytesUp goes
		// into addCount with a first argument of 0.
		assertTrue(count, count.contains("xdr:Xdr(imsi!=null)") && count.contains("cellcount.setCellOid(xdr.getCellId());")
				&& count.contains("cellcount.addCount(0,xdr.getCount(\"bytesUp\"),2);"));
		String countKpi = drl(ruleService.getCountKpiRuleDrlByDestCode("I6_DEST"));
		assertTrue(countKpi, countKpi.contains("kpi.count(cellcount.getCount(\"bytesUpSum\"));"));
		String kpiKpi = drl(ruleService.getKpiKpiRuleDrl());
		// The KPI-to-KPI rule matches its factor by store id 600511 and multiplies the factor's
		// value by 8, following store row 600512's formula '#600511#*8'.
		assertTrue(kpiKpi, kpiKpi.contains("kpi0:Kpi(name:name==\"I6_BYTES\",kpiDefineOid==600511,") && kpiKpi.contains("kpi.count(kpi0.getValue()*8);"));
		String hbone = drl(ruleService.getRuleDrlBySourceCode4HBone("I6_SRC", dest));
		// getRuleDrlBySourceCode4HBone joins the dest condition cellId>0 and the counter condition
		// imsi!=null with && in one pattern. Each counter line is preceded by a comment holding
		// its count-attribute id and name.
		assertTrue(hbone, hbone.contains("xdr:XdrEntity((xdr.getAttr2Long(\"cellId\")>0) && (xdr.getAttr2String(\"imsi\")!=null))")
				&& hbone.contains("//600403#bytesUpSum\n\tcounter.addCount(0,xdr.getAttr2Double(\"bytesUp\"),2);"));
		// Only the package prefix is checked; its last segment, i6src, is the source code I6_SRC
		// lower-cased with the underscore removed.
		assertTrue(drl(ruleService.getRuleDrlBySourceCode4SBone("I6_SRC", dest)).startsWith("package com.nokia.sai.stream.engine.rule.i6src"));
		String storm = drl(ruleService.getRuleDrlBySourceCode4Storm("I6_SRC", dest));
		// The Storm forms address attributes by index instead of name: cellId is 1 and bytesUp is
		// 3, one less than the FIELD_NUMBER of CELL_ID (2) and BYTES_UP (4).
		assertTrue(storm, storm.contains("xdr:XdrEntity(xdr.getAttr2Long(1)>0)") && storm.contains("xdr.addCount(4,xdr.getAttr2Double(3));"));
		// The unit form reads imsi at index 2, one less than its FIELD_NUMBER 3, and adds it
		// through addCountHashValue.
		assertTrue(drl(ruleService.getRuleDrlBySourceCode4StormUnit("I6_SRC", dest)).contains("xdr.addCountHashValue(5,xdr.getAttr2String(2));"));
		// Returns Java source rather than rule text. The first entity's text guards on a non-null
		// cellId before comparing it with 0.
		String java = ruleService.getJavaStringBySourceCode4StormUnit("I6_SRC", dest).get(0).getCalculateString();
		assertTrue(java, java.startsWith("if(isNotNull(1)&&getXdrValue2Long(1)>0) { \n") && java.contains("_xdr.addCount(4,_xdr.getAttr(3));"));
	}

	/** In process: the SOAP client's MetaException does not carry the fault text. */
	@Test
	public void errorsAreTheCodesOwnAndNoRuleBuiltKeepsTheSourceMarkedUpdated() throws Exception {
		try {
			// I6_NONE has no META_SOURCE row; the message is checked only for its ending.
			new RuleServiceImpl().getSourceCountRuleDrlBySourceCode("I6_NONE");
			fail();
		} catch (MetaException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("Not found MetaSource by sourceCode:I6_NONE"));
		}
		try {
			// I6_DEST2's value column X_SUM was seeded with a null COLUMN_ORDER, and the builder
			// rejects it.
			new RuleServiceImpl().getRuleDrlBySourceCode4HBone("I6_SRC2", Collections.singleton("I6_DEST2"));
			fail();
		} catch (MetaException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Counter linked table value column order is null"));
		}
		// After the failed build, I6_SRC2's IS_UPDATED must still be the seeded 1. The query goes
		// straight to the database with the meta account, not through the service.
		try (Connection connection = DriverManager.getConnection(MetaTestServer.DB_URL, "meta", "meta");
				ResultSet rs = connection.createStatement().executeQuery("select IS_UPDATED from META_SOURCE where OID=600002")) {
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
	}

	@Test
	public void uploadKeepsAFilePerRuleUnderTheConfiguredUrlAndRemoveTakesThemAway() throws Exception {
		// A fresh temporary directory becomes the rule location: ruleConfig.xml under the config
		// path is overwritten so that its ruleUrl is this directory's file URI.
		File store = Files.createTempDirectory("i6-rules").toFile();
		Files.write(new File(Constants.CONFIG_PATH, "ruleConfig.xml").toPath(), ("<ruleUrl>" + store.toURI() + "</ruleUrl>").getBytes("UTF-8"));
		// The first count-to-KPI rule for I6_DEST is the one built for store 600511, as the
		// expected file names show.
		RuleStringEntity rule = ruleService.getCountKpiRuleDrlByDestCode("I6_DEST").get(0);
		RuleServiceImpl ruleStore = new RuleServiceImpl();
		assertTrue(ruleStore.uploadRuleAndBuild(rule));
		// Two files are written per rule, a plain one and a "new" one. Each name is built from the
		// dest package com.i6.dest, the lower-cased object name cellcount and the rule name.
		assertEquals(new HashSet<String>(Arrays.asList("com.i6.dest.cellcount.rule_count_kpi_600511.drl",
				"com.i6.dest.cellcount.rule_new_count_kpi_600511.drl")), new HashSet<String>(Arrays.asList(store.list())));
		// Removing the rule must delete both files. The directory is then empty, so the final
		// delete() can remove it.
		assertTrue(ruleStore.removeRule(rule));
		assertEquals(0, store.list().length);
		store.delete();
	}
}
