/*
 * Builds Hive table DDL and insert-select statements from column metadata rows (maps keyed by
 * COLUMN_NAME, DATA_TYPE, STATUS, COLUMN_TYPE and so on) that ColumnInfoQuery and TableInfoQuery
 * return. procedure reads a table's TABLE_TYPE and checks whether its name contains "_HBASE", then
 * hands the rows to one of six private builders. Each builder maps DATA_TYPE codes to Hive types
 * and cuts the trailing comma before closing the column list. Most methods are static and create
 * their own query objects; only the public procedureBoneI uses the instance's injected
 * ColumnInfoQuery, and procedureDHbase also runs its DDL over JDBC.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.jdbc.JDBCExecuter;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.jdbc.JdbcLoader;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql.ColumnInfoQuery;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql.TableInfoQuery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class PMetaTransTabNeucloud {
	private static final Logger logger = Logger.getLogger(PMetaTransTabNeucloud.class);
	private static String tableName;

	public static String getTableName() {
		return tableName;
	}


	/**
	 * Query object supplied through the constructor; only the instance method procedureBoneI reads
	 * it, while every static method builds its own ColumnInfoQuery.
	 */
	private ColumnInfoQuery columnInfoQuery;
	public PMetaTransTabNeucloud(ColumnInfoQuery columnInfoQuery){
		this.columnInfoQuery = columnInfoQuery;
	}

	/**
	 * Returns the table's Hive column names joined by commas. With filterFlag set, only rows whose
	 * STATUS is "11" are kept; for example A("11"), B("10"), C("11") gives "A,C". The trailing
	 * comma is cut with substring up to lastIndexOf(","). If no row is kept, lastIndexOf gives -1
	 * and substring throws StringIndexOutOfBoundsException.
	 */
	public static String procedureColumn(String tableName, boolean filterFlag) throws MetaException {
		logger.info("Process Columns For Sql Start. tableName: " + tableName);
		ColumnInfoQuery oColumnInfoQuery = new ColumnInfoQuery();
		List<Map<String, String>> columnInfos = oColumnInfoQuery.getColumnInfoForHive(tableName);
		StringBuffer sqlColumn = new StringBuffer();
		for (Map<String, String> columnInfo : columnInfos) {
			if (filterFlag) {
				if ("11".equals(columnInfo.get("STATUS"))) {
					sqlColumn.append(columnInfo.get("COLUMN_NAME")).append(",");
				} else {
					continue;
				}
			} else {
				sqlColumn.append(columnInfo.get("COLUMN_NAME")).append(",");
			}
		}
		String columnList = sqlColumn.substring(0, sqlColumn.lastIndexOf(","));
		// sqlColumn is logged before trimming, so the logged text still ends in a comma, unlike
		// the returned columnList.
		logger.info("Process Columns For Sql End. sqlColumn: " + sqlColumn + ". tableName: " + tableName);
		return columnList;
	}
	
	/**
	 * Returns null unless isInterfaceTable reports tableName as an interface table. Otherwise it
	 * joins the names of destCode's columns whose STATUS is exactly "1111". As in procedureColumn,
	 * an empty selection makes substring(0, -1) throw.
	 */
	public static String procedureColumnForTerrance(String tableName ,String destCode) throws MetaException {
		logger.info("procedureColumnForTerrance Start. tableName: " + tableName + ". destCode: " + destCode);
		ColumnInfoQuery oColumnInfoQuery = new ColumnInfoQuery();
		boolean flag = oColumnInfoQuery.isInterfaceTable(tableName);
		if(flag){
			List<Map<String, String>> columnInfos = oColumnInfoQuery.getColumnInfoForTerrance(destCode);
			StringBuffer commandColumn = new StringBuffer();
			for (Map<String, String> columnInfo : columnInfos) {
				if ("1111".equals(columnInfo.get("STATUS"))) {
					commandColumn.append(columnInfo.get("COLUMN_NAME")).append(",");
				} else {
					continue;
				}
			}
			String columnList = commandColumn.substring(0, commandColumn.lastIndexOf(","));
			logger.info("procedureColumnForTerrance End. Column: " + columnList + ". tableName: " +tableName+ ". destCode: " + destCode);
			return columnList;
		}else{
			return null;
		}
	}
	
	/**
	 * Looks up columns by dest_code and boneType and names the new table as the first row's
	 * TABLE_NAME followed by boneTableName; for example "T_SRC" plus "_B1" gives "T_SRC_B1".
	 * Returns a map with keys "sql" and "tableName". A null or empty lookup result raises
	 * MetaException instead.
	 */
	public Map<String,String> procedureBoneI(String boneTableName, String dest_code, String path, String boneType) throws MetaException{
		logger.info("Process Sql For HIVE Temporary Table Start. DestCode: " + dest_code + ". boneTableName: " + boneTableName + ". boneType: " + boneType);
		Map<String,String> resultMap = new HashMap<String,String>();
		String resTableName = null;
		List<Map<String,String>> columnInfos = columnInfoQuery.getColumnInfoByFileSrcOid(dest_code, boneType);
		if(columnInfos != null && columnInfos.size() > 0){
			resTableName = columnInfos.get(0).get("TABLE_NAME")+boneTableName;
			// Resolves to the private three-argument overload, which builds the external-table DDL
			// for the combined name.
			String sql = procedureBoneI(resTableName, columnInfos, path);
			resultMap.put("sql", sql);
			resultMap.put("tableName", resTableName);
			logger.info("Process Sql For HIVE Temporary Table End. tableName: " + resTableName + ". SQL: " + sql);
			return resultMap;
		}else{
			throw new MetaException("dest_code名称" + dest_code + "，无对应的I表定义。");
		}
	}
	
	public static String procedure(String tableName) throws MetaException {
		logger.info("Process Sql For Create Hive Table Start. tableName： " + tableName);
		TableInfoQuery oTableInfoQuery = new TableInfoQuery();
		Map<String, String> tableInfo = oTableInfoQuery.getTableInfo(tableName);
		ColumnInfoQuery oColumnInfoQuery = new ColumnInfoQuery();
		List<Map<String, String>> columnInfos = oColumnInfoQuery.getColumnInfo(tableName);
		List<Map<String, String>> hiveColumnInfos = oColumnInfoQuery.getColumnInfoForHive(tableName);
		String sql = "";
		if ("1".equals(tableInfo.get("TABLE_TYPE"))) {
			// The match is case-sensitive, so only an upper-case "_HBASE" inside the name selects
			// the HBase storage variant.
			if (tableName.contains("_HBASE")) {
				sql = procedureIHbase(tableName, columnInfos);
			} else {
				sql = procedureI(tableName, hiveColumnInfos);
			}
		} else if ("2".equals(tableInfo.get("TABLE_TYPE"))) {
			if (tableName.contains("_HBASE")) {
				sql = procedureFHbase(tableName, columnInfos);
			} else {
				sql = procedureF(tableName, hiveColumnInfos);
			}
		} else if ("0".equals(tableInfo.get("TABLE_TYPE"))) {
			if (tableName.contains("_HBASE")) {
				sql = procedureDHbase(tableName, columnInfos);
			} else {
				sql = procedureD(tableName, hiveColumnInfos);
			}
		}
		logger.info("Process Sql For Create Hive Table End. SQL： " + sql);
		return sql;
	}
	
	/**
	 * 生成将HIVE源表指定分区的数据插入目标表的SQL
	 */
	public static String procedureHiveTmpSql(String srcTableName, String targetTableName, String partition) throws MetaException{
		//设置插入数据的字段的String
		ColumnInfoQuery oColumnInfoQuery = new ColumnInfoQuery();
		// Column names come from the source table's Hive metadata. With columns c1,c2 and
		// partition "p1", the result is "insert into table B select c1,c2 from A where
		// slicetime='p1'". Both table names are upper-cased, and the partition is inserted
		// verbatim between quotes.
		List<Map<String, String>> columnInfos = oColumnInfoQuery.getColumnInfoForHive(srcTableName);
		
		StringBuffer sql = new StringBuffer();
		String columnStr = getTableColumnStr(columnInfos);
		sql.append("insert into table ").append(targetTableName.toUpperCase());
		sql.append(" select ").append(columnStr).append(" from ").append(srcTableName.toUpperCase())
		.append(" where slicetime='").append(partition).append("'");
		
		return sql.toString();
	}
	
	/**
	 * Builds an insert from the source table into a named partition of the target table. The
	 * partition text goes verbatim inside partition(...).
	 */
	public static String procedureOraTmpSql(String srcTableName, String targetTableName, String partition) throws MetaException{
		//设置插入数据的字段的String
		ColumnInfoQuery oColumnInfoQuery = new ColumnInfoQuery();
		// The list comes from the target table's metadata and is used for both the insert column
		// list and the select list. The source therefore needs columns with the same names.
		List<Map<String, String>> columnInfos = oColumnInfoQuery.getColumnInfo(targetTableName);
		
		StringBuffer sql = new StringBuffer();
		String columnStr = getTableColumnStr(columnInfos);
		sql.append("insert /*+ append */ into ").append(targetTableName.toUpperCase())
			.append(" partition(").append(partition).append(") (").append(columnStr);
		sql.append(") select ").append(columnStr).append(" from ").append(srcTableName.toUpperCase());
		
		return sql.toString();
	}
	
	/**
	 * Same statement as procedureOraTmpSql, but both column lists keep only the target's STATUS
	 * "11" columns.
	 */
	public static String procedureOraSqlByStatus(String srcTableName, String targetTableName, String partition) throws MetaException{
		//设置插入数据的字段的String
		ColumnInfoQuery oColumnInfoQuery = new ColumnInfoQuery();
		List<Map<String, String>> columnInfos = oColumnInfoQuery.getColumnInfo(targetTableName);
		
		StringBuffer sql = new StringBuffer();
		String columnStr = getTableColumnByStatus(columnInfos);
		sql.append("insert /*+ append */ into ").append(targetTableName.toUpperCase())
				.append(" partition(").append(partition).append(") (").append(columnStr);
		sql.append(") select ").append(columnStr).append(" from ").append(srcTableName.toUpperCase());
		return sql.toString();
	}
	
	/**
	 * Joins every COLUMN_NAME with commas. The last character is deleted only when the buffer is
	 * non-empty, so an empty list yields "" instead of throwing.
	 */
	private static String getTableColumnStr(List<Map<String, String>> columnInfos) throws MetaException {
		StringBuffer columnStr = new StringBuffer();
		for (Map<String, String> columnInfo : columnInfos) {
			columnStr.append(columnInfo.get("COLUMN_NAME")).append(",");
		}
		
		if(columnStr.length() >=1){
			columnStr.deleteCharAt(columnStr.length() - 1);
		}
		return columnStr.toString();
	}
	
	/**
	 * Like getTableColumnStr but keeps only STATUS "11" rows. It also yields "" when none match.
	 */
	private static String getTableColumnByStatus(List<Map<String, String>> columnInfos) throws MetaException {
		StringBuffer columnStr = new StringBuffer();
		for (Map<String, String> columnInfo : columnInfos) {
			if ("11".equals(columnInfo.get("STATUS"))) {// "STATUS"="11"的列才是生成HIVE数据的列
				columnStr.append(columnInfo.get("COLUMN_NAME")).append(",");
			}else{
				continue;
			}
		}
		if(columnStr.length() >= 1){
			columnStr.deleteCharAt(columnStr.length() - 1);
		}
		return columnStr.toString();
	}
	
	
	/**
	 * Each row adds the column name, a type and a newline. DATA_TYPE "4" maps to timestamp, "1" to
	 * bigint, "2" to decimal(DATA_LENGTH,4) and "3" to string; for example DATA_LENGTH 18 gives
	 * decimal(18,4). Any other code adds the name with no type and no comma.
	 */
	private static String procedureI(String tableName,
			List<Map<String, String>> columnInfos) throws MetaException {
		logger.info("\n");
		StringBuffer hiveSql = new StringBuffer("create table " + tableName);
		hiveSql.append("\n");
		hiveSql.append("(");
		for (Map<String, String> columnInfo : columnInfos) {
			hiveSql.append(columnInfo.get("COLUMN_NAME")).append(" "); // 列名
			if ("4".equals(columnInfo.get("DATA_TYPE"))) {// 列类型
				hiveSql.append("timestamp,");
			} else if ("1".equals(columnInfo.get("DATA_TYPE"))) {
				hiveSql.append("bigint,");
			} else if ("2".equals(columnInfo.get("DATA_TYPE"))) {
				hiveSql.append("decimal(").append(columnInfo.get("DATA_LENGTH"))
						.append(",4),");
			} else if ("3".equals(columnInfo.get("DATA_TYPE"))) {
				hiveSql.append("string,");
			}
			hiveSql.append("\n");
		}
		
		// Cutting at the last comma also drops the newline that follows it, so the column list
		// closes directly with ")". The table is partitioned by a string slicetime column and
		// stored as ZLIB-compressed ORC.
		String hive = hiveSql.substring(0, hiveSql.lastIndexOf(",")) + ")\n";
		hive += (" partitioned by (slicetime string)\n");
		hive += " stored as orc tblproperties (\"orc.compress\"=\"ZLIB\")";

		return hive;
	}

	/**
	 * Builds an external table whose comma-delimited text data lives at path, with no partition
	 * clause. Rows with a null or empty ATTR_NAME are skipped, and so are CREATE_TIME and TAG.
	 * Type mapping matches procedureI. If no column is emitted, the substring on lastIndexOf(",")
	 * throws.
	 */
	private String  procedureBoneI(String tableName, List<Map<String, String>> columnInfos, String path)
			throws MetaException {
		StringBuffer hiveSql = new StringBuffer("create external table " + tableName);
		hiveSql.append("\n");
		hiveSql.append("(");
		for (Map<String, String> columnInfo : columnInfos) {
			if(columnInfo.get("ATTR_NAME") != null && !"".equals(columnInfo.get("ATTR_NAME"))){
				if("CREATE_TIME".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))
						|| "TAG".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))){
					continue;
				}
				hiveSql.append(columnInfo.get("COLUMN_NAME")).append(" "); // 列名
				if ("4".equals(columnInfo.get("DATA_TYPE"))) {// 列类型
					hiveSql.append("timestamp,");
				} else if ("1".equals(columnInfo.get("DATA_TYPE"))) {
					hiveSql.append("bigint,");
				} else if ("2".equals(columnInfo.get("DATA_TYPE"))) {
					hiveSql.append("decimal(").append(columnInfo.get("DATA_LENGTH"))
							.append(",4),");
				} else if ("3".equals(columnInfo.get("DATA_TYPE"))) {
					hiveSql.append("string,");
				}
				hiveSql.append("\n");
			}
		}

		String hive = hiveSql.substring(0, hiveSql.lastIndexOf(",")) + ")\n";
		hive += "row format delimited fields terminated by ','" + "LOCATION '" + path + "'";

		return hive;
	}

	/**
	 * The first row must be SEQ, or MetaException is raised. An empty list fails earlier, at
	 * get(0). CREATE_TIME and TAG are dropped from wherever they appear and appended as the last
	 * two columns. Because TAG closes the list with ")", no trailing comma needs cutting here.
	 */
	private static String procedureIHbase(String tableName,
			List<Map<String, String>> columnInfos) throws MetaException {
		logger.info("\n");
		StringBuffer impalasql = new StringBuffer("create table " + tableName);
		impalasql.append("\n");
		impalasql.append("(");
		if (!"SEQ".equalsIgnoreCase(columnInfos.get(0).get("COLUMN_NAME"))) {// 判断SEQ字段在第一列
			throw new MetaException("SEQ is not first colunm!");
		}
		for (Map<String, String> columnInfo : columnInfos) {
			if("CREATE_TIME".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))
					|| "TAG".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))){
				continue;
			}
			impalasql.append(columnInfo.get("COLUMN_NAME")).append(" ");	// 列名
			if ("4".equals(columnInfo.get("DATA_TYPE"))) {	// 列类型
				impalasql.append("timestamp,");	//TIMESTAMP类型
			} else if ("1".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("bigint,");
			} else if ("2".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("decimal,");
			} else if ("3".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("string,");
			}
			impalasql.append("\n");
		}
		impalasql.append("CREATE_TIME timestamp,\n");	//增加CREATE_TIME列
		impalasql.append("TAG bigint)\n");			//增加TAG列

		// ":key" is the first mapping entry and pairs with the first Hive column, SEQ. The handler
		// pairs mapping entries with Hive columns by position, so the entry order follows the
		// column order.
		StringBuffer hbasesql = new StringBuffer("STORED BY 'org.apache.hadoop.hive.hbase.HBaseStorageHandler'\n"
				+" WITH SERDEPROPERTIES ( \"hbase.columns.mapping\" = \":key");	//使用SEQ作为ROWKEY 
		int d = 1;
		int v = 1;
		// Each remaining column with COLUMN_TYPE "1" becomes dimensions:dN and each with "2"
		// becomes values:vN, with separate counters. For example SEQ, A(1), B(2), C(1) gives
		// ":key,dimensions:d1,values:v1,dimensions:d2".
		for (Map<String, String> columnInfo : columnInfos) {
			
			if ("SEQ".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))
					|| "CREATE_TIME".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))
					|| "TAG".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))) {//Hbase中不包括ROWKEY列
				continue;
			}
			
			if ("1".equals(columnInfo.get("COLUMN_TYPE"))) {
				hbasesql.append(",dimensions:");
				hbasesql.append("d" + (d++));
			} else if ("2".equals(columnInfo.get("COLUMN_TYPE"))) {
				hbasesql.append(",values:");
				hbasesql.append("v" + (v++));
			}
		}
		// These two zlast entries pair with the appended CREATE_TIME and TAG columns, which were
		// skipped in the loop above.
		hbasesql.append(",zlast:z1"); //增加zlast列族
		hbasesql.append(",zlast:z2");
		// The underlying HBase table is named as the Hive table name plus "_hbase".
		hbasesql.append("\" )\n TBLPROPERTIES(\"hbase.table.name\" = \"" + tableName +"_hbase" + "\")");	//Hbase表名称为"XXXX_hbase"
		return impalasql.toString() + hbasesql.toString();
	}

	/**
	 * Produces the same DDL shape as procedureI: decimal with DATA_LENGTH and scale 4, a slicetime
	 * string partition, and ZLIB-compressed ORC storage.
	 */
	private static String procedureF(String tableName,
			List<Map<String, String>> columnInfos) throws MetaException {
		logger.info("\n");
		StringBuffer impalasql = new StringBuffer("create table " + tableName);
		impalasql.append("\n");
		impalasql.append("(");
		for (Map<String, String> columnInfo : columnInfos) {
			impalasql.append(columnInfo.get("COLUMN_NAME")).append(" ");
			if ("4".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("timestamp,");
			} else if ("1".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("bigint,");
			} else if ("2".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("decimal(").append(columnInfo.get("DATA_LENGTH"))
						.append(",4),");
			} else if ("3".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("string,");
			}
			impalasql.append("\n");
		}
		String impala = impalasql.substring(0, impalasql.lastIndexOf(",")) + ")\n";
		impala += ("partitioned by (slicetime string)\n");
		impala += " stored as orc tblproperties (\"orc.compress\"=\"ZLIB\")";
		return impala;
	}

	/**
	 * Also requires SEQ as the first column. Unlike procedureIHbase, it keeps every column in its
	 * original order, including any CREATE_TIME or TAG, and adds no zlast family. Decimals carry
	 * no precision. Only SEQ is left out of the dimensions/values mapping after ":key".
	 */
	private static String procedureFHbase(String tableName,
			List<Map<String, String>> columnInfos) throws MetaException {
		logger.info("\n");
		StringBuffer impalasql = new StringBuffer("create table " + tableName);
		impalasql.append("\n");
		impalasql.append("(");
		if (!"SEQ".equalsIgnoreCase(columnInfos.get(0).get("COLUMN_NAME"))) {
			throw new MetaException("SEQ is not first colunm!");
		}
		for (Map<String, String> columnInfo : columnInfos) {
			impalasql.append(columnInfo.get("COLUMN_NAME")).append(" ");
			if ("4".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("timestamp,");
			} else if ("1".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("bigint,");
			} else if ("2".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("decimal,");
			} else if ("3".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("string,");
			}
			impalasql.append("\n");
		}
		String impala = impalasql.substring(0, impalasql.lastIndexOf(",")) + ")\n";

		StringBuffer hbasesql = new StringBuffer("STORED BY 'org.apache.hadoop.hive.hbase.HBaseStorageHandler'\n"
				+" WITH SERDEPROPERTIES ( \"hbase.columns.mapping\" = \":key");
		int d = 1;
		int v = 1;
		for (Map<String, String> columnInfo : columnInfos) {
			
			if ("SEQ".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))) {
				continue;
			}
			
			if ("1".equals(columnInfo.get("COLUMN_TYPE"))) {
				hbasesql.append(",dimensions:");
				hbasesql.append("d" + (d++));
			} else if ("2".equals(columnInfo.get("COLUMN_TYPE"))) {
				hbasesql.append(",values:");
				hbasesql.append("v" + (v++));
			}
		}
		hbasesql.append("\" )\n TBLPROPERTIES(\"hbase.table.name\" = \"" + tableName +"_hbase" + "\")");
		return impala + hbasesql.toString();
	}
	
	/**
	 * Builds the same DDL as procedureFHbase and also executes it against Hive before returning
	 * the text, so calling procedure for a type "0" HBase table creates the table as a side
	 * effect.
	 */
	private static String procedureDHbase(String tableName,
			List<Map<String, String>> columnInfos) throws MetaException {
		logger.info("\n");
		StringBuffer impalasql = new StringBuffer("create table " + tableName);
		impalasql.append("\n");
		impalasql.append("(");
		if (!"SEQ".equalsIgnoreCase(columnInfos.get(0).get("COLUMN_NAME"))) {
			throw new MetaException("SEQ is not first colunm!");
		}
		for (Map<String, String> columnInfo : columnInfos) {
			impalasql.append(columnInfo.get("COLUMN_NAME")).append(" ");
			if ("4".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("timestamp,");
			} else if ("1".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("bigint,");
			} else if ("2".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("decimal,");
			} else if ("3".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("string,");
			}
			impalasql.append("\n");
		}
		String impala = impalasql.substring(0, impalasql.lastIndexOf(",")) + ")\n";

		StringBuffer hbasesql = new StringBuffer("STORED BY 'org.apache.hadoop.hive.hbase.HBaseStorageHandler'\n"
				+" WITH SERDEPROPERTIES ( \"hbase.columns.mapping\" = \":key");
		int d = 1;
		int v = 1;
		for (Map<String, String> columnInfo : columnInfos) {

			if ("SEQ".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))) {
				continue;
			}

			if ("1".equals(columnInfo.get("COLUMN_TYPE"))) {
				hbasesql.append(",dimensions:");
				hbasesql.append("d" + (d++));
			} else if ("2".equals(columnInfo.get("COLUMN_TYPE"))) {
				hbasesql.append(",values:");
				hbasesql.append("v" + (v++));
			}
		}
		hbasesql.append("\" )\n TBLPROPERTIES(\"hbase.table.name\" = \"" + tableName +"_hbase" + "\")");

		// JdbcLoader.load runs only when its static jdbc field is still null, so the first D-type
		// HBase call sets up the connection and later calls reuse it.
		if (JdbcLoader.jdbc == null) {
			JdbcLoader.load();
		}
		JDBCExecuter.executeHive(impala + hbasesql.toString());
		return impala + hbasesql.toString();
	}

	/**
	 * Only rows with STATUS "11" become columns, and decimals carry no precision. If no row
	 * qualifies, no comma is ever written and the substring on lastIndexOf(",") throws.
	 */
	private static String procedureD(String tableName,
			List<Map<String, String>> columnInfos) throws MetaException {
		logger.info("\n");
		// The bucketing column is the first STATUS "11" column.
		String bucketColumn = null;
		StringBuffer impalasql = new StringBuffer("create table " + tableName);
		impalasql.append("\n");
		impalasql.append("(");
		for (Map<String, String> columnInfo : columnInfos) {
			if ("11".equals(columnInfo.get("STATUS"))) {// "STATUS"="11"的列才是生成HIVE数据的列
				if (bucketColumn == null) {
					bucketColumn = columnInfo.get("COLUMN_NAME");
				}
				impalasql.append(columnInfo.get("COLUMN_NAME")).append(" ");
				if ("4".equals(columnInfo.get("DATA_TYPE"))) {
					impalasql.append("timestamp,");
				} else if ("1".equals(columnInfo.get("DATA_TYPE"))) {
					impalasql.append("bigint,");
				} else if ("2".equals(columnInfo.get("DATA_TYPE"))) {
					impalasql.append("decimal,");
				} else if ("3".equals(columnInfo.get("DATA_TYPE"))) {
					impalasql.append("string,");
				}
			}

			// The newline is appended for every row, skipped rows included, so filtered-out
			// columns leave only blank lines in the DDL.
			impalasql.append("\n");
		}
		String impala = impalasql.substring(0, impalasql.lastIndexOf(",")) + ")\n";
		// The table is bucketed ORC so it can be marked transactional, with 32 buckets on the
		// first STATUS "11" column.
		impala += (" CLUSTERED BY(" + bucketColumn + ") INTO 32 BUCKETS stored as orc TBLPROPERTIES ('transactional'='true')");
		return impala;
	}

	/**
	 * Runs procedure on one sample table name. This needs the metadata queries to reach their
	 * store, and a D-type HBase table would also need the Hive JDBC connection.
	 */
	public static void main(String[] args) throws MetaException {

		PMetaTransTabNeucloud.procedure("I_LW_TEST_D_5M");
	}
}
