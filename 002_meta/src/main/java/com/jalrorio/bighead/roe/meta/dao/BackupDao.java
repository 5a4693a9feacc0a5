/*
 * Abstract Hibernate DAO that answers dependency questions over the metadata model. It follows
 * destinations to KPIs, and KPIs to KQIs. It then widens those code sets through the calculation
 * tables, so that indicators computed from the found ones are included. It also gathers the table
 * names that destinations, KPIs and KQIs store into. It then adds the dimension tables reached
 * from those names, recursively. Results are returned as lists. The code-closure methods
 * de-duplicate through sets, while the per-source table-name lists keep repeats.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.dataio.TableEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.LogicCalcEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaSourceDimMap;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;
import com.jalrorio.bighead.roe.meta.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;

public abstract class BackupDao extends HibernateDao
{
    protected static final Logger logger = Logger.getLogger(BackupDao.class);

    public abstract TableEntity getTableEntity(String tableName) throws MetaException;

    /**
     * Matching is case-insensitive: "numeric" becomes NUMBER, and "char", "varchar" and "varchar2"
     * all become VARCHAR. For example, "Varchar2" gives "VARCHAR". Any other value, including
     * null, is returned as given.
     */
    public String getDataType(String dataType)
    {
        if ("numeric".equalsIgnoreCase(dataType))
        {
            dataType = "NUMBER";
        }

        if ("char".equalsIgnoreCase(dataType))
        {
            dataType = "VARCHAR";
        }
        
        if ("varchar".equalsIgnoreCase(dataType))
        {
            dataType = "VARCHAR";
        }
        
        if ("varchar2".equalsIgnoreCase(dataType))
        {
            dataType = "VARCHAR";
        }
        return dataType;
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getResultList(String sql) throws MetaException
    {
        // Each row comes back as a map from column alias to value, so keys follow the aliases in
        // the SQL text.
        Query query = createSQLQuery(sql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<String, Object>> list = query.list();
        return list;
    }

    /**
     * Collects the KPI codes and oids found through each destination's counters and KPI stores. It
     * then adds every KPI whose value is calculated, directly or transitively, from one of those
     * oids. Both sets drop duplicates, so a KPI reached through several destinations is listed
     * once.
     */
    public List<Object> getKpiCodeListByDestCodeList(List<Object> destCodeList) throws MetaException
    {
        Set<Object> kpiCodes = new HashSet<Object>();
        Set<Long> kpiOids = new HashSet<Long>();

        for (Object destCode : destCodeList)
        {
            // Runs one query per destination code. Each element is turned into a string with
            // toString, so a null element throws before any query.
            String hql = "from MetaDest where destCode=?";
            Query query = createQuery(hql);
            query.setString(0, destCode.toString());
            List<MetaDest> destList = query.list();
            for (MetaDest dest : destList)
            {
                Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
                for (MetaCountAttr countAttr : countAttrs)
                {
                    Set<MetaKpiDefineStore> kpiStores = countAttr.getMetaKpiDefineStores();
                    for (MetaKpiDefineStore kpiStore : kpiStores)
                    {
                        kpiCodes.add(kpiStore.getMetaKpiDefine().getKpiCode());
                        kpiOids.add(kpiStore.getMetaKpiDefine().getOid());
                    }
                }
            }
        }

        // 处理Kpi间的逻辑计算关系
        List<LogicCalcEntity> logicCalcList = getLogicCalcList("META_LOGIC_KPI_CALC");

        // Holds only the oids reached through calculation rows. The starting KPIs' codes are
        // already in kpiCodes. The set is shared across the loop, so an oid reached from two
        // starting KPIs is looked up once.
        Set<Long> kpiOidSet = new HashSet<Long>();
        for (Long kpiOid : kpiOids)
        {
            getRecursiveOids(logicCalcList, kpiOid, kpiOidSet);
        }

        Set<Object> tmpKpiCodes = getKpiCodeSetByKpiOids(kpiOidSet);
        for (Object kpiCode : tmpKpiCodes)
        {
            kpiCodes.add(kpiCode);
        }

        return CollectionUtil.Set2List(kpiCodes);
    }

    /**
     * Same walk as the destination-to-KPI method, one level up. It goes from each KPI's stores to
     * the KQI stores built on them, then widens the result through META_LOGIC_KQI_CALC.
     */
    public List<Object> getKqiCodeListByKpiCodeList(List<Object> kpiCodeList) throws MetaException
    {
        Set<Object> kqiCodes = new HashSet<Object>();
        Set<Long> kqiOids = new HashSet<Long>();

        for (Object kpiCode : kpiCodeList)
        {
            String hql = "from MetaKpiDefine where kpiCode=?";
            Query query = createQuery(hql);
            query.setString(0, kpiCode.toString());
            List<MetaKpiDefine> kpiList = query.list();
            for (MetaKpiDefine kpi : kpiList)
            {
                Set<MetaKpiDefineStore> kpiStores = kpi.getMetaKpiDefineStores();
                for (MetaKpiDefineStore kpiStore : kpiStores)
                {
                    Set<MetaKqiDefineStore> kqiStores = kpiStore.getMetaKqiDefineStores();
                    for (MetaKqiDefineStore kqiStore : kqiStores)
                    {
                        kqiCodes.add(kqiStore.getMetaKqiDefine().getKqiCode());
                        kqiOids.add(kqiStore.getMetaKqiDefine().getOid());
                    }
                }
            }
        }

        // 处理Kqi间的逻辑计算关系
        List<LogicCalcEntity> logicCalcList = getLogicCalcList("META_LOGIC_KQI_CALC");

        Set<Long> kqiOidSet = new HashSet<Long>();
        for (Long kqiOid : kqiOids)
        {
            getRecursiveOids(logicCalcList, kqiOid, kqiOidSet);
        }

        Set<Object> tmpKqiCodes = getKqiCodeSetByKqiOids(kqiOidSet);

        for (Object kqiCode : tmpKqiCodes)
        {
            kqiCodes.add(kqiCode);
        }

        return CollectionUtil.Set2List(kqiCodes);
    }

    /**
     * Depth-first walk over the factor-to-calc rows. For each row whose factor is oid, the calc
     * oid is added and the walk continues from it. For example, with rows (factor 5, calc 9) and
     * (factor 9, calc 12), starting at 5 adds 9 and then 12. The whole list is scanned at every
     * step.
     */
    private void getRecursiveOids(List<LogicCalcEntity> list, Long oid, Set<Long> oidSet) throws MetaException
    {
        for (LogicCalcEntity logicCalcEntity : list)
        {
            if (oid.equals(logicCalcEntity.getFactorOid()))
            {
                oidSet.add(logicCalcEntity.getCalcOid());
                getRecursiveOids(list, logicCalcEntity.getCalcOid(), oidSet);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<LogicCalcEntity> getLogicCalcList(String tableName) throws MetaException
    {
        // Reads every calculation pair of the named table into entities. Callers pass
        // META_LOGIC_KPI_CALC or META_LOGIC_KQI_CALC.
        String sql = "select CALC_OID,FACTOR_OID from " + tableName;
        Query query = createSQLQuery(sql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

        List<Map<String, Object>> resultList = query.list();

        List<LogicCalcEntity> list = new ArrayList<LogicCalcEntity>();
        for (Map<String, Object> column : resultList)
        {
            // Going through toString and parseLong accepts any numeric column type the driver
            // returns, such as a BigDecimal holding 42, which becomes 42L.
            String calcOid = column.get("CALC_OID").toString();
            String factorOid = column.get("FACTOR_OID").toString();

            LogicCalcEntity logicKpiCalcEntity = new LogicCalcEntity();
            logicKpiCalcEntity.setCalcOid(Long.parseLong(calcOid));
            logicKpiCalcEntity.setFactorOid(Long.parseLong(factorOid));
            list.add(logicKpiCalcEntity);
        }

        return list;
    }

    /**
     * Loads each KPI by primary key, one lookup per oid, and keeps only its code.
     */
    private Set<Object> getKpiCodeSetByKpiOids(Set<Long> kpiOids)
    {
        Set<Object> kpiCodes = new HashSet<Object>();

        for (Long kpiOid : kpiOids)
        {
            MetaKpiDefine kpi = get(MetaKpiDefine.class, kpiOid);
            kpiCodes.add(kpi.getKpiCode());
        }

        return kpiCodes;
    }

    private Set<Object> getKqiCodeSetByKqiOids(Set<Long> kqiOids)
    {
        Set<Object> kqiCodes = new HashSet<Object>();

        for (Long kqiOid : kqiOids)
        {
            MetaKqiDefine kqi = get(MetaKqiDefine.class, kqiOid);
            kqiCodes.add(kqi.getKqiCode());
        }

        return kqiCodes;
    }

    /**
     * Fetches all matching destinations in a single IN query. For each counter it lists the
     * counter's table, plus any dimension table and dimension link table from its source dimension
     * maps. The list is an ArrayList, so a table used by several counters appears several times.
     */
    public List<Object> getTableNameListByDestCodeList(List<Object> destCodeList)
    {
        String hql = "from MetaDest where destCode in(:destCodes)";
        Query query = createQuery(hql);
        query.setParameterList("destCodes", toStringList(destCodeList));
        List<MetaDest> destList = query.list();

        List<Object> tableNameList = new ArrayList<Object>();
        for (MetaDest dest : destList)
        {
            // 计数器
            Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
            for (MetaCountAttr countAttr : countAttrs)
            {
                MetaTable table = countAttr.getMetaTable();
                if (table != null)
                {
                    tableNameList.add(table.getTableName());
                }
                else
                {
                    // A counter without a table is only logged, and its dimension maps are still
                    // read below.
                    logger.warn("No found Table config for CounterAttrOid:" + countAttr.getOid());
                }

                // 维表
                Set<MetaSourceDimMap> sourceDimsMaps = countAttr.getMetaSourceDimMaps();
                for (MetaSourceDimMap sourceDimsMap : sourceDimsMaps)
                {
                    MetaTable dimTable = sourceDimsMap.getMetaTableByDimensionTableOid();
                    if (dimTable != null)
                    {
                        tableNameList.add(dimTable.getTableName());
                    }

                    MetaTable linkedDimTable = sourceDimsMap.getMetaTableByDimensionLinkTableOid();
                    if (linkedDimTable != null)
                    {
                        tableNameList.add(linkedDimTable.getTableName());
                    }
                }
            }
        }

        return tableNameList;
    }

    /**
     * Follows each KPI store to its table value and then to that value's table. A missing link is
     * logged and that store is skipped, so the result can be shorter than the number of stores.
     */
    public List<Object> getTableNameListByKpiCodeList(List<Object> kpiCodeList)
    {
        String hql = "from MetaKpiDefine where kpiCode in(:kpiCodes)";
        Query query = createQuery(hql);
        query.setParameterList("kpiCodes", toStringList(kpiCodeList));
        List<MetaKpiDefine> kpiList = query.list();

        List<Object> tableNameList = new ArrayList<Object>();
        for (MetaKpiDefine kpi : kpiList)
        {
            Set<MetaKpiDefineStore> kpiStores = kpi.getMetaKpiDefineStores();
            for (MetaKpiDefineStore kpiStore : kpiStores)
            {
                MetaTableValue tableValue = kpiStore.getMetaTableValue();
                if (tableValue != null)
                {
                    MetaTable table = tableValue.getMetaTable();
                    if (table != null)
                    {
                        tableNameList.add(table.getTableName());
                    }
                    else
                    {
                        logger.warn("No found Table config for TableValueOid:" + tableValue.getOid());
                    }
                }
                else
                {
                    logger.warn("No found TableValue config for KpiStoreOid:" + kpiStore.getOid());
                }
            }
        }

        return tableNameList;
    }

    /**
     * Mirror of the KPI variant for KQI stores, with the same logging for missing table values or
     * tables.
     */
    public List<Object> getTableNameListByKqiCodeList(List<Object> kqiCodeList)
    {
        String hql = "from MetaKqiDefine where kqiCode in(:kqiCodes)";
        Query query = createQuery(hql);
        query.setParameterList("kqiCodes", toStringList(kqiCodeList));
        List<MetaKqiDefine> kqiList = query.list();

        List<Object> tableNameList = new ArrayList<Object>();
        for (MetaKqiDefine kqi : kqiList)
        {
            Set<MetaKqiDefineStore> kqiStores = kqi.getMetaKqiDefineStores();
            for (MetaKqiDefineStore kqiStore : kqiStores)
            {
                MetaTableValue tableValue = kqiStore.getMetaTableValue();
                if (tableValue != null)
                {
                    MetaTable table = tableValue.getMetaTable();
                    if (table != null)
                    {
                        tableNameList.add(table.getTableName());
                    }
                    else
                    {
                        logger.warn("No found Table config for TableValueOid:" + tableValue.getOid());
                    }
                }
                else
                {
                    logger.warn("No found TableValue config for KqiStoreOid:" + kqiStore.getOid());
                }
            }
        }

        return tableNameList;
    }

    /**
     * Returns the dimension tables of the given tables, plus their dimension tables recursively.
     * The given names themselves are not added. A null or empty input skips the query and yields
     * an empty list.
     */
    public List<Object> getDimensionTableNameListByTableNameList(List<Object> tableNameList)
    {
        List<MetaTable> tableList = new ArrayList<MetaTable>();

        if (tableNameList != null && tableNameList.size() > 0)
        {
            String hql = "from MetaTable where tableName in(:tableNames)";
            Query query = createQuery(hql);
            query.setParameterList("tableNames", toStringList(tableNameList));
            tableList = query.list();
        }

        Set<Object> tableNames = new HashSet<Object>();
        for (MetaTable table : tableList)
        {
            Set<MetaTableDimension> tableDimensions = table.getMetaTableDimensionsForTableOid();
            for (MetaTableDimension tableDimension : tableDimensions)
            {
                MetaTable tmpTable = tableDimension.getMetaTableByDimensionTableOid();
                if (tmpTable != null)
                {
                    tableNames.add(tmpTable.getTableName());
                }
            }
        }

        // 紀錄遞歸關聯的表名
        Set<Object> recTableNames = new HashSet<Object>();

        for (Object tableName : tableNames)
        {
            // A one-element array lets the recursive call report the deepest level it reached,
            // since an int argument is passed by value.
            int[] count = new int[1];
            getRecursiveTableNameSet(tableName.toString(), recTableNames, 0, count);

            // Depth counts the first-level dimension table as 1. For example, if B is a dimension
            // of A, C of B and D of C, starting at A reaches depth 4 and logs the warning.
            // recTableNames is shared across starts, so tables already recorded by an earlier
            // start are not walked again or counted.
            if (count[0] > 3)
            {
                logger.warn("===>表关联超过3层！");
            }

        }

        for (Object recTableName : recTableNames)
        {
            tableNames.add(recTableName);
        }

        return CollectionUtil.Set2List(tableNames);
    }

    // 遞歸獲取table
    public void getRecursiveTableNameSet(String tableName, Set<Object> recTableNames, int count)
    {
        getRecursiveTableNameSet(tableName, recTableNames, count, new int[1]);
    }

    /**
     * count is a per-call copy, so sibling branches each see their own depth, while maxCount and
     * recTableNames are shared by the whole walk. A name is recorded before recursing into it,
     * which stops the walk from revisiting a table.
     */
    private void getRecursiveTableNameSet(String tableName, Set<Object> recTableNames, int count, int[] maxCount)
    {
        try
        {
            count++;
            maxCount[0] = Math.max(maxCount[0], count);
            List<MetaTable> tableList = getTableListByTableName(tableName);
            for (MetaTable table : tableList)
            {
                Set<MetaTableDimension> tableDimensions = table.getMetaTableDimensionsForTableOid();
                for (MetaTableDimension tableDimension : tableDimensions)
                {
                    MetaTable tmpTable = tableDimension.getMetaTableByDimensionTableOid();
                    if (tmpTable != null)
                    {
                        boolean isExist = false;
                        // The scan compares the found table name against each recorded name and
                        // sets isExist on any match.
                        for (Object recTableName : recTableNames)
                        {
                            if (recTableName.equals(tmpTable.getTableName()))
                            {
                                isExist = true;
                            }
                        }

                        if (!isExist)
                        {
                            recTableNames.add(tmpTable.getTableName());
                            getRecursiveTableNameSet(tmpTable.getTableName(), recTableNames, count, maxCount);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any error ends the walk at this level and is logged as a message only. Names
            // gathered so far stay in recTableNames.
            logger.error("表递归错误！" + e);
        }
    }

    /**
     * Returns every MetaTable row with the name, so a duplicated name yields several tables and
     * each one's dimensions are followed.
     */
    public List<MetaTable> getTableListByTableName(String tableName)
    {
        String hql = "from MetaTable where tableName=?";
        Query query = createQuery(hql);
        query.setString(0, tableName);
        List<MetaTable> tableList = query.list();

        return tableList;
    }

    public List<Object> getKpiCodeListByNeTypeOidList(List<Object> neTypeOidList)
    {
        String hql = "from MetaKpiDefine where neTypeOid in(:neTypeOids)";
        Query query = createQuery(hql);
        // The oids are bound as given, unlike the code lists elsewhere that go through
        // toStringList, so element types must suit the neTypeOid mapping.
        query.setParameterList("neTypeOids", neTypeOidList);
        List<MetaKpiDefine> kpiList = query.list();

        Set<Object> kpiCodes = new HashSet<Object>();
        for (MetaKpiDefine kpi : kpiList)
        {
            kpiCodes.add(kpi.getKpiCode());
        }

        return CollectionUtil.Set2List(kpiCodes);
    }

    /**
     * Same as the KPI variant over MetaKqiDefine; codes are de-duplicated through a set.
     */
    public List<Object> getKqiCodeListByNeTypeOidList(List<Object> neTypeOidList)
    {
        String hql = "from MetaKqiDefine where neTypeOid in(:neTypeOids)";
        Query query = createQuery(hql);
        query.setParameterList("neTypeOids", neTypeOidList);
        List<MetaKqiDefine> kqiList = query.list();

        Set<Object> kqiCodes = new HashSet<Object>();
        for (MetaKqiDefine kqi : kqiList)
        {
            kqiCodes.add(kqi.getKqiCode());
        }

        return CollectionUtil.Set2List(kqiCodes);
    }

    /**
     * Null elements stay null rather than becoming the text "null"; every other element is
     * stringified with toString.
     */
    private static List<String> toStringList(List<Object> values)
    {
        List<String> result = new ArrayList<String>();
        for (Object value : values)
        {
            result.add(value == null ? null : value.toString());
        }
        return result;
    }
}
