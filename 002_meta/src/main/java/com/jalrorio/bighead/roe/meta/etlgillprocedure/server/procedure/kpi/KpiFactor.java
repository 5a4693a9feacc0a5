/*
 * Flattens a KPI's formula tree into FACTORInfo entries tagged factor_oid, formula or denominator.
 * findCalckpiFactorInfo reads the KPI's own formula and denominator through findFactorInfo, and
 * its sub-factors through findSubFactorInfo. A sub-factor without a formula becomes a factor_oid
 * entry. One with a formula is expanded by a recursive call, and that call's entries are merged
 * in. The result holds the leaf entries, followed by a single formula entry and a single
 * denominator entry for this KPI.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.kpi;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.FACTORInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeinter.sql.InterSql;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

public class KpiFactor {

	/**
	 * Example: KPI A has formula "#B#/#C#" and denominator "#C#"; B has no formula, and C has
	 * formula "#D#+#E#" and denominator "#D#". If B is returned first, the result is B, D and E as
	 * factor_oid entries, then formula "#B#/(#D#+#E#)" and denominator "#D#,(#D#+#E#)".
	 */
	public List<FACTORInfo> findCalckpiFactorInfo(String kpiStoreOid) throws MetaException {
		List<FACTORInfo> factorInfoList = new ArrayList<FACTORInfo>();
		// 基础指标对应的kpi因素信息
		Map<String, String> factorInfoMap = findFactorInfo(kpiStoreOid);
		String formula = factorInfoMap.get("FORMULA"); // 计算公式
		String denominator = factorInfoMap.get("DENOMINATOR"); // 判断条件
		// 基础指标对应的kpi中间指标信息
		List<Map<String, String>> subFactorInfoMapList = findSubFactorInfo(kpiStoreOid);
		// A sub-factor counts as a leaf when its FORMULA is null or empty, or when its OID equals
		// the KPI being expanded. The OID check keeps a KPI that lists itself among its
		// sub-factors from recursing into itself.
		for (Map<String, String> subFactorInfoMap : subFactorInfoMapList) {
			// 无公式的指标直接加入中间指标列表；
			// 如果该指标有公式，取得该指标factormap.formula替换原来公式；取得该指标factormap. denominator_为，分隔放在一起，组成一个数组，放在前面；
			// 判断有没有公式
			if (subFactorInfoMap.get("FORMULA") == null
					|| ("").equals(subFactorInfoMap.get("FORMULA"))
					|| kpiStoreOid.equals(subFactorInfoMap.get("OID"))) {// 没有公式或指向自身
				// 将其放入中间指标列表
				FACTORInfo oFactorInfo = new FACTORInfo();
				oFactorInfo.setTag("factor_oid");
				oFactorInfo.setStore_oid(kpiStoreOid);
				oFactorInfo.setFactor_oid(subFactorInfoMap.get("OID"));
				oFactorInfo.setTag("factor_oid");
				factorInfoList.add(oFactorInfo);
			} else {
				// 该指标有公式，递归取得该指标的因素信息，再替换到当前公式中
				List<FACTORInfo> subFactorInfoList = findCalckpiFactorInfo(subFactorInfoMap.get("OID"));
				// 将该指标的formula和denominator替换到当前formula和denominator中的#oidSubKpi#
				for (FACTORInfo subFactorInfo : subFactorInfoList) {
					// The recursive result lists its leaves first, then its formula, then its
					// denominator. So the sub-formula is substituted before the sub-denominator is
					// prepended.
					if ("factor_oid".equals(subFactorInfo.getTag())) {
						// 对应于最底层的基础指标，不进行替换，直接将基础指标加入到factorInfoList中
						factorInfoList.add(subFactorInfo);
					} else if ("formula".equals(subFactorInfo.getTag())) {

						// The sub-factor's #OID# marker is replaced by its expanded formula in
						// parentheses, in both the formula and the denominator.
						formula = formula.replaceAll("#"
								+ subFactorInfoMap.get("OID") + "#", "("
								+ subFactorInfo.getFormula() + ")");

						denominator = denominator.replaceAll("#"
								+ subFactorInfoMap.get("OID") + "#", "("
								+ subFactorInfo.getFormula() + ")");

					} else if ("denominator".equals(subFactorInfo.getTag())) {
						// A blank sub-denominator adds nothing. Otherwise it is put in front with
						// a comma, which builds the comma-separated list of terms that KpiFormula
						// later tests for zero.
						if (subFactorInfo.getDenominator() != null
								&& !subFactorInfo.getDenominator().trim()
										.equals("")) {
							//使用, 号链接 
							denominator = subFactorInfo.getDenominator() + ","
									+ denominator;
						}
					}
				}
			}

		}

		FACTORInfo formulaFactorInfo = new FACTORInfo();
		formulaFactorInfo.setStore_oid(kpiStoreOid);
		formulaFactorInfo.setFormula(formula);
		formulaFactorInfo.setTag("formula");
		factorInfoList.add(formulaFactorInfo);

		FACTORInfo denominatorFactorInfo = new FACTORInfo();
		denominatorFactorInfo.setStore_oid(kpiStoreOid);
		denominatorFactorInfo.setDenominator(denominator);
		denominatorFactorInfo.setTag("denominator");
		factorInfoList.add(denominatorFactorInfo);

		return factorInfoList;
	}

	/**
	 * 根据oid取基础指标用于实现KPI计算的 Oid，Formula ,Denominator字段
	 * @param kpiStoreOid
	 * @return
	 * @throws MetaException 
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map<String, String> findFactorInfo(String kpiStoreOid) throws MetaException {
		Query query = HibernateSessionFactory.getSession().createSQLQuery(
				InterSql.getFactorInfo_sql);
		query.setString("oid", kpiStoreOid);
		List list = query.list();
		Map map = new HashMap();
		if (list != null && list.size() != 1) {

		}
		// Each Object[] row is read as OID, FORMULA and DENOMINATOR, with nulls turned into empty
		// strings; any other row is used as the map itself. With several rows the last one wins,
		// and with none the map stays empty.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof Object[]) {
				Object[] obj = (Object[]) list.get(i);
				map.put("OID", obj[0] == null ? "" : obj[0].toString());
				map.put("FORMULA", obj[1] == null ? "" : obj[1].toString());
				map.put("DENOMINATOR", obj[2] == null ? "" : obj[2].toString());
			} else {
				if (list.get(i) instanceof HashMap) {

				}
				map = (HashMap) list.get(i);
			}
		}
		return map;
	}

	/**
	 * 取该kpi基础指标的
	 * Oid ：存放的是该指标对应的 BSC_FACTOR表的 oid 
	 * FORMULA :
	 * DENOMINATOR
	 * 
	 * @param kpiStoreOid
	 * @return
	 * @throws MetaException 
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List<Map<String, String>> findSubFactorInfo(String kpiStoreOid) throws MetaException {
		Query query = HibernateSessionFactory.getSession().createSQLQuery(
				InterSql.getSubFactorInfo_sql);
		query.setString("oid", kpiStoreOid);
		List list = query.list();
		List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
		if (list != null && list.size() == 0) {

		}
		// Builds one map per row in the same way as findFactorInfo, keeping query order, which
		// sets the order of the factor_oid entries.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof Object[]) {
				Map map = new HashMap();
				Object[] obj = (Object[]) list.get(i);
				map.put("OID", obj[0] == null ? "" : obj[0].toString());
				map.put("FORMULA", obj[1] == null ? "" : obj[1].toString());
				map.put("DENOMINATOR", obj[2] == null ? "" : obj[2].toString());
				datalist.add(map);
			} else {
				if (list.get(i) instanceof HashMap) {

				}
				Map map_ = (HashMap) list.get(i);
				datalist.add(map_);
			}
		}
		return datalist;
	}
}
