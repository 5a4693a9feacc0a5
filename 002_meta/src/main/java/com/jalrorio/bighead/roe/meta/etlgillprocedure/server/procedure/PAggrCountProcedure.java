package com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.DIMInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.VALInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.common.CommonFunction;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PAggrCountProcedure { 
	private static Logger logger = LoggerFactory.getLogger(PAggrCountProcedure.class);
	/**
	 * One instance serves every call; doProcedure uses it both for the value mapping between the
	 * two tables and for the full list of destination value positions.
	 */
	InterValueProcedure intervalueprocedure=new InterValueProcedure();

	/**
	 * 合成I表到F表中原始指标和技术指标
	 */
	public String doProcedure(String srcTable, String destTable,
			String startDate, String endDate) throws MetaException
	{
		logger.info("[ETL]I表到F表 开始..源表："+srcTable+",目标表："+destTable);
		String SQL = "";
		try {
			CommonFunction commonFunction = new CommonFunction();

			/*1. 根据目标表获取时间片类型*/	
			Map<String, Object> tableinfo = commonFunction.getTableinfoByName(destTable);
			// String.valueOf turns a missing key into the text "null", which the next step rejects
			// because getSliceinfoBySlicetype throws for any code outside its fixed list.
			String slice_type = String.valueOf(tableinfo.get("SLICE_TYPE"));
		
			/*2. 校验时间片类型，不支持的类型会抛出异常*/
			commonFunction.getSliceinfoBySlicetype(slice_type).getDate_id();

		    /*3.由【DateString 转为 static_date】用于replace表达式中*/
			String startStaticDate = commonFunction.getStaticDate(slice_type, startDate);
			// The result depends on slice type, for example yyyyMMdd for "D" and yyyyMMddHHmm for
			// the minute types; these strings replace the placeholders near the end of the method.
			String endStaticDate = commonFunction.getStaticDate(slice_type, endDate);

			logger.info("[ETL]I表到F表 ..源表："+srcTable+",目标表："+destTable+",SQL不存在缓存！重新生成SQL..");
			
			/*4维合成，维翻译*/

			//取得I,F表的维映射关系
			InterDimensionProcedure interDimensionProcedure=new InterDimensionProcedure();
			// DIMInfo supplies two things used below: getColumnMap, which gives
			// position-to-expression entries for dimension columns, and getV_group_cols, which
			// gives the group by list.
			DIMInfo dimobj = interDimensionProcedure.findColsInterDimension(srcTable,destTable);
			
			
			//取得I,F表的指标映射关系 
			Map valuemap = intervalueprocedure.findColsInterValue(srcTable, destTable);
			Map<Integer, String> srcvaluemap = ((Map<Integer, String>) valuemap.get("srcvalue"));//查询源数据库列的值/表达式
			Map<Integer, String> destvaluemap = ((Map<Integer, String>) valuemap.get("destvalue"));//目的数据库列
			
			//非合成到F表的指标SQL中没有查询的指标使用null填充
			Map alltempmap = intervalueprocedure.getAllValue(destTable);
			// This fill runs before any putAll, so technical-indicator and dimension entries can
			// still overwrite a null placeholder at the same position.
			Set set = alltempmap.keySet();
			Iterator iterator=set.iterator();
			while(iterator.hasNext()){
				Integer order = (Integer) iterator.next();
				if (!srcvaluemap.containsKey(order)) {
				     srcvaluemap.put(order, "cast(null as int)");
				}
			}

			//判断当前表是否有技术指标
			InterKpiProcedure interKpiProcedure = new InterKpiProcedure();
			// The branch is chosen by whether the destination has any technical-indicator columns;
			// both branches produce the same SQL shape and differ only in whether the indicator
			// mappings are merged.
			if (interKpiProcedure.getInterKpiCols(destTable).size() > 0) {
				
				// 取得I,F表的技术指标对应关系
				Map kpimap = interKpiProcedure.findColsInterKpi(srcTable,
						destTable);
				Map<Integer, String> srcpkimap = (Map<Integer, String>) kpimap.get("srcpki");
				Map<Integer, String> destpkimap = (Map<Integer, String>) kpimap.get("destpki");
				VALInfo valinfotable = (VALInfo) kpimap.get("pkitable");
				// The order of the putAll calls matters. Technical indicators replace value
				// entries at the same position, and dimension columns (the putAll of
				// dimobj.getColumnMap() below) replace both.
				srcvaluemap.putAll(srcpkimap);
				destvaluemap.putAll(destpkimap);
				srcvaluemap.putAll(dimobj.getColumnMap());
				List<Map.Entry<Integer, String>> listd = new ArrayList<Map.Entry<Integer, String>>(destvaluemap.entrySet());
				Collections.sort(listd,new Comparator<Map.Entry<Integer, String>>()
				{
					public int compare(Map.Entry<Integer, String> arg0,Map.Entry<Integer, String> arg1) {
						return arg0.getKey().compareTo(arg1.getKey());
					}
				});
				
				// The insert has no column list, so Hive matches columns by position; sorting by
				// the Integer key puts them in destination order, e.g. keys 3, 1, 2 give expr1,
				// expr2, expr3.
				List<Map.Entry<Integer, String>> lists = new ArrayList<Map.Entry<Integer, String>>(srcvaluemap.entrySet());
				Collections.sort(lists,new Comparator<Map.Entry<Integer, String>>()
				{
					public int compare(Map.Entry<Integer, String> arg0,Map.Entry<Integer, String> arg1) {
						return arg0.getKey().compareTo(arg1.getKey());
					}
				});
				String srcs = "";
				String insert="";
				for (Map.Entry<Integer, String> mapping : lists) {
					// Every expression gets a leading comma, and substring(1) below drops the
					// first one; the map must be non-empty, since substring(1) on an empty string
					// throws.
					srcs +=  "," + mapping.getValue();
				}
				insert = "insert OVERWRITE TABLE "+destTable+" partition(slicetime=SDATE) \n";
				
				String select ="select "+srcs.substring(1)+" \n";
				// The source table is aliased to its own name, so expressions qualified as
				// table.column resolve.
				String from="from "+srcTable+" "+srcTable+" \n";
				String where="where "+srcTable+".slicetime between SDATE and EDATE \n";
				// An empty group-by string leaves out the whole clause, so the select then runs
				// without grouping.
				String group=dimobj.getV_group_cols().length()==0 ? "" : "group by "+ dimobj.getV_group_cols()+" "; 
				SQL = insert+select+from+where+group;
			} else {
				// Without technical indicators only the dimension map is merged; as in the other
				// branch, it goes last so dimension expressions win at shared positions.
				srcvaluemap.putAll(dimobj.getColumnMap());
				// F表不存在技术指标时，SQL查询形式为:select xxx from I表
				List<Map.Entry<Integer, String>> lists = new ArrayList<Map.Entry<Integer, String>>(srcvaluemap.entrySet());
				Collections.sort(lists, new Comparator<Map.Entry<Integer, String>>()
				{
					public int compare(Map.Entry<Integer, String> arg0,Map.Entry<Integer, String> arg1) {
						return arg0.getKey().compareTo(arg1.getKey());// 非技术指标查询，按源表指标排序
					}
				});
				String srcs = "";
				
				String insert="";
				for (Map.Entry<Integer, String> src : lists) {
					srcs += "," + src.getValue();
				}
				insert = "insert OVERWRITE TABLE "+destTable+" partition(slicetime=SDATE) \n";
				String select =  "select "+srcs.substring(1)+"  \n";
				String from="from "+srcTable+" "+srcTable+" \n";
				String where ="where "+srcTable+".slicetime between SDATE and EDATE \n";
				String group=dimobj.getV_group_cols().length()==0 ? "" : "group by "+ dimobj.getV_group_cols()+" "; 
				SQL = insert+select+from+where+group;
			}
			
			//前面的日期替换
			String replace = "partition(slicetime="+startStaticDate+")";
			String between = "between '"+startStaticDate+"' and '"+endStaticDate+"'";
			SQL = SQL.replace("partition(slicetime=SDATE)", replace);
			SQL = SQL.replace("between SDATE and EDATE", between);
			
			logger.debug("[ETL]I表到F表 ..源表："+srcTable+",目标表："+destTable+",SQL:"+SQL);
			logger.info("[ETL]I表到F表 ..源表："+srcTable+",目标表："+destTable+",替换分区为："+replace);
			logger.info("[ETL]I表到F表 ..源表："+srcTable+",目标表："+destTable+",替换时间区间为："+between);
			logger.info("[ETL]I表到F表 结束..源表："+srcTable+",目标表："+destTable);
			
			return SQL;
		} catch (MetaException ex) {
			ex.printStackTrace();
			logger.info("[ETL]I表到F表 出现异常..源表："+srcTable+",目标表："+destTable+",异常信息为："+ex.getMessage());
			// The wrapped message carries the SQL built so far, which is still empty if the
			// failure came before assembly; exceptions of other types are not caught here but
			// still pass through finally.
			throw new MetaException("PAggrCountProcedure doProcedure(): I表到F表 合成SQL出现异常," + "异常信息为:"+ ex.getMessage() + "#SQl:" + SQL,null);
		} finally {
			try {
				// Errors from closing are discarded so they can't replace the returned SQL or the
				// MetaException being thrown.
				HibernateSessionFactory.closeSession();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Prints the entries of a TreeMap, which come out in ascending key order (-3, 10, 28, 30, 31)
	 * whatever order they were put in.
	 */
	public static void main(String[] args) {
		Map<Integer, String> m = new TreeMap<Integer, String>();
		m.put(10, "d1");
		m.put(28, "d0");
		m.put(30, "ddd");
		m.put(31, "ddd");
		m.put(-3, "ddd");

		for (Map.Entry<Integer, String> entry : m.entrySet()) {
			System.out.println(entry.getKey() + ", " + entry.getValue());
		}
	}
	
	
}
