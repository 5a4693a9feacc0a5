/*
 * Builds the SQL Server filter, sort and dimension strings used for KPI and KQI lookups, and hands
 * them to the database. getSqlStringEntity turns dimension, filter and sort entities into
 * '#'-delimited dimension, display, where and sort strings. getRawCounterWhereStr builds a plain
 * filter joined with ' and '. getKpiCount and getKqiCount pass those strings to stored procedures
 * as bound parameters. The other KPI and KQI methods splice them as quoted literals into a select
 * from a database function and return the v_sql column of its first row. Field names, conditions
 * and values pass through the inherited checkName, checkCondition, checkInList, checkNumber and
 * escapeQuote helpers before they are appended.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.SqlDao;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlStringEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;

import java.util.List;

import org.hibernate.Query;

public class SqlDaoImpl extends SqlDao{

	@Override
	public String getRawCounterWhereStr(List<SqlValueEntity> valueList)
			throws MetaException {
		// A null or empty list yields null. A list whose entries all lack a condition yields an
		// empty string instead.
		if (valueList == null || valueList.size() <= 0) {
			return null;
		}
		// i counts only the entries actually written, so ' and ' goes between conditions and never
		// before the first one, even when earlier entries were skipped.
		int i = 0;
		StringBuffer whereString = new StringBuffer();
		for (SqlValueEntity value : valueList) {
			String condition = value.getCondition();
			if (condition != null && condition.length() > 0) {
				if (i > 0) {
					whereString.append(" and ");
				}
				// Every column is qualified with the alias t, so the finished clause only works
				// against a query that aliases its table as t.
				whereString.append("t." + checkName(value.getFieldName()) + " ");

				// 处理where中如果是in的情况
				if (condition.toLowerCase().indexOf("in") > -1) {
					whereString.append(checkCondition(condition) + " " + checkInList(value.getValue()));
				} else {
					whereString.append(checkCondition(condition) + " ");
					String valueType = value.getValueType();
					if (valueType != null) {
						// Long, int, Integer and Double, matched ignoring case, are appended bare
						// after checkNumber, with no quotes.
						if ("Long".equalsIgnoreCase(valueType)
								|| "int".equalsIgnoreCase(valueType)
								|| "Integer".equalsIgnoreCase(valueType)
								|| "Double".equalsIgnoreCase(valueType)) {
							whereString.append(checkNumber(value.getValue()));
						} else if ("Date".equalsIgnoreCase(valueType)
								|| "datetime".equalsIgnoreCase(valueType)) {

							// Date and datetime values are wrapped in convert(datetime,'...'), so
							// the value text must be something SQL Server can convert.
							whereString.append("convert(datetime,'"
									+ escapeQuote(value.getValue()) + "')");

						} else {
							// Any other declared type is treated as text and single-quoted after
							// escapeQuote.
							whereString.append("'" + escapeQuote(value.getValue()) + "'");
						}
					} else {
						// 没有定义ValueType
						whereString.append("'" + escapeQuote(value.getValue()) + "'");
					}
				}

				i++;
			}
		}
		return whereString.toString();
	}

	@Override
	public SqlStringEntity getSqlStringEntity(List<SqlDimensionEntity> dimList,
			List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList)
			throws MetaException {
		
		// Dimension, display and where pieces are each followed by '#', while sort items are only
		// separated by it.
		StringBuffer dimensions = new StringBuffer();
		StringBuffer showDimNames = new StringBuffer();
		StringBuffer whereString = new StringBuffer();
		StringBuffer sortString = new StringBuffer();
		if (dimList != null && dimList.size() > 0) {

			for (SqlDimensionEntity dim : dimList) {
				if (dim.isDim()) {
					// Entries flagged as dimensions go to dimensions and the others go to
					// showDimNames. A name is skipped when its text plus '#' already occurs
					// anywhere in the buffer, so adding a and then a again gives 'a#' once.
					String dimStr = checkName(dim.getDimension()) + "#";
					if (dimensions.toString().indexOf(dimStr) < 0) {
						dimensions.append(dimStr);
					}
				} else {

					String showDimNamesStr = checkName(dim.getDimension())
							+ "#";
					if (showDimNames.toString().indexOf(showDimNamesStr) < 0) {
						showDimNames.append(showDimNamesStr);
					}
				}

				// A dimension that carries a condition also adds a filter, built as in
				// getRawCounterWhereStr but ended with '#' rather than joined with ' and '. For
				// example, two filters give 't.x ...#t.y ...#'.
				String condition = dim.getCondition();
				if (condition != null && condition.length() > 0) {
					whereString.append("t." + checkName(dim.getDimension()) + " ");

					// 处理where中如果是in的情况
					if (condition.toLowerCase().indexOf("in") > -1) {
						whereString.append(checkCondition(condition) + " " + checkInList(dim.getValue()));
					} else {
						whereString.append(checkCondition(condition) + " ");
						String valueType = dim.getValueType();
						if (valueType != null) {
							if ("Long".equalsIgnoreCase(valueType)
									|| "int".equalsIgnoreCase(valueType)
									|| "Integer".equalsIgnoreCase(valueType)
									|| "Double".equalsIgnoreCase(valueType)) {
								whereString.append(checkNumber(dim.getValue()));
							} else if ("Date".equalsIgnoreCase(valueType)
									|| "datetime".equalsIgnoreCase(valueType)) {

								whereString.append("convert(datetime,'"
										+ escapeQuote(dim.getValue()) + "')");

							} else {
								whereString.append("'" + escapeQuote(dim.getValue()) + "'");
							}
						} else {
							// 没有定义ValueType
							whereString.append("'" + escapeQuote(dim.getValue()) + "'");
						}
					}
					whereString.append("#");
				}
			}
		}

		// Value filters follow the dimension filters in the same '#'-terminated form, so the where
		// string lists all dimension conditions first.
		if (valueList != null && valueList.size() > 0) {
			for (SqlValueEntity value : valueList) {
				String condition = value.getCondition();
				if (condition != null && condition.length() > 0) {
					whereString.append("t." + checkName(value.getFieldName()) + " ");

					// 处理where中如果是in的情况
					if (condition.toLowerCase().indexOf("in") > -1) {
						whereString.append(checkCondition(condition) + " " + checkInList(value.getValue()));
					} else {
						whereString.append(checkCondition(condition) + " ");
						String valueType = value.getValueType();
						if (valueType != null) {
							if ("Long".equalsIgnoreCase(valueType)
									|| "int".equalsIgnoreCase(valueType)
									|| "Integer".equalsIgnoreCase(valueType)
									|| "Double".equalsIgnoreCase(valueType)) {
								whereString.append(checkNumber(value.getValue()));
							} else if ("Date".equalsIgnoreCase(valueType)
									|| "datetime".equalsIgnoreCase(valueType)) {

								whereString.append("convert(datetime,'"
										+ escapeQuote(value.getValue()) + "')");

							} else {
								whereString.append("'" + escapeQuote(value.getValue()) + "'");
							}
						} else {
							// 没有定义ValueType
							whereString.append("'" + escapeQuote(value.getValue()) + "'");
						}
					}

					whereString.append("#");

				}
			}
		}

		// Three orders give 't.a d1#t.b d2#t.c d3', where each d is whatever orderDirection
		// returns for that sort type. There is no trailing '#'.
		if (orderList != null && orderList.size() > 0) {
			int i = 0;
			for (SqlOrderEntity order : orderList) {
				sortString.append("t." + checkName(order.getFieldName()) + " "
						+ orderDirection(order.getSortType()));
				if (i < orderList.size() - 1) {
					sortString.append("#");
				}
				i++;
			}
		}

		SqlStringEntity sqlStringEntity = new SqlStringEntity();

		sqlStringEntity.setDimensions(dimensions.toString());

		sqlStringEntity.setShowDimNames(showDimNames.toString());

		String tmpWhereString = whereString.toString();
		// An empty where string, or the literal text 'null', becomes a single space.
		if (tmpWhereString == null || "".equals(tmpWhereString)
				|| "null".equalsIgnoreCase(tmpWhereString)) {
			tmpWhereString = " ";
		}
		// Quotes are doubled only after every value is built, so the where and sort text can sit
		// inside the single-quoted literals that the KPI and KQI SQL methods build. For example, a
		// value 'x' becomes ''x''.
		tmpWhereString = tmpWhereString.replaceAll("'", "''");
		sqlStringEntity.setWhereString(tmpWhereString);
		sqlStringEntity.setSortString(sortString.toString().replaceAll("'", "''"));

		return sqlStringEntity;
	}

	@Override
	public int getKpiCount(String kpiOIds, String dimensions,
			String showDimNames, String whereString) throws MetaException {
		int result = 0;
		// JDBC call escape syntax for a stored procedure. The four strings are bound by position
		// from index 0, so no quoting is needed here.
		String sql = "{ call p_ui_find_getcount(?,?,?,?) }";
		Query query = this.createSQLQuery(sql);
		query.setString(0, kpiOIds);
		query.setString(1, dimensions);
		query.setString(2, showDimNames);
		query.setString(3, whereString);
		logger.debug("--->" + kpiOIds + "," + dimensions + "," + showDimNames
				+ "," + whereString);
		List list = query.list();
		if (list != null && list.size() > 0) {
			// Only the first row is read, cast to Integer; no rows leaves the result at 0.
			result = (Integer) list.get(0);
		}
		return result;
	}

	@Override
	public String getKpiCountSQL(String kpiOIds, String dimensions,
			String showDimNames, String whereString) throws MetaException {
		StringBuffer sql = new StringBuffer();
		// Each argument is put inside single quotes exactly as given, so any quotes in it must
		// already be doubled, as getSqlStringEntity does for the where and sort strings.
		sql.append("select v_sql from f_ui_find_getcount(");
		sql.append("'" + kpiOIds + "',");
		sql.append("'" + dimensions + "',");
		sql.append("'" + showDimNames + "',");
		sql.append("'" + whereString + "'");
		sql.append(")");
		logger.debug("sql====>" + sql.toString());
		Query query = this.createSQLQuery(sql.toString());
		List list = query.list();
		if (list != null && list.size() > 0) {
			// Returns the v_sql column of the first row, or null when the function returns no
			// rows.
			return (String) list.get(0);
		}
		return null;
	}

	@Override
	public String getKpiSQL(String kpiOIds, String dimensions,
			String showDimNames, String whereString, String sortString)
			throws MetaException {
		StringBuffer sql = new StringBuffer();
		sql.append("select v_sql from f_ui_find_getcommonsql(");
		sql.append("'" + kpiOIds + "',");
		sql.append("'" + dimensions + "',");
		sql.append("'" + showDimNames + "',");
		sql.append("'" + whereString + "',");
		sql.append("'" + sortString + "'");
		sql.append(")");
		logger.debug("sql====>" + sql.toString());
		Query query = this.createSQLQuery(sql.toString());
		List list = query.list();
		if (list != null && list.size() > 0) {
			return (String) list.get(0);
		}
		return null;
	}

	@Override
	public String getKpiPageSQL(String kpiOIds, String dimensions,
			String showDimNames, String whereString, String sortString,
			int curPage, int pageSize) throws MetaException {
		StringBuffer sql = new StringBuffer();
		sql.append("select v_sql from f_ui_find_getsql(");
		sql.append("'" + kpiOIds + "',");
		sql.append("'" + dimensions + "',");
		sql.append("'" + showDimNames + "',");
		sql.append("'" + whereString + "',");
		sql.append("'" + sortString + "',");
		// curPage and pageSize are appended as bare integers, unlike the quoted string arguments.
		sql.append(curPage + ",");
		sql.append(pageSize);
		sql.append(")");
		logger.debug("sql====>" + sql.toString());
		Query query = this.createSQLQuery(sql.toString());
		List list = query.list();
		if (list != null && list.size() > 0) {
			return (String) list.get(0);
		}
		return null;
	}

	@Override
	public String getHiveKpiWhereStr(List<SqlValueEntity> valueList, String dbType)
			throws MetaException {
		// This implementation builds no such where string and always returns null.
		return null;
	}

	@Override
	public int getKqiCount(String kqiOIds, String dimensions,
			String showDimNames, String whereString) throws MetaException {
		int result = 0;
		// Mirrors getKpiCount against the KQI procedure, with the same binding and the same
		// default of 0.
		String sql = "{ call p_ui_kqi_find_getcount(?,?,?,?) }";
		Query query = this.createSQLQuery(sql);
		query.setString(0, kqiOIds);
		query.setString(1, dimensions);
		query.setString(2, showDimNames);
		query.setString(3, whereString);
		logger.debug("--->" + kqiOIds + "," + dimensions + "," + showDimNames
				+ "," + whereString);
		List list = query.list();
		if (list != null && list.size() > 0) {
			result = (Integer) list.get(0);
		}
		return result;
	}

	@Override
	public String getKqiCountSQL(String kqiOIds, String dimensions,
			String showDimNames, String whereString) throws MetaException {
		StringBuffer sql = new StringBuffer();
		// Same shape as getKpiCountSQL, calling the KQI count function.
		sql.append("select v_sql from f_ui_kqi_find_getcount(");
		sql.append("'" + kqiOIds + "',");
		sql.append("'" + dimensions + "',");
		sql.append("'" + showDimNames + "',");
		sql.append("'" + whereString + "'");
		sql.append(")");
		logger.debug("sql====>" + sql.toString());
		Query query = this.createSQLQuery(sql.toString());
		List list = query.list();
		if (list != null && list.size() > 0) {
			return (String) list.get(0);
		}
		return null;
	}

	@Override
	public String getKqiSQL(String kqiOIds, String dimensions,
			String showDimNames, String whereString, String sortString)
			throws MetaException {
		StringBuffer sql = new StringBuffer();
		// Same shape as getKpiSQL, calling the KQI common function.
		sql.append("select v_sql from f_ui_kqi_find_getcommonsql(");
		sql.append("'" + kqiOIds + "',");
		sql.append("'" + dimensions + "',");
		sql.append("'" + showDimNames + "',");
		sql.append("'" + whereString + "',");
		sql.append("'" + sortString + "'");
		sql.append(")");
		logger.debug("sql====>" + sql.toString());
		Query query = this.createSQLQuery(sql.toString());
		List list = query.list();
		if (list != null && list.size() > 0) {
			return (String) list.get(0);
		}
		return null;
	}

	@Override
	public String getKqiPageSQL(String kqiOIds, String dimensions,
			String showDimNames, String whereString, String sortString,
			int curPage, int pageSize) throws MetaException {
		StringBuffer sql = new StringBuffer();
		// Same shape as getKpiPageSQL, calling the KQI paging function with the page numbers
		// unquoted.
		sql.append("select v_sql from f_ui_kqi_find_getsql(");
		sql.append("'" + kqiOIds + "',");
		sql.append("'" + dimensions + "',");
		sql.append("'" + showDimNames + "',");
		sql.append("'" + whereString + "',");
		sql.append("'" + sortString + "',");
		sql.append(curPage + ",");
		sql.append(pageSize);
		sql.append(")");
		logger.debug("sql====>" + sql.toString());
		Query query = this.createSQLQuery(sql.toString());
		List list = query.list();
		if (list != null && list.size() > 0) {
			return (String) list.get(0);
		}
		return null;
	}

}
