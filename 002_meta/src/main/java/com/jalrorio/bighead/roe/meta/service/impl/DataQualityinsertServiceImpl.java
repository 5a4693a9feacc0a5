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

/**
 * Stores one data-quality row sent as a 13-field comma string. It never throws: it returns
 * "SUCCESS" or error text.
 */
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
	public synchronized String insertDqDataSource(String DataSources) {
		logger.info("Webservice was called [DataQualityinsertServiceImpl.insertDqDataSource] ...");

		Session session = initSession();
		Transaction tx = beginTransaction(session);
		String RES="SUCCESS";
		try {
			int rescode=0;
			// Null input throws inside the try, so the caller gets the exception message.
			String checkinfo =checkDatas(DataSources);
			if(checkinfo==null){
				String[] dbs=DataSources.split(",", -1);
				Map<String, String> map = new HashMap<String, String>();
				// Field order is positional; dbs[0] to dbs[12] must match the column order shown
				// here.
				map.put("HOUR_ID", dbs[0]);
				map.put("CITY_OID", dbs[1]);
				map.put("META_DATASOURCE_OID", dbs[2]);
				map.put("FILE_SIZE", dbs[3]);
				map.put("FILE_ROWNUM", dbs[4]);
				map.put("FILE_DELAY", dbs[5]);
				map.put("FILE_COUNT", dbs[6]);
				map.put("FILE_DELAY_GF", dbs[7]);
				map.put("CREATE_TIME", getCreateDate(dbs[8]));
				map.put("TAG", dbs[9]);
				
				map.put("FILE_NAME", dbs[10]);
				map.put("DATA_SOURCE_IN_FILE_DELAY", dbs[11]);
				map.put("DATA_SOURCE_OUT_FILE_DELAY", dbs[12]);
				rescode = dataQualityinsertDao.insertDqDataSourceEntityByDatasourceCode(map);
				// The commit comes before the row-count check, so a count other than 1 is still
				// committed and only reported as text.
				commit(tx);
				if(rescode!=1){
					RES="db insert return "+rescode;
					logger.error("Webservice was called [DataQualityinsertServiceImpl.insertDqDataSource] ..."+RES);
				}
			}else{
				//失败
				RES=checkinfo;
				logger.error("Webservice was called [DataQualityinsertServiceImpl.insertDqDataSource] ..."+checkinfo);
			}
			
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			RES=e.getMessage();
			return RES;
		} finally {
			destory(session);
		}
		return RES;
	}
	
	/**
	 * Only the field count is checked. Trailing empty fields are kept, so every field counts,
	 * whether it is empty or not.
	 */
	public synchronized String checkDatas(String DataSources){
		//目前只判断长度
		String[] dbs=DataSources.split(",", -1);
		if(dbs.length !=13){
			return "parameters db part length is "+dbs.length+",must is 13";
		}else{
			return null;
		}
	}
	/**
	 * Formats epoch milliseconds in the JVM default time zone, e.g. "0" gives "1970-01-01
	 * 00:00:00" under UTC. Non-numeric input returns "", and the row is still inserted.
	 */
	public synchronized String getCreateDate(String time){
		//epoch milliseconds to yyyy-MM-dd HH:mm:ss
		SimpleDateFormat sdf;
		Date d;
		try {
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
		// Splits into 13 parts: index 0 is the hour, index 8 is the current time, and 11 and 12
		// are "123" and "435"; the others are empty.
		String s = "2013050100,,,,,,,," + System.currentTimeMillis()
				+ ",,,123,435";
		String rs = dataQualityinsertServiceImpl.insertDqDataSource(s);
		System.out.println(rs);
	}
}
