/*
 * Covers the KPI service over SOAP against a fixture built by seed, which KqiServiceImplTest also
 * uses. seed inserts tables, dimensions, value columns, KPIs, stores, aggregation rules,
 * source-to-counter links and KQIs in one batch, then sets a flag so that later calls skip the
 * inserts. startServer runs seed and builds the client once per class. Most tests only read the
 * fixture. One test adds, updates and deletes its own KPI, I4_NEW, and removes it again at the
 * end.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiAggrTypeVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiStoreEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiVO;
import com.jalrorio.bighead.roe.meta.entity.roe.SourceEntity;
import com.jalrorio.bighead.roe.meta.service.KpiService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class KpiServiceImplTest {
	/**
	 * Static, so it is shared by every class in the JVM that calls seed. It is read and written
	 * only inside the synchronized seed, so concurrent callers insert the batch at most once.
	 */
	private static boolean seeded;

	private static KpiService kpiService;

	/**
	 * KPI and KQI metadata (also read by KqiServiceImplTest): fact table I4_F_CELL_H (dims I4_CELL, I4_BSC)
	 * aggregated into I4_F_BSC_H (I4_BSC); KPIs I4_ATT, I4_SUCC and I4_RATE = #SUCC#/#ATT#*100 with
	 * stores, counters fed from source I4_SRC_CDR; KQIs I4_Q1, I4_Q2 and I4_QSUM = #Q1#+#Q2#.
	 */
	static synchronized void seed() throws Exception {
		// The server is started before the flag check, so every caller gets a running server even
		// when the inserts are skipped.
		MetaTestServer.start();
		if (seeded) {
			return;
		}
		// Statement prefixes that each row below completes by appending its values tuple.
		String kpi = "insert into META_KPI_DEFINE(OID,KPI_CODE,NAME_CH,KPI_TYPE,COUNT_TYPE,FORMULA,NE_TYPE_OID,STATUS,IS_CALC,KPI_MEASURE_OID) values ";
		String table = "insert into META_TABLE(OID,TABLE_NAME,TABLE_TYPE,ROOT_TYPE,STATUS) values ";
		String dim = "insert into META_TABLE_DIMENSION(OID,TABLE_OID,COLUMN_NAME,TYPE,STATUS) values ";
		String value = "insert into META_TABLE_VALUE(OID,TABLE_OID,COLUMN_NAME,DATA_TYPE,DATA_LENGTH,STATUS) values ";
		String store = "insert into META_KPI_DEFINE_STORE(OID,KPI_DEFINE_OID,TABLE_VALUE_OID,STATUS) values ";
		String kqi = "insert into META_KQI_DEFINE(OID,KQI_CODE,NAME_CH,FORMULA,NE_TYPE_OID,STATUS) values ";
		String kqiStore = "insert into META_KQI_DEFINE_STORE(OID,KQI_DEFINE_OID,TABLE_VALUE_OID,STATUS) values ";
		// Key links: I4_RATE's formula names OIDs 400002 and 400001, which are also listed as its
		// factors. I4_ATT has two stores, C_ATT in the cell table and B_ATT in the BSC table. The
		// aggregation map links the cell table to the BSC table for I4_ATT. I4_TIME is the only
		// dimension of TYPE '1'. KQI stores 400501 and 400502 point at KPI stores 400401 and
		// 400402.
		MetaTestServer.execute(
				"insert into META_KPI_MEASURE(OID,MEASURE_CODE,MEASURE_NAME,STATUS) values (400001,'I4_PCT','I4_percent',1)",
				"insert into D_NW_NE_TYPE(NW_NE_TYPE_OID,DEV_NAME_EN,STATUS) values (400001,'I4_MSC',1)",
				table + "(400101,'I4_F_CELL_H',0,1,1)", table + "(400102,'I4_F_BSC_H',0,0,1)",
				dim + "(400201,400101,'I4_CELL','0',1)", dim + "(400202,400101,'I4_BSC','0',1)",
				dim + "(400203,400101,'I4_TIME','1',1)", dim + "(400204,400102,'I4_BSC','0',1)",
				value + "(400301,400101,'C_ATT',2,22,1)", value + "(400302,400101,'C_SUCC',2,22,1)",
				value + "(400303,400101,'C_RATE',3,10,1)", value + "(400304,400102,'B_ATT',2,22,1)",
				value + "(400306,400101,'Q_ONE',3,10,1)", value + "(400307,400101,'Q_TWO',3,10,1)",
				value + "(400308,400101,'Q_SUM',3,10,1)",
				kpi + "(400001,'I4_ATT','attempts','1','S',null,400001,1,0,400001)",
				kpi + "(400002,'I4_SUCC','successes','1','M',null,400001,1,0,400001)",
				kpi + "(400003,'I4_RATE','rate','2','C#1','#400002#/#400001#*100',400001,1,1,400001)",
				"insert into META_LOGIC_KPI_CALC(CALC_OID,FACTOR_OID) values (400003,400001),(400003,400002)",
				"insert into META_KPI_AGGR_TYPE(KPI_DEFINE_OID,DIMENSION,AGGR_TYPE,STATUS) values (400001,'I4_BSC','S',1),(400002,'I4_BSC','M',1)",
				store + "(400401,400001,400301,1)", store + "(400402,400002,400302,1)",
				store + "(400403,400003,400303,1)", store + "(400404,400001,400304,1)",
				"insert into META_KPI_CALC(CALC_OID,FACTOR_OID) values (400403,400401),(400403,400402)",
				"insert into META_TABLE_AGGR_MAP(SRC_TABLE_OID,DEST_TABLE_OID,KPI_DEFINE_OID,STATUS) values (400101,400102,400001,1)",
				"insert into META_SOURCE(OID,SOURCE_NAME,STATUS) values (400601,'I4_SRC_CDR',1)",
				"insert into META_SOURCE_FIELD(OID,SOURCE_OID,FIELD_NAME,STATUS) values (400611,400601,'ATT_CNT',1),(400612,400601,'SUCC_CNT',1)",
				"insert into META_SOURCE_ATTR(OID,SOURCE_OID,SOURCE_FIELD_OID,STATUS) values (400621,400601,400611,1),(400622,400601,400612,1)",
				"insert into META_COUNT_ATTR(OID,TABLE_VALUE_OID,STATUS) values (400631,400301,1),(400632,400302,1)",
				"insert into META_SOURCE_COUNT_MAP(SOURCE_ATTR_OID,COUNT_ATTR_OID) values (400621,400631),(400622,400632)",
				"insert into META_COUNTATTR_KPISTORE_MAP(COUNT_ATTR_OID,KPI_STORE_OID) values (400631,400401),(400632,400402)",
				kqi + "(400011,'I4_Q1','kqi one',null,400001,1)", kqi + "(400012,'I4_Q2','kqi two',null,400001,1)",
				kqi + "(400013,'I4_QSUM','kqi sum','#400011#+#400012#',400001,1)",
				"insert into META_LOGIC_KQI_CALC(CALC_OID,FACTOR_OID) values (400013,400011),(400013,400012)",
				kqiStore + "(400501,400011,400306,1)", kqiStore + "(400502,400012,400307,1)",
				kqiStore + "(400503,400013,400308,1)",
				"insert into META_KQI_CALC(CALC_OID,FACTOR_OID) values (400503,400501),(400503,400502)",
				"insert into META_KQI_KPI_CALC(KQI_OID,KPI_OID) values (400501,400401),(400502,400402)");
		// Set only after the batch returns, so if an insert fails the flag stays false and the
		// next call tries again.
		seeded = true;
	}

	@BeforeClass
	public static void startServer() throws Exception {
		seed();
		kpiService = new WebServiceClientUtil().getWebService("kpiService");
	}

	/**
	 * A TreeSet lets results be compared without regard to order, and duplicates collapse.
	 * KqiServiceImplTest imports this helper too.
	 */
	static Set<String> set(String... values) {
		return new TreeSet<String>(Arrays.asList(values));
	}

	@Test
	public void kpiLookupFollowsFormulasAndDimensions() throws Exception {
		KpiEntity rate = kpiService.getKpiEntityByKpiCode("I4_RATE");
		// Each #oid# is replaced by the NAME_CH of that KPI: #400002# becomes #successes# and
		// #400001# becomes #attempts#.
		assertEquals("#successes#/#attempts#*100", rate.getFormulaTranslation());
		assertEquals(new HashSet<Long>(Arrays.asList(400001L, 400002L)), new HashSet<Long>(rate.getAtomicKpiOidList()));
		assertEquals("I4_percent", rate.getMeasureEntity().getMeasureName());
		assertEquals("I4_RATE", kpiService.getKpiEntityByKpiOid(400003L).getKpiCode());

		Set<String> atomic = new TreeSet<String>();
		// For a calculated KPI, the list holds its atomic factors rather than the KPI itself.
		for (KpiEntity kpi : kpiService.getKpiListByKpiCode("I4_RATE")) {
			atomic.add(kpi.getKpiCode());
		}
		assertEquals(set("I4_ATT", "I4_SUCC"), atomic);
		// All three KPIs have stores in I4_F_CELL_H, the table that carries both I4_CELL and
		// I4_BSC.
		assertEquals(set("I4_ATT", "I4_SUCC", "I4_RATE"),
				new TreeSet<String>(kpiService.getKpiCodesByDims(new String[] { "I4_CELL", "I4_BSC" })));
		// Among the seeded KPIs, only I4_ATT has a store in I4_F_BSC_H. Only the first entry of
		// the list is checked.
		assertEquals("I4_ATT", kpiService.getKpiListByDims(new String[] { "I4_BSC" }).get(0).getKpiCode());
		// The linked list for I4_ATT holds the KPIs whose formulas use it, which here is I4_RATE.
		assertEquals("I4_RATE", kpiService.getLinkedKpiListByKpiCodeArr(new String[] { "I4_ATT" }).get(0)
				.getKpiList().get(0).getKpiCode());

		// An unknown code gives an entity with a null OID rather than null, while the linked
		// lookup raises MetaException for the same code.
		assertNull(kpiService.getKpiEntityByKpiCode("I4_NONE").getOid());
		try {
			kpiService.getLinkedKpiListByKpiCodeArr(new String[] { "I4_NONE" });
			fail();
		} catch (MetaException e) {
			// the SOAP fault says "Not find MetaKpiDefine by kpiCode:I4_NONE"
		}
	}

	@Test
	public void kpiIsAddedUpdatedAndDeleted() throws Exception {
		// The formula uses the seeded OIDs 400001 and 400002, so its translation can resolve both
		// names.
		KpiVO vo = new KpiVO();
		vo.setKpiCode("I4_NEW");
		vo.setMeasureName("I4_percent");
		vo.setCountType("S");
		vo.setNameCh("new");
		vo.setFormula("#400001#+#400002#");
		vo.setKpiType("2");
		vo.setSourceType("1");
		vo.setNeName("I4_MSC");
		vo.setAttrType("3");
		vo.setAttrValue("a3");
		// Results are reported as returned text rather than exceptions. The first add returns the
		// success text, and repeating the same code returns the duplicate-code text.
		assertEquals("保存成功", kpiService.addKpi(vo));
		assertEquals("保存失败！编码已存在！", kpiService.addKpi(vo));
		assertEquals("#attempts#+#successes#", kpiService.getKpiEntityByKpiCode("I4_NEW").getFormulaTranslation());

		KpiInfoVO info = kpiService.getKpiInfoByKpiCode("I4_NEW");
		assertEquals("a3", info.getKpiDefineExtList().get(0).getAttrValue());
		info.setFormula("#400001#");
		info.getKpiDefineExtList().get(0).setAttrValue("b3");
		// The aggregation list is replaced with a single entry, I4_BSC with type A. The re-read
		// below shows that it was stored.
		KpiAggrTypeVO aggr = new KpiAggrTypeVO();
		aggr.setDimension("I4_BSC");
		aggr.setAggrType("A");
		info.setAggrTypeList(Arrays.asList(aggr));
		assertEquals("更新成功", kpiService.updateKpi(info));
		info = kpiService.getKpiInfoByKpiCode("I4_NEW");
		assertEquals("#400001#", info.getFormula());
		assertEquals("b3", info.getKpiDefineExtList().get(0).getAttrValue());
		assertEquals("A", info.getAggrTypeList().get(0).getAggrType());

		// After deletion, getKpiInfoByKpiCode returns null, unlike getKpiEntityByKpiCode. A second
		// delete returns the not-found text instead of throwing.
		assertEquals("删除成功", kpiService.delKpiByKpiCode("I4_NEW"));
		assertNull(kpiService.getKpiInfoByKpiCode("I4_NEW"));
		assertEquals("不存在kpiCode为I4_NEW的kpi记录", kpiService.delKpiByKpiCode("I4_NEW"));
	}

	@Test
	public void kpiStoresAndTableHelpersReadTheTableMetadata() throws Exception {
		// With dimensions {I4_BSC}, the store chosen is B_ATT in the BSC table, not C_ATT in the
		// cell table.
		KpiStoreEntity store = kpiService.getKpiStoreEntity("I4_ATT", new String[] { "I4_BSC" });
		assertEquals("I4_F_BSC_H.B_ATT", store.getTableName() + "." + store.getColumnName());
		// I4_ATT has stores 400401 and 400404. An unknown code gives null rather than an empty
		// list.
		assertEquals(2, kpiService.getKpiStoreEntityListByKpiCode("I4_ATT").size());
		assertNull(kpiService.getKpiStoreEntityListByKpiCode("I4_NONE"));
		// The next-dimension lookup follows the aggregation map from I4_F_CELL_H to I4_F_BSC_H,
		// and the previous-dimension lookup walks it backwards.
		assertEquals(set("I4_BSC"), new TreeSet<String>(kpiService.getKpiNextDimList("I4_ATT",
				new String[] { "I4_CELL", "I4_BSC" }).get(0).getDimList()));
		assertEquals(set("I4_CELL", "I4_BSC"), new TreeSet<String>(kpiService.getKpiPreviousDimList("I4_ATT",
				new String[] { "I4_BSC" }).get(0).getDimList()));
		// I4_RATE's store 400403 has factors 400401 and 400402. These map to count attributes
		// 400631 and 400632, then to source attributes 400621 and 400622, and finally to fields
		// ATT_CNT and SUCC_CNT of I4_SRC_CDR.
		SourceEntity source = kpiService.getSourceStoreMapByKpiCode("I4_RATE").get(0);
		assertEquals("I4_SRC_CDR", source.getSourceName());
		assertEquals(set("ATT_CNT", "SUCC_CNT"), new TreeSet<String>(source.getSourceFieldNameSet()));

		assertEquals("I4_F_BSC_H", kpiService.getTableNameByDimCode("I4_BSC", "I4_F_BSC_H"));
		// OIDs and tables go in joined by #, and entries of the form table#oid#column come back
		// joined by &&. The entries are split and compared as a set. Only cell-table entries are
		// expected here.
		assertEquals(set("I4_F_CELL_H#400001#C_ATT", "I4_F_CELL_H#400003#C_RATE"),
				set(kpiService.getKpiTableMap("400001#400003", "I4_F_CELL_H#I4_F_BSC_H").split("&&")));
		// Stored codes come back as words: aggregation M for 400002 reads max, and count type S
		// for 400001 reads sum.
		assertEquals("[400002, max]",
				Arrays.toString(kpiService.getKpiAggrTypeByKpiOids(new String[] { "400002" }).get(0)));
		assertEquals("[400001, sum]",
				Arrays.toString(kpiService.getKpiCountTypeByKpiOids(new String[] { "400001" }).get(0)));
		// I4_CELL and I4_BSC are the TYPE '0' dimensions, and I4_TIME is the only TYPE '1' one.
		// The lowercase table name still finds I4_F_CELL_H, which has three dimensions in all.
		assertEquals(set("I4_CELL", "I4_BSC"), new TreeSet<String>(kpiService.getNonDimsByTableNames("I4_F_CELL_H")));
		assertEquals(set("I4_TIME"), new TreeSet<String>(kpiService.getColumnByTableDims("i4_f_cell_h", "I4_TIME")));
		assertEquals(3, kpiService.getAllDimsByFactTable("I4_F_CELL_H").size());
	}

	/** The data type comes from the table value that stores the KPI (joined by table_value_oid). */
	@Test
	public void kpiDataTypeIsTheTypeOfItsStoredValue() throws Exception {
		// I4_RATE (400003) is stored in C_RATE, whose DATA_TYPE is 3.
		List<String> dataTypes = kpiService.getKpiDataTypeByKpiOid("400003");
		assertEquals("[3]", dataTypes.toString());
	}
}
