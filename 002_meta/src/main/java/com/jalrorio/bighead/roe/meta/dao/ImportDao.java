/*
 * Imports rows into a named table by turning each row into an insert or update SQL string and
 * running them together as one JDBC batch. importData asks getImportSql for the statements, and
 * getImportSql runs a select through isExistRecord for each row to choose between getInsertSql and
 * getUpdateSql. Values are written into the SQL as literals: toSqlString quotes text, and
 * toSqlNumber checks numeric text. A separate method calls a stored procedure and turns any reply
 * other than success into an exception.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.dataio.TableRowEntity;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Subclasses supply the Hibernate session and query helpers through HibernateDao.
 */
public abstract class ImportDao extends HibernateDao {
  protected static final Logger logger = org.apache.log4j.Logger.getLogger(ImportDao.class);

  /**
   * Returns the number of affected rows. Only positive batch counts are added, so SUCCESS_NO_INFO
   * (-2) is left out: counts [1, -2, 1] give 2. Any failure while the batch is built or run is
   * wrapped in MetaException.
   */
  public int importData(String tableName, Map<String, Map<String, String>> tableAndKeyMap, List<Map<String, TableRowEntity>> dataList, boolean isCover) throws MetaException {
    // Existence checks run here, before the batch, so each row is looked up against the table as
    // it stood before this import.
    List<String> importSqlList = getImportSql(tableName, tableAndKeyMap, dataList, isCover);
    int result = 0;
    java.sql.Connection conn = null;
    Statement stmt = null;
    try {
      conn = getSession().connection();
      stmt = conn.createStatement();
      for (String sql : importSqlList) {
        stmt.addBatch(sql);
      }
      for (int count : stmt.executeBatch()) {
        if (count > 0) {
          result += count;
        }
      }
    } catch (Exception e) {
      throw new MetaException(e);
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
        if (conn != null) {
          conn.close();
          conn = null;
        }
      } catch (SQLException e) {
        throw new MetaException(e);
      }
    }
    return result;
  }

  /**
   * tableAndKeyMap maps a table name to its key columns, and each key column to a type name; only
   * "String" is quoted. Every data row must hold an entity for each key column, or getText fails
   * on null.
   */
  public List<String> getImportSql(String tableName, Map<String, Map<String, String>> tableAndKeyMap, List<Map<String, TableRowEntity>> dataList, boolean isCover) throws MetaException {

    List<String> importSqlList = new ArrayList<String>();
    for (Map<String, TableRowEntity> dataMap : dataList) {
      Map<String, String[]> columnAndValueMap = new HashMap<String, String[]>();
      Map<String, String> tableKeyMap = tableAndKeyMap.get(tableName);
      StringBuffer infoBuffer = new StringBuffer();
      for (String tableKey : tableKeyMap.keySet()) {
        TableRowEntity tableRowEntity = dataMap.get(tableKey);
        String columnValue = tableRowEntity.getText();
        columnAndValueMap.put(tableKey, new String[] {columnValue, tableKeyMap.get(tableKey)});

        if (infoBuffer.length() > 0) {
          infoBuffer.append(",");
        }
        // The string built here is used only in the debug log lines below.
        if ("String".equalsIgnoreCase(tableKeyMap.get(tableKey))) {
          infoBuffer.append(tableKey + "=" + toSqlString(columnValue));
        } else {
          infoBuffer.append(tableKey + "=" + columnValue);
        }
      }

      // The choice per row is: it exists and isCover is true, so it is updated; it exists and
      // isCover is false, so it is skipped; it does not exist, so it is inserted.
      boolean isExist = isExistRecord(tableName, columnAndValueMap);
      if (isExist) {
        if (isCover) {
          logger.debug(tableName + " record is exist, updated! [" + infoBuffer.toString() + "]");
          importSqlList.add(getUpdateSql(tableName, columnAndValueMap, dataMap).toString());
        } else {
          logger.debug(tableName + " record is exist, don't update! [" + infoBuffer.toString() + "]");
          continue;
        }
      } else {
        logger.debug(tableName + " import data, inserted! [" + infoBuffer.toString() + "]");
        importSqlList.add(getInsertSql(tableName, dataMap).toString());
      }
    }
    return importSqlList;
  }

  /**
   * Columns follow the keySet order of dataMap. For example, ID number "5" and NAME "O'K" give
   * insert into T(ID,NAME) values(5,'O''K').
   */
  public StringBuffer getInsertSql(String tableName, Map<String, TableRowEntity> dataMap) throws MetaException {
    StringBuffer sqlBuffer = new StringBuffer();
    StringBuffer columnSql = new StringBuffer();
    StringBuffer valueSql = new StringBuffer();

    Object[] keyArr = dataMap.keySet().toArray();
    for (int i = 0, length = keyArr.length; i < length; i++) {
      String key = keyArr[i].toString();
      TableRowEntity tableRowEntity = dataMap.get(key);
      columnSql.append(key);
      String text = tableRowEntity.getText();
      if ("number".equalsIgnoreCase(tableRowEntity.getDataType())) {
        // Empty text becomes SQL null for every data type.
        if ("".equals(text)) {
          valueSql.append("null");
        } else {
          valueSql.append(toSqlNumber(text));
        }
      } else if ("date".equalsIgnoreCase(tableRowEntity.getDataType())) {
        if ("".equals(text)) {
          valueSql.append("null");
        } else {
          // A date value must match the format 'yyyy-mm-dd hh24:mi:ss.ff'; the timestamp is then
          // cast to date.
          valueSql.append("cast(to_timestamp(" + toSqlString(text) + ",'yyyy-mm-dd hh24:mi:ss.ff') as date)");
        }
      } else {
        if ("".equals(text)) {
          valueSql.append("null");
        } else {
          valueSql.append(toSqlString(text));
        }
      }
      if (i != length - 1) {
        columnSql.append(",");
        valueSql.append(",");
      }
    }

    sqlBuffer.append("insert into ");
    sqlBuffer.append(tableName);
    sqlBuffer.append("(");
    sqlBuffer.append(columnSql);
    sqlBuffer.append(") values(");
    sqlBuffer.append(valueSql);
    sqlBuffer.append(")");

    return sqlBuffer;
  }

  /**
   * Key columns, found in columnAndValueMap, go into the where clause and are also set again.
   * Other columns only go into set. With key ID, {ID:"5", NAME:"a"} gives update T set
   * ID=5,NAME='a' where ID=5.
   */
  public StringBuffer getUpdateSql(String tableName, Map<String, String[]> columnAndValueMap, Map<String, TableRowEntity> dataMap) throws MetaException {
    StringBuffer sqlBuffer = new StringBuffer();
    StringBuffer setSql = new StringBuffer();
    StringBuffer whereSql = new StringBuffer();

    Object[] keyArr = dataMap.keySet().toArray();
    for (int i = 0, length = keyArr.length; i < length; i++) {
      String key = keyArr[i].toString();
      TableRowEntity tableRowEntity = dataMap.get(key);
      String[] valueAndDataType = columnAndValueMap.get(key);

      if (valueAndDataType != null) {
        if (whereSql.length() > 0) {
          whereSql.append(" and ");
        }

        String text = tableRowEntity.getText();
        if ("String".equalsIgnoreCase(valueAndDataType[1])) {
          whereSql.append(key + "=" + toSqlString(text));
        } else {
          // Any key type other than "String" is written as a number literal, so its text must
          // parse as a BigDecimal.
          whereSql.append(key + "=" + toSqlNumber(text));
        }
        createSetSql(setSql, tableRowEntity, key);
      } else {
        createSetSql(setSql, tableRowEntity, key);
      }
    }
    sqlBuffer.append("update ");
    sqlBuffer.append(tableName);
    sqlBuffer.append(" set ");
    sqlBuffer.append(setSql);
    sqlBuffer.append(" where ");
    sqlBuffer.append(whereSql);
    return sqlBuffer;
  }

  /**
   * Appends one "column=value" pair to setSql, with a comma before it when the buffer is not
   * empty. It follows the same type rules as getInsertSql.
   */
  public void createSetSql(StringBuffer setSql, TableRowEntity tableRowEntity, String key) {
    if (setSql.length() > 0) {
      setSql.append(",");
    }
    String text = tableRowEntity.getText();
    if ("number".equalsIgnoreCase(tableRowEntity.getDataType())) {
      if ("".equals(text)) {
        setSql.append(key + "=null");
      } else {
        setSql.append(key + "=" + toSqlNumber(text));
      }
    } else if ("date".equalsIgnoreCase(tableRowEntity.getDataType())) {
      if ("".equals(text)) {
        setSql.append(key + "=null");
      } else {
        setSql.append(key + "=cast(to_timestamp(" + toSqlString(text) + ",'yyyy-mm-dd hh24:mi:ss.ff') as date)");
      }
    } else {
      if ("".equals(text)) {
        setSql.append(key + "=null");
      } else {
        setSql.append(key + "=" + toSqlString(text));
      }
    }
  }

  /**
   * Doubles each single quote and wraps the text in quotes. A null text becomes the literal
   * 'null', because String.valueOf turns null into that word.
   */
  private static String toSqlString(String text) {
    return "'" + String.valueOf(text).replace("'", "''") + "'";
  }

  /**
   * The BigDecimal is parsed only as a check, and non-numeric text throws NumberFormatException.
   * The original untrimmed text is returned, and null passes through unchanged.
   */
  private static String toSqlNumber(String text) {
    if (text != null) {
      new java.math.BigDecimal(text.trim());
    }
    return text;
  }

  /**
   * An empty or null key map returns false without a query. Otherwise every key column is joined
   * with " and ", and a match on at least one row means the record exists.
   */
  public boolean isExistRecord(String tableName, Map<String, String[]> columnAndValueMap) throws MetaException {
    if (columnAndValueMap == null || columnAndValueMap.size() <= 0) {
      return false;
    }

    String sql = "select * from " + tableName + " where ";

    StringBuffer sb = new StringBuffer();
    Set<String> columnSet = columnAndValueMap.keySet();
    for (String column : columnSet) {
      if (sb.length() > 0) {
        sb.append(" and ");
      }

      if ("String".equalsIgnoreCase(columnAndValueMap.get(column)[1])) {
        // Null and empty key values are both written as "column=null".
        if (null == columnAndValueMap.get(column)[0]) {
          sb.append(column + "=null");
        } else {
          if ("".equals(columnAndValueMap.get(column)[0])) {
            sb.append(column + "=null");
          } else {
            sb.append(column + "=" + toSqlString(columnAndValueMap.get(column)[0]));
          }
        }
      } else {
        if (null == columnAndValueMap.get(column)[0]) {
          sb.append(column + "=null");
        } else {
          if ("".equals(columnAndValueMap.get(column)[0])) {
            sb.append(column + "=null");
          } else {
            sb.append(column + "=" + toSqlNumber(columnAndValueMap.get(column)[0]));
          }
        }

      }
    }
    sql = sql + sb.toString();
    logger.debug("Execute isExistRecord SQL ===> " + sql);

    List<Object> list = createSQLQuery(sql).list();
    if (list != null && list.size() > 0) {
      return true;
    }

    return false;
  }

  /**
   * Calls DBA_P_CHECK_FOREIGN_KEY with status as input and reads its VARCHAR output. The statement
   * is closed before the reply is checked. Only "successed", in any case, is returned; any other
   * reply, null included, is thrown as an Exception carrying that reply.
   */
  public String manageForeignKeyForMeta(int status) throws Exception {
    CallableStatement proc = null;
    String result = null;
    try {
      proc = this.getSession().connection().prepareCall("{ call DBA_P_CHECK_FOREIGN_KEY(?,?) }");
      proc.setInt(1, status);
      proc.registerOutParameter(2, Types.VARCHAR);
      proc.execute();
      result = proc.getString(2);
    } finally {
      if (proc != null) {
        proc.close();
      }
    }
    if ("successed".equalsIgnoreCase(result)) {
      logger.info("manageForeignKeyForMeta successed! change status : " + status);
    } else {
      throw new Exception("manageForeignKeyForMeta failed! change status : " + status + "; Exception : " + result);
    }

    return result;
  }
}
