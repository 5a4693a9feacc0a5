/*
 * Issues new numeric primary-key values for SQL Server tables. It first finds the table's key
 * column, then takes the largest existing key inside a configured range and adds one. getFirstId
 * builds its range from the inherited main code and first start and end codes. getSecondId nests a
 * range under a given first id, so a second-level id starts with its parent's digits.
 * getFieldNumber applies the same max-plus-one step to the field numbers of one source.
 * Identifiers are bracket-quoted, and the catalog query's table name has its quotes doubled before
 * it is spliced into the SQL text.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.GenerateIdDao;

import java.util.List;
import java.util.Map;

public class GenerateIdDaoImpl extends GenerateIdDao {

    @Override
    public String getPrimaryKeyName(String tableName) {
        // quotes are doubled so the name stays inside the SQL literal
        String quotedName = tableName == null ? null : tableName.replace("'", "''");
        // Joins index keys to their columns and keeps only the index whose name is also a PK
        // object in sysobjects, limited to user tables (xtype U).
        StringBuffer sqlbuf = new StringBuffer();
        sqlbuf.append("select o.name as tablename,c.name as columnname from sysindexes i");
        sqlbuf.append(" join sysindexkeys k on i.id = k.id and i.indid = k.indid ");
        sqlbuf.append(" join sysobjects o on i.id = o.id ");
        sqlbuf.append(" join syscolumns c on i.id=c.id and k.colid = c.colid ");
        sqlbuf.append(" where o.name='" + quotedName + "' and o.xtype = 'U' ");
        sqlbuf.append(" and exists(select 1 from sysobjects where xtype = 'PK' and name = i.name) ");
        sqlbuf.append(" order by o.name,k.colid ");

        String pkName = null;
        List<Map<String, Object>> pkList = getResultList(sqlbuf.toString());
        // Rows are ordered by key column position, so a composite key yields only its first
        // column; a table with no key yields null.
        if (pkList != null && pkList.size() > 0) {
            Map<String, Object> pkMap = pkList.get(0);
            pkName = pkMap.get("columnname").toString();
        }
        return pkName;
    }

    @Override
    public Long getFirstId(String tableName) throws Exception {
        // Both id methods need the key column to build the range query, so a table without a
        // primary key stops here.
        String pkName = getPrimaryKeyName(tableName);
        if (pkName == null) {
            throw new IllegalStateException("No primary key found for table: " + tableName);
        }
        Long startFirstId = new Long(getMainCode() + getFristStartCode());
        Long endFirstId = new Long(getMainCode() + getFristEndCode());

        String quotedPk = quoteIdentifier(pkName);
        StringBuffer sql = new StringBuffer();
        // Sorting descending with top 1 picks the largest key inside the inclusive range.
        sql.append("select top 1 " + quotedPk + " from " + quoteIdentifier(tableName));
        sql.append(" where " + quotedPk + ">=" + startFirstId);
        sql.append(" and " + quotedPk + "<=" + endFirstId);
        sql.append(" order by " + quotedPk + " desc");

        List<Map<String, Object>> list = getResultList(sql.toString());
        Long id = null;
        // An empty range yields start plus one, so the start value itself is never issued;
        // otherwise the result is the current maximum plus one.
        if (list == null || list.size() == 0) {
            id = new Long(getMainCode() + getFristStartCode()) + 1;
        } else {
            Map<String, Object> idMap = list.get(0);
            // The result column is labelled with the bare key name, not the bracketed form, so the
            // row map is read with pkName.
            id = new Long(idMap.get(pkName).toString()) + 1;
        }
        return id;
    }

    @Override
    public Long getSecondId(Long firstId, String tableName) throws Exception {
        String pkName = getPrimaryKeyName(tableName);
        if (pkName == null) {
            throw new IllegalStateException("No primary key found for table: " + tableName);
        }
        // The bounds are text joined before parsing: with firstId 12 and codes 000 and 999, the
        // range is 12000 to 12999, and an empty range yields 12001.
        Long startSecondId = new Long(firstId.toString() + getSecondStartCode());
        Long endSecondId = new Long(firstId.toString() + getSecondEndCode());

        String quotedPk = quoteIdentifier(pkName);
        StringBuffer sql = new StringBuffer();
        sql.append("select top 1 " + quotedPk + " from " + quoteIdentifier(tableName));
        sql.append(" where " + quotedPk + ">=" + startSecondId);
        sql.append(" and " + quotedPk + "<=" + endSecondId);
        sql.append(" order by " + quotedPk + " desc");

        List<Map<String, Object>> list = getResultList(sql.toString());
        Long id = null;
        if (list == null || list.size() == 0) {
            id = new Long(firstId.toString() + getSecondStartCode()) + 1;
        } else {
            Map<String, Object> idMap = list.get(0);
            id = new Long(idMap.get(pkName).toString()) + 1;
        }
        return id;
    }

    @Override
    public Long getFieldNumber(Long sourceOid) {
        StringBuffer sql = new StringBuffer();
        Long fieldId = null;
        sql.append("select top 1 FIELD_NUMBER from META_SOURCE_FIELD where SOURCE_OID =").append(sourceOid)
                .append(" order by FIELD_NUMBER desc");

        List<Map<String, Object>> list = getResultList(sql.toString());
        // A source with no fields starts at 0, unlike the id methods, which start one past the
        // range start; otherwise the largest number plus one is returned.
        if (list == null || list.size() == 0) {
            fieldId = new Long(0);
        } else {
            Map<String, Object> idMap = list.get(0);
            fieldId = new Long(idMap.get("FIELD_NUMBER").toString()) + 1;
        }
        return fieldId;
    }

    /**
     * Wraps a name in square brackets and doubles any closing bracket, so a]b becomes [a]]b]; null
     * stays null.
     */
    private static String quoteIdentifier(String name) {
        return name == null ? null : "[" + name.replace("]", "]]") + "]";
    }

}
