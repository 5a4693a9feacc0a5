/*
 * Copies selected rows of metadata and ETL tables into zipped XML payloads or XML files, so that a
 * chosen set of datasources, sources, dests, tables, KPIs, KQIs or ETL processes is saved together
 * with its dependent rows. Each top-level backup method starts from a list of codes, names or ids
 * and selects the parent rows. It then resolves those codes to OIDs through the DAOs and selects
 * child tables by their key columns, so each OID lookup must finish before the child tables that
 * use it are read. Row selection goes through the IN-list helpers, which pass raw row maps to
 * backupTableDataToXmlEntity or backupTableDataToXmlFile. These two methods fetch the table's
 * TableEntity from backupDao and serialize it with XmlUtil. The DAOs handed to the constructor are
 * the only state kept between calls, and each call builds its own lists and helper objects.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.BackupDao;
import com.jalrorio.bighead.roe.meta.dao.CounterDao;
import com.jalrorio.bighead.roe.meta.dao.DatasourceDao;
import com.jalrorio.bighead.roe.meta.dao.EtlDao;
import com.jalrorio.bighead.roe.meta.dao.KpiDao;
import com.jalrorio.bighead.roe.meta.dao.KqiDao;
import com.jalrorio.bighead.roe.meta.dao.SourceDao;
import com.jalrorio.bighead.roe.meta.dao.StoreDao;
import com.jalrorio.bighead.roe.meta.entity.dataio.TableEntity;
import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDatasource;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceField;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaKpiMeasure;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;
import com.jalrorio.bighead.roe.meta.util.CollectionUtil;
import com.jalrorio.bighead.roe.meta.util.DateTimeUtil;
import com.jalrorio.bighead.roe.meta.util.StringUtil;
import com.jalrorio.bighead.roe.meta.util.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Has two parallel families of backup methods. The ones returning List<XmlEntity> keep the zipped
 * payloads in memory. The overloads taking a path write one XML file per table into that directory
 * and return true once every step has finished.
 */
public class BackupServiceImplSupport {
	/**
	 * Logs each table file name just before the table is serialized.
	 */
	private static final Logger logger = Logger.getLogger(BackupServiceImplSupport.class);

	/**
	 * Runs the raw select statements, loads entities by class and OID, supplies the table
	 * descriptions used for serialization, and answers the code-to-code and code-to-table-name
	 * queries.
	 */
	private BackupDao backupDao;
	private KpiDao kpiDao;
	private DatasourceDao datasourceDao;
	private SourceDao sourceDao;
	private CounterDao counterDao;
	private KqiDao kqiDao;
	private StoreDao storeDao;
	private EtlDao etlDao;

	/**
	 * Stores the DAOs without checking them, so a null DAO only fails when a method that uses it
	 * is called.
	 */
	public BackupServiceImplSupport(BackupDao backupDao, KpiDao kpiDao, DatasourceDao datasourceDao, SourceDao sourceDao,
	        CounterDao counterDao, KqiDao kqiDao, StoreDao storeDao, EtlDao etlDao){
		super();
		this.backupDao = backupDao;
		this.kpiDao = kpiDao;
		this.datasourceDao = datasourceDao;
		this.sourceDao = sourceDao;
		this.counterDao = counterDao;
		this.kqiDao = kqiDao;
		this.storeDao = storeDao;
		this.etlDao = etlDao;
	}
	
	/**
	 * Selects every row of tableName whose whereFieldName is in valueList and packs them into one
	 * zipped XML payload. On a null or empty valueList no query runs, and a freshly constructed
	 * XmlEntity with nothing set on it is returned. valueType goes unchanged to
	 * StringUtil.convertListToSqlInStr; callers here pass 1 with code or name lists and 0 with OID
	 * or id lists.
	 */
	public XmlEntity backupTableDataToXmlEntity(String tableName, String whereFieldName,
            List<Object> valueList, int valueType) throws MetaException, IOException {
		
		XmlEntity xmlEntity = new XmlEntity();
		
		if(valueList != null && valueList.size() > 0){
			
			List<Map<String, Object>> allRowList = new ArrayList<Map<String, Object>>();
			// i counts the values since the last flush but is checked before it is incremented.
			// The first batch therefore flushes at 502 values and every later one at 501: after a
			// flush, i is reset to 0 and raised to 1 at once while the new list is still empty.
			int i = 0;
			List<Object> tmpValueList = new ArrayList<Object>();
			for(Object value : valueList){
				tmpValueList.add(value);
				
				// query in batches to keep the IN list short
				if(i > 500){
					// Example: 1200 values give IN lists of 502 and 501 here, then the last 197 in
					// the final query below. Rows are appended in batch order, and a value
					// repeated in two different batches has its rows fetched twice.
					String inStr = new StringUtil().convertListToSqlInStr(tmpValueList, valueType);
					String sql = "select * from " + tableName + " where " + whereFieldName + " in(" + inStr + ")";
					// Each batch is a separate query, and all rows stay in memory until the whole
					// list has been read.
					List<Map<String, Object>> rowList = backupDao.getResultList(sql);
					for(Map<String, Object> row : rowList) {
						allRowList.add(row);
					}
					
					i = 0;
					tmpValueList = new ArrayList<Object>();
				}
				
				i++;
			}
			
			// Handles the values left after the last full batch. tmpValueList is empty here only
			// when the final value itself triggered a flush.
			if(tmpValueList.size() > 0){
				String inStr = new StringUtil().convertListToSqlInStr(tmpValueList, valueType);
				String sql = "select * from " + tableName + " where " + whereFieldName + " in(" + inStr + ")";
				List<Map<String, Object>> rowList = backupDao.getResultList(sql);
				for(Map<String, Object> row : rowList) {
					allRowList.add(row);
				}
			}
			
			// Called even when no row matched, so a non-empty valueList always yields a payload,
			// possibly with an empty row list.
			xmlEntity = backupTableDataToXmlEntity(tableName, allRowList);
		}
		
		return xmlEntity;
	}
	
	/**
	 * Works like the batched version but runs a single query without batching. It also selects
	 * every row whose whereFieldName is null, so those rows go into every such payload whatever
	 * valueList holds. A null or empty valueList still skips the query, and then the null-key rows
	 * are not backed up either.
	 */
	public XmlEntity backupTableDataForGroupToXmlEntity(String tableName, String whereFieldName,
            List<Object> valueList, int valueType) throws MetaException, IOException {
		
		XmlEntity xmlEntity = new XmlEntity();
		
		if(valueList != null && valueList.size() > 0){
			String inStr = new StringUtil().convertListToSqlInStr(valueList, valueType);
			String sql = "select * from " + tableName + " where " + whereFieldName + " in(" + inStr + ") or " + whereFieldName + " is null" ;
			List<Map<String, Object>> rowList = backupDao.getResultList(sql);
			
			xmlEntity = backupTableDataToXmlEntity(tableName, rowList);
		}
		
		return xmlEntity;
	}
	
	/**
	 * Uses the same batching as the payload version (first batch 502 values, then 501 each) but
	 * writes the collected rows to a file under path. Nothing is written for a null or empty
	 * valueList.
	 */
	public void backupTableDataToFile(String tableName, String whereFieldName,
			List<Object> valueList, int valueType, String path) throws MetaException {
		
		if(valueList != null && valueList.size() > 0){
			
			List<Map<String, Object>> allRowList = new ArrayList<Map<String, Object>>();
			int i = 0;
			List<Object> tmpValueList = new ArrayList<Object>();
			for(Object value : valueList){
				tmpValueList.add(value);
				
				if(i > 500){
					String inStr = new StringUtil().convertListToSqlInStr(tmpValueList, valueType);
					String sql = "select * from " + tableName + " where " + whereFieldName + " in(" + inStr + ")";
					List<Map<String, Object>> rowList = backupDao.getResultList(sql);
					for(Map<String, Object> row : rowList) {
						allRowList.add(row);
					}
					
					i = 0;
					tmpValueList = new ArrayList<Object>();
				}
				
				i++;
			}
			
			if(tmpValueList.size() > 0){
				String inStr = new StringUtil().convertListToSqlInStr(tmpValueList, valueType);
				String sql = "select * from " + tableName + " where " + whereFieldName + " in(" + inStr + ")";
				List<Map<String, Object>> rowList = backupDao.getResultList(sql);
				for(Map<String, Object> row : rowList) {
					allRowList.add(row);
				}
			}
			
			// Runs once after all batches, so every matching row of the table lands in a single
			// file.
			backupTableDataToXmlFile(path, tableName, allRowList);
		}
	}
	
	/**
	 * Single-query file counterpart of backupTableDataForGroupToXmlEntity. Like that method, it
	 * also writes the rows whose whereFieldName is null.
	 */
	public void backupTableDataForGroupToFile(String tableName, String whereFieldName, 
			List<Object> valueList, int valueType, String path) throws MetaException {
		
		if(valueList != null && valueList.size() > 0){
			String inStr = new StringUtil().convertListToSqlInStr(valueList, valueType);
			String sql = "select * from " + tableName + " where " + whereFieldName + " in(" + inStr + ") or " + whereFieldName + " is null" ;
			List<Map<String, Object>> rowList = backupDao.getResultList(sql);
			
			backupTableDataToXmlFile(path, tableName, rowList);
		}
	}
	
	
	/**
	 * Builds the payload from rows already fetched. The TableEntity from backupDao supplies the
	 * table description, the rows replace its value list, and XmlUtil turns it into zipped bytes.
	 * The file name is the entity's own table name plus DateTimeUtil.getMilliTimestamp(), for
	 * example META_TABLE_<millis>.xml, and it is stored on the result together with the bytes.
	 */
	public XmlEntity backupTableDataToXmlEntity(String tableName, List<Map<String, Object>> valueList) throws MetaException, IOException {

		TableEntity tableEntity = backupDao.getTableEntity(tableName);

		// The rows are set exactly as given; each map is one row as returned by
		// backupDao.getResultList.
		tableEntity.setValueList(valueList);

		String fileName = tableEntity.getTableName() + "_" + DateTimeUtil.getMilliTimestamp() + ".xml";
		logger.info("Backing up table file : " + fileName + "......");

		byte[] content = new XmlUtil().createXmlZipByte(tableEntity);
		
		XmlEntity xmlEntity = new XmlEntity();
		xmlEntity.setFileName(fileName);
		xmlEntity.setZipContent(content);
		
		return xmlEntity;
	}
	
	/**
	 * Writes the rows directly to a file named path, a slash, the entity's table name, an
	 * underscore, DateTimeUtil.getTimestamp() and ".xml". Unlike the payload variant, this name
	 * uses getTimestamp rather than getMilliTimestamp.
	 */
	public void backupTableDataToXmlFile(String path, String tableName, List<Map<String, Object>> valueList) throws MetaException {

		TableEntity tableEntity = backupDao.getTableEntity(tableName);

		tableEntity.setValueList(valueList);

		String fileName = path + "/" + tableEntity.getTableName() + "_" + DateTimeUtil.getTimestamp() + ".xml";
		logger.info("Backing up table file : " + fileName + "......");

		new XmlUtil().createXmlFile(fileName, tableEntity);

	}

	/**
	 * Resolves each datasource code to the OIDs of every datasource carrying it and returns them
	 * without duplicates. The order follows the HashSet and is not stable. A null element fails on
	 * toString(), and a null list fails when the loop starts.
	 */
	public List<Object> getdatasourceOidListBydatasourceCodeList(List<Object> datasourceCodeList) throws MetaException {
		
		Set<Object> datasourceOidSet = new HashSet<Object>();
		
		for(Object datasourceCode : datasourceCodeList){
			List<MetaDatasource> datasourceList = datasourceDao.getDatasourceListByDatasourceCode(datasourceCode.toString());
			
			for(MetaDatasource datasource : datasourceList){
				datasourceOidSet.add(datasource.getOid());
			}
		}
		
		return CollectionUtil.Set2List(datasourceOidSet);
	}
	
	/**
	 * Single-code form that keeps the DAO's order and any duplicates, unlike the list-based
	 * lookups that gather into a set.
	 */
	public List<Object> getSourceOidListBySourceCode(String sourceCode) throws MetaException {
		List<Object> sourceOidList = new ArrayList<Object>();
		
        List<MetaSource> sourceList = sourceDao.getSourceListBySourceCode(sourceCode.toString());
        for(MetaSource source : sourceList) {
        	sourceOidList.add(source.getOid());
        }
        
        return sourceOidList;
    }
	
	/**
	 * Returns the union of the source OIDs for all given codes, deduplicated through a set; a null
	 * element or list throws as in the datasource lookup.
	 */
	public List<Object> getSourceOidListBySourceCodeList(List<Object> sourceCodeList) throws MetaException {
		
		Set<Object> sourceOidSet = new HashSet<Object>();
		
		for(Object sourceCode : sourceCodeList){
			List<MetaSource> sourceList = sourceDao.getSourceListBySourceCode(sourceCode.toString());
			
			for(MetaSource source : sourceList){
				sourceOidSet.add(source.getOid());
			}
		}
		
		return CollectionUtil.Set2List(sourceOidSet);
	}
	
	/**
	 * Walks code, then sources, then each source's MetaSourceField set, and gathers the field
	 * OIDs. Null sources, null field sets and null fields are skipped, and a null or empty code
	 * list gives an empty list.
	 */
	public List<Object> getSourceFieldOidList(List<Object> sourceCodeList) throws MetaException {

		Set<Object> sourceFieldOids = new HashSet<Object>();
		
		if (sourceCodeList != null && sourceCodeList.size() > 0) {
			for (Object sourceCode : sourceCodeList) {

				List<MetaSource> sourceList = sourceDao.getSourceListBySourceCode(sourceCode.toString());
				
				for (MetaSource source : sourceList) {
					if(source != null){
						Set<MetaSourceField> sourceFields = source.getMetaSourceFields();
						
						if(sourceFields != null && sourceFields.size() > 0) {
							for(MetaSourceField sourceField : sourceFields) {
								if(sourceField != null){
									sourceFieldOids.add(sourceField.getOid());
								}
							}
						}
					}
				}
			}
		}

		return CollectionUtil.Set2List(sourceFieldOids);
	}
	
	/**
	 * Parses each element from its string form with Long.parseLong, asks sourceDao.getSourceAttr
	 * for one MetaSourceAttr, and keeps its OID when one is found. An element whose string form is
	 * not a long throws NumberFormatException.
	 */
	public List<Object> getSourceAttrOidList(List<Object> sourceFieldOidList) throws MetaException {

		Set<Object> sourceAttrOids = new HashSet<Object>();

		if (sourceFieldOidList != null && sourceFieldOidList.size() > 0) {
			for (Object sourceFieldOid : sourceFieldOidList) {

				MetaSourceAttr sourceAttr = sourceDao.getSourceAttr(Long.parseLong(sourceFieldOid.toString()));
				if (sourceAttr != null) {
					sourceAttrOids.add(sourceAttr.getOid());
				}
			}
		}

		return CollectionUtil.Set2List(sourceAttrOids);
	}
	
	/**
	 * Loads each MetaSourceAttr by OID through backupDao and collects the OIDs of its
	 * MetaCountAttr set. Elements are cast to Long, so the list must hold Long values; an Integer
	 * or String element throws ClassCastException.
	 */
	public List<Object> getCountAttrOidList(List<Object> sourceAttrOidList) throws MetaException {

		Set<Object> countAttrOids = new HashSet<Object>();
		
		if (sourceAttrOidList != null && sourceAttrOidList.size() > 0) {
			for (Object sourceAttrOid : sourceAttrOidList) {

				MetaSourceAttr sourceAttr = backupDao.get(MetaSourceAttr.class, (Long) sourceAttrOid);
				
				if (sourceAttr != null) {
					Set<MetaCountAttr> countAttrs = sourceAttr.getMetaCountAttrs();

					if(countAttrs != null && countAttrs.size() > 0){
						for (MetaCountAttr countAttr : countAttrs) {
							if (countAttr != null) {
								countAttrOids.add(countAttr.getOid());
							}
						}
					}
				}
			}
		}

		return CollectionUtil.Set2List(countAttrOids);
	}
	
	/**
	 * Loads each MetaDest by its parsed OID and lists every count attr OID it owns. Results go
	 * straight into a list, so duplicates are kept. Neither the loaded dest nor its count attr set
	 * is checked for null, so each OID must resolve to a dest.
	 */
	public List<Object> getCountAttrOidListDestOidList(List<Object> destOidList) throws MetaException {
		List<Object> countAttrOidList = new ArrayList<Object>();
		for(Object destOid : destOidList){
			MetaDest dest = counterDao.get(MetaDest.class, Long.parseLong(destOid.toString()));
			Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
			for(MetaCountAttr countAttr : countAttrs){
				countAttrOidList.add(countAttr.getOid());
			}
		}
		return countAttrOidList;
	}
	
	/**
	 * Follows the same pattern for datasources: each OID is parsed from its string form, the
	 * MetaDatasource is loaded, and all its field OIDs are listed with duplicates kept. Every OID
	 * must resolve to a datasource with a non-null field set.
	 */
	public List<Object> getDatasourceFieldOidListDatasourceOidList(List<Object> datasourceOidList) throws MetaException {
		List<Object> datasourceFieldOidList = new ArrayList<Object>();
		for(Object datasourceOid : datasourceOidList){
			MetaDatasource datasource = datasourceDao.get(MetaDatasource.class, Long.parseLong(datasourceOid.toString()));
			Set<MetaDatasourceField> datasourceFields = datasource.getMetaDatasourceFields();
			for(MetaDatasourceField datasourceField : datasourceFields){
				datasourceFieldOidList.add(datasourceField.getOid());
			}
		}
		return datasourceFieldOidList;
	}
	
	
	/**
	 * Single-code dest lookup that keeps the DAO's order and any duplicates.
	 */
	public List<Object> getDestOidListByDestCode(String destCode) throws MetaException {
		List<Object> destOidList = new ArrayList<Object>();
		
        List<MetaDest> destList = counterDao.getDestListByDestCode(destCode);
        for(MetaDest dest : destList) {
        	destOidList.add(dest.getOid());
        }
        return destOidList;
    }
	
	/**
	 * Returns the deduplicated union of dest OIDs for all given dest codes; a null element or list
	 * throws as in the datasource lookup.
	 */
	public List<Object> getDestOidListByDestCodeList(List<Object> destCodeList) throws MetaException {

		Set<Object> destOidSet = new HashSet<Object>();
		
		for(Object destCode : destCodeList){
			List<MetaDest> destList = counterDao.getDestListByDestCode(destCode.toString());
			
			for(MetaDest dest : destList){
				destOidSet.add(dest.getOid());
			}
		}
		
		return CollectionUtil.Set2List(destOidSet);
	}
	
	/**
	 * Maps each count attr OID, cast to Long, to the OID of its MetaDest. Attrs that are not found
	 * or have no dest are skipped, and several attrs on one dest yield that dest once.
	 */
	public List<Object> getDestOidList(List<Object> countAttrOidList) throws MetaException {

		Set<Object> destOids = new HashSet<Object>();
		
		if (countAttrOidList != null && countAttrOidList.size() > 0) {
			for (Object countAttrOid : countAttrOidList) {

				MetaCountAttr countAttr = backupDao.get(MetaCountAttr.class, (Long) countAttrOid);
				
				if (countAttr != null) {
					
					MetaDest dest = countAttr.getMetaDest();
					
					if(dest != null){
						destOids.add(dest.getOid());
					}
				}
			}
		}

		return CollectionUtil.Set2List(destOids);
	}
	
	/**
	 * Resolves table names through storeDao to the OIDs of every matching MetaTable, deduplicated.
	 * A null or empty name list gives an empty list.
	 */
	public List<Object> getTableOidListByTableNameList(List<Object> tableNameList) throws MetaException {

		Set<Object> tableOids = new HashSet<Object>();
		
		if (tableNameList != null && tableNameList.size() > 0) {
			for (Object tableName : tableNameList) {

				List<MetaTable> tableList = storeDao.getTableListByTableName(tableName.toString());
				
				for (MetaTable table : tableList) {
					tableOids.add(table.getOid());
				}
			}
		}

		return CollectionUtil.Set2List(tableOids);
	}
	
	/**
	 * Maps count attr OIDs, cast to Long, to the OIDs of the tables they reference. Missing attrs
	 * and attrs without a table are skipped.
	 */
	public List<Object> getTableOidListByCountAttrOidList(List<Object> countAttrOidList) throws MetaException {

		Set<Object> tableOids = new HashSet<Object>();
		
		if (countAttrOidList != null && countAttrOidList.size() > 0) {
			for (Object countAttrOid : countAttrOidList) {

				MetaCountAttr countAttr = backupDao.get(MetaCountAttr.class, (Long) countAttrOid);
				
				if (countAttr != null) {
					
					MetaTable table = countAttr.getMetaTable();
					
					if(table != null){
						tableOids.add(table.getOid());
					}
				}
			}
		}

		return CollectionUtil.Set2List(tableOids);
	}
	
	/**
	 * Gathers dimension OIDs from getMetaTableDimensionsForTableOid of each table loaded by a Long
	 * OID. Missing tables, null sets and null entries are skipped.
	 */
	public List<Object> getTableDimensionOidList(List<Object> tableOidList) throws MetaException {

		Set<Object> tableDimensionOids = new HashSet<Object>();
		
		if (tableOidList != null && tableOidList.size() > 0) {
			for (Object tableOid : tableOidList) {

				MetaTable table = backupDao.get(MetaTable.class, (Long) tableOid);
				if (table != null) {
					Set<MetaTableDimension> tableDimensions = table.getMetaTableDimensionsForTableOid();
					
					if(tableDimensions != null && tableDimensions.size() > 0){
						for (MetaTableDimension tableDimension : tableDimensions) {
							if (tableDimension != null) {
								tableDimensionOids.add(tableDimension.getOid());
							}
						}
					}
				}
			}
		}

		return CollectionUtil.Set2List(tableDimensionOids);
	}
	
	/**
	 * Does the same walk as getTableDimensionOidList, but over each table's MetaTableValue set.
	 */
	public List<Object> getTableValueOidList(List<Object> tableOidList) throws MetaException {

		Set<Object> tableValueOids = new HashSet<Object>();
		
		if (tableOidList != null && tableOidList.size() > 0) {
			for (Object tableOid : tableOidList) {

				MetaTable table = backupDao.get(MetaTable.class, (Long) tableOid);
				
				if (table != null) {
					Set<MetaTableValue> tableValues = table.getMetaTableValues();
					
					if(tableValues != null && tableValues.size() > 0){
						for (MetaTableValue tableValue : tableValues) {
							if (tableValue != null) {
								tableValueOids.add(tableValue.getOid());
							}
						}
					}
				}
			}
		}

		return CollectionUtil.Set2List(tableValueOids);
	}
	
	/**
	 * Returns the deduplicated OIDs of all KQI defines for the given codes. A null or empty code
	 * list gives an empty list.
	 */
	public List<Object> getKqiDefineOidListByKqiCodeList(List<Object> kqiCodeList) throws MetaException {

		Set<Object> kqiDefineOids = new HashSet<Object>();
		
		if (kqiCodeList != null && kqiCodeList.size() > 0) {
			for (Object kqiCode : kqiCodeList) {

				List<MetaKqiDefine> kqiDefineList = kqiDao.getKqiDefineListByKqiCode(kqiCode.toString());
				
				for (MetaKqiDefine kqiDefine : kqiDefineList) {
					kqiDefineOids.add(kqiDefine.getOid());
				}
			}
		}

		return CollectionUtil.Set2List(kqiDefineOids);
	}
	
	/**
	 * Uses the single-define lookup getKpiDefineByKpiCode, so for each code only the define that
	 * call returns contributes store OIDs. getKpiStoreOidListByKpiCodeList instead covers every
	 * define of each code.
	 */
	public List<Object> getKpiDefineStoreOidList(List<Object> kpiCodeList) throws MetaException {

		Set<Object> kpiDefineStoreOids = new HashSet<Object>();
		
		if (kpiCodeList != null && kpiCodeList.size() > 0) {
			for (Object kpiCode : kpiCodeList) {

				MetaKpiDefine kpiDefine = kpiDao.getKpiDefineByKpiCode(kpiCode.toString());
				if (kpiDefine != null) {
					Set<MetaKpiDefineStore> kpiDefineStores = kpiDefine.getMetaKpiDefineStores();
					
					if(kpiDefineStores != null && kpiDefineStores.size() > 0){
						for (MetaKpiDefineStore kpiDefineStore : kpiDefineStores) {
							if (kpiDefineStore != null) {
								kpiDefineStoreOids.add(kpiDefineStore.getOid());
							}
						}
					}
				}
			}
		}

		return CollectionUtil.Set2List(kpiDefineStoreOids);
	}
	
	/**
	 * Collects the store OIDs of every define found for each code, and the backup methods use this
	 * form. Store OIDs shared across codes collapse in the set.
	 */
	public List<Object> getKpiStoreOidListByKpiCodeList(List<Object> kpiCodeList) throws MetaException {

		Set<Object> kpiDefineStoreOids = new HashSet<Object>();
		
		if (kpiCodeList != null && kpiCodeList.size() > 0) {
			for (Object kpiCode : kpiCodeList) {
				
				// a kpi code may map to several kpi defines
				List<MetaKpiDefine> kpiDefineList = kpiDao.getKpiDefineListByKpiCode(kpiCode.toString());
				for(MetaKpiDefine kpiDefine : kpiDefineList){
					if (kpiDefine != null) {
						Set<MetaKpiDefineStore> kpiDefineStores = kpiDefine.getMetaKpiDefineStores();
						
						if(kpiDefineStores != null && kpiDefineStores.size() > 0){
							for (MetaKpiDefineStore kpiDefineStore : kpiDefineStores) {
								if (kpiDefineStore != null) {
									kpiDefineStoreOids.add(kpiDefineStore.getOid());
								}
							}
						}
					}
				}
			}
		}

		return CollectionUtil.Set2List(kpiDefineStoreOids);
	}
	
	/**
	 * KQI counterpart: finds every define for each code, then collects every non-null entry of its
	 * MetaKqiDefineStore set.
	 */
	public List<Object> getKqiStoreOidListByKqiCodeList(List<Object> kqiCodeList) throws MetaException {

		Set<Object> kqiDefineStoreOids = new HashSet<Object>();
		
		if (kqiCodeList != null && kqiCodeList.size() > 0) {
			for (Object kqiCode : kqiCodeList) {
				
				List<MetaKqiDefine> kqiDefineList = kqiDao.getKqiDefineListByKqiCode(kqiCode.toString());

				for(MetaKqiDefine kqiDefine : kqiDefineList) {
					if (kqiDefine != null) {
						Set<MetaKqiDefineStore> kqiDefineStores = kqiDefine.getMetaKqiDefineStores();
						
						if(kqiDefineStores != null && kqiDefineStores.size() > 0){
							for (MetaKqiDefineStore kqiDefineStore : kqiDefineStores) {
								if (kqiDefineStore != null) {
									kqiDefineStoreOids.add(kqiDefineStore.getOid());
								}
							}
						}
					}
				}
			}
		}

		return CollectionUtil.Set2List(kqiDefineStoreOids);
	}
	
	/**
	 * Collects the OID of the MetaKpiMeasure referenced by each define of each code. Defines that
	 * share a measure add it once, and defines without a measure are skipped.
	 */
	public List<Object> getKpiMeasureOidList(List<Object> kpiCodeList) throws MetaException {

		Set<Object> kpiMeasureOids = new HashSet<Object>();
		
		if (kpiCodeList != null && kpiCodeList.size() > 0) {
			for (Object kpiCode : kpiCodeList) {

				List<MetaKpiDefine> kpiDefineList = kpiDao.getKpiDefineListByKpiCode(kpiCode.toString());
				for(MetaKpiDefine kpiDefine : kpiDefineList) {
					if (kpiDefine != null) {
						MetaKpiMeasure kpiMeasure = kpiDefine.getMetaKpiMeasure();
						if (kpiMeasure != null) {
							kpiMeasureOids.add(kpiMeasure.getOid());
						}
					}
				}
			}
		}

		return CollectionUtil.Set2List(kpiMeasureOids);
	}
	
	/**
	 * Single-define variant that yields at most one OID per code, from getKpiDefineByKpiCode.
	 * Codes with no define are skipped.
	 */
	public List<Object> getKpiDefineOidList(List<Object> kpiCodeList) throws MetaException {

		Set<Object> kpiDefineOids = new HashSet<Object>();
		
		if (kpiCodeList != null && kpiCodeList.size() > 0) {
			for (Object kpiCode : kpiCodeList) {

				MetaKpiDefine kpiDefine = kpiDao.getKpiDefineByKpiCode(kpiCode.toString());
				if (kpiDefine != null) {
					kpiDefineOids.add(kpiDefine.getOid());
				}
			}
		}

		return CollectionUtil.Set2List(kpiDefineOids);
	}
	
	/**
	 * Returns the OIDs of all defines for each code. The backup methods use this form to select
	 * the define's child tables.
	 */
	public List<Object> getKpiDefineOidListByKpiCodeList(List<Object> kpiCodeList) throws MetaException {

		Set<Object> kpiDefineOids = new HashSet<Object>();
		
		if (kpiCodeList != null && kpiCodeList.size() > 0) {
			for (Object kpiCode : kpiCodeList) {

				// a kpi code may map to several kpi defines
				List<MetaKpiDefine> kpiDefineList = kpiDao.getKpiDefineListByKpiCode(kpiCode.toString());
				for(MetaKpiDefine kpiDefine : kpiDefineList){
					if (kpiDefine != null) {
						kpiDefineOids.add(kpiDefine.getOid());
					}
				}
			}
		}

		return CollectionUtil.Set2List(kpiDefineOids);
	}

	/**
	 * Loads each KPI define store by Long OID and follows store, then table value, then table.
	 * Only a null table is skipped; the store's table value is dereferenced directly, so every
	 * store found must have one.
	 */
	public List<Object> getTableOidListByKpiDefineStoreOidList(List<Object> kpiStoreOidList) throws MetaException {

		Set<Object> tableOids = new HashSet<Object>();
		
		if (kpiStoreOidList != null && kpiStoreOidList.size() > 0) {
			for (Object kpiStoreOid : kpiStoreOidList) {

				MetaKpiDefineStore kpiDefineStore = backupDao.get(MetaKpiDefineStore.class, (Long) kpiStoreOid);
				if (kpiDefineStore != null) {
					MetaTable table = kpiDefineStore.getMetaTableValue().getMetaTable();
					if(table != null){
						tableOids.add(table.getOid());
					}
				}
			}
		}

		return CollectionUtil.Set2List(tableOids);
	}
	
	/**
	 * KQI counterpart of getTableOidListByKpiDefineStoreOidList, with the same requirement that
	 * every store found has a table value.
	 */
	public List<Object> getTableOidListByKqiDefineStoreOidList(List<Object> kqiStoreOidList) throws MetaException {

		Set<Object> tableOids = new HashSet<Object>();
		
		if (kqiStoreOidList != null && kqiStoreOidList.size() > 0) {
			for (Object kqiStoreOid : kqiStoreOidList) {

				MetaKqiDefineStore kqiDefineStore = backupDao.get(MetaKqiDefineStore.class, (Long) kqiStoreOid);
				if (kqiDefineStore != null) {
					MetaTable table = kqiDefineStore.getMetaTableValue().getMetaTable();
					if(table != null){
						tableOids.add(table.getOid());
					}
				}
			}
		}

		return CollectionUtil.Set2List(tableOids);
	}
	
	/**
	 * This and the other one-line lookups below pass the list straight to backupDao and return its
	 * result as is, including its order and any duplicates.
	 */
	public List<Object> getKpiCodeListByDestCodeList(List<Object> destCodeList) throws MetaException {
		return backupDao.getKpiCodeListByDestCodeList(destCodeList);
	}
	
	public List<Object> getKqiCodeListByKpiCodeList(List<Object> kpiCodeList) throws MetaException {
		return backupDao.getKqiCodeListByKpiCodeList(kpiCodeList);
	}
	
	/**
	 * Merges the table names reached from dest codes, KPI codes and KQI codes into one
	 * deduplicated list. Each input list is skipped only when it is null; an empty list is still
	 * passed to its DAO query. Names are added by their string form, so the same name returned by
	 * two queries appears once.
	 */
	public List<Object> getTableNameListByDestCodeListKpiCodeListKqiCodeList(List<Object> destCodeList, List<Object> kpiCodeList, List<Object> kqiCodeList) throws MetaException {

		Set<Object> tableNames = new HashSet<Object>();
		
		if (destCodeList != null) {
			List<Object> tableNameListByDestCodeList = getTableNameListByDestCodeList(destCodeList);
			for(Object tableName : tableNameListByDestCodeList) {
				tableNames.add(tableName.toString());
			}
		}
		if (kpiCodeList != null) {
			List<Object> tableNameListByKpiCodeList = getTableNameListByKpiCodeList(kpiCodeList);
			for (Object tableName : tableNameListByKpiCodeList) {
				tableNames.add(tableName.toString());
			}
		}
		if (kqiCodeList != null) {
			List<Object> tableNameListByKqiCodeList = getTableNameListByKqiCodeList(kqiCodeList);
			for (Object tableName : tableNameListByKqiCodeList) {
				tableNames.add(tableName.toString());
			}
		}

		return CollectionUtil.Set2List(tableNames);
	}
	
	public List<Object> getTableNameListByDestCodeList(List<Object> destCodeList) throws MetaException {
		return backupDao.getTableNameListByDestCodeList(destCodeList);
	}
	
	public List<Object> getTableNameListByKpiCodeList(List<Object> kpiCodeList) throws MetaException {
		return backupDao.getTableNameListByKpiCodeList(kpiCodeList);
	}
	
	public List<Object> getTableNameListByKqiCodeList(List<Object> kqiCodeList) throws MetaException {
		return backupDao.getTableNameListByKqiCodeList(kqiCodeList);
	}
	
	/**
	 * Passes the table names to backupDao and returns the dimension table names it reports for
	 * them.
	 */
	public List<Object> getDimensionTableNameListByTableNameList(List<Object> tableNameList) throws MetaException {
		return backupDao.getDimensionTableNameListByTableNameList(tableNameList);
	}
	
	/**
	 * Returns four payloads in a fixed order: datasource rows by code, then group, field and
	 * source-map rows. Every step adds an entry even when its key list is empty, so the list
	 * length does not depend on the data. Datasource OIDs must be resolved before the group and
	 * field tables can be selected, and field OIDs only after that.
	 */
	public List<XmlEntity> backupDatasourceByDatasourceCodeList(List<Object> datasourceCodeList) throws MetaException, IOException{
		List<XmlEntity> list = new ArrayList<XmlEntity>();
		
		list.add(backupTableDataToXmlEntity("META_DATASOURCE", "DATASOURCE_CODE", datasourceCodeList, 1));
		
		List<Object> datasourceOidList = getdatasourceOidListBydatasourceCodeList(datasourceCodeList);
		// Group rows with a null DATASOURCE_OID are included whenever the OID list is non-empty.
		list.add(backupTableDataForGroupToXmlEntity("META_DATASOURCE_GROUP", "DATASOURCE_OID", datasourceOidList, 0));
		list.add(backupTableDataToXmlEntity("META_DATASOURCE_FIELD", "META_DATASOURCE_OID", datasourceOidList, 0));
		
		// Field OIDs come from the loaded datasource entities, not from the META_DATASOURCE_FIELD
		// rows just selected.
		List<Object> datasourceFieldOidList = getDatasourceFieldOidListDatasourceOidList(datasourceOidList);
		list.add(backupTableDataToXmlEntity("META_DATASOURCE_SOURCE_MAP", "DATASOURCE_FIELD_OID", datasourceFieldOidList, 0));
		
		return list;
	}
	
	/**
	 * Returns four payloads: sources by code, then the group, field and attr rows, all keyed by
	 * SOURCE_OID.
	 */
	public List<XmlEntity> backupSourceBySourceCodeList(List<Object> sourceCodeList) throws MetaException, IOException{
		List<XmlEntity> list = new ArrayList<XmlEntity>();
		
		list.add(backupTableDataToXmlEntity("META_SOURCE", "SOURCE_CODE", sourceCodeList, 1));
		
		
		List<Object> sourceOidList = getSourceOidListBySourceCodeList(sourceCodeList);
		list.add(backupTableDataForGroupToXmlEntity("META_SOURCE_GROUP", "SOURCE_OID", sourceOidList, 0));
		list.add(backupTableDataToXmlEntity("META_SOURCE_FIELD", "SOURCE_OID", sourceOidList, 0));
		list.add(backupTableDataToXmlEntity("META_SOURCE_ATTR", "SOURCE_OID", sourceOidList, 0));
		
		return list;
	}
	
	/**
	 * Unlike the other families, dest codes are resolved to OIDs first, and META_DEST is selected
	 * by OID. Returns six payloads: dest, dest group and count attr rows, then condition,
	 * source-count map and source-dim map rows keyed by the count attr OIDs of those dests.
	 */
	public List<XmlEntity> backupDestByDestCodeList(List<Object> destCodeList) throws MetaException, IOException{
		List<XmlEntity> list = new ArrayList<XmlEntity>();
		
		List<Object> destOidList = getDestOidListByDestCodeList(destCodeList);
		list.add(backupTableDataToXmlEntity("META_DEST", "OID", destOidList, 0));
		list.add(backupTableDataForGroupToXmlEntity("META_DEST_GROUP", "DEST_OID", destOidList, 0));
		list.add(backupTableDataToXmlEntity("META_COUNT_ATTR", "DEST_OID", destOidList, 0));
		
		// Count attr OIDs come from the loaded dest entities, not from the META_COUNT_ATTR rows
		// selected above.
		List<Object> countAttrOidList = getCountAttrOidListDestOidList(destOidList);
		list.add(backupTableDataToXmlEntity("META_COUNT_ATTR_CONDITION", "COUNT_ATTR_OID", countAttrOidList, 0));
		list.add(backupTableDataToXmlEntity("META_SOURCE_COUNT_MAP", "COUNT_ATTR_OID", countAttrOidList, 0));
		list.add(backupTableDataToXmlEntity("META_SOURCE_DIM_MAP", "COUNT_ATTR_OID", countAttrOidList, 0));
		
		return list;
	}
	
	/**
	 * Returns five payloads: table rows by name, then dimension rows, value rows and both
	 * aggregation-map tables keyed by the table OIDs. Both aggregation maps are matched on
	 * SRC_TABLE_OID only.
	 */
	public List<XmlEntity> backupTableByTableNameList(List<Object> tableNameList) throws MetaException, IOException{
		List<XmlEntity> list = new ArrayList<XmlEntity>();
		
		list.add(backupTableDataToXmlEntity("META_TABLE", "TABLE_NAME", tableNameList, 1));
		
		List<Object> tableOidList = getTableOidListByTableNameList(tableNameList);
		list.add(backupTableDataToXmlEntity("META_TABLE_DIMENSION", "TABLE_OID", tableOidList, 0));
		list.add(backupTableDataToXmlEntity("META_TABLE_VALUE", "TABLE_OID", tableOidList, 0));
		
		list.add(backupTableDataToXmlEntity("META_TABLE_AGGR_MAP", "SRC_TABLE_OID", tableOidList, 0));
		list.add(backupTableDataToXmlEntity("META_TABLE_TABLE_AGGR_MAP", "SRC_TABLE_OID", tableOidList, 0));
		
		return list;
	}
	
	/**
	 * Returns ten payloads in a fixed order, driven by four key lists. KPI codes select
	 * META_KPI_DEFINE, and measure OIDs select META_KPI_MEASURE. Define OIDs select the logic
	 * calc, ext, group, aggr-type and define-store tables. Store OIDs select the calc, score and
	 * count-attr map tables.
	 */
	public List<XmlEntity> backupKpiByKpiCodeList(List<Object> kpiCodeList) throws MetaException, IOException{
		List<XmlEntity> list = new ArrayList<XmlEntity>();
		
		list.add(backupTableDataToXmlEntity("META_KPI_DEFINE", "KPI_CODE", kpiCodeList, 1));
		
		List<Object> kpiMeasureOids = getKpiMeasureOidList(kpiCodeList);
		list.add(backupTableDataToXmlEntity("META_KPI_MEASURE", "OID", kpiMeasureOids, 0));
		
		List<Object> kpiDefineOids = getKpiDefineOidListByKpiCodeList(kpiCodeList);
		// META_LOGIC_KPI_CALC and META_KPI_CALC are both matched on CALC_OID, but with define OIDs
		// here and store OIDs below.
		list.add(backupTableDataToXmlEntity("META_LOGIC_KPI_CALC", "CALC_OID", kpiDefineOids, 0));
		list.add(backupTableDataToXmlEntity("META_KPI_DEFINE_EXT", "KPI_DEFINE_OID", kpiDefineOids, 0));
		list.add(backupTableDataForGroupToXmlEntity("META_KPI_DEFINE_GROUP", "KPI_DEFINE_OID", kpiDefineOids, 0));
		list.add(backupTableDataToXmlEntity("META_KPI_AGGR_TYPE", "KPI_DEFINE_OID", kpiDefineOids, 0));
		list.add(backupTableDataToXmlEntity("META_KPI_DEFINE_STORE", "KPI_DEFINE_OID", kpiDefineOids, 0));
		
		List<Object> kpiStoreOidList = getKpiStoreOidListByKpiCodeList(kpiCodeList);
		list.add(backupTableDataToXmlEntity("META_KPI_CALC", "CALC_OID", kpiStoreOidList, 0));
		list.add(backupTableDataToXmlEntity("META_KPI_SCORE", "KPI_STORE_OID", kpiStoreOidList, 0));
		list.add(backupTableDataToXmlEntity("META_COUNTATTR_KPISTORE_MAP", "KPI_STORE_OID", kpiStoreOidList, 0));
		
		return list;
	}
	
	/**
	 * Returns seven payloads: KQI defines by code, then store, ext, group and logic calc rows by
	 * define OID, then calc and KQI-KPI calc rows by store OID.
	 */
	public List<XmlEntity> backupKqiByKqiCodeList(List<Object> kqiCodeList) throws MetaException, IOException{
		List<XmlEntity> list = new ArrayList<XmlEntity>();
		
		list.add(backupTableDataToXmlEntity("META_KQI_DEFINE", "KQI_CODE", kqiCodeList, 1));
		
		List<Object> kqiDefineOidList = getKqiDefineOidListByKqiCodeList(kqiCodeList);
		list.add(backupTableDataToXmlEntity("META_KQI_DEFINE_STORE", "KQI_DEFINE_OID", kqiDefineOidList, 0));
		list.add(backupTableDataToXmlEntity("META_KQI_DEFINE_EXT", "KQI_DEFINE_OID", kqiDefineOidList, 0));
		list.add(backupTableDataForGroupToXmlEntity("META_KQI_DEFINE_GROUP", "KQI_DEFINE_OID", kqiDefineOidList, 0));
		list.add(backupTableDataToXmlEntity("META_LOGIC_KQI_CALC", "CALC_OID", kqiDefineOidList, 0));
		
		List<Object> kqiStoreOidList = getKqiStoreOidListByKqiCodeList(kqiCodeList);
		list.add(backupTableDataToXmlEntity("META_KQI_CALC", "CALC_OID", kqiStoreOidList, 0));
		list.add(backupTableDataToXmlEntity("META_KQI_KPI_CALC", "KQI_OID", kqiStoreOidList, 0));
		
		return list;
	}
	
	/**
	 * Returns five payloads for ETL processes, with the ids sent as valueType 0 like OIDs. The
	 * process ids select the process, node, timer and trigger rows directly. Node ids for
	 * ETL_NODE_VALUE come from etlDao.getProcessNodeIdListByPorcessCodeList, called with the same
	 * id list.
	 */
	public List<XmlEntity> backupEtlTableByEtlProcessIdList(List<Object> etlProcessIdList) throws MetaException, IOException{
		List<XmlEntity> list = new ArrayList<XmlEntity>();
		list.add(backupTableDataToXmlEntity("ETL_PROCESS", "ID", etlProcessIdList, 0));
		list.add(backupTableDataToXmlEntity("ETL_PROCESS_NODE", "PROCESS_ID", etlProcessIdList, 0));
		
		List<Object> processNodeIdList = etlDao.getProcessNodeIdListByPorcessCodeList(etlProcessIdList);
		list.add(backupTableDataToXmlEntity("ETL_NODE_VALUE", "NODE_ID", processNodeIdList, 0));
		list.add(backupTableDataToXmlEntity("ETL_TIMER_JOB", "PROCESS_ID", etlProcessIdList, 0));
		list.add(backupTableDataToXmlEntity("ETL_TRIGGER_JOB", "PROCESS_ID", etlProcessIdList, 0));
		
		return list;
	}
	
	/**
	 * File counterpart of the datasource payload method, writing the same four tables under path.
	 * It returns true once every step completes, and any failure surfaces as an exception rather
	 * than as false. Steps whose key list is empty write no file.
	 */
	public boolean backupDatasourceByDatasourceCodeList(String path, List<Object> datasourceCodeList) throws MetaException, IOException{
		backupTableDataToFile("META_DATASOURCE", "DATASOURCE_CODE", datasourceCodeList, 1, path);
		
		List<Object> datasourceOidList = getdatasourceOidListBydatasourceCodeList(datasourceCodeList);
		backupTableDataForGroupToFile("META_DATASOURCE_GROUP", "DATASOURCE_OID", datasourceOidList, 0, path);
		backupTableDataToFile("META_DATASOURCE_FIELD", "META_DATASOURCE_OID", datasourceOidList, 0, path);
		
		List<Object> datasourceFieldOidList = getDatasourceFieldOidListDatasourceOidList(datasourceOidList);
		backupTableDataToFile("META_DATASOURCE_SOURCE_MAP", "DATASOURCE_FIELD_OID", datasourceFieldOidList, 0, path);
		
		return true;
	}
	
	/**
	 * Writes the same four source tables as the payload variant. No file is created for a table
	 * whose key list is empty.
	 */
	public boolean backupSourceBySourceCodeList(String path, List<Object> sourceCodeList) throws MetaException{
		backupTableDataToFile("META_SOURCE", "SOURCE_CODE", sourceCodeList, 1, path);
		
		List<Object> sourceOidList = getSourceOidListBySourceCodeList(sourceCodeList);
		backupTableDataForGroupToFile("META_SOURCE_GROUP", "SOURCE_OID", sourceOidList, 0, path);
		backupTableDataToFile("META_SOURCE_FIELD", "SOURCE_OID", sourceOidList, 0, path);
		backupTableDataToFile("META_SOURCE_ATTR", "SOURCE_OID", sourceOidList, 0, path);
		
		return true;
	}
	
	/**
	 * Writes the dest, dest group, count attr, condition and source-count map tables. Unlike the
	 * payload variant, it has no META_SOURCE_DIM_MAP step.
	 */
	public boolean backupDestByDestCodeList(String path, List<Object> destCodeList) throws MetaException{
		
		List<Object> destOidList = getDestOidListByDestCodeList(destCodeList);
		backupTableDataToFile("META_DEST", "OID", destOidList, 0, path);
		backupTableDataForGroupToFile("META_DEST_GROUP", "DEST_OID", destOidList, 0, path);
		backupTableDataToFile("META_COUNT_ATTR", "DEST_OID", destOidList, 0, path);
		
		List<Object> countAttrOidList = getCountAttrOidListDestOidList(destOidList);
		backupTableDataToFile("META_COUNT_ATTR_CONDITION", "COUNT_ATTR_OID", countAttrOidList, 0, path);
		backupTableDataToFile("META_SOURCE_COUNT_MAP", "COUNT_ATTR_OID", countAttrOidList, 0, path);
		
		return true;
	}
	
	/**
	 * Writes the KPI tables of the payload variant in the same order, except META_KPI_DEFINE_EXT.
	 */
	public boolean backupKpiByKpiCodeList(String path, List<Object> kpiCodeList) throws MetaException{
		backupTableDataToFile("META_KPI_DEFINE", "KPI_CODE", kpiCodeList, 1, path);
		
		List<Object> kpiMeasureOids = getKpiMeasureOidList(kpiCodeList);
		backupTableDataToFile("META_KPI_MEASURE", "OID", kpiMeasureOids, 0, path);
		
		List<Object> kpiDefineOids = getKpiDefineOidListByKpiCodeList(kpiCodeList);
		backupTableDataToFile("META_LOGIC_KPI_CALC", "CALC_OID", kpiDefineOids, 0, path);
		backupTableDataForGroupToFile("META_KPI_DEFINE_GROUP", "KPI_DEFINE_OID", kpiDefineOids, 0, path);
		backupTableDataToFile("META_KPI_AGGR_TYPE", "KPI_DEFINE_OID", kpiDefineOids, 0, path);
		backupTableDataToFile("META_KPI_DEFINE_STORE", "KPI_DEFINE_OID", kpiDefineOids, 0, path);
		
		List<Object> kpiStoreOidList = getKpiStoreOidListByKpiCodeList(kpiCodeList);
		
		backupTableDataToFile("META_KPI_CALC", "CALC_OID", kpiStoreOidList, 0, path);
		backupTableDataToFile("META_KPI_SCORE", "KPI_STORE_OID", kpiStoreOidList, 0, path);
		backupTableDataToFile("META_COUNTATTR_KPISTORE_MAP", "KPI_STORE_OID", kpiStoreOidList, 0, path);
		
		return true;
	}
	
	/**
	 * Writes the KQI tables of the payload variant in the same order, except META_KQI_DEFINE_EXT.
	 */
	public boolean backupKqiByKqiCodeList(String path, List<Object> kqiCodeList) throws MetaException{
		backupTableDataToFile("META_KQI_DEFINE", "KQI_CODE", kqiCodeList, 1, path);
		
		List<Object> kqiDefineOidList = getKqiDefineOidListByKqiCodeList(kqiCodeList);
		backupTableDataToFile("META_KQI_DEFINE_STORE", "KQI_DEFINE_OID", kqiDefineOidList, 0, path);
		
		
		backupTableDataForGroupToFile("META_KQI_DEFINE_GROUP", "KQI_DEFINE_OID", kqiDefineOidList, 0, path);
		backupTableDataToFile("META_LOGIC_KQI_CALC", "CALC_OID", kqiDefineOidList, 0, path);
		
		List<Object> kqiStoreOidList = getKqiStoreOidListByKqiCodeList(kqiCodeList);
		backupTableDataToFile("META_KQI_CALC", "CALC_OID", kqiStoreOidList, 0, path);
		backupTableDataToFile("META_KQI_KPI_CALC", "KQI_OID", kqiStoreOidList, 0, path);
		
		return true;
	}
	
	/**
	 * Writes the table, dimension, value and META_TABLE_AGGR_MAP files. META_TABLE_TABLE_AGGR_MAP
	 * is not part of this variant.
	 */
	public boolean backupTableByTableNameList(String path, List<Object> tableNameList) throws MetaException{
		backupTableDataToFile("META_TABLE", "TABLE_NAME", tableNameList, 1, path);
		
		List<Object> tableOidList = getTableOidListByTableNameList(tableNameList);
		backupTableDataToFile("META_TABLE_DIMENSION", "TABLE_OID", tableOidList, 0, path);
		backupTableDataToFile("META_TABLE_VALUE", "TABLE_OID", tableOidList, 0, path);
		
		backupTableDataToFile("META_TABLE_AGGR_MAP", "SRC_TABLE_OID", tableOidList, 0, path);
		
		return true;
	}
	
	/**
	 * Passes the OID list to backupDao and returns the KPI codes it reports for them.
	 */
	public List<Object> getKpiCodeListByNeTypeOidList(List<Object> neTypeOidList) throws MetaException {
		return backupDao.getKpiCodeListByNeTypeOidList(neTypeOidList);
	}
	
	/**
	 * Passes the OID list to backupDao and returns the KQI codes it reports for them.
	 */
	public List<Object> getKqiCodeListByNeTypeOidList(List<Object> neTypeOidList) throws MetaException {
		return backupDao.getKqiCodeListByNeTypeOidList(neTypeOidList);
	}
	
}
