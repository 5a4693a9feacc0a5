/*
 * Takes one comma-separated data-quality row, checks that it has exactly 13 fields, maps them by
 * position to column names and hands the map to the DAO for a single insert. The outcome comes
 * back as a status string instead of an exception: "SUCCESS", a field-count message, a row-count
 * message or the exception's message. getCreateDate turns the epoch-millisecond field into a
 * formatted time before insertion, and main pushes one sample row through the whole path.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.DataQualityinsertDao;
import com.jalrorio.bighead.roe.meta.service.DataQualityinsertService;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class DataQualityinsertServiceImpl extends BaseService implements
		DataQualityinsertService {

	private static final Logger logger = Logger
			.getLogger(DataQualityinsertServiceImpl.class);
	private DataQualityinsertDao dataQualityinsertDao;

	private Session initSession() {
		Session session = super.openSession();
		dataQualityinsertDao = (DataQualityinsertDao) HibernateUtil
				.instanceDao("dataQualityinsertDao");
		dataQualityinsertDao.setSession(session);
		return session;
	}

	@Override
	public synchronized String insertDqDataSource(String row) {
		logger.info("Webservice was called [DataQualityinsertServiceImpl.insertDqDataSource] ...");

		Session session = initSession();
		Transaction tx = beginTransaction(session);
		String result="SUCCESS";
		try {
			int insertedRows=0;
			String checkinfo =checkDatas(row);
			if(checkinfo==null){
				// With the -1 limit the sample in main, "2013050100,,,,,,,,<millis>,,,123,435",
				// gives 13 fields: fields[8] holds the millis, fields[11] is 123 and fields[12] is
				// 435.
				String[] fields=row.split(",", -1);
				Map<String, String> map = new HashMap<String, String>();
				// Field order is positional; fields[0] to fields[12] must match the column order
				// shown here.
				map.put("HOUR_ID", fields[0]);
				map.put("CITY_OID", fields[1]);
				map.put("META_DATASOURCE_OID", fields[2]);
				map.put("FILE_SIZE", fields[3]);
				map.put("FILE_ROWNUM", fields[4]);
				map.put("FILE_DELAY", fields[5]);
				map.put("FILE_COUNT", fields[6]);
				map.put("FILE_DELAY_GF", fields[7]);
				// An empty or non-numeric fields[8] makes getCreateDate return an empty string,
				// and that empty string is what gets stored as CREATE_TIME.
				map.put("CREATE_TIME", getCreateDate(fields[8]));
				map.put("TAG", fields[9]);
				
				map.put("FILE_NAME", fields[10]);
				map.put("DATA_SOURCE_IN_FILE_DELAY", fields[11]);
				map.put("DATA_SOURCE_OUT_FILE_DELAY", fields[12]);
				insertedRows = dataQualityinsertDao.insertDqDataSourceEntityByDatasourceCode(map);
				// The commit happens before the row count is checked, so a count other than 1 is
				// reported in result but is not rolled back.
				commit(tx);
				if(insertedRows!=1){
					result="db insert return "+insertedRows;
					logger.error("Webservice was called [DataQualityinsertServiceImpl.insertDqDataSource] ..."+result);
				}
			}else{
				//失败
				result=checkinfo;
				logger.error("Webservice was called [DataQualityinsertServiceImpl.insertDqDataSource] ..."+checkinfo);
			}
			
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			// The exception is turned into its message and returned instead of rethrown, so
			// callers must compare the returned string with "SUCCESS" to detect failure.
			result=e.getMessage();
			return result;
		} finally {
			destory(session);
		}
		return result;
	}
	
	/**
	 * Only the field count is checked. Trailing empty fields are kept, so every field counts,
	 * whether it is empty or not.
	 */
	public synchronized String checkDatas(String row){
		//目前只判断长度
		String[] fields=row.split(",", -1);
		// Thirteen fields means exactly twelve commas. For example, the row "a,b" returns
		// "parameters db part length is 2,must is 13".
		if(fields.length !=13){
			return "parameters db part length is "+fields.length+",must is 13";
		}else{
			return null;
		}
	}
	public synchronized String getCreateDate(String time){
		//epoch milliseconds to yyyy-MM-dd HH:mm:ss
		SimpleDateFormat sdf;
		Date d;
		try {
			// The formatted time uses the JVM default time zone, so the same millis can give
			// different strings on different hosts. A NumberFormatException from parseLong ends in
			// the empty-string return.
			d=new Date(Long.parseLong(time));
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			System.out.println(sdf.format(d));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}  
		return sdf.format(d);
	}
	
	public static void main(String[] args) throws MetaException {
		System.out.println(Constants.CONFIG_PATH);
		DOMConfigurator.configure(Constants.CONFIG_PATH+"/log4j.xml");
		DataQualityinsertServiceImpl dataQualityinsertServiceImpl = new DataQualityinsertServiceImpl();
		String s = "2013050100,,,,,,,," + System.currentTimeMillis()
				+ ",,,123,435";
		String rs = dataQualityinsertServiceImpl.insertDqDataSource(s);
		System.out.println(rs);
	}
}
