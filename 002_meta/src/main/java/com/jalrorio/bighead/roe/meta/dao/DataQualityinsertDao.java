/*
 * Inserts one row of hourly data-quality figures into I_DQ_DATASOURCE_H from a map of column names
 * to string values. The method reads each expected key and builds a native INSERT with thirteen
 * positional parameters. It binds the values in the same order as the column list and returns the
 * update count from the query made by the inherited createSQLQuery.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;

import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Query;

public class DataQualityinsertDao extends HibernateDao {

	protected final static Logger logger = Logger.getLogger(DataQualityDao.class);


	//	所有数据存到表中
	public int insertDqDataSourceEntityByDatasourceCode(Map<String, String> dqmap ) throws MetaException {
		// Eleven keys fall back to an empty string when absent, so a missing HOUR_ID is bound as
		// "" rather than null.
		String HOUR_ID = dqmap.get("HOUR_ID") == null ? "" : dqmap.get("HOUR_ID");
		String CITY_OID = dqmap.get("CITY_OID") == null ? "" : dqmap.get("CITY_OID");
		String META_DATASOURCE_OID = dqmap.get("META_DATASOURCE_OID") == null ? "" : dqmap.get("META_DATASOURCE_OID");
		String FILE_SIZE = dqmap.get("FILE_SIZE") == null ? "" : dqmap.get("FILE_SIZE");
		String FILE_ROWNUM = dqmap.get("FILE_ROWNUM") == null ? "" : dqmap.get("FILE_ROWNUM");
		String FILE_DELAY = dqmap.get("FILE_DELAY") == null ? "" : dqmap.get("FILE_DELAY");
		String FILE_COUNT = dqmap.get("FILE_COUNT") == null ? "" : dqmap.get("FILE_COUNT");
		String FILE_DELAY_GF = dqmap.get("FILE_DELAY_GF") == null ? "" : dqmap.get("FILE_DELAY_GF");
		String CREATE_TIME = dqmap.get("CREATE_TIME") == null ? "" : dqmap.get("CREATE_TIME");
		String TAG = dqmap.get("TAG") == null ? "" : dqmap.get("TAG");
		String FILE_NAME = dqmap.get("FILE_NAME") == null ? "" : dqmap.get("FILE_NAME");

		//添加文件数据入库延迟
		String DATA_SOURCE_IN_FILE_DELAY = dqmap.get("DATA_SOURCE_IN_FILE_DELAY");

		//添加文件数据出库延迟
		String DATA_SOURCE_OUT_FILE_DELAY = dqmap.get("DATA_SOURCE_OUT_FILE_DELAY");

		StringBuffer sql = new StringBuffer("INSERT INTO I_DQ_DATASOURCE_H(");
		sql.append("HOUR_ID,");
		sql.append("CITY_OID,");
		sql.append("META_DATASOURCE_OID,");
		//添加文件大小、有效行数
		sql.append("FILE_SIZE,");
		sql.append("FILE_ROWNUM,");

		sql.append("FILE_DELAY,");
		sql.append("FILE_COUNT,");

		sql.append("FILE_DELAY_GF,");
		sql.append("CREATE_TIME,");
		sql.append("TAG,");
		sql.append("FILE_NAME,");

		sql.append("DATA_SOURCE_IN_FILE_DELAY,");
		sql.append("DATA_SOURCE_OUT_FILE_DELAY");

		sql.append(") ");

		// Placeholders must match the thirteen columns one for one; the ninth wraps CREATE_TIME in
		// to_date, so that value must be text in the 'yyyy-MM-DD hh24:mi:ss' pattern.
		sql.append("VALUES (");
		sql.append("?,");
		sql.append("?,");
		sql.append("?,");

		sql.append("?,");
		sql.append("?,");

		sql.append("?,");
		sql.append("?,");

		sql.append("?, ");
		sql.append("to_date(?, " + "'yyyy-MM-DD hh24:mi:ss'),");
		sql.append("?,");
		sql.append("?,");

		sql.append("?,");
		sql.append("?");

		sql.append(")");
		System.out.println(sql);
		Query query = super.createSQLQuery(sql.toString());
		// Indexes are zero-based and follow the column order, so index 8 feeds the to_date call; a
		// new column needs the same position in all three lists.
		query.setString(0, HOUR_ID);
		query.setString(1, CITY_OID);
		query.setString(2, META_DATASOURCE_OID);
		query.setString(3, FILE_SIZE);
		query.setString(4, FILE_ROWNUM);
		query.setString(5, FILE_DELAY);
		query.setString(6, FILE_COUNT);
		query.setString(7, FILE_DELAY_GF);
		query.setString(8, CREATE_TIME);
		query.setString(9, TAG);
		query.setString(10, FILE_NAME);
		query.setString(11, DATA_SOURCE_IN_FILE_DELAY);
		query.setString(12, DATA_SOURCE_OUT_FILE_DELAY);
		// For this single VALUES row the count is 1 on success.
		return query.executeUpdate();
	}
}
