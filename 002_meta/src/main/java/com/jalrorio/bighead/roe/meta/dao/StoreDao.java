/*
 * Gathers table-model metadata for storage: definitions fetched by id, and for a table name its
 * dimension and value columns with their order and data type. Table synchronisation and partition
 * setup are left to subclasses, which can release procedure calls with closeStatement. The two
 * column-order methods run the same three queries in turn (table, dimensions, then values) and
 * differ only in whether dimension and value rows are filtered by status.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * 存储模型程序
 */
public abstract class StoreDao extends HibernateDao {

    /**
     * Logger for this class
     */
    protected static final Logger logger = Logger.getLogger(StoreDao.class);

    public abstract String syncStoreModelByTableName(String tableName) throws MetaException;

    public abstract void initTablePartition() throws MetaException;

    /**
     * Closes a procedure call; a failure to close is only logged.
     */
    protected void closeStatement(CallableStatement proc) {
        // A null statement is ignored, and a failed close is logged, not thrown, so it cannot
        // replace the caller's own result or exception.
        if (proc != null) {
            try {
                proc.close();
            } catch (SQLException e) {
                logger.error(e);
            }
        }
    }

    /**
     * Calls the inherited get once per oid, in input order, and adds whatever it returns, so the
     * list length always equals the array length. A null array throws NullPointerException.
     */
    public List<MetaKpiDefine> getKpiDefineList(String[] kpiOids) {
        List<MetaKpiDefine> kpiDefineList = new ArrayList<MetaKpiDefine>();
        for (String kpiOid : kpiOids) {
            kpiDefineList.add(this.get(MetaKpiDefine.class, kpiOid));
        }
        return kpiDefineList;
    }

    /**
     * Store counterpart of getKpiDefineList: one get per oid, in input order, with the list the
     * same length as the array.
     */
    public List<MetaKpiDefineStore> getKpiDefineStoreList(String[] kpiStoreOids) {
        List<MetaKpiDefineStore> kpiDefineStoreList = new ArrayList<MetaKpiDefineStore>();
        for (String kpiStoreOid : kpiStoreOids) {
            kpiDefineStoreList.add(this.get(MetaKpiDefineStore.class, kpiStoreOid));
        }
        return kpiDefineStoreList;
    }

    /**
     * Unlike the other table lookups here, this one has no status filter, so inactive tables with
     * the name are returned too.
     */
    @SuppressWarnings("unchecked")
    public List<MetaTable> getTableListByTableName(String tableName) throws MetaException {
        String hql = "from MetaTable where tableName=?";
        Query query = createQuery(hql);
        query.setString(0, tableName);

        List<MetaTable> list = query.list();
        return list;
    }

    @SuppressWarnings("unchecked")
    public Long getTableOidByTableName(String tableName) throws MetaException {
        Long tableOid = null;

        String hql = "from MetaTable where tableName=? and status=1";
        Query query = createQuery(hql);
        query.setString(0, tableName);
        List<MetaTable> list = query.list();
        if (list != null && list.size() > 0) {
            tableOid = list.get(0).getOid();
        }

        return tableOid;
    }

    /**
     * Only an active table is looked up, but its dimensions and values are read whatever their
     * status; no active table gives null. The result carries the table's oid and slice type plus
     * two lists, dimension columns and value columns, each sorted by column order.
     */
    @SuppressWarnings("unchecked")
    public TableColumnOrderEntity getTableColumnOrder(String tableName) throws MetaException {

        String hql = "from MetaTable where tableName=? and status=1";

        Query query = createQuery(hql);
        query.setString(0, tableName);
        List<MetaTable> list = query.list();

        if (list != null && list.size() > 0) {

            MetaTable table = list.get(0);
            TableColumnOrderEntity dimEntity = new TableColumnOrderEntity();
            dimEntity.setTableOid(table.getOid());
            dimEntity.setSliceType(table.getSliceType());
            List<TableColumnsAndOrderEntity> dimList = new ArrayList<TableColumnsAndOrderEntity>();
            List<TableColumnsAndOrderEntity> valueList = new ArrayList<TableColumnsAndOrderEntity>();
            dimEntity.setDimList(dimList);
            dimEntity.setValueList(valueList);

            // 维度
            String dimHql = "from MetaTableDimension t where t.metaTableByTableOid.oid=? order by t.columnOrder";

            Query dimQuery = createQuery(dimHql);
            dimQuery.setLong(0, table.getOid());
            List<MetaTableDimension> dimQueryList = dimQuery.list();
            for (MetaTableDimension dimension : dimQueryList) {
                TableColumnsAndOrderEntity columnOrderEntity = new TableColumnsAndOrderEntity();
                // A dimension without a column order throws NullPointerException at intValue; the
                // data type is turned into text, so a null becomes "null".
                columnOrderEntity.setColumnOrder(dimension.getColumnOrder().intValue());
                columnOrderEntity.setColumnName(dimension.getColumnName());
                columnOrderEntity.setDataType(dimension.getDataType() + "");

                dimList.add(columnOrderEntity);
            }

            // 指标值
            String valueHql = "from MetaTableValue t where t.metaTable.oid=? order by t.columnOrder";

            Query valueQuery = createQuery(valueHql);
            valueQuery.setLong(0, table.getOid());

            List<MetaTableValue> valueQueryList = valueQuery.list();
            for (MetaTableValue value : valueQueryList) {
                TableColumnsAndOrderEntity columnOrderEntity = new TableColumnsAndOrderEntity();
                // Value columns go through the same conversion as dimensions, including the
                // NullPointerException when the column order is missing.
                columnOrderEntity.setColumnOrder(value.getColumnOrder().intValue());
                columnOrderEntity.setColumnName(value.getColumnName());
                columnOrderEntity.setDataType(value.getDataType() + "");
                valueList.add(columnOrderEntity);
            }

            return dimEntity;

        }

        return null;
    }

    /*
     * 与getTableColumnOrder相同，但维度和指标值只取status=1的记录
     */
    @SuppressWarnings("unchecked")
    public TableColumnOrderEntity getTableColumnOrderStatus1(String tableName) throws MetaException {

        // As in getTableColumnOrder, the table itself must have status 1; if no active table
        // exists, null is returned before any column query runs.
        String hql = "from MetaTable where tableName=? and status=1";

        Query query = createQuery(hql);
        query.setString(0, tableName);
        List<MetaTable> list = query.list();

        if (list != null && list.size() > 0) {

            MetaTable table = list.get(0);
            TableColumnOrderEntity dimEntity = new TableColumnOrderEntity();
            dimEntity.setTableOid(table.getOid());
            dimEntity.setSliceType(table.getSliceType());
            List<TableColumnsAndOrderEntity> dimList = new ArrayList<TableColumnsAndOrderEntity>();
            List<TableColumnsAndOrderEntity> valueList = new ArrayList<TableColumnsAndOrderEntity>();
            dimEntity.setDimList(dimList);
            dimEntity.setValueList(valueList);

            // 维度
            String dimHql = "from MetaTableDimension t where t.metaTableByTableOid.oid=? and status=1 order by t.columnOrder";

            // Inactive dimension rows are left out here, so a table whose dimensions are all
            // inactive gives an empty dimension list, not null.
            Query dimQuery = createQuery(dimHql);
            dimQuery.setLong(0, table.getOid());
            List<MetaTableDimension> dimQueryList = dimQuery.list();
            for (MetaTableDimension dimension : dimQueryList) {
                TableColumnsAndOrderEntity columnOrderEntity = new TableColumnsAndOrderEntity();
                columnOrderEntity.setColumnOrder(dimension.getColumnOrder().intValue());
                columnOrderEntity.setColumnName(dimension.getColumnName());
                columnOrderEntity.setDataType(dimension.getDataType() + "");

                dimList.add(columnOrderEntity);
            }

            // 指标值
            String valueHql = "from MetaTableValue t where t.metaTable.oid=? and status=1 order by t.columnOrder";

            Query valueQuery = createQuery(valueHql);
            valueQuery.setLong(0, table.getOid());

            List<MetaTableValue> valueQueryList = valueQuery.list();
            for (MetaTableValue value : valueQueryList) {
                TableColumnsAndOrderEntity columnOrderEntity = new TableColumnsAndOrderEntity();
                columnOrderEntity.setColumnOrder(value.getColumnOrder().intValue());
                columnOrderEntity.setColumnName(value.getColumnName());
                columnOrderEntity.setDataType(value.getDataType() + "");
                valueList.add(columnOrderEntity);
            }

            return dimEntity;

        }

        return null;
    }

}
