/*
 * Shared constants for the metadata module: application directories built from
 * FileUtil.getAppDirectory, a fixed list of table descriptors, and two lookup maps keyed by the
 * same one-character slice codes. The paths are computed once, when the class is first loaded.
 */
package com.jalrorio.bighead.roe.meta.common;

import com.jalrorio.bighead.roe.meta.util.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class Constants
{
    /**
     * This is computed from the application directory when the class loads. The field is public
     * and not final, so any code can reassign it.
     */
    public static String CONFIG_PATH = FileUtil.getAppDirectory() + "/conf/";
    
    public static String BACKUP_PATH = FileUtil.getAppDirectory() + "/backup/";
    
	/**
	 * Each entry is a table name, a '#', then comma-separated column:type pairs. For example,
	 * META_KPI_AGGR_TYPE#KPI_DEFINE_OID:Number,DIMENSION:String names two columns, one Number and
	 * one String. Only the Number and String types appear.
	 */
	public static final String[] tableImportSortArr = {
			//Table
			"META_TABLE#OID:Number",
			"META_TABLE_DIMENSION#OID:Number",
			"META_TABLE_VALUE#OID:Number",
			"META_TABLE_TABLE_AGGR_MAP#START_TABLE_OID:Number,SRC_TABLE_OID:Number,DEST_TABLE_OID:Number",
			//COLLECT
			"META_SOURCE#OID:Number",
			"META_SOURCE_GROUP#OID:Number",
			"META_SOURCE_FIELD#OID:Number",
			"META_SOURCE_ATTR#OID:Number",
			"META_DATASOURCE#OID:Number",
			"META_DATASOURCE_GROUP#OID:Number",
			"META_DATASOURCE_FIELD#OID:Number",
			"META_DATASOURCE_SOURCE_MAP#DATASOURCE_ATTR_OID:Number,SOURCE_FIELD_OID:Number",
			"META_DEST#OID:Number",
			"META_DEST_GROUP#OID:Number",
			//FIELD
			"META_COUNT_ATTR#OID:Number",
			"META_COUNT_ATTR_CONDITION#COUNT_ATTR_OID:Number",
			"META_SOURCE_COUNT_MAP#SOURCE_ATTR_OID:Number,COUNT_ATTR_OID:Number",
			"META_SOURCE_DIM_MAP#OID:Number",
			//Measure
			"META_KPI_MEASURE#OID:Number",
			"META_KPI_DEFINE#OID:Number",
			"META_KPI_DEFINE_EXT#KPI_DEFINE_OID:Number,ATTR_TYPE:Number",
			"META_KPI_DEFINE_GROUP#OID:Number",
			"META_KPI_AGGR_TYPE#KPI_DEFINE_OID:Number,DIMENSION:String",
			"META_LOGIC_KPI_CALC#CALC_OID:Number,FACTOR_OID:Number",
			//store
			"META_KPI_DEFINE_STORE#OID:Number",
			"META_KPI_CALC#CALC_OID:Number,FACTOR_OID:Number",
			"META_KPI_SCORE#KPI_STORE_OID:Number,ABOVE_THRESHOLD:Number,BELOW_THRESHOLD:Number",
			"META_COUNTATTR_KPISTORE_MAP#COUNT_ATTR_OID:Number,KPI_STORE_OID:Number",
			
			"META_TABLE_AGGR_MAP#KPI_DEFINE_OID:Number,SRC_TABLE_OID:Number,DEST_TABLE_OID:Number",
			
			"META_KQI_DEFINE#OID:Number",
			"META_KQI_DEFINE_EXT#KQI_DEFINE_OID:Number,ATTR_TYPE:Number",
			"META_KQI_DEFINE_GROUP#OID:Number",
			"META_LOGIC_KQI_CALC#CALC_OID:Number,FACTOR_OID:Number",
			
			"META_KQI_DEFINE_STORE#OID:Number",
			"META_KQI_CALC#CALC_OID:Number,FACTOR_OID:Number",
			"META_KQI_KPI_CALC#KQI_OID:Number,KPI_OID:Number",

			//ETL
			"ETL_PROCESS#ID:Number",
			"ETL_PROCESS_NODE#ID:Number",
			"ETL_NODE_VALUE#ID:Number",
			"ETL_TIMER_JOB#ID:Number",
			"ETL_TRIGGER_JOB#ID:Number"
	};

    private static Map<String, String> sliceMap;
    
    private static Map<String, String> sliceTimeMap;

    /**
     * This builds a new HashMap on every call and stores it in sliceMap, so each caller gets its
     * own map and the field holds only the latest one. The map covers eleven codes.
     */
    public static Map<String, String> getSliceMap()
    {
        sliceMap = new HashMap<String, String>();
        sliceMap.put("1", "oneMinSlice");
        sliceMap.put("5", "fiveMinSlice");
        sliceMap.put("N", "tenMinSlice");
        sliceMap.put("Q", "fifteenSlice");
        sliceMap.put("F", "thirtySlice");
        sliceMap.put("H", "sixtySlice");
        sliceMap.put("D", "oneDaySlice");
        sliceMap.put("W", "weekSlice");
        sliceMap.put("M", "monthSlice");
        sliceMap.put("T", "quarterSlice");
        sliceMap.put("Y", "yearSlice");

        return sliceMap;
    }

    /**
     * This map is also rebuilt on each call. It covers only codes 5, Q, F, H and D, so a lookup
     * for any other code from getSliceMap, such as 1 or W, returns null.
     */
    public static Map<String, String> getSliceTimeMap()
    {
        sliceTimeMap = new HashMap<String, String>();
        sliceTimeMap.put("5", "MINUTE_5_ID");
        sliceTimeMap.put("Q", "MINUTE_15_ID");
        sliceTimeMap.put("F", "MINUTE_30_ID");
        sliceTimeMap.put("H", "HOUR_ID");
        sliceTimeMap.put("D", "DAY_ID");
        
        return sliceTimeMap;
    }

}
