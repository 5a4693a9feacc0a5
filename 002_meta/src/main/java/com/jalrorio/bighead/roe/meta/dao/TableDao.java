/*
 * Reads a table model by name, and its dimension and value columns by table oid, with no status
 * filter.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 表模型维护信息
 */
public abstract class TableDao extends HibernateDao {

    /**
     * Logger for this class
     */
    protected static final Logger logger = Logger.getLogger(TableDao.class);

    /**
     * Returns the first table with the name, whatever its status, or null when none matches.
     */
    public MetaTable getTableByTableName(String tableName) {
        MetaTable table = null;
        StringBuffer hql = new StringBuffer();
        hql.append("from MetaTable t where t.tableName = ?");
        List<MetaTable> list = super.createQuery(hql.toString()).setString(0, tableName).list();
        if (list != null && list.iterator().hasNext()) {
            table = list.iterator().next();
        }
        return table;
    }

    /**
     * The oid is appended to the query text rather than bound, and rows are sorted by column
     * order; getTableValueListByTableOid works the same way for value columns.
     */
    public List<MetaTableDimension> getTableDimensionListByTableOid(Long tableOid) {
        StringBuffer hql = new StringBuffer();
        hql.append("from MetaTableDimension t where t.metaTableByTableOid.oid = ").append(tableOid)
                .append(" order by t.columnOrder");
        List<MetaTableDimension> list = super.createQuery(hql.toString()).list();
        return list;
    }

    public List<MetaTableValue> getTableValueListByTableOid(Long tableOid) {
        StringBuffer hql = new StringBuffer();
        hql.append("from MetaTableValue t where t.metaTable.oid = ").append(tableOid).append(" order by t.columnOrder");
        List<MetaTableValue> list = super.createQuery(hql.toString()).list();
        return list;
    }
}
