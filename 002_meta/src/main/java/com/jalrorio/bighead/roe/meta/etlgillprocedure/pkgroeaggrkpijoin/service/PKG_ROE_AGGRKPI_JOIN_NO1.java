/*
 * Generates the SQL that rolls one or more source tables up into a destination table by way of a
 * temporary table. p_AGGR_BY_DIMENSION first derives the temporary table's DDL from the
 * destination table. For each source table, it calls F_FIND_COLS_AGGR_DIMENSION for the dimension
 * expressions, joins and grouping, and f_FIND_COLS_AGGR_VALUE for the ordered select list. It then
 * adds a final insert-overwrite that groups the temporary rows by the destination dimensions, and
 * a drop statement. Every select expression is keyed by its destination column order and sorted by
 * that key, with '' filling any slot that has no source, so that all inserts match the
 * destination's column layout.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpijoin.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.calckpiforaggr.dao.EtlKpiDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.calckpiforaggr.service.PKG_ROE_CALCKPI_FOR_AGGR;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.PMetaTransTabNeucloud;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.DIMInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.VALInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.VALTempInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpi.dao.EtlGillDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpijoin.dao.JoinDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroecommon.dao.EtlCommonDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroecommon.service.PKG_ROE_COMMON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Only builds SQL text: nothing here runs it, so the caller must run the returned statements in
 * array order.
 */
public class PKG_ROE_AGGRKPI_JOIN_NO1 {
	
	private static final Logger logger = Logger.getLogger(PKG_ROE_AGGRKPI_JOIN_NO1.class);
	
	/**
	 * Built in the constructor from the common DAO; supplies table, slice, date and dimension-path
	 * lookups.
	 */
	public PKG_ROE_COMMON common; //公共函数调用
	private JoinDao dao = null;
	private EtlGillDao etldao=null;
	/**
	 * Supplies the computed-KPI expressions that are merged into both the temporary insert and the
	 * final select.
	 */
	PKG_ROE_CALCKPI_FOR_AGGR aggr = null;
	
	/**
	 * dao and etldao are kept as given, while the two helpers are built from the other two DAOs,
	 * so each instance has its own helper objects.
	 */
	public PKG_ROE_AGGRKPI_JOIN_NO1(JoinDao dao,EtlCommonDao etlCommonDao,EtlKpiDao etlKpiDao,EtlGillDao etldao){
		this.dao = dao;
		this.common=new PKG_ROE_COMMON(etlCommonDao);
		this.aggr = new PKG_ROE_CALCKPI_FOR_AGGR(etlKpiDao,etlCommonDao);
		this.etldao=etldao;
	}
	
	/**
	 * 目的：按照路径、非计算性KPI直接聚合
	 * 函数：按维度聚合指标  
	 * @param srctable 源表
	 * @param desttable 目标表
	 * @param startdate 起始日期
	 * @param enddate 结束日期
	 * @return SQL语句：建临时表、写入临时表、汇总写入目标表、删除临时表
	 * @throws MetaException
	 */
	public String[] p_AGGR_BY_DIMENSION(String srctable,String desttable,String startdate,String enddate) throws MetaException{
			// Slots filled below: 0 the CREATE for the temporary table, 1 all per-source inserts
			// joined by ';', 2 the final overwrite of the destination, 3 the DROP of the temporary
			// table.
			String[] allstring=new String[4];
        DIMInfo dimInfo=null;
        VALInfo t_valInfo=null;
        String v_src_slice_type    = "";
        String v_src_date_col      = "";
        String v_dest_slice_type   = "";
        String v_dest_date_col     = "";
        String v_sql               = "";
        //insert
        String v_stmt_str 	= "";
        int    v_sql_cursor 	= 0;
        String v_res 				= "";
        String vv_slicetype 	= "";
        String vv_partion     = "";
        String vv_max         = "";
        String vv_min         = "";
        int    vv_count      		=0;
        int    v_exe_cnt               		 =0; 
        String ii_src_start_time       = "";
        String ii_src_end_time         = "";
        String ii_dest_start_time      = "";
        String ii_dest_end_time        = "";
        int    vv_par_dest = 0;
        int    vv_par_src  = 0;
        String v_sqldml        = "";
        String v_sqlpar_dest   = "";
        String v_sqlpar_src    = "";
        String vv_table_name_tmp="";
        String vi_count="";
        String v_stmt_str3 		= "";
        String vv_sql_dim_cols 	= "";
        String vv_sql_value_cols = "";
        String vv_num="";
        String createtempsql="";
        String droptempsql="";
        String truncatetempsql="";
       // The destination's slice type sets the partition value written in both inserts; the source
       // filters use each source's own slice type instead.
       v_dest_slice_type = common.getTableinfoByName(desttable).slice_type;
       v_dest_date_col = common.getSliceinfoBySlicetype(v_dest_slice_type).date_id;
       ii_dest_start_time = common.getStaticDate(v_dest_slice_type,startdate);
       ii_dest_end_time = common.getStaticDate(v_dest_slice_type,enddate);
            
        //获取临时表序号
        vv_num=dao.getvvnum();
        // The temporary name is "Z_" plus the number from the DAO, so vv_num "17" gives Z_17, and
        // every statement below refers to that name.
        vv_table_name_tmp = "Z_"+vv_num;
        // ----------------------------------------------------
        // Function: ***** out_01:创建临时表 ******
        // ----------------------------------------------------
        createtempsql=PMetaTransTabNeucloud.procedure(desttable).toUpperCase();
        // The generated DDL is upper-cased, so the destination name is upper-cased too before
        // its whole occurrences, and its HBase name, are swapped for the temporary name.
        createtempsql=createtempsql.replaceAll("(?<![A-Za-z0-9_])" + Pattern.quote(desttable.toUpperCase()) + "(?=_HBASE\"|[^A-Za-z0-9_]|$)",
                Matcher.quoteReplacement(vv_table_name_tmp));
        truncatetempsql="truncate table "+vv_table_name_tmp;
        droptempsql = "drop table "+vv_table_name_tmp;
        allstring[0]=createtempsql;
        // ----------------------------------------------------
        // Function: ****** out_02:获取查询字段数目，并查询******
        // ----------------------------------------------------
        String[] src_table_names =common.varcharSplit(srctable, ",");
        // Each pass appends one complete INSERT statement, so two sources produce two statements
        // in allstring[1], each ending with ';'.
        for(int i=0;i<src_table_names.length;i++) {
        	String src_table_name = src_table_names[i];
        	v_src_slice_type    = common.getTableinfoByName(src_table_name).slice_type;
        	v_src_date_col      = common.getSliceinfoBySlicetype(v_src_slice_type).date_id;
        	ii_src_start_time = common.getStaticDate(v_src_slice_type,startdate);
        	ii_src_end_time   = common.getStaticDate(v_src_slice_type,enddate);
		        //源表维度信息
		        dimInfo = F_FIND_COLS_AGGR_DIMENSION(src_table_name,desttable);
		        //源表指标信息
		        t_valInfo = f_FIND_COLS_AGGR_VALUE(src_table_name,desttable,dimInfo.getColumnMap());
		        //拼接SQL
				    v_stmt_str += "insert into TABLE " + vv_table_name_tmp + " partition(slicetime=" + ii_dest_start_time + ") \n";
	            v_stmt_str += " select " + t_valInfo.v_src_list  ;
	            // The source is aliased by its own name to match the group-by columns, which are
	            // qualified with it; dimInfo.tables starts with a comma when non-empty, adding the
	            // dimension tables to this FROM list.
	            v_stmt_str += " from " + src_table_name + " " + src_table_name + dimInfo.tables ;
	            // The slice filter uses the source-normalised dates, and the join conditions from
	            // the dimension paths are appended directly after it.
	            v_stmt_str += " where sliceTime between '" + ii_src_start_time+"' and '" + ii_src_end_time + "' "  +  dimInfo.table_relation +" group by " +dimInfo.v_group_cols + ";" ;
        }
        allstring[1]=v_stmt_str;
         // ----------------------------------------------------
         // Function: **** out_03汇总维度求和数据  *****
         // ----------------------------------------------------
         /*查询目标表维度字段信息  */
         //排序后的结果
         Map<Integer,String>dimmap=dao.getdimcols(desttable);
         List<Map.Entry<Integer,String>> dimlists = new ArrayList<Map.Entry<Integer,String>>(dimmap.entrySet());
         Collections.sort(dimlists, new Comparator<Map.Entry<Integer,String>>() {
         public int compare(Map.Entry<Integer,String> arg0, Map.Entry<Integer,String> arg1) {
                 return arg0.getKey().compareTo(arg1.getKey());
         }
        });
         for(Map.Entry<Integer,String> mapping:dimlists){ 
          	// Each name is added with a leading comma, and that comma is removed where the GROUP
          	// BY is built.
          	vv_sql_dim_cols += "," + mapping.getValue();
         }
             
         /*找出目标表计算性KPI对应的源表指标字段*/
         vi_count=dao.getmetatablecount(desttable);
         Map<Integer,String> srcpkimap=new HashMap<Integer,String>();
         if(vi_count!=null && !vi_count.equals("") && !vi_count.equals("0")){
         	Map<?,?> allmap=aggr.f_FIND_COLS_CALCKPI_VALUE(srctable,desttable);
         	srcpkimap=(Map<Integer,String>) allmap.get("srcvalue");
         }
         Map<Integer,String> map=dao.getsumcols(desttable);
         // Computed-KPI expressions replace any sum expression that has the same column order.
         map.putAll(srcpkimap);
         Map<Integer,String> alltempmap=etldao.getAllValue(desttable);
         Set set1=alltempmap.keySet();
         Iterator iterator=set1.iterator();
         // Any destination value column still without an expression gets '' so the final select
         // keeps one entry per destination column.
         while (iterator.hasNext()) {
			Integer integer=(Integer)iterator.next();
			if(!map.containsKey(integer)){
				map.put(integer, "''");
			}
		}
         // Dimension names go in last, so at a shared order key the dimension name replaces a
         // value expression.
         map.putAll(dimmap);
         List<Map.Entry<Integer,String>> lists = new ArrayList<Map.Entry<Integer,String>>(map.entrySet());
         Collections.sort(lists, new Comparator<Map.Entry<Integer,String>>() {
         public int compare(Map.Entry<Integer,String> arg0, Map.Entry<Integer,String> arg1) {
                 return arg0.getKey().compareTo(arg1.getKey());
         }
        });
         for(Map.Entry<Integer,String> mapping:lists){ 
        	 vv_sql_value_cols += "," + mapping.getValue();
         }
             //3.拼接SQL语句
             v_stmt_str3 +="insert OVERWRITE TABLE "  + desttable +" partition(slicetime="+ ii_dest_start_time +") \n";
	         // substring(1) drops the leading comma; if the merged map were empty, this string
	         // would be "" and substring(1) would throw StringIndexOutOfBoundsException.
	         v_stmt_str3 +="select "+vv_sql_value_cols.substring(1);
	         v_stmt_str3 +=" from " + vv_table_name_tmp;
	         // The leading comma is stripped only when present, so an empty dimension list leaves
	         // "group by " with nothing after it.
	         v_stmt_str3 +=" group by " + ( vv_sql_dim_cols.startsWith(",") ? vv_sql_dim_cols.substring(1,vv_sql_dim_cols.length()) : vv_sql_dim_cols) ;
	         allstring[2]=v_stmt_str3;
	         allstring[3]=droptempsql;
		return allstring;
	}
	
	/**
	 * 程序说明：查找指标字段信息  
	 * @param srctable 源表
	 * @param destable 目标表
	 * @param columnMap 
	 * @return
	 * @throws MetaException
	 */
	public VALInfo f_FIND_COLS_AGGR_VALUE(String srctable,String destable,Map<Integer,String> columnMap) throws MetaException{
		logger.debug("[ETL] 获取指标信息  开始...");
		VALInfo info = null;
		
		//指标相关信息
        String v_src_col       = "";
        String v_dest_col      = "";
        String v_aggr_type     = "";
        String v_aggr_dimension= "";
        String v_src_slice_type= "";
        String v_data_type	= "";
        //指标序号与SQL语句对应关系
        Map<Integer,String>srcmap=new HashMap<Integer,String>();
        //指标列
        Map<Integer,String>destmap=new HashMap<Integer,String>();
        //获取时间维度
        v_src_slice_type = common.getTableinfoByName(srctable).slice_type;
        
         /* 获取指标信息*/
         //获取降维字段
         v_aggr_dimension  = etldao.getAggrDimension(srctable,destable);
         logger.debug("[ETL] 获取降维字段：【"+v_aggr_dimension+"】");
         // When no KPI metadata is found, checkvaluedata throws an error that names the first
         // invalid status; if it does not throw, the method continues with whatever list getDate
         // returns.
         String data=etldao.checkDate(destable, v_aggr_dimension);
         if(data==null || data.trim().equals("")){
        	 checkvaluedata(srctable,destable,v_aggr_dimension);
         }
 
		 //不包含计算性KPI
		logger.debug("[ETL] 非计算性KPI指标计算 开始..");
		// Holds one entry per destination KPI column, with its name, data type, aggregation type,
		// order, KPI store oid and status.
		List<VALTempInfo> list=etldao.getDate(destable,v_aggr_dimension);
		//非计算性KPI
		VALTempInfo tempinfo=null;
		info=new VALInfo();
		for(int i=0;i<list.size();i++){
			tempinfo=list.get(i);
			v_dest_col=tempinfo.getColumn_name();
			v_data_type=tempinfo.getData_type();
			v_aggr_type=tempinfo.getAggr_type();
			// column_order must be numeric text; otherwise parseInt throws NumberFormatException.
			Integer order=Integer.parseInt(tempinfo.getColumn_order());
			//kpioid,与寄存器关联
			String kpistoreoid=tempinfo.getOid();
			String status=tempinfo.getColumn_status();
			// The source column is found through the KPI store oid, not through the destination
			// column name.
			v_src_col=etldao.getColumnName(srctable,kpistoreoid);
			// A slot gets '' when there is no source column or aggregation type, or when the
			// status is anything other than "1".
			if(v_src_col==null || v_src_col.equals("") || v_aggr_type==null || v_aggr_type.equals("") || !status.equals("1")){
				srcmap.put(order,"''");
				destmap.put(order,v_dest_col);
			}else{
				// getCalcstrByType wraps the source column in the aggregate for its data and
				// aggregation type, and the result is aliased to the destination column so the
				// temporary table columns keep destination names.
				String colsql=common.getCalcstrByType(v_data_type,v_src_col,v_aggr_type);
				srcmap.put(order, colsql+" "+v_dest_col);
				destmap.put(order, v_dest_col);
			}
		}
		
		logger.debug("[ETL] 计算性KPI指标计算 开始..");
		//若包含计算性指标  1.获取源表计算性KPI指标并parse
		String count=etldao.check_calkpisql(destable);
		Map<?, ?> allmap=new  HashMap<Object,Object>();
		if(count==null || count.equals("") || count.equals("0")){
		}else{
			// This is the same call p_AGGR_BY_DIMENSION makes: here the expressions are blanked,
			// and there they go into the final select.
			allmap=aggr.f_FIND_COLS_CALCKPI_VALUE(srctable, destable);
			Map<Integer,String> srcpkimap=(Map<Integer,String>) allmap.get("srcvalue");
		    Set set=srcpkimap.keySet();
            Iterator it=set.iterator();
            // Each computed KPI slot is set to '' for the temporary insert; put on existing keys
            // is not a structural change, so iterating the key set while doing it is allowed.
            while(it.hasNext()){
            	srcpkimap.put((Integer)it.next(), "''");
            }
			if(srcpkimap != null){
				srcmap.putAll(srcpkimap);
			}
		}
			// Any destination value column still missing from srcmap gets '' so the column count
			// matches the temporary table.
			Map alltempmap=etldao.getAllValue(destable);
			Set set2=alltempmap.keySet();
            Iterator it2=set2.iterator();
            while(it2.hasNext()){
            	Integer integer=(Integer)it2.next();
            	if(!srcmap.containsKey(integer)){
            		 srcmap.put(integer,"''");
            	}
            }
           
            
           //2.增加所有维度
           srcmap.putAll(columnMap);
           
           //3.排序
           List<Map.Entry<Integer,String>> lists = new ArrayList<Map.Entry<Integer,String>>(srcmap.entrySet());
           Collections.sort(lists, new Comparator<Map.Entry<Integer,String>>() {
           public int compare(Map.Entry<Integer,String> arg0, Map.Entry<Integer,String> arg1) {
                   return arg0.getKey().compareTo(arg1.getKey());
           }
          });
           for(Map.Entry<Integer,String> mapping:lists){ 
        	   // Builds on the existing v_src_list with a comma before each entry; the next line
        	   // removes the first character.
        	   info.setV_src_list(info.getV_src_list()+","+mapping.getValue());
           }
           info.setV_src_list(info.getV_src_list().substring(1));
         logger.debug("[ETL] 获取指标信息  结束...");
		return info;
	}
	
	/**
	 * 3.函数说明：查找维度信息(含多个源表维度字段映射)
	 * @param srctable 源表
	 * @param destable 目标表
	 * @return
	 * @throws MetaException
	 */
	public DIMInfo F_FIND_COLS_AGGR_DIMENSION(String srctable,String destable) throws MetaException{
		logger.debug("[ETL] 获取维度信息  开始...");
        String v_src_cols      = "";
        String v_group_cols    = "";
        String v_src_col       = "";
        String v_dest_col      = "";
        String v_dest_status      = "";
        String v_src_status      = "";
        DIMInfo v_dimInfo = new DIMInfo();
        String v_tables 			="";
        String v_table_relation ="";
        try{
        	// checkDimension returns only when dimension data exists; otherwise its message is
        	// logged and rethrown as a new MetaException.
        	checkDimension(srctable,destable);
        }catch(MetaException e){
        	logger.debug("[ETL] 校验维度信息出现异常..."+e.getMessage());
        	throw new MetaException(e.getMessage());
        }
         /* 3.2：获取t_src_table字段源表目标表映射关系  （多个源表字段映射）*/
        Map<Integer,String> destmap=new HashMap<Integer,String>();
        // Direct column mappings: a slot gets the destination column name, and the group-by gets
        // srctable.srccol, only when both statuses are "1"; otherwise the slot is ''.
        List<Map<String, String>> list = etldao.getDimensionsColumnName(srctable, destable);
        for(int i=0;i<list.size();i++){
        	Map<String, String> map=list.get(i);
        	v_src_col=map.get("v_src_col");
        	v_dest_col=map.get("v_dest_col");
        	v_dest_status=map.get("v_dest_status");
        	v_src_status=map.get("v_src_status");
        	if(v_dest_status.equals("1") && v_src_status.equals("1")){
        		destmap.put(Integer.parseInt(map.get("v_dest_col_order")), v_dest_col);
            	v_group_cols = v_group_cols + "," + srctable + "." + v_src_col ;
        	}else{
        		destmap.put(Integer.parseInt(map.get("v_dest_col_order")), "''");
        	}
        }
        /* 3.3：查找源表字段与目标表维度字段对应关系*/
        List<Map<String, String>> dimlist = etldao.getdimension(srctable, destable);
           for(int i=0;i<dimlist.size();i++){
        	   Map<String, String> map=dimlist.get(i);
        	   String dimensions=map.get("v_dest_col");
        	   String status=map.get("status");
        	   List<DIMInfo> paths=common.findDimension(srctable, dimensions);
        	   // A missing path is fatal only for a dimension whose status is "1"; otherwise the
        	   // slot is filled with ' '' ' and the dimension is left out of the grouping.
        	   if(paths==null || paths.size() <=0){
        		   if(status.equals("1")){
        			   throw new MetaException("维度 "+destable+"."+dimensions +"在源表"+ srctable +"中没有找到聚合路径，请检查源表"+srctable+"维度关联是否配置正确！");
        		   }else{
        			   destmap.put(Integer.parseInt(map.get("v_dest_col_order")), " '' ");
        		   } 
        	   }else{
        		   DIMInfo path=paths.get(0);
        		   destmap.put(Integer.parseInt(map.get("v_dest_col_order")), dimensions);
       		       v_group_cols=v_group_cols+","+path.getV_dimension_col();
       		       v_tables=v_tables+path.getTables();
       		       v_table_relation=v_table_relation+path.getTable_relation();
        	   }
           }
           
           //destmap排序
           List<Map.Entry<Integer,String>> listd = new ArrayList<Map.Entry<Integer,String>>(destmap.entrySet());
           Collections.sort(listd, new Comparator<Map.Entry<Integer,String>>() {
           public int compare(Map.Entry<Integer,String> arg0, Map.Entry<Integer,String> arg1) {
                   return arg0.getKey().compareTo(arg1.getKey());
           }
          });
           for(Map.Entry<Integer,String> mapping:listd){ 
        	   v_src_cols += "," + mapping.getValue() ;
           }
           
           
           // Duplicate table names from several paths are collapsed with common.varcharDistinct; a
           // comma is prefixed only when tables remain, so the result can follow the source table
           // in a FROM list.
           if(v_tables != null ){
				v_tables = common.varcharDistinct(v_tables,",");
				if(v_tables != null && !v_tables.trim().equals("")){
					v_tables =","+v_tables;
				}
			}   
           
            // Strips the leading comma that the concatenation above leaves in place.
            v_dimInfo.setV_src_cols(ltrim(v_src_cols,","));
            v_dimInfo.setColumnMap(destmap);
            v_dimInfo.setV_group_cols(ltrim(v_group_cols,","));
            v_dimInfo.setTables(v_tables);
            v_dimInfo.setTable_relation(v_table_relation);
            //获取条件
            String maxcondition=etldao.maxconditionsql(srctable, destable);
            // The condition is stored only when non-empty; nothing in this class reads it back.
            if(maxcondition!=null && !maxcondition.equals("")){
            	 v_dimInfo.setV_condition(maxcondition);
            }
           
		logger.debug("[ETL] 获取维度信息  结束。");
		return v_dimInfo;
	}
	
	/**
	 * Removes the first prefix by splitting once, so ",a,b" gives "a,b" and "," gives ""; split
	 * treats prefix as a regular expression, so a metacharacter prefix would be matched as a
	 * pattern.
	 */
	public String ltrim(String str,String prefix){
		if(str.startsWith(prefix)){
			str = str.split(prefix,2)[1];
		}
		return str;
	}
	
	/**
	 * Returns normally only when checkDimensionData finds a column name; otherwise it checks four
	 * status counts in a fixed order and throws for the first non-zero one, and if all are zero it
	 * still throws a no-data error, so that branch always ends in an exception.
	 */
	public void checkDimension(String srctable,String destable) throws MetaException{
		String column_name="";
        int sum=0;
         /*判断是否有数据*/
        column_name = etldao.checkDimensionData(srctable, destable);
        if(column_name!=null && !column_name.equals("")){
        }else{
        	 /*判断目标表维度状态是否有效*/
        	sum = Integer.parseInt(etldao.checkDimension1(srctable, destable));
            if(sum!=0){
            	 throw new MetaException("目标表"+destable+",中维度字段状态无效，请检查meta_table_dimension.status！");	
            } else{
            	/*判断目标表状态是否有效*/
            	sum = Integer.parseInt(etldao.checkDimension2(srctable, destable));
               if(sum!=0){
            	   throw new MetaException("目标表"+destable+",状态无效，请检查meta_table.status！");
               }
               else{
            	   /*判断源表维度状态是否有效*/
            	sum = Integer.parseInt(etldao.checkDimension3(srctable, destable));
                  if(sum!=0){
                	  throw new MetaException("源表"+srctable+",中维度字段状态无效，请检查meta_table_dimension.status！");
                  }
                  else{
                	   /*判断源表状态是否有效*/
                	sum = Integer.parseInt(etldao.checkDimension4(srctable, destable));
                     if(sum!=0){
                    	   throw new MetaException("源表"+srctable+",状态无效，请检查meta_table.status！");
                     }
                     else{
                    	 throw new MetaException("源表"+srctable+",目标表"+destable+",查询不到维度数据");
                        }
                     }
                  }
               }
            }
       }
	
	//指标数据核查
	public void  checkvaluedata(String srctable,String destable,String v_aggr_dimension) throws MetaException{
		int sum=0;
		String column_name = etldao.checkdatasql1(destable, v_aggr_dimension);
		if(column_name==null || !column_name.equals("")){
			/*判断KPI状态是否有效*/
			sum = Integer.parseInt(etldao.checkdatasql2(destable, v_aggr_dimension));
            if(sum!=0){
            	throw new MetaException("目标表"+destable+",中存在KPI状态无效，请检查meta_kpi_define.status！");
            }else{
            	/*判断KPI状态是否有效*/
            	sum = Integer.parseInt(etldao.checkdatasql3(destable, v_aggr_dimension));
                if(sum!=0){
                	throw new MetaException("目标表"+destable+",中存在KPI状态无效，请检查meta_kpi_define_store.status！");
                }else{
                	/*判断KPI状态是否有效*/
                	sum = Integer.parseInt(etldao.checkdatasql4(destable, v_aggr_dimension));
                    if(sum!=0){
                    	throw new MetaException("目标表"+destable+",中存在KPI状态无效，请检查meta_table_value.status！");
                    }else{
                    	// This check is the only one in the chain that uses srctable, and the only
                    	// one whose count arrives as an int.
                    	sum=etldao.checkdatasql5(srctable, destable);
                        if(sum==0){
                        	throw new MetaException("查询不到数据，请检查！");
                        }
                    }
                 }
            }
		}
	}
}
