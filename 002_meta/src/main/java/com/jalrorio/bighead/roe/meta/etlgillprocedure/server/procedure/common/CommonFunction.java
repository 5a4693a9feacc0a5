/*
 * Reads table metadata through native SQL on the current HibernateSessionFactory session and maps
 * slice-type codes to fixed settings. The queries return rows as alias-keyed maps and throw
 * MetaException when nothing fits. The slice codes are 1, 5, Q, F, H, D, W, M, T and Y.
 * getStaticDate has no branch for "T", although the other two slice methods accept it. No method
 * here closes the session; that is left to the caller.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.common;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.DATEInfo;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;

public class CommonFunction {

	/**
	 * 根据表的名字返回表的数据信息
	 * 
	 * @param tablename
	 * @return 
	 * @throws MetaException 
	 */
	public Map<String, Object> getTableinfoByName(String tablename) throws MetaException {
		// The inner join to meta_table_dimension means a table with no active dimension rows
		// returns no row. is_busy_type is 1 when any active dimension column is named
		// BUSY_TYPE_OID.
		String sql = "select upper(a.table_name) as table_name,"+
				"upper(slice_type) as slice_type,"+
				"MAX(case when upper(b.column_name) = 'BUSY_TYPE_OID' then" +
				"  1 else  0 end) as is_busy_type,"+
				" a.table_type as table_type"+
				" from meta_table a, meta_table_dimension b"+
				" where upper(a.table_name) = upper(:tableName)"+
				" and a.oid = b.table_oid"+
				" and a.status = 1"+
				" and b.status = 1"+
				" group by upper(a.table_name),"+
				" upper(slice_type),"+
				" a.table_type ";

		Query query = HibernateSessionFactory.getSession().createSQLQuery(sql)
				.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setString("tableName",tablename);
		List<Map<String, Object>> list = query.list();
		// Exactly one row is required; none, or several with different table_type for the same
		// upper-cased name, both throw.
		if (list != null && list.size() == 1)
			return list.get(0);
		else
			throw new MetaException("CommonFunction getTableinfoByName: Tableinfo not found:"+tablename+"#SQL:"+sql,null);

	}
	
	
	/**
	 * 根据dest_code返回表的数据信息
	 * 
	 * @param dest_code
	 * @return 
	 * @throws MetaException 
	 */
	public Map<String, Object> getTableinfoByDestCode(String dest_code) throws MetaException {
		String sql = "select distinct mt.slice_type as slice_type,mt.table_name as table_name,md.oid as dest_oid  from meta_dest md,meta_table mt,meta_count_attr mca where md.dest_code = :dest_code and md.oid = mca.dest_oid and mca.table_oid = mt.oid and md.status=1 and mt.status=1 and mca.status=1";

		Query query = HibernateSessionFactory.getSession().createSQLQuery(sql)
				.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		query.setString("dest_code",dest_code);
		List<Map<String, Object>> list = query.list();
		// With no order by, when several distinct rows match, which one comes first is up to the
		// database.
		if (list != null && list.size()>0)
			return list.get(0);
		else
			throw new MetaException("元数据中配置的表信息不正确 ：CommonFunction getTableinfoByDestCode:Tableinfo not found:"+dest_code+"#SQL:"+sql,null);

	}

	/**
	 * 根据时间片类型获取date_id、时间截断类型和时间片长度
	 * 
	 * @param slice_type
	 * @return 
	 * @throws MetaException 
	 */
	public DATEInfo getSliceinfoBySlicetype(String slice_type) throws MetaException {
		DATEInfo result = new DATEInfo();
		// Sub-day slice lengths are fractions of a day, e.g. "1/24/12" is 5 minutes and "1/24/4"
		// is 15; "T" shares the MM truncation of "M" but has its own QUARTER_ID column.
		if ("1".equals(slice_type)) {
			result.setDate_id("MINUTE_ID");
			result.setTime_trunc_type("MI");
			result.setSlice("1/24/60");
		} else if ("5".equals(slice_type)) {
			result.setDate_id("MINUTE_5_ID");
			result.setTime_trunc_type("MI");
			result.setSlice("1/24/12");
		} else if ("Q".equals(slice_type)) {
			result.setDate_id("MINUTE_15_ID");
			result.setTime_trunc_type("MI");
			result.setSlice("1/24/4");
		} else if ("F".equals(slice_type)) {
			result.setDate_id("MINUTE_30_ID");
			result.setTime_trunc_type("MI");
			result.setSlice("1/24/2");
		} else if ("H".equals(slice_type)) {
			result.setDate_id("HOUR_ID");
			result.setTime_trunc_type("HH24");
			result.setSlice("1/24");
		} else if ("D".equals(slice_type)) {
			result.setDate_id("DAY_ID");
			result.setTime_trunc_type("DD");
			result.setSlice("1");
		} else if ("W".equals(slice_type)) {
			result.setDate_id("WEEK_ID");
			result.setTime_trunc_type("IW");
			result.setSlice("7");
		} else if ("M".equals(slice_type)) {
			result.setDate_id("MONTH_ID");
			result.setTime_trunc_type("MM");
			result.setSlice("1");
		} else if ("T".equals(slice_type)) {
			result.setDate_id("QUARTER_ID");
			result.setTime_trunc_type("MM");
			result.setSlice("1");
		} else if ("Y".equals(slice_type)) {
			result.setDate_id("YEAR_ID");
			result.setTime_trunc_type("YYYY");
			result.setSlice("1");
		}else {
			throw new MetaException("时间片类型不对：CommonFunction getSliceinfoBySlicetype:"+slice_type,null);
		}
		return result;
	}

	/**
	 * 根据 slice_type 和 dateString 获得statitic_date
	 * 
	 * @param slice_type
	 * @param dateString
	 * @return
	 * @throws MetaException 
	 */
	public String getStaticDate(String slice_type, String dateString) throws MetaException {
		try {
			// The input must match yyyy-MM-dd HH:mm:ss. Parsing is lenient by default and reads
			// from the start of the string, so trailing text is ignored, and a failure becomes
			// MetaException.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf.parse(dateString);
			if ("Y".equals(slice_type)) {
				sdf = new SimpleDateFormat("yyyy");
				return sdf.format(date);
			} else if ("M".equals(slice_type)) {
				sdf = new SimpleDateFormat("yyyyMM");
				return sdf.format(date);
			} else if ("D".equals(slice_type)) {
				sdf = new SimpleDateFormat("yyyyMMdd");
				return sdf.format(date);
			} else if ("H".equals(slice_type)) {
				sdf = new SimpleDateFormat("yyyyMMddHH");
				return sdf.format(date);
			} else if ("1".equals(slice_type) || "5".equals(slice_type) || "Q".equals(slice_type) || "F".equals(slice_type)) {
				// All four minute slice types give the same yyyyMMddHHmm text; the time is not
				// rounded to a 5, 15 or 30 minute boundary.
				sdf = new SimpleDateFormat("yyyyMMddHHmm");
				return sdf.format(date);
			} else if ("W".equals(slice_type)) {
				// Weeks start on Monday, but the minimal days in the first week come from the
				// default locale, which can change the week number. The year comes from the
				// calendar date, not the week-based year.
				Calendar calendar = Calendar.getInstance();
				calendar.setFirstDayOfWeek(Calendar.MONDAY);
				calendar.setTime(date);
				int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
				int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
				String month = new SimpleDateFormat("MM").format(date);
				// 12月末落在下一年第1周时，归入下一年
				if ("12".equals(month) && weekOfYear == 1)
					return (year+1) + "0" + weekOfYear;
				// Weeks below 10 are zero-padded, so week 7 gives yyyy07 and week 23 gives yyyy23.
				if (weekOfYear < 10)
					return year + "0" + weekOfYear;
				else
					return year + "" + weekOfYear;
			} else {
				// "T" and any unknown code end here, and this MetaException is not wrapped by the
				// ParseException handler.
				throw new MetaException("时间片类型不对！",null);
			}
		}catch (ParseException e) {
			throw new MetaException("时间片格式不对！CommonFunction getStaticDate:" +
					" sliceType:"+slice_type+" dateString:"+dateString ,e);
		}
	}

	
	
	/**
	 * 根据 slice_type 返回对应的计数值
	 * 
	 * @param slice_type
	 * @return
	 * @throws MetaException 
	 */
	public int getPateCount(String slice_type) throws MetaException {
		// Returns a fixed number per slice type: 10 for the four minute types and "T", 8 for "H"
		// and "D", 6 for "W" and "M", 4 for "Y"; any other code throws.
		if ("1".equals(slice_type)) {
			return 10;
		} else if ("5".equals(slice_type)) {
			return 10;
		} else if ("Q".equals(slice_type)) {
			return 10;
		} else if ("F".equals(slice_type)) {
			return 10;
		} else if ("H".equals(slice_type)) {
			return 8;
		} else if ("D".equals(slice_type)) {
			return 8;
		} else if ("W".equals(slice_type)) {
			return 6;
		} else if ("M".equals(slice_type)) {
			return 6;
		} else if ("T".equals(slice_type)) {
			return 10;
		} else if ("Y".equals(slice_type)) {
			return 4;
		} else {
			throw new MetaException("时间片类型不对. CommonFunction getPateCount: sliceType: "+slice_type ,null);
		}
	}

}
