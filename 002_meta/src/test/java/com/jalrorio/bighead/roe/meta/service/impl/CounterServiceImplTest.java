/*
 * Tests the counter metadata service over its SOAP client against a seeded set of rows. One test
 * adds, reads, updates and deletes a counter on dest I5_DEST2; the other reads what the various
 * engines are given for dest I5_DEST. seed() inserts the rows once per JVM, guarded by a
 * synchronized flag, and other test classes call it too, so they can run in any order without
 * inserting twice. Ids run from 500000 to 500999, and formulas refer to rows by id between #
 * signs: #500023# stands for the source attribute I5_A_CALLS.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.bone.CounterExchangeEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.CounterExchangeStormEntity;
import com.jalrorio.bighead.roe.meta.entity.hbone.CounterOutInfo;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.CounterVO;
import com.jalrorio.bighead.roe.meta.service.CounterService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class CounterServiceImplTest {
	/**
	 * Set only after the inserts return, so a seed that throws leaves it false.
	 */
	private static boolean seeded;

	private static CounterService counterService;

	/**
	 * Counter metadata, also read by the Source, Datasource and AutoDimension tests: source I5_SRC;
	 * dest I5_DEST with counters on F5_TAB, KPI I5_CALLS, calculated
	 * I5_RATE; dest I5_DEST2 on F5_TAB2 for new counters; HBase tables; datasource I5_DS.
	 */
	static synchronized void seed() throws Exception {
		// start() runs before the flag check, so every caller reaches it, not only the first one.
		MetaTestServer.start();
		if (seeded) {
			return;
		}
		// Dest I5_DEST has the dimensions sliceTime and I5_CELL at column orders 1 and 2. Its
		// value I5_CALLS sits at order 3, with formula #500023#+1 under the condition
		// I5_A_CALLS>0. The store of I5_RATE, 500412, is calculated from store 500411 as
		// #500411#*2.
		MetaTestServer.execute(
				"insert into META_SOURCE(OID,SOURCE_CODE,SOURCE_NAME,SLICE_TYPE,STATUS,OBJECT_NAME,PACKAGE_NAME) values (500001,'I5_SRC','i5 source','H',1,'I5Src','com.i5')",
				"insert into META_SOURCE_FIELD(OID,SOURCE_OID,FIELD_NUMBER,FIELD_NAME,FIELD_TYPE,DATA_TYPE,STATUS,REPORT_TIME_TAG) values "
						+ "(500011,500001,1,'I5_F_TIME',1,4,1,1),(500012,500001,2,'I5_F_CELL',1,3,1,0),(500013,500001,3,'I5_F_CALLS',1,1,1,0)",
				"insert into META_SOURCE_ATTR(OID,SOURCE_OID,SOURCE_FIELD_OID,ATTR_NAME,ATTR_TYPE,DATA_TYPE,STATUS) values (500021,500001,500011,'I5_A_TIME',1,'Date',1),"
						+ "(500022,500001,500012,'I5_A_CELL',1,'String',1),(500023,500001,500013,'I5_A_CALLS',2,'Long',1),(500024,500001,null,'I5_A_EXTRA',3,'String',1)",
				"insert into META_DEST(OID,DEST_CODE,SLICE_TYPE,DIRECT_OUTPUT,OBJECT_NAME,PACKAGE_NAME,STATUS) values (500101,'I5_DEST','H',0,'I5Dest','com.i5',1),(500102,'I5_DEST2','H',0,'D2','com.i5',1)",
				"insert into META_TABLE(OID,TABLE_NAME,ROOT_TYPE,SLICE_TYPE,CLASS_NAME,STATUS) values (500201,'F5_TAB',1,'H','com.i5.F5Tab',1),(500203,'F5_TAB2',1,'H',null,1)",
				"insert into META_TABLE_DIMENSION(OID,TABLE_OID,DIMENSION_TABLE_OID,COLUMN_NAME,DATA_TYPE,DATA_LENGTH,STATUS,COLUMN_ORDER) values (500211,500201,500201,'HOUR_ID',1,12,1,1),"
						+ "(500212,500201,500201,'CELL_ID',3,50,1,2),(500215,500203,500203,'CELL_ID',3,50,1,1)",
				"insert into META_TABLE_VALUE(OID,TABLE_OID,COLUMN_NAME,DATA_TYPE,COLUMN_ORDER,STATUS) values (500221,500201,'I5_CALLS',1,3,1),(500222,500201,'I5_RATE',2,4,1)",
				"insert into META_COUNT_ATTR(OID,DEST_OID,TABLE_OID,TABLE_DIMENSION_OID,TABLE_VALUE_OID,ATTR_NAME,ATTR_TYPE,DATA_TYPE,FORMULA,STATUS) values "
						+ "(500301,500101,500201,500211,null,'sliceTime',1,'Date',null,1),(500302,500101,500201,500212,null,'I5_CELL',1,'String',null,1),"
						+ "(500303,500101,500201,null,500221,'I5_CALLS',2,'Long','#500023#+1',1)",
				"insert into META_COUNT_ATTR_CONDITION(COUNT_ATTR_OID,CONDITION) values (500303,'I5_A_CALLS>0')",
				"insert into META_SOURCE_COUNT_MAP(SOURCE_ATTR_OID,COUNT_ATTR_OID) values (500021,500301),(500022,500302),(500023,500303)",
				"insert into META_KPI_MEASURE(OID,MEASURE_NAME,STATUS) values (500801,'I5_measure',1)",
				"insert into D_NW_NE_TYPE(NW_NE_TYPE_OID,DEV_NAME_EN,STATUS,DIMENSION_TABLE_NAME,DIMENSION_TABLE_PK_NAME) values (500901,'I5_NE',1,'F5_TAB','CELL_ID')",
				"insert into META_KPI_DEFINE(OID,KPI_CODE,COUNT_TYPE,STATUS,NE_TYPE_OID) values (500401,'I5_CALLS','A',1,500901),(500402,'I5_RATE','S',1,500901)",
				"insert into META_KPI_AGGR_TYPE(KPI_DEFINE_OID,DIMENSION,AGGR_TYPE) values (500401,'CELL','SUM')",
				"insert into META_KPI_DEFINE_STORE(OID,KPI_DEFINE_OID,TABLE_VALUE_OID,FORMULA,STATUS,IS_CALC) values (500411,500401,500221,null,1,0),(500412,500402,500222,'#500411#*2',1,1)",
				"insert into META_KPI_CALC(CALC_OID,FACTOR_OID) values (500412,500411)",
				"insert into META_COUNTATTR_KPISTORE_MAP(COUNT_ATTR_OID,KPI_STORE_OID) values (500303,500411)",
				"insert into META_SRC_ATTR_DIM(OID,TABLE_OID,TABLE_DIMENSION_OID,SOURCE_ATTR_OID,WRITE_TABLE,UPDATE_TABLE,STATUS) values (500601,500201,500212,500022,1,0,1)",
				"insert into C_HBASE_TABLE_INFO(OID,NAME_SPACE,TAB_NAME_EN,KEY_STRING) values (500701,'I5NS','I5_HT_A','k1,k2'),(500702,'I5NS','I5_HT_B','k1')",
				"insert into C_TAB_PARTITION_HBASE(OID,NAME_SPACE,TAB_NAME_EN,STATUS) values (500711,'I5NS','I5_HP','1')",
				"insert into META_DATASOURCE(OID,DATASOURCE_CODE,DATASOURCE_NAME,STATUS) values (500501,'I5_DS','i5 ds',1)",
				"insert into META_DATASOURCE_FIELD(OID,META_DATASOURCE_OID,FIELD_NAME,STATUS) values (500511,500501,'I5_DF_TIME',1),(500512,500501,'I5_DF_CELL',1)",
				"insert into META_DATASOURCE_ATTR(OID,DATASOURCE_OID,FIELD_NUMBER,FIELD_NAME,STATUS) values (500521,500501,1,'I5_DA_TIME',1),(500522,500501,2,'I5_DA_CELL',1)",
				"insert into META_DATASOURCE_SOURCE_MAP(DATASOURCE_ATTR_OID,SOURCE_FIELD_OID) values (500521,500011),(500522,500012)",
				"insert into META_DATASOURCE_ATTR_FUNC(OID,COLUMN_Y,STATUS,EXTID) values (500531,500000,1,'I5_EXT')",
				"insert into META_DATASOURCE_ODM(OID,ODM_NAME,STATUS) values (500541,'I5_ODM',1)",
				"insert into META_DATASOURCE_ODM_MAP(OID,DATASOURCE_ATTR_OID,ODM_OID,ODM_COL_INDEX,STATUS) values (500551,500521,500541,3,1)");
		seeded = true;
	}

	@BeforeClass
	public static void startServer() throws Exception {
		seed();
		counterService = new WebServiceClientUtil().getWebService("counterService");
	}

	@Test
	public void counterIsAddedReadUpdatedAndDeleted() throws Exception {
		CounterVO vo = new CounterVO();
		vo.setDestCode("I5_DEST2");
		vo.setTableName("I5_TAB2"); // the I table's name; its F table is F5_TAB2
		vo.setCounterCode("I5_SUM2");
		vo.setDataLength("10");
		vo.setDataType("1");
		vo.setAttrType("2");
		// Ids 500023 and 500022 are I5_A_CALLS and I5_A_CELL, the two attributes listed below, so
		// the translation later reads I5_A_CALLS+I5_A_CELL.
		vo.setFormula("#500023#+#500022#");
		vo.setCondition("I5_A_CALLS>1");
		vo.setMeasureName("I5_measure");
		// No NE type of this name is seeded here.
		vo.setNeName("I5_NONE");
		vo.setCountType("S");
		vo.setSourceType("1");
		vo.setSourceAttrNameList(Arrays.asList("I5_A_CALLS", "I5_A_CELL"));
		// its KPI-store map row goes in through "INSERT ... VALUES (a,b)", STATUS taking its default
		assertEquals("增加成功", counterService.addCounter(vo));
		// A second add with the same code is refused with a message naming the code, and the first
		// counter stays, as the read below shows.
		assertEquals("已存在编码为：I5_SUM2 的counter记录！", counterService.addCounter(vo));

		CounterEntity added = counterService.getCounterEntityByAttrName("I5_SUM2");
		// both named source attributes are linked, not only a single one
		assertEquals(new TreeSet<Long>(Arrays.asList(500022L, 500023L)), new TreeSet<Long>(added.getSourceAttrOidList()));
		assertEquals("I5_A_CALLS+I5_A_CELL", added.getFormulaTranslation());
		// with its dest entity, as CounterEntity is stored and sent
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(added);
		// The store table is the F table, F5_TAB2, not the I5_TAB2 name set on the VO.
		assertEquals("F5_TAB2", counterService.getStoreInfoByDestCode("I5_DEST2").getTableName());

		CounterInfoVO info = counterService.getCounterInfoByCountAttrName("I5_SUM2");
		// The comment, formula and condition are each changed here and then read back after
		// updateCounter, so each one must be persisted.
		info.getDeminsionList().get(0).setComments("cell 2");
		info.setFormula("#500023#");
		info.setCondition("I5_A_CALLS>2");
		assertEquals("更新成功", counterService.updateCounter(info));
		info = counterService.getCounterInfoByCountAttrName("I5_SUM2");
		assertEquals("#500023#", info.getFormula());
		assertEquals("I5_A_CALLS>2", info.getCondition());
		assertEquals("cell 2", info.getDeminsionList().get(0).getComments());

		assertEquals("删除成功", counterService.delCounterByCountAttrName("I5_SUM2"));
		// Deleting again reports the counter as missing instead of throwing.
		assertEquals("不存在名称为I5_SUM2的counter", counterService.delCounterByCountAttrName("I5_SUM2"));
		// A lookup of a missing code returns an entity with a null oid, not null itself.
		assertNull(counterService.getCounterEntityByAttrName("I5_SUM2").getOid());
	}

	@Test
	public void enginesGetTheDestsCountersAndTheirMappings() throws Exception {
		// HBone gets the dimensions at column orders 1 and 2 and the count at order 3, as seeded
		// for F5_TAB.
		CounterOutInfo out = counterService.getCounterOut4HBone("I5_DEST");
		assertEquals("I5_SRC", out.getSourceCode());
		assertEquals(Arrays.asList((short) 1, (short) 2), out.getDimOrderList());
		assertEquals(Arrays.asList((short) 3), out.getCountOrderList());
		assertEquals("H", counterService.getCounterSliceType4HBone("I5_DEST"));

		List<String> fTables = Arrays.asList("F5_TAB");
		List<CounterExchangeEntity> sBone = counterService.getCounterExchange4SBone("I5_DEST", fTables);
		assertEquals("SUM", sBone.get(0).getCountExchangeList().get(0).getAggrType());
		// The calculated store's #500411#*2 becomes generated code. Column 3 (I5_CALLS) is read as
		// a double, doubled and written to column 4 (I5_RATE's column order), with I5_RATE's count
		// type S.
		assertEquals("this.setCountValue(4,this.getCountDoubleValue(3)*2,\"S\");", sBone.get(0).getCountExchangeList().get(1).getFormula());
		// a store whose IS_CALC is unset counts as not calculated
		MetaTestServer.execute("update META_KPI_DEFINE_STORE set IS_CALC = null where OID = 500411");
		try {
			assertEquals("SUM", counterService.getCounterExchange4SBone("I5_DEST", fTables).get(0).getCountExchangeList().get(0).getAggrType());
		} finally {
			// Restored in finally so the unset value cannot reach the Storm checks below or the
			// other tests.
			MetaTestServer.execute("update META_KPI_DEFINE_STORE set IS_CALC = 0 where OID = 500411");
		}
		List<CounterExchangeStormEntity> storm = counterService.getCounterExchange4Storm("I5_DEST", fTables);
		// Storm reports A, the COUNT_TYPE of I5_CALLS, where SBone reported SUM, the seeded
		// aggregation type.
		assertEquals("A", storm.get(0).getCountExchangeList().get(0).getAggrType());
		// Here the indexes start at zero. I5_CALLS is read at index 0 as a long and I5_RATE is
		// written at index 1, whereas the SBone code used column orders 3 and 4.
		assertTrue(storm.get(0).getSortCalcKpiList().get(0).getFormula()
				.contains("this.setCountValue(1,Double.parseDouble(String.valueOf(this.getCountLongValue(0)))*2);"));
		// the calculated KPI keeps its own column position, the one its formula writes to
		assertEquals(1, storm.get(0).getCountExchangeList().get(1).getKpiArrIndex());
		// By COLUMN_ORDER, CELL_ID is the second dimension, after HOUR_ID.
		assertEquals("CELL_ID", counterService.getCounterInfo4Storm("I5_DEST").getDimOrderList().get(1).getColumnName());

		// Date matches the DATA_TYPE of I5_A_TIME, the attribute on the first source field.
		assertEquals("Date", counterService.getSourceFieldInfoList4Carpo("I5_DEST").get(0).getDataType());
		// I5_CALLS comes third, after the two dimension attributes.
		assertEquals("I5_CALLS", counterService.getCountAttrInfoList4Carpo("I5_DEST").get(2).getColumnName());
		// Carpo gets the formula #500023#+1 with the id replaced by I5_A_CALLS, guarded by the
		// counter's condition I5_A_CALLS>0.
		assertEquals("if(I5_A_CALLS>0) { Avg(I5_A_CALLS+1); }", counterService.getCountAttrFormulaList4Carpo("I5_DEST").get(0).getFormula());
		assertTrue(counterService.getDestCodeList4Carpo().contains("I5_DEST"));
		try {
			// A dest code with no active counters must make the service throw MetaException.
			counterService.getCounterSliceType4HBone("I5_NONE");
			fail();
		} catch (MetaException e) {
			// "no find counter, pls check[destCode,status=1]. destCode = I5_NONE"
		}
	}
}
