/*
 * Turns time-slice codes ('1', '5', 'Q', 'F', 'H', 'D', 'W', 'M', 'T', 'Y') into date columns,
 * period keys and partition names, and builds SQL fragments for an ETL step through the injected
 * EtlCommonDao. getStaticDate and getSubDate parse the same "yyyy-MM-dd HH:mm:ss" input.
 * f_Get_Partition calls both of them and then clears the target range, either by truncating a
 * partition or by a dated delete. findDimension calls itself through the link rows the dao
 * returns, building the FROM list, join conditions and LEFT JOIN text needed to reach a dimension
 * column.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroecommon.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.DATEInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.DIMInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.TABLEInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroecommon.dao.EtlCommonDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PKG_ROE_COMMON {

	/**
	 * Every lookup and every SQL statement goes through this dao, so the class holds no other
	 * state between calls.
	 */
	private EtlCommonDao dao;
	public PKG_ROE_COMMON(EtlCommonDao etlCommonDao){
		this.dao = etlCommonDao;
	}

	public TABLEInfo getTableinfoByName(String srctable) throws MetaException{
		TABLEInfo info = null;
		try {
			info = dao.getTableInfoByName(srctable);
		} catch (MetaException e) {
			// The dao failure is rethrown with a prefixed message, so callers see only this one
			// exception type.
			throw new MetaException("get srcslicetype exception info:"+e.getMessage());
		}
		return info;
	}
	
	public DATEInfo getSliceinfoBySlicetype(String sliceType) throws MetaException{
		
		HashMap<String,Object> timeMap = new HashMap<String,Object>();
		DATEInfo info = new DATEInfo();
		// Each supported code sets a date-id column, a truncation unit and a slice string. Any
		// other code, including null, reaches the final else and throws.
		if("1".equals(sliceType)){
			info.setDate_id("MINUTE_ID");
			info.setTime_trunc_type("MI");
			info.setSlice("1/24/60");
		}else if("5".equals(sliceType)){
			info.setDate_id("MINUTE_5_ID");
			info.setTime_trunc_type("MI");
			info.setSlice("1/24/12");
		}else if("Q".equals(sliceType)){
			info.setDate_id("MINUTE_15_ID");
			info.setTime_trunc_type("MI");
			info.setSlice("1/24/4");
		}else if("F".equals(sliceType)){
			info.setDate_id("MINUTE_30_ID");
			info.setTime_trunc_type("MI");
			info.setSlice("1/24/2");
		}else if("H".equals(sliceType)){
			info.setDate_id("HOUR_ID");
			info.setTime_trunc_type("HH24");
			info.setSlice("1/24");
		}else if("D".equals(sliceType)){
			info.setDate_id("DAY_ID");
			info.setTime_trunc_type("DD");
			info.setSlice("1");
		}else if("W".equals(sliceType)){
			info.setDate_id("WEEK_ID");
			info.setTime_trunc_type("IW");
			info.setSlice("7");
		}else if("M".equals(sliceType)){
			info.setDate_id("MONTH_ID");
			info.setTime_trunc_type("MM");
			info.setSlice("1");
		}else if("T".equals(sliceType)){
			info.setDate_id("QUARTER_ID");
			info.setTime_trunc_type("MM");
			info.setSlice("1");
		}else if("Y".equals(sliceType)){
			info.setDate_id("YEAR_ID");
			info.setTime_trunc_type("YYYY");
			info.setSlice("1");
		}else{
			throw new MetaException("时间片类型:"+sliceType+",不符合格式要求!,",null);
		}
		return info;
		
	}
	
	public String getStaticDate(String sliceType,String dateString)throws MetaException{
		try {
			// The input must match "yyyy-MM-dd HH:mm:ss", otherwise the ParseException becomes a
			// MetaException. The result is a numeric-looking period key, e.g. 'D' with "2020-05-06
			// 10:15:00" gives "20200506".
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
			if("Y".equals(sliceType)){
				return new SimpleDateFormat("yyyy").format(date);
			}else if("M".equals(sliceType)){
				return new SimpleDateFormat("yyyyMM").format(date);
			}else if("D".equals(sliceType)){
				return new SimpleDateFormat("yyyyMMdd").format(date);
			}else if("H".equals(sliceType)){
				return new SimpleDateFormat("yyyyMMddHH").format(date);
			}else if("1".equals(sliceType)||"5".equals(sliceType)||"Q".equals(sliceType)||"F".equals(sliceType)){
				return new SimpleDateFormat("yyyyMMddHHmm").format(date);
			}else if("W".equals(sliceType)){
				Calendar calendar = Calendar.getInstance();
		        // Weeks are counted from Monday, so Calendar's WEEK_OF_YEAR decides which week a
		        // date belongs to.
		        calendar.setFirstDayOfWeek(Calendar.MONDAY);
		        calendar.setTime(date);
		        
		        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
		        int week = calendar.get(Calendar.WEEK_OF_YEAR);
		        
		        // A December date that Calendar places in week 1 belongs to the next year, e.g.
		        // year 2019 with week 1 gives "202001". Without this check it would give "201901".
		        if("12".equals(new SimpleDateFormat("MM").format(date))&&week==1){
		        	return (year+1)+"0"+week;
		        }
		        
		        // Single-digit weeks are zero-padded so keys stay six characters, e.g. week 7
		        // gives "202007" and week 23 gives "202023".
		        if(week<10){
		        	return year+"0"+week;
		        }else{
		        	return year+""+week;
		        }
		        
			}else{
				throw new MetaException("时间片类型不对！",null);
			}
		} catch (ParseException e) {
			throw new MetaException("时间片格式不对！sliceType:"+sliceType+"dateString:"+dateString,e);
		}	
	}
	
	public String getCalcstrByType(String dataType,String calcCol,String type){
		if("S".equals(type)){
			return " (case when sum("+calcCol+") is null then 0 else sum("+calcCol+") end)";
		}else if("M".equals(type)){
			return "(case when max("+calcCol+")  is null then 0 else max("+calcCol+") end)";
		}else if("A".equals(type)){
			return "(case when avg("+calcCol+")  is null then 0 else avg("+calcCol+") end)";
		}else if("I".equals(type)){
			return "(case when min("+calcCol+")  is null then 0 else min("+calcCol+") end)";
		}else if("L".equals(type)){
			// For 'L' with dataType "4", the max is wrapped in to_date; for every other dataType
			// it stays a plain max.
			if("4".equals(dataType)){
				return "to_date(max("+calcCol+"))";
			}else{
				return "max("+calcCol+")";
			}
		}else if(type.startsWith("C")){
			// The threshold is carried in the code itself: for "C#3", ltrim('C#3','C#') strips
			// leading 'C' and '#' characters, leaving '3', so the expression gives 1 when the sum
			// is at least 3.
			return "case when sum("+calcCol+")>=ltrim('"+type+"','C#') then 1 else 0 end";
		}else if(type.startsWith("N")){
			return "COUNT("+calcCol+")";
		}else if(type.startsWith("T")){
			return "COUNT(DISTINCT("+calcCol+"))";
		}
		return "";
	}
	

	public String varcharDistinct(String str,String separator) throws MetaException{
		// Blank pieces are dropped and the first occurrence of each piece keeps its position, e.g.
		// "a,b,,a" with "," gives "a,b". The comparison is untrimmed, so " a" and "a" count as
		// different.
		String[] strs = varcharSplit(str,separator);
		List<String> list=new ArrayList<String>();
		String str_="";
		for(int i=0;i<strs.length;i++){
			String rs=strs[i];
			if(!rs.trim().equals("")&&!list.contains(rs)){
				list.add(rs);
			}
		}
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				if(str_.equals("")){
					str_=list.get(i);
				}else{
					str_+=separator+list.get(i);
				}
			}
		}
		
		return str_;
	}
	
	public String[] varcharSplit(String str,String separator) throws MetaException{
		// String.split treats the separator as a regular expression, and trailing empty pieces are
		// dropped.
		return str.split(separator);
	}
	
	public String f_Get_Partition(String desttable,String startdate,String enddate,String v_dest_slice_type,String v_dest_date_col) throws Exception{
		String vv_first_partition_name = "";
		String vv_current_partition_name = "";
		String ii_dest_start_time="";
		String ii_dest_end_time="";
		
		String vv_sql = "";
		String vv_partition_slice_type = "";
		String V_PARTITION = "";
		
		// The table's first partition name and its partition slice type both come from the dao;
		// they decide between truncate and delete below.
		vv_first_partition_name = dao.partition_namesql(desttable);

		vv_current_partition_name = getSubDate(startdate,v_dest_slice_type);

		ii_dest_start_time = getStaticDate(v_dest_slice_type, startdate);

		ii_dest_end_time = getStaticDate(v_dest_slice_type, enddate);
		
		vv_partition_slice_type = dao.slicetypesql(desttable);

		// A partition is truncated only when the computed partition is not the table's first
		// partition and the table is partitioned by the same slice type. Every other case deletes
		// rows between the two period keys.
		if (!vv_current_partition_name.equals(vv_first_partition_name)
				&& v_dest_slice_type.equals(vv_partition_slice_type)) {
			if (!v_dest_slice_type.equals(vv_partition_slice_type)
					|| vv_current_partition_name.equals(vv_first_partition_name)) {
				throw new Exception("删除数据时，未发现的分支!");
			}

			// When the truncate runs, the method returns that partition's name; after a delete it
			// returns an empty string.
			vv_sql = "alter table "+desttable+" truncate partition "+vv_current_partition_name+" reuse storage";

			dao.excuteSql(vv_sql);

			V_PARTITION = vv_current_partition_name;
		} else {
			// Both bounds are the unquoted keys from getStaticDate, e.g. 'D' gives ">= 20200506
			// and <= 20200507".
			vv_sql = " delete from "+desttable+"  where "+v_dest_date_col+" >= "+ii_dest_start_time+""
					+"    and "+v_dest_date_col+" <= "+ii_dest_end_time;

			dao.excuteSql(vv_sql);
		}

		return V_PARTITION;
	}

	public String getSubDate(String startdate,String type) throws Exception{
			// Builds a partition name with prefix "P_" from startdate. For "2020-05-06 10:15:00":
			// '1' gives "P_202005061015", 'H' gives "P_2020050610:00", 'D' gives "P_20200506
			// 00:00", and 'M' gives "P_20200500 00:00".
			SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = fm.parse(startdate);
			SimpleDateFormat fm_mi = new SimpleDateFormat("yyyyMMddHHmm");
			SimpleDateFormat p_fm_mi  = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat fm_hh = new SimpleDateFormat("yyyyMMddHH");
			SimpleDateFormat fm_dd = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat fm_mm = new SimpleDateFormat("yyyyMM");
			String dates_mi = fm_mi.format(date);
			String p_dates_mi = p_fm_mi.format(date);
			String dates_hh = fm_hh.format(date)+":00";
			String dates_dd = fm_dd.format(date)+" 00:00";
			String dates_mm = fm_mm.format(date)+"00 00:00";
			String str = "";
			if(type.equals("1")){
				str = "P_"+dates_mi;
			}else if(type.equals("5")){
				// For the 5-, 15- and 30-minute codes, the dao turns the minute into a slice id.
				// That id must parse as "yyyyMMddHHmm" and is then rewritten as "yyyy-MM-dd
				// HH:mm".
				String did = dao.dateSql(p_dates_mi,"5");
				str = "P_"+p_fm_mi.format(fm_mi.parse(did));
			}else if(type.equals("Q")){
				String did = dao.dateSql(p_dates_mi, "15");
				str = "P_"+p_fm_mi.format(fm_mi.parse(did));
			}else if(type.equals("F")){
				String did = dao.dateSql(p_dates_mi, "30");
				str = "P_"+p_fm_mi.format(fm_mi.parse(did));
			}else if(type.equals("H")){
				str = "P_"+dates_hh;
			}else if(type.equals("D")){
				str ="P_"+dates_dd;
			}else if(type.equals("M")){
				str = "P_"+dates_mm;
			}else if(type.equals("W")){
				// For weeks, the dao value is used as returned and followed by "0000". Codes with
				// no branch here, such as 'Q'-style unknowns, 'T' or 'Y', give an empty string.
				String did = dao.dateSql(p_dates_mi, "W");
				str = "P_"+did+"0000";
			}
			return str;
	}


	/**
	 * 递归方法查询维度信息
	 */
	public List<DIMInfo> findDimension(String srctable,String p_dim) throws MetaException {
		List datalist = new ArrayList();
		DIMInfo v_dimInfo = new DIMInfo();
		String v_column_name = "";
		String v_table_name = "";
		String v_dim_linkcode = "";
		String p_dim_t = "";
		int v_count;
		// A dotted dimension name is counted with one query and a plain name with the other. A
		// positive count means srctable itself holds the column.
		if (p_dim.indexOf(".") != -1) {
			v_count = dao.vCountSql1(srctable, p_dim);
		} else {
			v_count = dao.vCountSql2(srctable, p_dim);
		}

		if (v_count > 0) {
			// Only the part after the first dot is kept, and without a dot the whole name is used,
			// e.g. srctable "T1" with "X.COL" or "COL" gives "T1.COL".
			String cname = srctable
					+ "."
					+ p_dim.substring(p_dim.indexOf(".") + 1,
							p_dim.length());
			v_dimInfo.setV_dimension_col(cname);
			datalist.add(v_dimInfo);

		} else if (v_count == 0) {
			// With no direct match, each link row is followed into the linked table. Each result
			// found below is extended with that table as alias, "srctable.column=linked.linkcode"
			// in the relation, and for same-named links a LEFT JOIN. A negative count returns an
			// empty list.
			List<Map<String, String>> list = dao.cTmpSql(srctable);
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					v_column_name = list.get(i).get(
							"v_column_name");
					v_table_name = list.get(i).get("v_table_name");
					v_dim_linkcode = list.get(i).get("v_dim_linkcode");

					// When the link column equals the link code, the same dimension name is
					// searched in the linked table and join_sql is carried up as well.
					if (v_column_name.equals(v_dim_linkcode)) {
						List<DIMInfo> sublist = findDimension(v_table_name, p_dim);
						if (sublist != null && sublist.size() > 0) {
							for (int j = 0; j < sublist.size(); j++) {
								DIMInfo subinfo = sublist.get(j);
								String tables = subinfo.getTables();
								String table_relation = subinfo
										.getTable_relation();
								String v_dimension_col = subinfo
										.getV_dimension_col();
								String join_sql = subinfo.getJoin_sql();
								
								String _v_dimension_col = v_dimension_col;
								String _tables = tables + ","
										+ v_table_name + " "
										+ v_table_name;
								String _table_relation = table_relation
										+ " AND " + srctable + "."
										+ v_column_name + "="
										+ v_table_name + "."
										+ v_dim_linkcode;
								String _join_sql = join_sql + ", LEFT JOIN "
										+ v_table_name + " "
										+ v_table_name + " ON "
										+ srctable + "."
										+ v_column_name + "="
										+ v_table_name + "."
										+ v_dim_linkcode;

								DIMInfo so = new DIMInfo();
								so.setJoin_sql(_join_sql);
								so.setTable_relation(_table_relation);
								so.setTables(_tables);
								so.setV_dimension_col(_v_dimension_col);
								datalist.add(so);
							}
						}

					} else {
						// Otherwise the text up to the first underscore is removed before
						// recursing, e.g. "CUST_NAME" becomes "NAME". These results carry no
						// join_sql. The recursion ends only when the link rows lead to no further
						// table.
						p_dim_t = p_dim.substring(p_dim.indexOf("_") + 1);
						List<DIMInfo> sublist = findDimension(v_table_name, p_dim_t);
						if (sublist != null && sublist.size() > 0) {
							for (int j = 0; j < sublist.size(); j++) {
								DIMInfo subinfo = sublist.get(j);

								String tables = subinfo.getTables();
								String table_relation = subinfo
										.getTable_relation();
								String v_dimension_col = subinfo
										.getV_dimension_col();

								String _v_dimension_col = v_dimension_col;
								String _tables = tables + ","
										+ v_table_name + " "
										+ v_table_name;
								String _table_relation = table_relation
										+ " and " + srctable + "."
										+ v_column_name + "="
										+ v_table_name + "."
										+ v_dim_linkcode;

								DIMInfo so = new DIMInfo();
								so.setTable_relation(_table_relation);
								so.setTables(_tables);
								so.setV_dimension_col(_v_dimension_col);
								datalist.add(so);
							}
						}
					}

				}
			}

		}

		return datalist;
	}
}
