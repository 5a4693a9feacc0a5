/*
 * Tests the KQI service over SOAP on the fixture from KpiServiceImplTest.seed, reusing that
 * class's set helper. The lookups follow KQI formulas to atomic KQIs and, through the KQI-to-KPI
 * store links, to KPIs. One test adds, updates and deletes I4_QNEW, removing it at the end.
 * Another finds stores by dimension set.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static com.jalrorio.bighead.roe.meta.service.impl.KpiServiceImplTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.roe.KpiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiStoreEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiVO;
import com.jalrorio.bighead.roe.meta.service.KqiService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class KqiServiceImplTest {
	private static KqiService kqiService;

	@BeforeClass
	public static void startServer() throws Exception {
		KpiServiceImplTest.seed();
		kqiService = new WebServiceClientUtil().getWebService("kqiService");
	}

	/**
	 * Collects the codes into a sorted set so that comparisons don't depend on the order the
	 * service returns.
	 */
	private static Set<String> kqiCodes(Iterable<KqiEntity> kqis) {
		Set<String> codes = new TreeSet<String>();
		for (KqiEntity kqi : kqis) {
			codes.add(kqi.getKqiCode());
		}
		return codes;
	}

	@Test
	public void kqiLookupFollowsFormulasAndDimensions() throws Exception {
		KqiEntity sum = kqiService.getKqiEntityByKqiCode("I4_QSUM");
		// Unlike the KPI test, this checks the raw formula with OIDs, not a translated one.
		assertEquals("#400011#+#400012#", sum.getFormula());
		assertEquals(2, sum.getAtomicKqiOidList().size());
		assertEquals("I4_QSUM", kqiService.getKqiEntityByKqiOid(400013L).getKqiCode());
		assertEquals(set("I4_Q1", "I4_Q2"), kqiCodes(kqiService.getKqiListByKqiCode("I4_QSUM")));
		Set<String> kpiCodes = new TreeSet<String>();
		// I4_QSUM reaches its KPIs through factors I4_Q1 and I4_Q2. Their stores 400501 and 400502
		// link to KPI stores 400401 (I4_ATT) and 400402 (I4_SUCC).
		for (KpiEntity kpi : kqiService.getKpiListByKqiCode("I4_QSUM")) {
			kpiCodes.add(kpi.getKpiCode());
		}
		assertEquals(set("I4_ATT", "I4_SUCC"), kpiCodes);
		// All three KQIs are stored in the cell table. The dimensions are given in the reverse
		// order of the KPI test.
		assertEquals(set("I4_Q1", "I4_Q2", "I4_QSUM"),
				new TreeSet<String>(kqiService.getKqiCodesByDims(new String[] { "I4_BSC", "I4_CELL" })));
		assertEquals("I4_QSUM", kqiService.getLinkedKqiListByKqiCodeArr(new String[] { "I4_Q2" }).get(0)
				.getKqiList().get(0).getKqiCode());

		// As with KPIs, an unknown code gives an entity with a null OID, while the store lookup
		// raises MetaException.
		assertNull(kqiService.getKqiEntityByKqiCode("I4_NONE").getOid());
		try {
			kqiService.getKqiStoreEntity("I4_NONE", new String[] { "I4_BSC" });
			fail();
		} catch (MetaException e) {
			// the SOAP fault says "Not find MetaKqiDefine by kqiCode:I4_NONE"
		}
	}

	@Test
	public void kqiIsAddedUpdatedAndDeleted() throws Exception {
		KqiVO vo = new KqiVO();
		vo.setKqiCode("I4_QNEW");
		vo.setNameCh("new kqi");
		vo.setFormula("#400011#*2");
		vo.setKqiType("2");
		vo.setNeName("I4_MSC");
		vo.setAttrType("5");
		vo.setAttrValue("a5");
		assertEquals("保存成功", kqiService.addKqi(vo));
		assertEquals("保存失败！编码已存在！", kqiService.addKqi(vo));
		// The formula #400011#*2 makes 400011 the first atomic KQI.
		assertEquals(400011L, (long) kqiService.getKqiEntityByKqiCode("I4_QNEW").getAtomicKqiOidList().get(0));

		KqiInfoVO info = kqiService.getKqiInfoByKqiCode("I4_QNEW");
		info.setFormula("#400012#*3");
		info.getKqiDefineExtList().get(0).setAttrValue("b5");
		assertEquals("更新成功", kqiService.updateKqi(info));
		info = kqiService.getKqiInfoByKqiCode("I4_QNEW");
		assertEquals("#400012#*3", info.getFormula());
		assertEquals("b5", info.getKqiDefineExtList().get(0).getAttrValue());
		// With the OID cleared, update returns the failure text instead of throwing.
		info.setKqiOid(null);
		assertEquals("更新失败！", kqiService.updateKqi(info));

		assertEquals("删除成功", kqiService.delKqiByKqiCode("I4_QNEW"));
		assertNull(kqiService.getKqiInfoByKqiCode("I4_QNEW"));
		assertEquals("不存在kqiCode为I4_QNEW的kqi记录", kqiService.delKqiByKqiCode("I4_QNEW"));
	}

	@Test
	public void kqiStoresAreFoundByDimensions() throws Exception {
		// I4_Q1 has a store only in I4_F_CELL_H. The dimensions {I4_BSC, I4_CELL} find Q_ONE,
		// while {I4_BSC} alone finds nothing and gives null.
		KqiStoreEntity store = kqiService.getKqiStoreEntity("I4_Q1", new String[] { "I4_BSC", "I4_CELL" });
		assertEquals("I4_F_CELL_H.Q_ONE", store.getTableName() + "." + store.getColumnName());
		assertNull(kqiService.getKqiStoreEntity("I4_Q1", new String[] { "I4_BSC" }));
		// Each of the two codes has one store in the cell table, so the list has two entries.
		assertEquals(2, kqiService.getKqiStoreEntityList(new String[] { "I4_Q1", "I4_QSUM" },
				new String[] { "I4_CELL", "I4_BSC" }).size());
		// An unknown code gives null rather than an empty list.
		assertEquals("Q_SUM", kqiService.getKqiStoreEntityListByKqiCode("I4_QSUM").get(0).getColumnName());
		assertNull(kqiService.getKqiStoreEntityListByKqiCode("I4_NONE"));
	}
}
