/*
 * Rewrites a KPI condition string by replacing each #id# marker with a column name read from the
 * database. findCalckpiCondition splits the condition on '#' and passes every piece to
 * getColNamesByKpiCondition in one query. It then substitutes each returned row's COLUMN_NAME for
 * that row's #OID# marker.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.kpi;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeinter.sql.InterSql;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;

public class KpiCondition {
	/**
	 * 将#OID#对应转换为列名
	 * @throws MetaException 
	 */
	public String findCalckpiCondition(String condition) throws MetaException {
		// 根据前台传过来的的id 以 #为分隔符，循环查询出对应表名和列名
		String conditionsplit[] = condition.split("#");// 判断条件
		// 将 conditionsplit 根据传递来的condition 拆分出来的字段id, 去查询对应的字段表名和字段列名
		List<Map<String, String>> ColNames = getColNamesByKpiCondition(conditionsplit);
		// 循环替换condition
		for (Map<String, String> ColMap : ColNames) {
			// 替換condition condition #OID#　被替換成　字段列名
			condition = condition.replace("#" + ColMap.get("OID") + "#",
					ColMap.get("COLUMN_NAME"));
		}
		// A marker whose id has no returned row stays as it is. Example: "#12#>0" splits into "",
		// "12" and ">0"; if the row with OID 12 has COLUMN_NAME AMT, the result is "AMT>0".
		return condition;
	}

	/**
	 * 将 conditionsplit 根据传递来的condition 拆分出来的字段id, 去查询对应的字段表名和字段列名
	 * @param conditionsplit
	 * @return
	 * @throws MetaException
	 */
	private List<Map<String, String>> getColNamesByKpiCondition(Object[] conditionsplit) throws MetaException {

		SQLQuery query = HibernateSessionFactory.getSession().createSQLQuery(
				InterSql.getColNamesByKpiCondition_sql);
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		// All split pieces are bound as the IN_STR list, including the text between markers.
		query.setParameterList("IN_STR", conditionsplit);
		query.addScalar("TABLE_NAME", Hibernate.STRING);
		query.addScalar("COLUMN_NAME", Hibernate.STRING);
		query.addScalar("OID", Hibernate.STRING);
		query.addScalar("TABLE_TYPE", Hibernate.INTEGER);
		@SuppressWarnings("unchecked")
		List<Map<String, String>> list = query.list(); 
		// When the query returns no rows, a MetaException is thrown instead of the condition
		// coming back unchanged.
		if (null == list || list.size() == 0) {
			throw new MetaException("CommonFunction getInterKpiCols:InterKpiCols not found.",null);
		}
		return list;
	}
}
