/*
 * Compares the metadata configured for a table against the database's own dictionary views
 * (user_tables, user_tab_cols, user_constraints). Each check first loads the metadata table
 * through the inherited getTableByTableName. It then runs a native SQL query whose rows come back
 * as maps keyed by column alias. For the column checks, the names or oids found are fed into an
 * HQL query that returns the matching entities. These methods return null when nothing is missing
 * or when no metadata table matches the name.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.VerifyDao;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;

/**
 * 验证Dao
 */
public class VerifyDaoImpl extends VerifyDao {
    /**
     * 验证元数据表是否已经创建,如果已创建就返回null,否则返回元数据表对象
     */
    @Override
    public MetaTable verifyTableNotInModel(String tableName) throws MetaException {
        // The result is inverted: a physical table that already exists yields null, and only a
        // missing one yields its metadata record, which may itself be null.
        String sql = "select table_name from user_tables t WHERE t.TABLE_NAME=?";
        // ALIAS_TO_ENTITY_MAP turns each result row into a Map from column alias to value; here
        // only emptiness is checked.
        Query query = super.createSQLQuery(sql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        query.setString(0, tableName);
        
        List<Map<String, Object>> list = query.list();
        
        if (list != null && list.size() != 0) {
            return null;
        }
        
        return super.getTableByTableName(tableName);
    }
    
    /**
     * 查询元数据中已配置但表中不存在的维度字段
     */
    @Override
    public List<MetaTableDimension> verifyTableWithDimensionNotInModel(String tableName) throws MetaException {
        MetaTable table = super.getTableByTableName(tableName);
        
        if (table != null) {
            StringBuffer sql = new StringBuffer();
            
            // The LEFT JOIN plus "a.COLUMN_NAME IS NULL" keeps only active dimension rows for
            // which the physical table has no column of that name. Only the first bind value is
            // the physical table name; the second is the metadata oid.
            sql.append(" SELECT t.column_name FROM  meta_table_dimension t LEFT JOIN user_tab_cols a ");
            sql.append("	ON a.COLUMN_NAME = t.column_name  AND a.TABLE_NAME = ? ");
            sql.append("	WHERE  t.table_oid = ? ");
            sql.append("	and  t.status = 1 ");
            sql.append("	AND a.COLUMN_NAME IS NULL ");
            
            Query query = super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
            query.setString(0, tableName);
            query.setLong(1, table.getOid());
            
            List<Map<String, Object>> list = query.list();
            
            if (list != null && list.size() > 0) {
                StringBuffer sb = new StringBuffer();
                
                for (int i = 0; i <= list.size() - 1; i++) {
                    Map<String, Object> column = list.get(i);
                    // Unquoted Oracle aliases come back upper-case, which is why the row map is
                    // read with the key COLUMN_NAME.
                    String columnName = column.get("COLUMN_NAME").toString();
                    // Builds a quoted IN list, for example rows A and B give 'A','B'. No separator
                    // follows the last item.
                    sb.append("'" + columnName + "'");
                    
                    if (i < list.size() - 1) {
                        sb.append(",");
                    }
                }
                
                // The second query reloads full MetaTableDimension entities. The oid and status
                // filters repeat the native query's filters, so only this table's active rows
                // match the names.
                String hql = "from MetaTableDimension t where t.metaTableByTableOid.oid=? and t.status=1 and t.columnName in(" + sb.toString() + ")";
                Query tmpQuery = super.createQuery(hql);
                tmpQuery.setLong(0, table.getOid());
                
                return tmpQuery.list();
            }
            
        }
        
        return null;
    }
    
    /**
     * 查询元数据中已配置但表中不存在的value字段
     */
    @Override
    public List<MetaTableValue> verifyTableWithValueNotInModel(String tableName) throws MetaException {
        MetaTable table = super.getTableByTableName(tableName);
        
        // Tables whose tableType is 0 skip the value check entirely and get null.
        if (table != null && table.getTableType().longValue() != 0) {
            StringBuffer sql = new StringBuffer();
            // The outer select returns the oids of every meta_table_value row whose column_name is
            // among the missing ones, from any table. The HQL below narrows them back to this
            // table and to active rows.
            sql.append(" SELECT oid FROM meta_table_value WHERE column_name IN (");
            sql.append(" 	SELECT t.column_name FROM  meta_table_value t LEFT JOIN user_tab_cols a ");
            sql.append("		ON a.COLUMN_NAME = t.column_name  AND a.TABLE_NAME = ? ");
            sql.append("		WHERE  t.table_oid = ? ");
            sql.append("		and  t.status = 1 ");
            sql.append("		AND a.COLUMN_NAME IS NULL ");
            sql.append(" )");
            
            Query query = super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
            query.setString(0, tableName);
            query.setLong(1, table.getOid());
            
            List<Map<String, Object>> list = query.list();
            
            if (list != null && list.size() > 0) {
                StringBuffer sb = new StringBuffer();
                
                for (int i = 0; i <= list.size() - 1; i++) {
                    Map<String, Object> column = list.get(i);
                    String oid = column.get("OID").toString();
                    // Oids are numeric, so they are joined unquoted, for example 12,15.
                    sb.append(oid);
                    
                    if (i < list.size() - 1) {
                        sb.append(",");
                    }
                }
                
                String hql = "from MetaTableValue t where t.metaTable.oid=? and t.status=1 and t.oid in(" + sb.toString() + ")";
                Query tmpQuery = super.createQuery(hql);
                tmpQuery.setLong(0, table.getOid());
                
                return tmpQuery.list();
            }
            
        }
        return null;
    }
    
    /**
     * 获取源表主键
     */
    @Override
    public String getTablePrimaryKey(String tableName) {
        StringBuffer sql = new StringBuffer();
        // Joins the constraint and constraint-column views and keeps only primary-key constraints
        // ('P') on the given table.
        sql.append(" select col.column_name ");
        sql.append(" from user_constraints con,  user_cons_columns col ");
        sql.append(" where con.constraint_name = col.constraint_name ");
        sql.append(" and con.constraint_type='P' ");
        sql.append(" and col.table_name = ? ");
        Query query = super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        query.setString(0, tableName);
        List<Map<String, Object>> list = query.list();
        if (list != null && list.size() > 0) {
            // For a composite key, only the column of the first returned row is used.
            return list.get(0).get("COLUMN_NAME").toString();
        }
        return null;
    }
    
    
}
