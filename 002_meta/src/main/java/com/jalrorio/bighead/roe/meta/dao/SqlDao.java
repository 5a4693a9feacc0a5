/*
 * Builds pieces of SQL text for counter, KPI and KQI queries, and runs finished SQL with the rows
 * returned as string arrays. Each check method compares the whole text against a pattern and
 * either returns it unchanged or throws MetaException; escapeQuote prepares quoted values. The
 * order-by builders apply the same checks to field names and sort directions. Dialect-specific
 * where clauses and the KPI/KQI SQL are left to subclasses. Both getSQLData forms put a header row
 * of column names before the data rows, and the four-argument form first tags the database session
 * with a module name.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlStringEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;

/**
 * sql
 */
public abstract class SqlDao extends HibernateDao {
    /**
     * Logger for this class
     */
    protected static final Logger logger = Logger.getLogger(SqlDao.class);

    /**
     * Accepts bare identifiers only: a letter or underscore, then letters, digits, _, $ or #.
     * "CNT_1" passes, but "1CNT", "a.b" and "cnt desc" are rejected, because the name is pasted
     * straight into an ORDER BY, WHERE or FROM clause.
     */
    private static final Pattern ORDER_FIELD_PATTERN = Pattern.compile("[A-Za-z_][A-Za-z0-9_$#]*");

    /**
     * Uses the same identifier pattern as checkName, so order-by fields follow the same rule as
     * table and dimension names.
     */
    private String orderField(String fieldName) throws MetaException {
        return checked(ORDER_FIELD_PATTERN, fieldName, "order field");
    }

    /**
     * Trims the sort type and accepts only blank, asc or desc in any case, returning the trimmed
     * text. Null gives "", " DESC " gives "DESC", and "descending" raises MetaException.
     */
    protected String orderDirection(String sortType) throws MetaException {
        String direction = sortType == null ? "" : sortType.trim();
        if (direction.length() == 0 || direction.equalsIgnoreCase("asc") || direction.equalsIgnoreCase("desc")) {
            return direction;
        }
        throw new MetaException("invalid sort type: " + sortType);
    }

    /** The comparisons a filter may use; a condition containing "in" takes an in-list as value. */
    private static final Pattern CONDITION_PATTERN = Pattern.compile("(?i)\\s*(=|!=|<>|>|>=|<|<=|(not\\s+)?(in|like))\\s*");

    /**
     * Signed decimal with an optional exponent, kept as a string so the number check and the
     * in-list pattern can share it. "-12", "3.", ".5" and "1.5e-3" match; "1,5" and "e3" do not.
     */
    private static final String NUMBER = "[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?";

    private static final Pattern NUMBER_PATTERN = Pattern.compile(NUMBER);

    /** A bracketed list of numbers or quoted strings with their quotes doubled: ('a','b''c') or (1,2). */
    private static final Pattern IN_LIST_PATTERN = Pattern.compile("\\(\\s*(" + NUMBER + "|'([^']|'')*')(\\s*,\\s*(" + NUMBER + "|'([^']|'')*'))*\\s*\\)");

    /**
     * The parts of a filter that are pasted into SQL as they are: table, field and dimension names,
     * conditions, numeric values and in-lists. Each is returned unchanged or rejected with a
     * MetaException.
     */
    public String checkName(String name) throws MetaException {
        return checked(ORDER_FIELD_PATTERN, name, "name");
    }

    /**
     * matches() must cover the whole text and the pattern allows spaces around the operator, so "
     * not in " and "LIKE" pass while "= 1" fails.
     */
    protected String checkCondition(String condition) throws MetaException {
        return checked(CONDITION_PATTERN, condition, "condition");
    }

    protected String checkNumber(String value) throws MetaException {
        return checked(NUMBER_PATTERN, value, "number");
    }

    /**
     * The value must be the whole bracketed list, so "(1, 2)" and "('a','b''c')" pass while "1,2"
     * and "('a')) or (1" fail.
     */
    protected String checkInList(String value) throws MetaException {
        return checked(IN_LIST_PATTERN, value, "in-list");
    }

    /**
     * Shared by every check. Null is rejected like any text that does not match, and valid text is
     * returned as given, so callers paste exactly what was validated.
     */
    private static String checked(Pattern pattern, String text, String what) throws MetaException {
        if (text == null || !pattern.matcher(text).matches()) {
            throw new MetaException("invalid " + what + ": " + text);
        }
        return text;
    }

    /** Doubles each quote, so that the text stays inside the SQL string literal it is put in. */
    protected static String escapeQuote(String str) {
        return str == null ? null : str.replace("'", "''");
    }

    /**
     * Only the first counter name is looked up: the result is the source code of the first field
     * with that name, whatever its status. No match gives null, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getRawCounterTableName(String[] rawCounterNames) throws MetaException {
        String hql = "from MetaSourceField t where fieldName=?";
        List<MetaSourceField> sourceFieldList = super.createQuery(hql).setString(0, rawCounterNames[0]).list();
        if (sourceFieldList != null && sourceFieldList.size() > 0) {
            MetaSourceField sourceField = sourceFieldList.get(0);
            return sourceField.getMetaSource().getSourceCode();
        }
        return null;
    }

    public abstract String getRawCounterWhereStr(List<SqlValueEntity> rawCounterCondition) throws MetaException;

    public abstract String getHiveKpiWhereStr(List<SqlValueEntity> rawCounterCondition, String dbType)
            throws MetaException;

    /**
     * Joins the entries as "t.<field> <direction>" with commas between them. For CNT_1 with "desc"
     * and TIME with an empty sort type, the result is "t.CNT_1 desc,t.TIME ". A null or empty list
     * returns null, not an empty string.
     */
    public String getRawCounterOrderByStr(List<SqlOrderEntity> rawCounterOrder) throws MetaException {
        if (rawCounterOrder != null && rawCounterOrder.size() > 0) {
            int i = 0;
            StringBuffer orderByString = new StringBuffer();
            for (SqlOrderEntity order : rawCounterOrder) {
                orderByString.append("t." + orderField(order.getFieldName()) + " " + orderDirection(order.getSortType()));
                if (i < rawCounterOrder.size() - 1) {
                    orderByString.append(",");
                }
                i++;
            }
            return orderByString.toString();
        }
        return null;
    }

    /**
     * Accepts ASCENDING and DESCENDING as well as asc and desc; a null or blank sort type means
     * ascending. Entries with an empty field name are skipped, but a null name still reaches the
     * field check and raises MetaException. For A with "DESCENDING" and B with null, the result is
     * "t.A desc ,t.B asc ".
     */
    public String getHiveKpiOrderByStr(List<SqlOrderEntity> hiveKpiOrders, String dbType) throws MetaException {
        if (hiveKpiOrders != null && hiveKpiOrders.size() > 0) {
            int i = 0;
            StringBuffer orderByString = new StringBuffer();
            for (SqlOrderEntity order : hiveKpiOrders) {
                if ("".equals(order.getFieldName()) && order.getFieldName() != null) {
                    continue;
                }
                if (null == order.getSortType() || order.getSortType().trim().equals("")
                        || order.getSortType().equalsIgnoreCase("ASCENDING")) {
                    orderByString.append("t." + orderField(order.getFieldName()) + " asc ");
                } else if (order.getSortType().equalsIgnoreCase("DESCENDING")) {
                    orderByString.append("t." + orderField(order.getFieldName()) + " desc ");
                } else {
                    // Any other sort type goes through orderDirection, so plain asc or desc pass
                    // and every other word raises MetaException.
                    orderByString.append("t." + orderField(order.getFieldName()) + " " + orderDirection(order.getSortType()));
                }
                if (i < hiveKpiOrders.size() - 1) {
                    orderByString.append(",");
                }
                i++;
            }
            // The comma is chosen by i, which skipped entries do not advance, so the last emitted
            // entry can be left with a comma. Given A, B and a third entry with an empty name,
            // "t.A asc ,t.B asc ," becomes "t.A asc ,t.B asc ".
            if (orderByString.length() > 0 && orderByString.charAt(orderByString.length() - 1) == ',') {
                orderByString.deleteCharAt(orderByString.length() - 1);
            }
            return orderByString.toString();
        }
        return null;
    }

    /**
     * Parses the text of the first row's value as an int: "42" gives 42, while "4.2" throws
     * NumberFormatException. No rows gives 0.
     */
    @SuppressWarnings("unchecked")
    public int getRawCounterCount(String sql) throws MetaException {
        List<?> list = createSQLQuery(sql).list();
        if (list != null && list.size() > 0) {
            return new Integer(list.get(0).toString());
        }
        return 0;
    }

    public abstract SqlStringEntity getSqlStringEntity(List<SqlDimensionEntity> rawCounterDimension,
            List<SqlValueEntity> rawCounterValue, List<SqlOrderEntity> rawCounterOrder) throws MetaException;

    /**
     * Runs one query per code and keeps the oid of the first active match. Codes with no active
     * definition are dropped, so for codes A, B, C where only A and C are defined, the result
     * holds two oids and positions no longer match the input.
     */
    public Long[] getKpiOidsByKpiCodes(String[] kpiCodes) {
        List<Long> kpiOidList = new ArrayList<Long>();
        for (String kpiCode : kpiCodes) {
            String hql = "from MetaKpiDefine t where kpiCode=? and status=1";
            @SuppressWarnings("unchecked")
            List<MetaKpiDefine> kpiDefineList = super.createQuery(hql).setString(0, kpiCode).list();
            if (kpiDefineList != null && kpiDefineList.size() > 0) {
                MetaKpiDefine kpiDefine = kpiDefineList.get(0);
                kpiOidList.add(kpiDefine.getOid());
            }
        }

        Long[] kpiOids = new Long[kpiOidList.size()];
        return kpiOidList.toArray(kpiOids);
    }

    /**
     * Same as the KPI lookup, but for KQI definitions: one query per code, with unmatched codes
     * dropped from the result.
     */
    public Long[] getKqiOidsByKqiCodes(String[] kqiCodes) {
        List<Long> kqiOidList = new ArrayList<Long>();
        for (String kqiCode : kqiCodes) {
            String hql = "from MetaKqiDefine t where kqiCode=? and status=1";
            @SuppressWarnings("unchecked")
            List<MetaKqiDefine> kqiDefineList = super.createQuery(hql).setString(0, kqiCode).list();
            if (kqiDefineList != null && kqiDefineList.size() > 0) {
                MetaKqiDefine kqiDefine = kqiDefineList.get(0);
                kqiOidList.add(kqiDefine.getOid());
            }
        }

        Long[] kqiOids = new Long[kqiOidList.size()];
        return kqiOidList.toArray(kqiOids);
    }

    public abstract int getKpiCount(String kpiOIds, String dimensions, String showDimNames, String whereString) throws MetaException;

    public abstract String getKpiCountSQL(String kpiOIds, String dimensions, String showDimNames,String whereString) throws MetaException;

    public abstract String getKpiSQL(String kpiOIds, String dimensions, String showDimNames, String whereString,
            String sortString) throws MetaException;

    public abstract String getKpiPageSQL(String kpiOIds, String dimensions, String showDimNames, String whereString,
            String sortString, int curPage, int pageSize) throws MetaException;

    public abstract int getKqiCount(String kqiOIds, String dimensions, String showDimNames, String whereString) throws MetaException;

    public abstract String getKqiCountSQL(String kqiOIds, String dimensions, String showDimNames,String whereString)
            throws MetaException;

    public abstract String getKqiSQL(String kqiOIds, String dimensions, String showDimNames, String whereString,String sortString)
            throws MetaException;

    public abstract String getKqiPageSQL(String kqiOIds, String dimensions, String showDimNames, String whereString,
            String sortString, int curPage, int pageSize) throws MetaException;

    /**
     * Runs native SQL with each row mapped by column alias. If nameArr is null or empty, the names
     * come from the first row's keys in that map's iteration order. The result starts with the
     * name array as a header row, followed by one string array per row in name order. Null or
     * empty SQL throws MetaException, and a query with no rows returns null.
     */
    public List<String[]> getSQLData(String sql, String[] nameArr) throws MetaException {
        if (sql != null && !sql.equals("")) {

            List<Map<String, Object>> mapList = this.createSQLQuery(sql)
                    .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
            if (mapList != null && mapList.size() > 0) {
                List<String[]> resultList = new ArrayList<String[]>();
                if (nameArr == null || nameArr.length <= 0) {
                    Set<String> columnSet = mapList.get(0).keySet();
                    int arrLength = columnSet.size();
                    nameArr = new String[arrLength];

                    int i = 0;
                    for (String columnName : columnSet) {
                        nameArr[i] = columnName;
                        i++;
                    }
                }

                resultList.add(nameArr);
                for (Map<String, Object> map : mapList) {
                    String[] valueArr = new String[nameArr.length];
                    int j = 0;
                    for (String columnName : nameArr) {
                        // A name that is not a key of the row map gives null from get, so it is
                        // written as "" just like a null value.
                        if (map.get(columnName) != null) {
                            valueArr[j] = map.get(columnName).toString();
                        } else {
                            valueArr[j] = "";
                        }
                        j++;
                    }
                    resultList.add(valueArr);
                }
                return resultList;
            }
        } else {
            throw new MetaException("sql为null！");
        }
        return null;
    }

    /**
     * 设置sql在数据库中执行模块名称
     * 
     * @param module
     *            模块名称
     * @throws SQLException
     */
    public void setModule(String module, Session session) throws SQLException {
        // Calls Oracle's DBMS_APPLICATION_INFO.SET_MODULE on the session's JDBC connection,
        // passing the module name as both module and action. The statement is closed in finally
        // even when the call fails.
        CallableStatement proc = null;
        proc = session.connection().prepareCall("{ call DBMS_APPLICATION_INFO.SET_MODULE(?,?) }");
        try {
            proc.setString(1, module);
            proc.setString(2, module);
            proc.execute();
        } finally {
            proc.close();
        }
    }

    /**
     * Converts rows exactly like the two-argument form, but first sets the module on the given
     * session, so a failure there raises SQLException before the query runs.
     */
    @SuppressWarnings("unchecked")
    public List<String[]> getSQLData(String sql, String[] nameArr, String module, Session session)
            throws SQLException, MetaException {
        if (sql != null && !sql.equals("")) {

            this.setModule(module, session);
            List<Map<String, Object>> mapList = this.createSQLQuery(sql)
                    .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
            if (mapList != null && mapList.size() > 0) {
                List<String[]> resultList = new ArrayList<String[]>();
                if (nameArr == null || nameArr.length <= 0) {
                    Set<String> columnSet = mapList.get(0).keySet();
                    int arrLength = columnSet.size();
                    nameArr = new String[arrLength];

                    int i = 0;
                    for (String columnName : columnSet) {
                        nameArr[i] = columnName;
                        i++;
                    }
                }

                resultList.add(nameArr);
                for (Map<String, Object> map : mapList) {
                    String[] valueArr = new String[nameArr.length];
                    int j = 0;
                    for (String columnName : nameArr) {
                        if (map.get(columnName) != null) {
                            valueArr[j] = map.get(columnName).toString();
                        } else {
                            valueArr[j] = "";
                        }
                        j++;
                    }
                    resultList.add(valueArr);
                }
                return resultList;
            }
        } else {
            throw new MetaException("sql为null！");
        }
        return null;
    }
}
