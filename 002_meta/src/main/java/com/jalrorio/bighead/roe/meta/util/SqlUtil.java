/*
 * Builds SQL text by string concatenation: it joins arrays into delimited strings, assembles a
 * select over a table aliased t, and wraps any query in rownum-based paging. The methods share no
 * state, and a statement from getSqlStr can be passed straight to getPageSql.
 */
package com.jalrorio.bighead.roe.meta.util;

public class SqlUtil {


  /**
   * Appends every id followed by "#", so the separator also follows the last one: {1, 2} gives
   * "1#2#", and null or empty input gives "".
   */
  public String changeLongArrToString(Long[] kpiOIds) {
    StringBuffer kpiIds = new StringBuffer();
    if (kpiOIds != null && kpiOIds.length > 0) {
      for (Long kpiOid : kpiOIds) {
        kpiIds.append(kpiOid.toString());
        kpiIds.append("#");
      }
    }
    return kpiIds.toString();
  }

  public String changeStringArrToString(String[] rawCounterNames) {
    StringBuffer rawCounterStr = new StringBuffer();
    if (rawCounterNames != null && rawCounterNames.length > 0) {
      for (String rawCounterName : rawCounterNames) {
        rawCounterStr.append(rawCounterName);
        rawCounterStr.append(",");
      }
    }
    // Drops the trailing comma, so {"A","B","C"} becomes "A,B,C", as main prints.
    if (rawCounterStr.length() > 0) {
      rawCounterStr = new StringBuffer(rawCounterStr.substring(0,
          rawCounterStr.length() - 1));
    }
    return rawCounterStr.toString();
  }


  public String getSqlStr(String tableName, String selectStr, String whereStr,
      String orderByStr) {
    StringBuffer sql = new StringBuffer();
    sql.append("select " + selectStr);
    sql.append(" from " + tableName + " t ");
    if (whereStr != null) {
      sql.append(" where " + whereStr);
    }
    if (orderByStr != null) {
      sql.append(" order by " + orderByStr);
    }
    return sql.toString();
  }


  /**
   * curPage is 1-based. With curPage 3 and pageSize 10, limit is 30 and offset is 20, which keeps
   * rows 21 to 30. Page 1 has offset 0 and uses the single-level form.
   */
  public String getPageSql(String sql, int curPage, int pageSize) {
    int limit = curPage * pageSize;
    int offset = (curPage - 1) * pageSize;
    StringBuffer sqlBuf = new StringBuffer();
    boolean hasOffset = offset > 0;

    // The extra level names rownum as rownum_ so the outer query can filter on a lower bound.
    // rownum is numbered only as rows pass the filter, so "rownum > 20" written directly would
    // match nothing.
    if (hasOffset) {
      sqlBuf
          .append("select * from ( select row_.*, rownum rownum_ from ( ");
    } else {
      sqlBuf.append("select * from (");
    }

    sqlBuf.append(sql);

    if (hasOffset) {
      sqlBuf.append(" ) row_ ) where rownum_ <= ").append(limit)
          .append(" and rownum_ > ").append(offset);
    } else {
      sqlBuf.append(") where rownum <=").append(limit);
    }

    return sqlBuf.toString();
  }
  
  /**
   * TEST method
   */
  public static void main(String[] args) {
    String s = new SqlUtil().changeStringArrToString(new String[]{"A","B","C"});
    System.out.println(s);
  }
}
