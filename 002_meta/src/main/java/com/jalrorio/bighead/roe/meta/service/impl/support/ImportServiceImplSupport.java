/*
 * Builds, from Constants.tableImportSortArr, a map from each import table to its key columns and
 * their types. It then imports table rows from either zipped XML bytes or an XML file. Both import
 * paths follow the same flow: XmlUtil parses the input into row maps, and ImportDao.importData
 * writes them using that key map and returns the count. The DAO is set only by the one-argument
 * constructor, so the import methods need that constructor; getTableAndKey does not use the DAO.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.ImportDao;
import com.jalrorio.bighead.roe.meta.entity.dataio.TableRowEntity;
import com.jalrorio.bighead.roe.meta.util.XmlUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportServiceImplSupport {
	
	private ImportDao importDao;
	
	public ImportServiceImplSupport(){
		
	}
	
	public ImportServiceImplSupport(ImportDao importDao){
		this.importDao = importDao;
	}
	
	/**
	 * Each array entry has the form table#col[:type],col[:type]; for example "T#A:String,B" yields
	 * {T={A=String, B=Number}}. An entry with no '#' fails at index 1 with
	 * ArrayIndexOutOfBoundsException. If two entries share a table name, the later one replaces
	 * the earlier map, and HashMap keeps no order.
	 */
	public Map<String, Map<String, String>> getTableAndKey(){
		Map<String, Map<String, String>> tableAndKeyMap = new HashMap<String, Map<String,String>>();
		String[] tableSortArr = Constants.tableImportSortArr;
		for(String tableSort : tableSortArr){
			String[] tableNameArr = tableSort.split("#");
			String tableName = tableNameArr[0];
			String tableKeyStr = tableNameArr[1];
			String[] tableKeyArr = tableKeyStr.split(",");
			Map<String, String> columnAndTypeMap = new HashMap<String, String>();
			
			for(String tableKey : tableKeyArr){
				String[] columnAndTypeArr = tableKey.split(":");
				
				// 未指定类型时默认为 Number
				if(columnAndTypeArr.length < 2){
					columnAndTypeArr = new String[]{columnAndTypeArr[0], "Number"};
				}

				columnAndTypeMap.put(columnAndTypeArr[0], columnAndTypeArr[1]);
				// The same column map is put again on every pass, which still leaves one entry per
				// table.
				tableAndKeyMap.put(tableName, columnAndTypeMap);
			}
		}
		
		return tableAndKeyMap;
	}
	
	/**
	 * Any parse or DAO failure propagates as a plain Exception. The XML path instead narrows this
	 * to MetaException.
	 */
	public int importTableDataFromZipByte(String tableName, Map<String, Map<String, String>> tableAndKeyMap, byte[] xml, boolean isCover) throws Exception{
		
		// 读取xml，返回每个表的数据Map集合
		List<Map<String, TableRowEntity>> tableRowEntityList = getTableRowEntityList(xml);
		
		// 根据每个表的数据集合，导入到相应的表中
		int count = importDao.importData(tableName, tableAndKeyMap, tableRowEntityList, isCover);
		
		// 返回本次导入的数据量
		return count;
	}
	
	public int importTableDataFromXmlFile(String tableName, Map<String, Map<String, String>> tableAndKeyMap, File xmlFile, boolean isCover) throws MetaException{
		
		// 读取xml，返回每个表的数据Map集合
		List<Map<String, TableRowEntity>> tableRowEntityList = getTableRowEntityList(xmlFile);
		
		// 根据每个表的数据集合，导入到相应的表中
		int count = importDao.importData(tableName, tableAndKeyMap, tableRowEntityList, isCover);
		
		// 返回本次导入的数据量
		return count;
	}
	
	private List<Map<String, TableRowEntity>> getTableRowEntityList(byte[] xml) throws Exception{
		return new XmlUtil().readXmlZipByte(xml);
	}
	
	private List<Map<String, TableRowEntity>> getTableRowEntityList(File xmlFile) throws MetaException{
		return new XmlUtil().readXmlFile(xmlFile);
	}
	
	/**
	 * Prints each table followed by its key columns, each column trailed by a comma, for example
	 * "T#A,B,", in HashMap order. The no-argument constructor is enough here because no DAO call
	 * is made.
	 */
	public static void main(String[] args){
		ImportServiceImplSupport service = new ImportServiceImplSupport();
		Map<String, Map<String, String>> map = service.getTableAndKey();
		
		for(String tableName : map.keySet()){
			Map<String, String> tableKeyMap = map.get(tableName);
			String tableKeyStr = "";
			
			for(String tableKey : tableKeyMap.keySet()){
				tableKeyStr += tableKey + ",";
			}
			
			System.out.println(tableName + "#" + tableKeyStr);
		}
	}
	
}
