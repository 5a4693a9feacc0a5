/*
 * Reads ETL metadata for indicator (value) and dimension columns by running native SQL texts taken
 * from EtlValueSql and EtlDimensionSql, with source and destination table names bound as named
 * parameters. Every method follows one pattern: it builds a query through the inherited
 * createSQLQuery, binds p_src_table, p_dest_table and sometimes v_aggr_dimension or
 * v_kpi_define_oid, walks the rows, and returns a string, count, list or order-to-name map. Most
 * scalar lookups keep the last row's value and return "" when nothing comes back. Failures are
 * printed, logged at debug level and rethrown as MetaException with the table name in the message.
 * Apart from the logger, the class keeps no state between calls, so the methods can be called in
 * any order.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpi.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.HibernateDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.VALTempInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpi.sql.EtlDimensionSql;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpi.sql.EtlValueSql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * Holds no fields of its own besides the logger; the query session comes from HibernateDao.
 */
public class EtlGillDao extends HibernateDao {
	/**
	 * Shared by all methods. Each error is logged here at debug level before a MetaException is
	 * thrown.
	 */
	protected final static Logger logger = Logger.getLogger(EtlGillDao.class);

	/**
	 * 獲取表cursor_value 的数据
	 * 
	 * @param destable
	 * @param aggr_dimension
	 * @throws MetaException
	 */

	public List<VALTempInfo> getDate(String destable, String aggr_dimension)
			throws MetaException {

		// The SQL must declare the named parameters p_dest_table and v_aggr_dimension and select
		// at least ten columns per row, in the order read below.
		String sql = EtlValueSql.cursor_value_sql;

		String data = "";
		// Returned as an empty list when the query yields no rows.
		List<VALTempInfo> datalist = new ArrayList<VALTempInfo>();
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_dest_table", destable);
			query.setString("v_aggr_dimension", aggr_dimension);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object[] obj = (Object[]) iter.next();
				VALTempInfo info = new VALTempInfo();
				// Columns 0 to 3 are read without null checks. A null there raises
				// NullPointerException, which the HibernateException handler below does not catch,
				// so it reaches the caller unwrapped.
				info.setOid(obj[0].toString());
				info.setColumn_name(obj[1].toString());
				info.setAggr_type(obj[2].toString());
				info.setData_type(obj[3].toString());
				// A missing or empty column order (column 4) aborts the whole read with
				// MetaException, and rows collected so far are discarded. This exception is not a
				// HibernateException, so it passes through the catch below unchanged.
				if ((obj[4] == null) || (obj[4].toString().equals(""))) {
					logger.debug("[ETL] F-F EtlGillDao类getDate方法出现异常 ,"
							+ destable + "表" + obj[1].toString()
							+ "字段没有序号，请检查！");
					throw new MetaException(
							"[ETL] F-F EtlGillDao类getDate方法出现异常 ," + destable
									+ "表" + obj[1].toString() + "字段没有序号，请检查！");
				}
				info.setColumn_order(obj[4].toString());
				// The status is "1" only when all five flag columns 5 to 9 are non-null and
				// exactly the string "1". For example, flags 1,1,1,0,1 give "0", and so does a
				// null in any one of them.
				if ((obj[5] != null && obj[5].toString().equals("1"))
						&& (obj[6] != null && obj[6].toString().equals("1"))
						&& (obj[7] != null && obj[7].toString().equals("1"))
						&& (obj[8] != null && obj[8].toString().equals("1"))
						&& (obj[9] != null && obj[9].toString().equals("1"))) {
					info.setColumn_status("1");
				} else {
					info.setColumn_status("0");
				}
				datalist.add(info);
			}

		} catch (HibernateException e) {
			// Only Hibernate failures reach this handler. They are printed, logged, and wrapped in
			// a MetaException that names the destination table.
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类getDate方法出现异常 ," + destable
					+ "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类getDate方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return datalist;
	}

	/**
	 * Builds a map from column order to indicator name for every value column of destable. Column
	 * 0 is the name and column 1 is the order. The map is a HashMap, so callers needing ascending
	 * order must sort the keys themselves.
	 */
	public Map<Integer,String> getAllValue(String destable) throws MetaException {

		String all_value_sql = EtlValueSql.all_value_sql;

		String data = "";
		Map<Integer, String>   map = new HashMap<Integer, String>();
		
		try {
			Query query = super.createSQLQuery(all_value_sql);
			query.setString("p_dest_table", destable);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object[] obj = (Object[]) iter.next();
				// Both columns are trimmed before the emptiness test, so a value of only spaces
				// counts as empty and stops the read with MetaException.
				if ((obj[0] == null) || (obj[0].toString().trim().equals(""))
						||(obj[1] == null) || (obj[1].toString().trim().equals(""))) {
					logger.debug("[ETL] F-F EtlGillDao类getAllValue方法有指标名或者序号为空 请确认,"
							+ destable + "表!");
					throw new MetaException(
							"[ETL] F-F EtlGillDao类getAllValue方法有指标名或者序号为空 请确认," + destable + "表!");
				}
				// The order is parsed without trimming, so " 3" or any non-digit text raises
				// NumberFormatException, which escapes unwrapped. If two rows share an order, the
				// later row replaces the earlier name.
				map.put(Integer.parseInt(obj[1].toString()), obj[0].toString());
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类getAllValue方法出现异常 ," + destable
					+ "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类getAllValue方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return map;
	}
	/**
	 * 拼接聚集条件
	 * 
	 * @param srctable
	 * @param destable
	 * @throws MetaException
	 */

	public String getAggrDimension(String srctable, String destable)
			throws MetaException {

		// Binds both the source and destination table. Each row is a single scalar, not an
		// Object[], and its text is returned as the v_aggr_dimension string.
		String aggr_dimension_sql = EtlValueSql.v_aggr_dimsql;
		String v_aggr_dimension = "";

		try {
			// 获取聚集条件（只取第一条）
			Query query = super.createSQLQuery(aggr_dimension_sql);
			query.setString("p_src_table", srctable);
			query.setString("p_dest_table", destable);

			List list = query.list();
			Iterator iter = list.iterator();
			// Only the first row is used; any further rows are ignored. With no rows the method
			// returns "".
			if (iter.hasNext()) {
				Object obj = iter.next();
				v_aggr_dimension = obj.toString();
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			throw new MetaException("[ETL] F-F EtlGillDao类getAggrDimension方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return v_aggr_dimension;
	}

	/**
	 * 校验指标数据
	 * 
	 * @param destable
	 * @param aggr_dimension
	 */

	public String checkDate(String destable, String aggr_dimension)
			throws MetaException {

		// Runs checkdatasql with the destination table and the aggregation string. It returns the
		// text of the last row, or "" when there are no rows.
		String sql = EtlValueSql.checkdatasql;

		String data = "";
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_dest_table", destable);
			query.setString("v_aggr_dimension", aggr_dimension);
			List list = query.list();
			Iterator iter = list.iterator();
			// Each row overwrites data, so the last one wins: rows "a","b" return "b". A null row
			// value raises NullPointerException outside the handler.
			while (iter.hasNext()) {
				Object obj = iter.next();
				data = obj.toString();
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类checkDate方法出现异常 ," + destable
					+ "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类checkDate方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return data;
	}

	/**
	 * Same last-row-wins lookup as checkDate, but runs checkdatasql1.
	 */
	public String checkdatasql1(String destable, String aggr_dimension)
			throws MetaException {

		String sql = EtlValueSql.checkdatasql1;

		String data = "";
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_dest_table", destable);
			query.setString("v_aggr_dimension", aggr_dimension);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				data = obj.toString();
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类checkdatasql1方法出现异常 ,"
					+ destable + "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类checkdatasql1方法出现异常 ,"
					+ destable+ "表" + e.getMessage());
		}
		return data;
	}

	/**
	 * Same pattern again with checkdatasql2: last row's text, or "" when empty.
	 */
	public String checkdatasql2(String destable, String aggr_dimension)
			throws MetaException {

		String sql = EtlValueSql.checkdatasql2;
		String data = "";
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_dest_table", destable);
			query.setString("v_aggr_dimension", aggr_dimension);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				data = obj.toString();
			}
		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类checkdatasql2方法出现异常 ,"
					+ destable + "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类checkdatasql2方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return data;
	}

	/**
	 * Same pattern with checkdatasql3, returning the last row's text or "".
	 */
	public String checkdatasql3(String destable, String aggr_dimension)
			throws MetaException {

		String sql = EtlValueSql.checkdatasql3;
		String data = "";
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_dest_table", destable);
			query.setString("v_aggr_dimension", aggr_dimension);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				data = obj.toString();
			}
		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类checkdatasql3方法出现异常 ,"
					+ destable + "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类checkdatasql3方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return data;
	}

	/**
	 * Same pattern with checkdatasql4, returning the last row's text or "".
	 */
	public String checkdatasql4(String destable, String aggr_dimension)
			throws MetaException {

		String sql = EtlValueSql.checkdatasql4;
		String data = "";
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_dest_table", destable);
			query.setString("v_aggr_dimension", aggr_dimension);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				data = obj.toString();
			}
		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类checkdatasql4方法出现异常 ,"
					+ destable + "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类checkdatasql4方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return data;
	}

	/**
	 * Returns how many rows checkdatasql5 yields for the source table, so 0 means none. Only
	 * p_src_table is bound; destable appears solely in error messages.
	 */
	public int checkdatasql5(String srctable, String destable)
			throws MetaException {

		String sql = EtlValueSql.checkdatasql5;
		int num = 0;
		try {
			// 统计源表返回的记录数
			Query query = super.createSQLQuery(sql);
			query.setString("p_src_table", srctable);
			List list = query.list();
			Iterator iter = list.iterator();
			// Walks the rows just to count them, which gives the same result as list.size(); the
			// row contents are not read.
			while (iter.hasNext()) {
				iter.next();
				num++;
			}
		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类checkdatasql5方法出现异常 ,"
					+ destable + "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类checkdatasql5方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return num;
	}

	/**
	 * 获取源表指标字段名
	 * 
	 * @param srctable
	 * @param oid
	 */

	public String getColumnName(String srctable, String oid)
			throws MetaException {

		// Looks up the source-table column for one indicator, binding p_src_table and
		// v_kpi_define_oid. With several rows the last one wins, and with none it returns "".
		String sql = EtlValueSql.valcolnamesql;
		String data = "";
		String v_src_col = "";
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_src_table", srctable);
			query.setString("v_kpi_define_oid", oid);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				new VALTempInfo();
				v_src_col = obj.toString();
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类getColumnName方法出现异常 ,"
					+ srctable + "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类getColumnName方法出现异常 ,"
					+ srctable + "表" + e.getMessage());
		}
		return v_src_col;
	}

	/**
	 * 查询計算指標表的校验结果
	 * 
	 * @param destable
	 * @throws MetaException
	 */

	public String check_calkpisql(String destable) throws MetaException {

		// Runs the calculated-indicator check for destable and returns the last row's text, or ""
		// when the query returns nothing.
		String check_calkpisql = EtlValueSql.check_calkpisql;
		String count = "";

		try {
			Query query = super.createSQLQuery(check_calkpisql);
			query.setString("p_dest_table", destable);

			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				count = obj.toString();
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类check_calkpisql方法出现异常 ," + destable
					+ "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类check_calkpisql方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return count;
	}

	/**
	 * 獲取維度數據
	 * 
	 * @param srctable
	 * @param destable
	 * @throws MetaException
	 */
	public List<Map<String, String>> getDimensionsColumnName(String srctable,
			String destable) throws MetaException {
		// Each row must have five columns: source column, destination column, destination order,
		// source status and destination status.
		String sql = EtlDimensionSql.cursor_dimension_sql;
		List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
		try {
			Query query = super.createSQLQuery(sql);

			query.setString("p_src_table", srctable);
			query.setString("p_dest_table", destable);


			List<?> list = query.list();
			Iterator<?> iter = list.iterator();
			while (iter.hasNext()) {
				Object[] obj = (Object[]) iter.next();
				// Only the order column is null-checked. An empty string passes here, unlike in
				// getDate. A null in the other four columns raises NullPointerException, which the
				// broad handler below wraps.
				if ((obj[2] == null)) {
					throw new MetaException(
							"[ETL] F-F EtlGillDao类getDimensionsColumnName方法出现异常 ,"
									+ destable + "表" + obj[1].toString()
									+ "字段没有序号，请检查！");
				}

				// Each row becomes its own map with fixed string keys, so callers must read these
				// exact key names.
				Map<String, String> map = new HashMap<String, String>();
				map.put("v_src_col", obj[0].toString());
				map.put("v_dest_col", obj[1].toString());
				map.put("v_dest_col_order", obj[2].toString());
				map.put("v_src_status", obj[3].toString());
				map.put("v_dest_status", obj[4].toString());
				datalist.add(map);
			}

		} catch (Exception e) {
			// The handler catches every Exception, so the MetaException thrown above for a missing
			// order is wrapped again. Its text then appears after this handler's prefix, and the
			// table name is not repeated.
			e.printStackTrace();
			throw new MetaException(
					"[ETL] F-F EtlGillDao类getDimensionsColumnName方法出现异常 ，异常信息"
							+ e.getMessage());
		}
		return datalist;
	}

	/**
	 * 獲取核對維度的數據
	 * 
	 * @param srctable
	 * @param destable
	 * @throws MetaException
	 */

	public String checkDimensionData(String srctable, String destable)
			throws MetaException {

		// Runs the dimension data check for the source and destination pair. It returns the last
		// row's text, or "" when there are no rows.
		String sql = EtlDimensionSql.checkdimensiondataql;
		String column_name = "";
		try {
			Query query = super
					.createSQLQuery(sql);
			query.setString("p_src_table", srctable);
			query.setString("p_dest_table", destable);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				column_name = obj.toString();
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类checkDimensionData方法出现异常 ,"
					+ destable + "表" + e.getMessage());
			throw new MetaException(
					"[ETL] F-F EtlGillDao类checkDimensionData方法出现异常 ," + destable
							+ "表" + e.getMessage());
		}
		return column_name;
	}

	/**
	 * Dimension check 1. It binds both tables and returns the last row's text, or "" when nothing
	 * is returned.
	 */
	public String checkDimension1(String srctable, String destable)
			throws MetaException {
		String sql = EtlDimensionSql.checkdimensionsql1;
		String sum = "";
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_src_table", srctable);
			query.setString("p_dest_table", destable);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				sum = obj.toString();
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类checkDimension1方法出现异常 ,"
					+ destable + "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类checkDimension1方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return sum;
	}

	/**
	 * Dimension check 2, with the same binding and last-row-wins result as check 1.
	 */
	public String checkDimension2(String srctable, String destable)
			throws MetaException {
		String sql = EtlDimensionSql.checkdimensionsql2;
		String sum = "";
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_src_table", srctable);
			query.setString("p_dest_table", destable);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				sum = obj.toString();
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类checkDimension2方法出现异常 ,"
					+ destable + "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类checkDimension2方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return sum;
	}

	/**
	 * Dimension check 3, with the same binding and last-row-wins result.
	 */
	public String checkDimension3(String srctable, String destable)
			throws MetaException {
		String sql = EtlDimensionSql.checkdimensionsql3;
		String sum = "";
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_src_table", srctable);
			query.setString("p_dest_table", destable);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				sum = obj.toString();
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类checkDimension3方法出现异常 ,"
					+ destable + "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类checkDimension3方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return sum;
	}

	/**
	 * Dimension check 4, with the same binding and last-row-wins result.
	 */
	public String checkDimension4(String srctable, String destable)
			throws MetaException {
		String sql = EtlDimensionSql.checkdimensionsql4;
		String sum = "";
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_src_table", srctable);
			query.setString("p_dest_table", destable);
			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				sum = obj.toString();
			}
		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类checkDimension4方法出现异常 ,"
					+ destable + "表" + e.getMessage());
			throw new MetaException("[ETL] F-F EtlGillDao类checkDimension4方法出现异常 ,"
					+ destable + "表" + e.getMessage());
		}
		return sum;
	}

	/**
	 * Returns a raw List whose elements are maps with the keys v_dest_col, v_dest_col_order and
	 * status, taken from the three row columns in that order. None of the three is null-checked.
	 */
	public List getdimension(String srctable, String destable)
			throws MetaException {
		String sql = EtlDimensionSql.getdimensionsql;
		List listdata = new ArrayList();

		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_src_table", srctable);
			query.setString("p_dest_table", destable);

			List<?> list = query.list();
			Iterator<?> iter = list.iterator();
			while (iter.hasNext()) {
				Object[] obj = (Object[]) iter.next();
				Map<String, String> map = new HashMap<String, String>();
				map.put("v_dest_col", obj[0].toString());
				map.put("v_dest_col_order", obj[1].toString());
				map.put("status", obj[2].toString());

				listdata.add(map);
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类getdimension方法出现异常 ," + destable
					+ "表" + e.getMessage());
			throw new MetaException(
					"[ETL] F-F EtlGillDao类getdimension方法出现异常 ," + destable + "表"
							+ e.getMessage());
		}
		return listdata;
	}

	public String maxconditionsql(String srctable, String destable)
			throws MetaException {
		// This is the only scalar lookup here that tolerates a null row value.
		String sql = EtlDimensionSql.maxconditionsql;
		String max = "";
		try {
			Query query = super.createSQLQuery(sql);
			query.setString("p_src_table", srctable);
			query.setString("p_dest_table", destable);

			List list = query.list();
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				// A single row holding SQL NULL yields "" instead of raising NullPointerException.
				// With several rows, the last one still decides the result.
				max = (obj == null) ? "" : obj.toString();
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类maxconditionsql方法出现异常 ," + destable
					+ "表" + e.getMessage());
			throw new MetaException(
					"[ETL] F-F EtlGillDao类maxconditionsql方法出现异常 ," + destable + "表"
							+ e.getMessage());
		}
		return max;
	}

	/**
	 * 獲取全部維度字段名及序号
	 * 
	 * @param destable
	 * @throws MetaException
	 */
	public Map<Integer, String> getAllDimensionsColumnName(String destable)
			throws MetaException {
		// Builds an order-to-name map of every dimension column in destable, where column 0 is the
		// name and column 1 is the order. Its error texts reuse the getDimensionsColumnName label.
		String all_dimension_sql = EtlDimensionSql.all_dimension_sql;
		Map<Integer, String> map = new HashMap<Integer, String>();
		try {
			Query query = super.createSQLQuery(all_dimension_sql);
			query.setString("p_dest_table", destable);
			List<?> list = query.list();
			Iterator<?> iter = list.iterator();
			while (iter.hasNext()) {
				Object[] obj = (Object[]) iter.next();
				// Only null is rejected. An empty or non-numeric order reaches parseInt, whose
				// NumberFormatException is caught by the broad handler and wrapped.
				if ((obj[1] == null)) {

					logger.debug("[ETL] F-F EtlGillDao类getDimensionsColumnName方法出现异常 ,"
							+ destable + "表" + obj[0].toString()
							+ "字段没有序号，请检查！");
					throw new MetaException(
							"[ETL] F-F EtlGillDao类getDimensionsColumnName方法出现异常 ,"
									+ destable + "表" + obj[0].toString()
									+ "字段没有序号，请检查！");
				}
				// A duplicate order silently replaces the name stored earlier under the same key.
				map.put(Integer.parseInt(obj[1].toString()), obj[0].toString());
			}

		} catch (Exception e) {
			// Because Exception is caught here, the missing-order MetaException above is logged a
			// second time and wrapped again.
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlGillDao类getDimensionsColumnName方法出现异常 ，异常信息"
					+ e.getMessage());
			throw new MetaException(
					"[ETL] F-F EtlGillDao类getDimensionsColumnName方法出现异常 ，异常信息"
							+ e.getMessage());
		}

		return map;
	}
}
