/*
 * Declares a JAX-WS web service contract that returns query results as rows of strings
 * (List<String[]>) or as int row counts. Requests come in two families: raw counter queries keyed
 * by a table name, and KPI or KQI queries keyed by an array of codes plus dimension, value and
 * order lists. Page variants add currentPage and pageSize, ByCity variants add a Long cityOid, and
 * ByModule variants add a sessionUuid. A caller pairs a count call with a page call built from the
 * same arguments to size its paging.
 */
package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;

import java.util.List;

import javax.jws.WebService;

/**
 * @Description KPI字典/KPI模块/KQI字典/KQI模块查询页面数据查询Service
 */
@WebService
public interface SqlDataService {

	public List<String[]> getRawCounterSQLData(String tableName,
			List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList) throws MetaException;
	
	/**
	 * currentPage and pageSize are adjacent ints, so swapping them still compiles. For example,
	 * with a count of 95 and a pageSize of 20, a caller needs five pages.
	 */
	public List<String[]> getRawCounterPageSQLData(String tableName,
			List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int currentPage, int pageSize) throws MetaException;
	
	public List<String[]> getKpiSQLData(String[] kpiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, 
			List<SqlOrderEntity> orderList) throws MetaException;
	
	public List<String[]> getKpiPageSQLData(String[] kpiCodes,
			List<SqlDimensionEntity> dimensionList,List<SqlValueEntity> valueList, 
			List<SqlOrderEntity> orderList, int currentPage, int pageSize)  throws MetaException;
	
	/**
	 * Here the extra sessionUuid comes last, after the two paging ints, whereas the ByCity page
	 * variants place cityOid before them.
	 */
	public List<String[]> getKpiPageSQLDataByModule(String[] kpiCodes,
			List<SqlDimensionEntity> dimensionList,List<SqlValueEntity> valueList, 
			List<SqlOrderEntity> orderList, int currentPage, int pageSize, String sessionUuid)  throws MetaException;
	
	/*增加明细劣化地市下钻*/
	public List<String[]> getRawCounterPageSQLDataByModule(String tableName,
			List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int currentPage, int pageSize, String sessionUuid)  throws MetaException;
	
	/**
	 * Full-result KQI query; its page form getKqiPageSQLData adds only currentPage and pageSize.
	 */
	public List<String[]> getKqiSQLData(String[] kqiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList)
			throws MetaException;
	
	public List<String[]> getKqiPageSQLData(String[] kqiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int currentPage, int pageSize)
			throws MetaException;
	
	/**
	 * The ByCity variants add a cityOid argument to the plain KPI and KQI signatures.
	 */
	public List<String[]> getKpiSQLDataByCity(String[] kpiCodes, List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, Long cityOid) throws MetaException;
	
	/**
	 * cityOid sits before currentPage and pageSize, so a ByCity page call is not formed by
	 * appending cityOid to the plain page call's arguments.
	 */
	public List<String[]> getKpiPageSQLDataByCity(String[] kpiCodes, List<SqlDimensionEntity> dimensionList,List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, Long cityOid, int currentPage, int pageSize)  throws MetaException;
	
	public List<String[]> getKqiSQLDataByCity(String[] kqiCodes, List<SqlDimensionEntity> dimensionList,List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, Long cityOid) throws MetaException;
	
	public List<String[]> getKqiPageSQLDataByCity(String[] kqiCodes, List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, Long cityOid, int currentPage, int pageSize) throws MetaException;
	
	/**
	 * The KPI and KQI count methods take no order list, since ordering cannot change how many rows
	 * there are.
	 */
	public int getKpiCountData(String[] kpiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList)
			throws MetaException;
	
	/**
	 * Unlike the KPI and KQI counts, this raw counter count keeps the orderList parameter of its
	 * data call.
	 */
	public int getRawCounterCountData(String tableName,
			List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList)
			throws MetaException;
	
	public int getKqiCountData(String[] kqiCodes,
			List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList)
			throws MetaException;
	
	/**
	 * City-scoped count; pass the same cityOid as the matching ByCity data call.
	 */
	public int getKpiCountDataByCity(String[] kpiCodes, List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, Long cityOid) throws MetaException;
	
	public int getKqiCountDataByCity(String[] kqiCodes, List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, Long cityOid) throws MetaException;
	
	/*KPI计算导出接口*/
	public List<String[]> getKpiCalcSQLData(String[] kpiCodes, List<SqlDimensionEntity> dimensionList, List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int currentPage, int pageSize)
				throws MetaException;

}
