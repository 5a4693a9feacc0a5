/*
 * Generates, without running it, an insert-overwrite SQL statement that rolls a source fact table
 * up into a destination fact table over a date range and a coarser set of dimensions.
 * p_AGGR_BY_DIMENSION drives the work. It first calls F_FIND_COLS_AGGR_DIMENSION to get the
 * dimension select items, group-by columns, extra join tables and conditions, then hands that
 * result's column map to f_FIND_COLS_AGGR_VALUE, which merges it with the KPI expressions into one
 * select list sorted by destination column order. Metadata comes from EtlGillDao, and the
 * validation helpers throw a MetaException naming the first status check that fails.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpi.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.calckpiforaggr.dao.EtlKpiDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.calckpiforaggr.service.PKG_ROE_CALCKPI_FOR_AGGR;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.DIMInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.VALInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.VALTempInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpi.dao.EtlGillDao;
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

import org.apache.log4j.Logger;

/**
 * <p>
 * Description:KPI降维
 * <p>
 */
public class PKG_ROE_AGGRKPI_NO1 {

    private final static Logger logger = Logger.getLogger(PKG_ROE_AGGRKPI_NO1.class);
    private EtlGillDao dao = null;
    private EtlCommonDao etlCommonDao = null;
    private EtlKpiDao etlKpiDao = null;
    /**
     * Supplies table info, slice-date normalisation, aggregate expressions and table-name
     * de-duplication to the methods below.
     */
    public PKG_ROE_COMMON common;
    /**
     * Adds the calculated KPI expressions that f_FIND_COLS_AGGR_VALUE merges into the value list.
     */
    PKG_ROE_CALCKPI_FOR_AGGR aggr;

    /**
     * Both helpers are built here from the same DAOs, so they share this instance's data access.
     */
    public PKG_ROE_AGGRKPI_NO1(EtlGillDao dao, EtlCommonDao etlCommonDao, EtlKpiDao etlKpiDao) {
        this.dao = dao;
        this.etlCommonDao = etlCommonDao;
        this.etlKpiDao = etlKpiDao;
        common = new PKG_ROE_COMMON(etlCommonDao);
        aggr = new PKG_ROE_CALCKPI_FOR_AGGR(etlKpiDao,etlCommonDao);
    }

    /**
     * Returns only the SQL text. A MetaException from any lookup is rethrown with the SQL built so
     * far appended, which is empty if the failure comes before assembly. Other runtime exceptions,
     * such as parse failures, pass through unwrapped.
     */
    public String p_AGGR_BY_DIMENSION(String srctable, String destable,
                                      String startdate, String enddate) throws MetaException {

    	logger.info("【【【【【【【【]F表到F表 开始..源表："+srctable+",目标表："+destable+"】】】】】】】】");
    	DIMInfo dimInfo = null;
        VALInfo t_valInfo = null;

        String SQL = "";
	    String vv_condition = "";
	    try {

	    	// Source and destination can have different slice types, so each date is normalised
	    	// with its own table's type.
	    	String v_src_slice_type = common.getTableinfoByName(srctable).slice_type;
	    	String v_dest_slice_type = common.getTableinfoByName(destable).slice_type;


            //源表的开始/结束时间
            String ii_src_start_time = common.getStaticDate(v_src_slice_type, startdate);
            // Only the source needs an end time, because the destination is written to a single
            // partition keyed by its start time.
            String ii_src_end_time = common.getStaticDate(v_src_slice_type, enddate);
            //目标表的开始时间
            String ii_dest_start_time = common.getStaticDate(v_dest_slice_type, startdate);

            // The dimension lookup must run first, because its column map is an input to the value
            // lookup.
            dimInfo = F_FIND_COLS_AGGR_DIMENSION(srctable, destable);
            t_valInfo = f_FIND_COLS_AGGR_VALUE(srctable, destable, dimInfo.getColumnMap());
            //insert overwrite
            SQL = "insert OVERWRITE TABLE "+destable+" partition(slicetime=SDATE) \n";
            SQL+=" select "+t_valInfo.getV_src_list()+" \n";
            // The where clause already starts with the between predicate, so an extra condition
            // has to be joined with " and ".
            if (dimInfo.getV_condition() != null && !dimInfo.getV_condition().equals("")) {
                vv_condition = " and " + dimInfo.getV_condition();
            } else {
                vv_condition = "";
            }
            // The source table is aliased with its own name so that group-by entries written as
            // srctable.column resolve. getTables() is either empty or starts with a comma, giving
            // comma joins. The table relation is appended with no separator of its own.
            SQL+=" from " + srctable + " " + srctable + dimInfo.getTables() + " where sliceTime"+ " between SDATE and EDATE " + vv_condition + dimInfo.getTable_relation() + " group by " + dimInfo.getV_group_cols();


            // The partition value is not quoted, unlike the between bounds below.
            String partitions = "partition(slicetime="+ii_dest_start_time+")";
            // The source range uses the source slice type and is quoted. The target partition
            // (partitions above) uses the target slice type and is inserted unquoted.
            String between = "between '"+ii_src_start_time+"' and '"+ii_src_end_time+"'";

            // The SDATE and EDATE tokens are replaced by exact literal match, so the placeholder
            // text here must stay identical to the placeholders written into SQL above.
            SQL = SQL.replace("partition(slicetime=SDATE)", partitions);
            SQL = SQL.replace("between SDATE and EDATE", between);

            logger.debug("[ETL]F表到F表 ..源表："+srctable+",目标表："+destable+",SQL:"+SQL);
            logger.info("[ETL]F表到F表 ..源表："+srctable+",目标表："+destable+",替换分区为："+partitions+",替换时间区间为："+between);
            return SQL;
		} catch (MetaException e) {
			logger.info("F表到F表 合成SQL 出现异常，异常信息为："+e.getMessage());
			// The message keeps the original error text and adds the SQL, so the log shows how far
			// assembly got.
			throw new MetaException("F表到F表 合成SQL 出现异常，异常信息为："+e.getMessage()+"#SQL:"+SQL);
		}


    }
     /*
     获取指标列
     V_SRC_LIST 如：f1500addcause,sum(f500times)*sum(f200ebs) sum_f500times,avg(f1345soo)*max(f1360in) max_f1515cc
    */
    public VALInfo f_FIND_COLS_AGGR_VALUE(String srctable, String destable,Map<Integer,String> columnMap) throws MetaException {

        // Builds the comma-separated value part of the select list. Each destination column order
        // maps to one expression. Inactive or unmapped KPIs become null placeholders so that
        // positions still line up with the destination columns.
        logger.debug("[ETL] 获取指标信息  开始...");
        String v_src_col = "";
        String v_dest_col = "";
        String v_aggr_type = "";
        String v_aggr_dimension = "";
        String v_src_slice_type = "";
        String v_data_type = "";

        Map<Integer,String> srcmap = new HashMap<Integer,String>();
        Map<Integer,String> destmap = new HashMap<Integer,String>();
        v_src_slice_type = common.getTableinfoByName(srctable).slice_type;

        //获取聚合列
        v_aggr_dimension = dao.getAggrDimension(srctable, destable);
        // The aggregation dimension selects which KPI definitions of the destination apply to this
        // source-to-destination step.
        logger.debug("[ETL] 获取降维字段：【"+v_aggr_dimension+"】");

        //校验指标信息
        String data = dao.checkDate(destable,v_aggr_dimension);
        // An empty quick check triggers the detailed check chain, which explains which metadata
        // table holds the problem.
        if(data == null || data.trim().equals(""))
        {
        	checkvaluedata(srctable, destable, v_aggr_dimension);
        }
        //获取目标表下所有指标字段
        Map alltempmap= dao.getAllValue(destable);

        //非计算性指标运算
        logger.debug("[ETL] 非计算性KPI指标计算 开始..");
        // Each row carries the destination column, data type, aggregation method, order, status
        // and KPI store key.
        List<VALTempInfo> list = dao.getDate(destable,v_aggr_dimension);

        VALTempInfo tempinfo = null;
        VALInfo info = new VALInfo();

        for(int i=0; i<list.size(); i++){

        	tempinfo = list.get(i);

    		//目标表字段
            v_dest_col = tempinfo.getColumn_name();
            v_data_type = tempinfo.getData_type();
            //聚合办法
            v_aggr_type = tempinfo.getAggr_type();
            //当前指标排序
            Integer order = Integer.parseInt(tempinfo.getColumn_order());

            //指标管理界面主键
            String kpistoreoid = tempinfo.getOid();
            // Only status "1" counts as active. Any other value sends the column to the null
            // placeholder below.
            String status = tempinfo.getColumn_status();

            //获取源表指标字段
            v_src_col = dao.getColumnName(srctable,kpistoreoid);

            // A real expression needs a mapped source column, a non-empty aggregation method and
            // active status. It is the getCalcstrByType result followed by the destination name as
            // alias.
            if(v_src_col != null && !v_src_col.equals("") && v_aggr_type != null && !v_aggr_type.equals("") && status.equals("1"))
            {
            	//指标类型、原字段名称、聚合方法
            	String colsql=common.getCalcstrByType(v_data_type, v_src_col, v_aggr_type);
    			srcmap.put(order, colsql+" "+v_dest_col);
    			destmap.put(order, v_dest_col);
            }
            else
            {
            	// A typed null keeps this order slot filled, so the select list keeps one item per
            	// destination column.
            	srcmap.put(order, "cast(null as int)");
            	destmap.put(order, v_dest_col);
            }

        }
        logger.debug("[ETL] 计算性KPI指标计算 开始..");
        //二次其数计算（指标）
        //首先判断sql是否记录
        String count =  dao.check_calkpisql(destable);
        Map<?,?> allmap = new HashMap<Object,Object>();
        // Calculated KPIs are looked up only when the stored count is present and not "0".
        if(count != null && !count.equals("") && !count.equals("0"))
        {
        	allmap=aggr.f_FIND_COLS_CALCKPI_VALUE(srctable, destable);
        	Map<Integer,String> srcpkimap = (Map<Integer,String>) allmap.get("srcvalue");
        	if(srcpkimap != null)
        	{
        		// putAll replaces any plain KPI entry that has the same order with the calculated
        		// expression.
        		srcmap.putAll(srcpkimap);
        	}

        }

	    // Any destination value column still missing from srcmap gets a null placeholder, so no
	    // order position is skipped.
	    Set<Integer> set = alltempmap.keySet();
		Iterator<Integer> iterator =  set.iterator();

		while(iterator.hasNext()){
			Integer integer = iterator.next();
			if(!srcmap.containsKey(integer)){
				srcmap.put(integer, "cast(null as int)");
			}
		}

		// Dimension entries are applied last, so at a shared order key the dimension expression
		// wins over a value expression.
		srcmap.putAll(columnMap);

		// HashMap iteration order is undefined, so the entries are sorted by order key to match
		// the destination column sequence.
		List<Map.Entry<Integer, String>> lists = new ArrayList<Map.Entry<Integer,String>>(srcmap.entrySet());

        //按map的key排序--从小到大
		Collections.sort(lists, new Comparator<Map.Entry<Integer, String>>() {
            public int compare(Map.Entry<Integer, String> arg0, Map.Entry<Integer, String> arg1) {
                return (arg0.getKey()).compareTo(arg1.getKey());
            }
        });
        for (Map.Entry<Integer, String> mapping:lists) {
            // Each value is appended after a comma, and ltrim below removes the separator at the
            // start.
            info.setV_src_list(info.getV_src_list()+","+mapping.getValue());
        }

        //处理V_SRC_LIST字段 去首个逗号
        info.setV_src_list(ltrim(info.getV_src_list(),","));
        logger.debug("[ETL] 获取指标信息  结束...");
        return info;
    }
    /*
    获取维度字段
    V_SRC_COLS 如：to_char( begintime ,'yyyy-mm-dd') tdate ,apid ||'|'|| f2360coninterval|| '|'|| f2360probreasoncode||'|'|| f2360specproblemcause tmpFK
    v_group_cols 如 aa.subnetwork
    */
    public DIMInfo F_FIND_COLS_AGGR_DIMENSION(String srctable, String destable) throws MetaException {
        // Collects three things for the destination's dimensions: select items keyed by
        // destination order, group-by columns, and the extra tables and relations needed to reach
        // dimension attributes.
        logger.debug("[ETL] 获取维度信息  开始...");
        String v_src_cols = "";
        String v_group_cols = "";
        String v_src_col = "";
        String v_dest_col = "";
        String v_dest_status = "";
        String v_src_status = "";

        DIMInfo v_dimInfo = new DIMInfo();
        String v_tables="";
        String v_table_relation="";
        try {
			// Validation runs before any columns are read, so a misconfigured pair fails with the
			// status message instead of producing partial SQL.
			checkDimension(srctable, destable);
		} catch (MetaException e) {
			logger.debug("[ETL] 校验维度信息出现异常..." + e.getMessage());
			throw new MetaException(e.getMessage());
		}
        Map<Integer,String> destmap = new HashMap<Integer,String>();
        //获取目标表下所有维度字段
        List<Map<String,String>> list = dao.getDimensionsColumnName(srctable, destable);

        for (int i = 0; i < list.size(); i++) {
        	Map<String,String> map = list.get(i);
        	//源表字段
        	v_src_col = map.get("v_src_col");
        	//目标表字段
        	v_dest_col = map.get("v_dest_col");
        	//目标表字段的状态
        	v_dest_status = map.get("v_dest_status");
        	//源表字段的状态
        	v_src_status = map.get("v_src_status");

        	// Example: an active pair with destination column apid at order 3 and source column
        	// apid gives destmap[3]="nvl(apid,-1) apid" and appends ",srctable.apid" to the
        	// group-by list.
        	if(v_dest_status.equals("1") && v_src_status.equals("1"))
        	{
        		 destmap.put(Integer.parseInt(map.get("v_dest_col_order")), "nvl("+v_dest_col+",-1) "+v_dest_col);
        		 v_group_cols+=","+srctable+"."+v_src_col ;
        	}
        	else
        	{
        		 // An inactive column on either side keeps its slot as a typed null and is left
        		 // out of the group-by.
        		 destmap.put(Integer.parseInt(map.get("v_dest_col_order")), "cast(null as int)");
        	}

        }
        // These dimensions are not plain source columns. They are reached through a join path
        // resolved by findDimension.
        List<Map<String, String>> dimlist = dao.getdimension(srctable, destable);
        for (int i = 0; i <dimlist.size() ; i++) {
        	Map<String,String> map = dimlist.get(i);
        	String dimensions = map.get("v_dest_col");
        //获取维度表
        	List<DIMInfo> paths = common.findDimension(srctable, dimensions);
            // No join path means the dimension can't be aggregated at all, so generation stops
            // here.
            if(paths==null||paths.size()<=0){
            	logger.debug("维度 "+destable+"."+dimensions+"在源表"+srctable+"中没有找到聚合路径，请检查源表"+srctable+"维度关联是否配置正确！");
            	throw new MetaException("维度 "+destable+"."+dimensions+"在源表"+srctable+"中没有找到聚合路径，请检查源表"+srctable+"维度关联是否配置正确！");
            }
            // Only the first path found is used when several exist.
            DIMInfo path=paths.get(0);
            // The raw dimension name is placed at its order, replacing any entry the first loop
            // put there.
            destmap.put(Integer.parseInt(map.get("v_dest_col_order")), dimensions);

            v_group_cols+=","+path.getV_dimension_col();

            // Tables and relations from every path are concatenated, so shared tables repeat until
            // the de-duplication below.
            v_tables+=path.getTables();
            v_table_relation += path.getTable_relation();
        }

        //获取目标表所有字段名和字段序号（dim表的）
        Map<Integer,String> allmap= dao.getAllDimensionsColumnName(destable);

        Set<Integer> set = allmap.keySet();
		Iterator<Integer> iterator =  set.iterator();

		while(iterator.hasNext()){
			Integer integer = iterator.next();
			if(!destmap.containsKey(integer)){
				// Destination dimension columns that neither loop produced are filled with an
				// empty string literal.
				destmap.put(integer, "''");
			}
		}

		List<Map.Entry<Integer, String>> listd = new ArrayList<Map.Entry<Integer,String>>(destmap.entrySet());

        //按map的key排序--从小到大
		Collections.sort(listd, new Comparator<Map.Entry<Integer, String>>() {
            public int compare(Map.Entry<Integer, String> arg0, Map.Entry<Integer, String> arg1) {
                return (arg0.getKey()).compareTo(arg1.getKey());
            }
        });
        for (Map.Entry<Integer, String> mapping:listd) {
            v_src_cols+=","+mapping.getValue();
        }
        //去重
        v_tables = common.varcharDistinct(v_tables,",");
        if (v_tables!=null&&!v_tables.trim().equals("")){
        	v_tables = ","+v_tables;
        }
        v_dimInfo.setV_src_cols(ltrim(v_src_cols, ","));
        v_dimInfo.setColumnMap(destmap);
        v_dimInfo.setV_group_cols(ltrim(v_group_cols, ","));
        v_dimInfo.setTables(v_tables);
        v_dimInfo.setTable_relation(v_table_relation);
        // The condition is set only when non-empty, and p_AGGR_BY_DIMENSION then checks it again
        // before adding " and ".
        String maxcondition = dao.maxconditionsql(srctable, destable);
        if(maxcondition != null && !maxcondition.equals(""))
        {
        	v_dimInfo.setV_condition(maxcondition);
		}

        logger.debug("[ETL] 获取维度信息  结束。");
        return v_dimInfo;
    }

    /**
     * Removes only the first leading occurrence of prefix, so ",a,b" becomes "a,b". split treats
     * prefix as a regular expression.
     */
    public String ltrim(String str ,String prefix)
	{
		if(str.startsWith(prefix)){
			// A split limit of 2 keeps the remainder intact, including any later commas.
			str = str.split(prefix, 2)[1];
		}
		return str;
	}

    /**
     * A non-empty result from checkDimensionData means the pair is valid. Otherwise every path
     * throws. The four counts are tried in order, and the first non-zero one picks the message.
     * Example: checkDimension1 gives "0" and checkDimension2 gives "2", which raises the
     * destination-table status error.
     */
    public void checkDimension(String srctable, String destable) throws MetaException {
		String column_name = dao.checkDimensionData(srctable, destable);
		int sum = 0;
		if (column_name != null && !column_name.equals("")) {
			return;
		}

		// The DAO result is parsed as an integer, so a null or non-numeric result raises
		// NumberFormatException rather than MetaException.
		sum = Integer.parseInt(dao.checkDimension1(srctable, destable));
		if (sum == 0) {
			sum = Integer.parseInt(dao.checkDimension2(srctable, destable));
			if (sum == 0) {
				sum = Integer.parseInt(dao.checkDimension3(srctable, destable));
				// Reached only when the first two counts are zero, so this count distinguishes a
				// source dimension-field status problem.
				if (sum == 0)
				{
					sum = Integer.parseInt(dao.checkDimension4(srctable, destable));
					// All four counts at zero means no dimension metadata exists for the pair, not
					// just an inactive status.
					if (sum == 0) {
						logger.info("源表" + srctable + ",目标表" + destable + ",查询不到维度数据");
						throw new MetaException("源表" + srctable + ",目标表" + destable + ",查询不到维度数据");
					} else {
						logger.info("源表" + srctable + ",状态无效，请检查meta_table.status！");
						throw new MetaException("源表" + srctable + ",状态无效，请检查meta_table.status！");
					}
				} else {
					logger.info("源表" + srctable + ",中维度字段状态无效，请检查meta_table_dimension.status！");
					throw new MetaException("源表" + srctable + ",中维度字段状态无效，请检查meta_table_dimension.status！");
				}
			} else {
				logger.info("目标表" + destable + ",状态无效，请检查meta_table.status！");
				throw new MetaException("目标表" + destable + ",状态无效，请检查meta_table.status！");
			}
		} else {
			logger.info("目标表" + destable + ",中维度字段状态无效，请检查meta_table_dimension.status！");
			throw new MetaException("目标表" + destable + ",中维度字段状态无效，请检查meta_table_dimension.status！");
		}

	}

    public void checkvaluedata(String srctable, String destable, String v_aggr_dimension) throws MetaException {
		String column_name = dao.checkdatasql1(destable, v_aggr_dimension);
		int sum = 0;
		if (column_name != null && column_name.equals("")) {
			return;
		}
		// The checks run in the order meta_kpi_define, meta_kpi_define_store, meta_table_value and
		// meta_table. The first non-zero count names the table whose status is invalid.
		sum = Integer.parseInt(dao.checkdatasql2(destable, v_aggr_dimension));
		if (sum == 0) {
			sum = Integer.parseInt(dao.checkdatasql3(destable, v_aggr_dimension));
			if (sum == 0) {
				sum = Integer.parseInt(dao.checkdatasql4(destable, v_aggr_dimension));
				if (sum == 0)
				{
					// This last check takes both tables and returns an int directly, so no parsing
					// is needed.
					sum = dao.checkdatasql5(srctable, destable);
					// A zero at every level means there is no KPI data at all, rather than an
					// inactive status.
					if (sum == 0) {
						logger.info("查询不到数据，请检查！");
						throw new MetaException("查询不到数据，请检查！");
					} else {
						logger.info("目标表" + destable + ",中存在KPI状态无效，请检查meta_table.status！");
						throw new MetaException("目标表" + destable + ",中存在KPI状态无效，请检查meta_table.status！");
					}
				} else {
					logger.info("目标表" + destable + ",中存在KPI状态无效，请检查meta_table_value.status！");
					throw new MetaException("目标表" + destable + ",中存在KPI状态无效，请检查meta_table_value.status！");
				}
			} else {
				logger.info("目标表" + destable + ",中存在KPI状态无效，请检查meta_kpi_define_store.status！");
				throw new MetaException("目标表" + destable + ",中存在KPI状态无效，请检查meta_kpi_define_store.status！");
			}
		} else {
			logger.info("目标表" + destable + ",中存在KPI状态无效，请检查meta_kpi_define.status！");
			throw new MetaException("目标表" + destable + ",中存在KPI状态无效，请检查meta_kpi_define.status！");
		}

	}
    /**
     * Sorts the list in place in ascending order by comparing each position with every later one
     * and swapping when out of order. This takes O(n²) comparisons.
     */
    public void sort(List<Integer> targetArr)
    {
        int temp=0;
        for(int i=0;i<targetArr.size();i++)
        {
            for(int j=i;j<targetArr.size();j++)
            {
                // The comparison unboxes both Integers, so a null element throws
                // NullPointerException.
                if(targetArr.get(i) > targetArr.get(j))
                {
                    //交换两个位置的值
                    temp=targetArr.get(i);
                    targetArr.set(i,targetArr.get(j));
                    targetArr.set(j,temp);
                }
            }
        }

    }

}
