/*
 * Turns a KPI's stored formula into one SQL expression. findCalckpiFormula takes the flattened
 * factor list from KpiFactor and replaces each leaf #oid# with the SQL that getCalc builds for
 * that factor. When there is a denominator, it wraps the formula in a case expression that yields
 * a fallback value whenever any denominator term is zero. getCalc finds the factor's column
 * through getColNameByKpiStoreOid and passes that column's settings to Calc.
 * getMaxReplaceDenominator supplies the fallback value.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.kpi;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.FACTORInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeinter.sql.InterSql;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.InterValueProcedure;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.common.Calc;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

public class KpiFormula {

	/**
	 * 取得基础公式信息
	 * 
	 * @param destTable
	 * @return
	 * @throws MetaException 
	 */
	public String findCalckpiFormula(String srcTable, String destTable,
			String kpiStoreOid) throws MetaException {
		// 将Kpi 的formula、denominator以及依赖关系读取到内存中
		KpiFactor oKpiFactor = new KpiFactor();
		List<FACTORInfo> lst = oKpiFactor.findCalckpiFactorInfo(kpiStoreOid);

		String formula = "";
		String denominator = "";
		// KpiFactor puts exactly one formula entry and one denominator entry in its list; this
		// loop picks them out wherever they sit.
		for (FACTORInfo factorInfo : lst) {
			if ("formula".equals(factorInfo.getTag())) {
				// 公式
				formula = factorInfo.getFormula();
			} else if ("denominator".equals(factorInfo.getTag())) {
				// 某些参数不允许出现某值
				denominator = factorInfo.getDenominator();
			}
		}
		// 为了区分出分母的字段，将逗号替換为~
		// 转变为, 	--> ~
		denominator = denominator.replace(",", "~");
		

		// 得到基础指标对应的 sql语句 计算
		for (FACTORInfo factorInfo : lst) {
			// Commas were turned into ~ before this loop. As a result, commas inside the factor
			// SQL inserted here are not taken as separators between denominator terms.
			if ("factor_oid".equals(factorInfo.getTag())) {
				// 取得指标计算sql
				String interValueCalc = getCalc(srcTable, destTable,
						factorInfo.getFactor_oid());

				// 将公式中的作为标志的#oid# 替换为对应的sql
				if (interValueCalc == null || "".equals(interValueCalc)) {
					// A factor with no generated SQL counts as 0 in both expressions.
					formula = formula.replaceAll("#"
							+ factorInfo.getFactor_oid() + "#", "0");

					denominator = denominator.replaceAll("#"
							+ factorInfo.getFactor_oid() + "#", "0");
				} else {
					formula = formula.replaceAll("#"
							+ factorInfo.getFactor_oid() + "#", interValueCalc);

					denominator = denominator.replaceAll("#"
							+ factorInfo.getFactor_oid() + "#", interValueCalc);
				}
			}
		}

		// With an empty denominator, the formula is returned as it is, without a case wrapper.
		if (denominator == null || denominator.trim().equals("")
				|| denominator.trim().equals(",")) {
			return formula;
		}
		
		// Example: after substitution, "x~(y+z)" becomes "x = 0 OR (y+z) = 0 ". The result is then
		// "(case when (x = 0 OR (y+z) = 0 ) then M else F end)", where M is the MAX_VALUE, or 0
		// when that value is empty.
		denominator = splitDenominatorByOr(denominator);
		String maxValue = getMaxReplaceDenominator(kpiStoreOid);

		if (maxValue == null || "".equals(maxValue)) {
			return "(case when (" + denominator + ") then 0 else " + formula
					+ " end)";
		}
		
		return "(case when (" + denominator + ") then " + maxValue
				+ " else " + formula + " end)";
	}

	/**
	 * 取得基础指标动态生成sql
	 * 
	 * @param destTable
	 * @param kpiStoreOid
	 *            对应 BSC_FACTOR 表的主键OID （用于做key）
	 * @throws MetaException
	 */
	private String getCalc(String srcTable, String destTable,
			String kpiStoreOid) throws MetaException {
		// 根据store_oid查询kpi_value中对用store_oid的主key，为了在接口表查询调用
		String colName = getColNameByKpiStoreOid(kpiStoreOid);
		InterValueProcedure interValueProcedure = new InterValueProcedure();

		// 根据列名取得中间指标信息，用到的Key为ATTE_VALUE、DATA_TYPE、SRC_COL、AGGR_TYPE
		Map<String, String> interValueInfo = interValueProcedure
				.getInterValueInfo(srcTable, destTable, colName);

		String atteValue = interValueInfo.get("ATTE_VALUE");

		// A missing or empty ATTE_VALUE is passed to Calc as "0".
		if (interValueInfo.get("ATTE_VALUE") == null
				|| "".equals(interValueInfo.get("ATTE_VALUE"))) {
			atteValue = "0";
		}

		// 根据以上信息就可以生成此基础指标的计算SQL
		return new Calc().getCalcstrInterByType(interValueInfo.get("DATA_TYPE"),
				interValueInfo.get("SRC_COL"),
				interValueInfo.get("AGGR_TYPE"), "CREATE_TIME", atteValue);
	}

	/**
	 * 根据store_oid查询kpi_value中对用store_oid的主key，为了在接口表查询调用
	 * 
	 * @param kpiStoreOid
	 * @return
	 * @throws MetaException 
	 */
	@SuppressWarnings({ "rawtypes" })
	private String getColNameByKpiStoreOid(String kpiStoreOid) throws MetaException {
		String COLUMN_NAME = "";
		Query query = HibernateSessionFactory.getSession().createSQLQuery(
				InterSql.getColNameByKpiStoreOid_sql);
		query.setString("oid", kpiStoreOid);
		List list = query.list();
		// Anything other than exactly one row yields an empty column name; with one row, the text
		// of its value becomes the column name.
		if (null == list || list.size() != 1) {
			return "";
		}
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof Object) {
				Object obj = list.get(i);
				COLUMN_NAME = (obj == null ? "" : obj.toString());
			} else {
				if (list.get(i) instanceof HashMap) {

				}
				Map map_ = (HashMap) list.get(i);
				COLUMN_NAME = (map_.get("COLUMN_NAME") == null ? "" : map_.get(
						"COLUMN_NAME").toString());
			}

		}
		return COLUMN_NAME;
	}

	/**
	 * 根据kpiStoreOid查询对应的 MAX_VALUE
	 * 
	 * @param kpiStoreOid
	 * @return
	 * @throws MetaException 
	 */
	@SuppressWarnings({ "rawtypes" })
	private String getMaxReplaceDenominator(String kpiStoreOid) throws MetaException {
		String MAX_VALUE = "";
		Query query = HibernateSessionFactory.getSession().createSQLQuery(
				InterSql.getMaxReplaceDenominator_sql);
		query.setString("oid", kpiStoreOid);
		List list = query.list();
		// Unlike the column lookup, anything other than exactly one row is an error here. A null
		// value gives "", which sends findCalckpiFormula to its 0 branch.
		if (null == list || list.size() != 1) {
			throw new MetaException("CommonFunction getInterKpiCols:InterKpiCols not found.",null);
		}
		for (int i = 0; i < list.size(); i++) {
			Object obj = list.get(i);
			MAX_VALUE = (obj == null ? "" : obj.toString());
		}
		return MAX_VALUE;
	}

	private String splitDenominatorByOr(String denominator) {
		String ordenominator = "";
		String[] denominatorsplit = denominator.split("~");
		for (String pointdenominator : denominatorsplit) {
			ordenominator = ordenominator + "OR " + pointdenominator+ " = 0 "; 
		}
		// Each term gets "OR " in front and " = 0 " after it, and cutting the first three
		// characters drops the leading "OR ". For "a~b" this gives "a = 0 OR b = 0 ".
		return ordenominator.substring(3);
	}
}
