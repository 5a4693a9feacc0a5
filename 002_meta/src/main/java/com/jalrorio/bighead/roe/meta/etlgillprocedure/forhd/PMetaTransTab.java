/*
 * Creates a table for a named metadata table by reading its stored table and column metadata and
 * issuing generated CREATE TABLE DDL. procedure is the entry point. It loads the JDBC setup if
 * needed, refuses a table that already exists, fetches the table info and the ordered column list,
 * and then picks one of four private builders by TABLE_TYPE and by whether the name contains
 * "_HBASE". Each builder turns the same column maps (COLUMN_NAME, DATA_TYPE, and for HBase also
 * COLUMN_TYPE) into DDL text and passes it to JDBCExecuter. The HBase builders add a Hive HBase
 * storage-handler mapping whose entries must line up with the declared columns by position.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.jdbc.JDBCExecuter;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.jdbc.JdbcLoader;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql.ColumnInfoQuery;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql.TableExist;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql.TableInfoQuery;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class PMetaTransTab {
	private static final Logger logger = Logger.getLogger(PMetaTransTab.class);

	/**
	 * 将表转换为impala表
	 * 
	 * @param tableName
	 * @throws MetaException
	 */
	public static void procedure(String tableName) throws MetaException {
		logger.info("###########################PMetaTransTab START######################################");
		// JdbcLoader.load is only called while JdbcLoader.jdbc is still null, so later calls in
		// the same process reuse whatever state is already loaded.
		if (JdbcLoader.jdbc == null) {
			JdbcLoader.load();
		}
		TableExist oTableExist = new TableExist();
		// An existing table is rejected rather than altered, so a second call for the same name
		// fails before any metadata is read.
		if (oTableExist.isExist(tableName)) {
			throw new MetaException(tableName + "已经存在，Hadoop版bighead尚不支持字段同步！");
		}
		TableInfoQuery oTableInfoQuery = new TableInfoQuery();
		Map<String, String> tableInfo = oTableInfoQuery.getTableInfo(tableName);

		ColumnInfoQuery oColumnInfoQuery = new ColumnInfoQuery();
		List<Map<String, String>> columnInfos = oColumnInfoQuery.getColumnInfo(tableName);
		if ("1".equals(tableInfo.get("TABLE_TYPE"))) {
			if (tableName.contains("_HBASE")) {
				procedureIHbase(tableName, columnInfos);
			} else {
				procedureI(tableName, columnInfos);
			}
		} else if ("2".equals(tableInfo.get("TABLE_TYPE"))) {
			if (tableName.contains("_HBASE")) {
				procedureFHbase(tableName, columnInfos);
			} else {
				procedureF(tableName, columnInfos);
			}
		}

		logger.info("###########################PMetaTransTab END######################################");
	}

	/**
	 * 创建非HBASE接口表
	 * 
	 * @param tableName
	 * @param columnInfos
	 * @throws MetaException
	 */
	private static void procedureI(String tableName, List<Map<String, String>> columnInfos) throws MetaException {
		logger.info("\n");
		StringBuffer impalasql = new StringBuffer("create table " + tableName);
		impalasql.append("\n");
		impalasql.append("(");
		for (Map<String, String> columnInfo : columnInfos) {
			// CREATE_TIME and TAG are skipped here and appended after the loop, so they always
			// close the column list in that order, whether or not the metadata lists them.
			if ("CREATE_TIME".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))
					|| "TAG".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))) {
				continue;
			}
			impalasql.append(columnInfo.get("COLUMN_NAME")).append(" ");
			// DATA_TYPE "1" maps to bigint, "2" to float, "3" to string and "4" to timestamp.
			// Every entry ends in a comma because the fixed CREATE_TIME and TAG columns always
			// follow, so no trailing comma has to be trimmed.
			if ("4".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("timestamp,");
			} else if ("1".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("bigint,");
			} else if ("2".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("float,");
			} else if ("3".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("string,");
			}
			impalasql.append("\n");
		}
		impalasql.append("CREATE_TIME timestamp,\n");
		impalasql.append("TAG bigint").append(")\n");
		// The partition column pate is declared only here, not in the column list above.
		impalasql.append("partitioned by (pate bigint)");

		String impala = impalasql.toString();
		logger.info("------------create 创建Impala接口表 start---------------");
		logger.info(impala);
		System.out.println("\n\n" + impalasql.toString());
		JDBCExecuter.execute(impala);

		logger.info("------------create 创建Impala接口表 end---------------");

	}

	/**
	 * 创建HBASE接口表
	 * 
	 * @param tableName
	 * @param columnInfos
	 * @throws MetaException
	 */
	private static void procedureIHbase(String tableName, List<Map<String, String>> columnInfos) throws MetaException {
		logger.info("\n");
		StringBuffer impalasql = new StringBuffer("create table " + tableName);
		impalasql.append("\n");
		impalasql.append("(");
		// SEQ must be first because the storage-handler mapping begins with ":key" and Hive pairs
		// mapping entries with columns by position. An empty column list makes get(0) throw
		// IndexOutOfBoundsException before this check runs.
		if (!"SEQ".equalsIgnoreCase(columnInfos.get(0).get("COLUMN_NAME"))) {
			throw new MetaException("SEQ is not first colunm!");
		}
		for (Map<String, String> columnInfo : columnInfos) {
			if ("CREATE_TIME".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))
					|| "TAG".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))) {
				continue;
			}
			impalasql.append(columnInfo.get("COLUMN_NAME")).append(" ");
			if ("4".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("timestamp,");
			} else if ("1".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("bigint,");
			} else if ("2".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("float,");
			} else if ("3".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("string,");
			}
			impalasql.append("\n");
		}
		impalasql.append("CREATE_TIME timestamp,\n");
		// Unlike procedureI, no partition clause is added, so the HBase-backed table is
		// unpartitioned.
		impalasql.append("TAG bigint)\n");

		// hbase
		StringBuffer hbasesql = new StringBuffer(
				"STORED BY 'org.apache.hadoop.hive.hbase.HBaseStorageHandler'\n WITH SERDEPROPERTIES ( \"hbase.columns.mapping\" = \":key");
		int d = 1;
		int v = 1;
		// Builds the column mapping in column order, skipping SEQ, which is already ":key", and
		// CREATE_TIME and TAG, which are mapped to zlast below.
		// Dimension and value columns are numbered separately, e.g. SEQ, A(dim), B(dim), C(val)
		// gives ":key,dimensions:d1,dimensions:d2,values:v1".
		for (Map<String, String> columnInfo : columnInfos) {
			if ("SEQ".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))
					|| "CREATE_TIME".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))
					|| "TAG".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))) {
				continue;
			}
			if ("1".equals(columnInfo.get("COLUMN_TYPE"))) {// if dimensions
				hbasesql.append(",dimensions:");
				hbasesql.append("d" + d++);
			} else if ("2".equals(columnInfo.get("COLUMN_TYPE"))) {// if values
				hbasesql.append(",values:");
				hbasesql.append("v" + v++);
			}
		}
		// These two entries pair with CREATE_TIME and TAG, which the column list above always
		// places last.
		hbasesql.append(",zlast:z1");
		hbasesql.append(",zlast:z2");
		hbasesql.append("\" )\n TBLPROPERTIES(\"hbase.table.name\" = \"" + tableName + "_hbase\")");// 以表名_hbase创建hbase表

		logger.info("------------create hive+hbase table---------------");
		logger.info(impalasql.toString() + hbasesql.toString());
		System.out.println("\n\n" + impalasql.toString() + hbasesql.toString());
		// 创建hive表
		JDBCExecuter.executeHive(impalasql.toString() + hbasesql.toString());
		// 刷新impala元数据，使hive创建的表在impala中可见
		JDBCExecuter.execute("INVALIDATE METADATA " + tableName);

	}

	/**
	 * 创建非HBase事实表
	 * 
	 * @param tableName
	 * @param columnInfos
	 * @throws MetaException
	 */
	private static void procedureF(String tableName, List<Map<String, String>> columnInfos) throws MetaException {
		logger.info("\n");
		StringBuffer impalasql = new StringBuffer("create table " + tableName);
		impalasql.append("\n");
		impalasql.append("(");
		// Unlike the interface builders, every column is taken as listed, including any
		// CREATE_TIME or TAG, and nothing is appended after the loop.
		for (Map<String, String> columnInfo : columnInfos) {
			impalasql.append(columnInfo.get("COLUMN_NAME")).append(" ");
			if ("4".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("timestamp,");
			} else if ("1".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("bigint,");
			} else if ("2".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("float,");
			} else if ("3".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("string,");
			}
			impalasql.append("\n");
		}
		// Cuts at the last comma to drop the trailing separator before closing the list. For
		// example, "(A bigint,\nB string,\n" becomes "(A bigint,\nB string" followed by ")". With
		// no columns there is no comma, so lastIndexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		String impala = impalasql.substring(0, impalasql.lastIndexOf(",")) + ")\n" + "partitioned by (pate bigint)\n";
		logger.info("------------create 创建Impala事实表 start---------------");
		logger.info(impala);
		System.out.println("\n\n" + impala);
		JDBCExecuter.execute(impala);

		logger.info("------------create 创建Impala事实表 end---------------");

	}

	/**
	 * 创建HBase事实表
	 * 
	 * @param tableName
	 * @param columnInfos
	 * @throws MetaException
	 */
	private static void procedureFHbase(String tableName, List<Map<String, String>> columnInfos)
			throws MetaException {
		logger.info("\n");
		StringBuffer impalasql = new StringBuffer("create table " + tableName);
		impalasql.append("\n");
		impalasql.append("(");
		// Same rule as procedureIHbase: SEQ has to line up with the ":key" mapping entry.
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
				impalasql.append("float,");
			} else if ("3".equals(columnInfo.get("DATA_TYPE"))) {
				impalasql.append("string,");
			}
			impalasql.append("\n");
		}
		// Applies the same trailing-comma trim as procedureF but leaves out the partition clause.
		String impala = impalasql.substring(0, impalasql.lastIndexOf(",")) + ")\n";
		// hbase
		StringBuffer hbasesql = new StringBuffer(
				"STORED BY 'org.apache.hadoop.hive.hbase.HBaseStorageHandler'\n WITH SERDEPROPERTIES ( \"hbase.columns.mapping\" = \":key");
		int d = 1;
		int v = 1;
		// Maps every column except SEQ, with no zlast entries. If CREATE_TIME or TAG is listed, it
		// is numbered as a dimension or a value by its COLUMN_TYPE like any other column.
		for (Map<String, String> columnInfo : columnInfos) {
			if ("SEQ".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))) {
				continue;
			}
			if ("1".equals(columnInfo.get("COLUMN_TYPE"))) {// if dimensions
				hbasesql.append(",dimensions:");
				hbasesql.append("d" + d++);
			} else if ("2".equals(columnInfo.get("COLUMN_TYPE"))) {// if values
				hbasesql.append(",values:");
				hbasesql.append("v" + v++);
			}
		}
		hbasesql.append("\" )\n TBLPROPERTIES(\"hbase.table.name\" = \"" + tableName + "_hbase\")");// 以表名_hbase创建hbase表
		logger.info("------------create 创建Hbase事实表 start---------------");
		logger.info(impala + hbasesql.toString());
		System.out.println("\n\n" + impala + hbasesql.toString());
		// 创建hive表
		JDBCExecuter.executeHive(impala + hbasesql.toString());
		// 刷新impala元数据，使hive创建的表在impala中可见
		JDBCExecuter.execute("INVALIDATE METADATA " + tableName);
		logger.info("------------create 创建Hbase事实表 end---------------");
	}

	// 测试
	public static void main(String[] args) throws MetaException {
		// The fixed name contains "_HBASE", so this runs procedureIHbase or procedureFHbase,
		// depending on the stored TABLE_TYPE.
		procedure("F_LW_TEST_D_HBASE_5M");
	}
}
