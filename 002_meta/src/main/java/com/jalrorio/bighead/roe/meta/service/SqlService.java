/*
 * Declares a JAX-WS web service contract that builds SQL text from the same kinds of input
 * SqlDataService takes: a raw counter table name, or KPI or KQI codes with dimension, value and
 * order lists. Each query family comes in four forms: full SQL, page SQL, count SQL and an int
 * count. The KPI and KQI families repeat all four forms as ByCity variants that take a Long
 * cityOid. Paging arguments here are named pageNo and pageSize.
 */
package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;

import java.util.List;

import javax.jws.WebService;

/**
 * @Description KPI字典/KPI模块/KQI字典/KQI模块查询页面SQL生成Service
 */
@WebService
public interface SqlService {

	public String getRawCounterSQL(String tableName, 
			List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList) throws MetaException;
	
	public String getRawCounterPageSQL(String tableName, List<SqlValueEntity> valueList, 
			List<SqlOrderEntity> orderList, int pageNo, int pageSize) throws MetaException;
	
	/**
	 * Returns the count query as text, while getRawCounterCount returns the counted number as an
	 * int; both still take the orderList.
	 */
	public String getRawCounterCountSQL(String tableName, List<SqlValueEntity> valueList,
			List<SqlOrderEntity> orderList) throws MetaException;
	
	public int getRawCounterCount(String tableName, List<SqlValueEntity> valueList,
			List<SqlOrderEntity> orderList) throws MetaException;
	
	public String getKpiSQL(String[] kpiCodes, 
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList,
			List<SqlOrderEntity> orderList) throws MetaException;
	
	/**
	 * pageNo and pageSize are adjacent ints, so passing them in the wrong order compiles without
	 * error.
	 */
	public String getKpiPageSQL(String[] kpiCodes, 
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList,
			List<SqlOrderEntity> orderList, int pageNo, int pageSize) throws MetaException;
	
	/**
	 * The KPI count SQL drops the order list that getKpiSQL takes, because ordering does not
	 * affect how many rows match.
	 */
	public String getKpiCountSQL(String[] kpiCodes, 
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList) throws MetaException;
	
	public int getKpiCount(String[] kpiCodes, 
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList) throws MetaException;
	
	public String getKqiSQL(String[] kqiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList)
					throws MetaException;
	
	public String getKqiPageSQL(String[] kqiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int pageNo, int pageSize)
					throws MetaException;
	
	public String getKqiCountSQL(String[] kqiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList) throws MetaException;

	public int getKqiCount(String[] kqiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList) throws MetaException;
	
	/**
	 * The ByCity variants repeat the KPI and KQI set with an extra cityOid.
	 */
	public String getKpiSQLByCity(String[] kpiCodes, List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, Long cityOid) throws MetaException;
	
	/**
	 * The int paging arguments follow the Long cityOid, so a ByCity page call cannot be formed by
	 * appending cityOid to a plain page call's argument list.
	 */
	public String getKpiPageSQLByCity(String[] kpiCodes, List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, Long cityOid, int pageNo, int pageSize) throws MetaException;
	
	public String getKpiCountSQLByCity(String[] kpiCodes, List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, Long cityOid) throws MetaException;
	
	public int getKpiCountByCity(String[] kpiCodes, List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, Long cityOid) throws MetaException;
	
	public String getKqiSQLByCity(String[] kqiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, Long cityOid)
					throws MetaException;
	
	public String getKqiPageSQLByCity(String[] kqiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, Long cityOid, int pageNo, int pageSize)
					throws MetaException;
	
	public String getKqiCountSQLByCity(String[] kqiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, Long cityOid) throws MetaException;

	public int getKqiCountByCity(String[] kqiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, Long cityOid) throws MetaException;
        
    /**
     * Keyed by a table name rather than KPI codes, with an order list named orderConditionList and
     * a trailing String messageKey. It has no full, count or ByCity counterpart in this contract.
     */
    public String getHiveKpiPageSQL(String tableName
            , List<SqlValueEntity> valueList, List<SqlOrderEntity> orderConditionList, int pageNo, int pageSize, String messageKey) throws MetaException;
}
