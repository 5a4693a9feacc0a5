/*
 * Reads output-share records, and the field lists of the business object a share refers to,
 * through Hibernate queries built with the inherited createQuery. Every share lookup keeps only
 * rows with status 1. The single-record lookups throw a MetaException when nothing matches, so
 * they never return null. getFieldSchemaList picks the entity to query from the numeric business
 * type, so the element type of its result depends on that type.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.model.MetaOutputShare;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * 输出分享的Dao基类
 */
public abstract class OutputShareDao extends HibernateDao {

    /**
     * Logger for this class
     */
    protected static final Logger logger = Logger.getLogger(OutputShareDao.class);

    /**
     * Returns every share with status 1 in the order the database gives them; an empty table gives
     * an empty list, not an exception.
     */
    public List<MetaOutputShare> getMetaOutputShareList() throws MetaException {

        StringBuffer hql = new StringBuffer();
        hql.append("from MetaOutputShare t where t.status=1");

        Query query = super.createQuery(hql.toString());
        List<MetaOutputShare> list = query.list();

        return list;
    }

    /**
     * The oid is bound as parameter 0 and only the first matching row is returned; no match raises
     * a MetaException that names the oid.
     */
    public MetaOutputShare getMetaOutputShareByOid(Long oid) throws MetaException {

        StringBuffer hql = new StringBuffer();
        hql.append("from MetaOutputShare t where t.oid = ? and t.status=1");

        Query query = super.createQuery(hql.toString());
        query.setLong(0, oid);
        List<MetaOutputShare> list = query.list();
        if (list != null && list.size() != 0) {
            return list.get(0);
        } else {
            throw new MetaException("OutputShareDao getMetaOutputShareByOid error ! Not found MetaOutputShare by oid:"
                    + oid);
        }

    }

    /**
     * Sorting by oid descending puts the highest-oid active share for this code and type first. If
     * oids 7 and 12 both match, record 12 is returned; no match raises a MetaException.
     */
    public MetaOutputShare getVerSchemaByBizCodeAndBizType(String bizCode, Long bizType) throws MetaException {
        StringBuffer hql = new StringBuffer();
        hql.append("from MetaOutputShare t where t.bizCode = ? and t.bizType = ? and t.status=1 order by oid desc");

        Query query = super.createQuery(hql.toString());
        query.setString(0, bizCode);
        query.setLong(1, bizType);
        List<MetaOutputShare> list = query.list();
        if (list != null && list.size() != 0) {
            return list.get(0);
        } else {
            throw new MetaException(
                    "OutputShareDao getVerSchemaByBizCodeAndBizType error ! Not found MetaOutputShare; bizCode="
                            + bizCode + ", bizType=" + bizType);
        }
    }

    /**
     * 不同类型的biz
     * 
     * @param bizOid
     * @param bizType
     *            (0, 原始数据源 1, 指标 2,质量 3,资源)
     * @return List
     * @throws MetaException
     */
    @SuppressWarnings({ "unchecked" })
    public List<?> getFieldSchemaList(Long bizOid, Long bizType) throws MetaException {
        String hql = null;
        // Starts as an empty list because types 2 and 3 append two query results to it, while
        // types 0 and 1 replace it with a single query result.
        List<?> result = new ArrayList<Object>();

        // bizType is unboxed for the comparison, so a null type throws NullPointerException before
        // any query runs.
        if (bizType == 0L) {
            hql = "from MetaSourceField t where t.metaSource.oid=? and t.status=1 order by t.fieldNumber asc";
            Query query = super.createQuery(hql);
            query.setLong(0, bizOid);
            result = query.list();

        } else if (bizType == 1L) {
            hql = "from MetaCountAttr t where t.metaDest.oid=? and t.status=1 order by t.metaTableDimension.columnOrder asc";
            Query query = super.createQuery(hql);
            query.setLong(0, bizOid);
            result = query.list();

        } else if (bizType == 2L) {
            // 指标维度字段
            hql = "from MetaCountAttr t where t.metaDest.oid=? and t.attrType=1 and t.status=1 order by t.metaTableDimension.columnOrder asc";
            // The raw List cast lets addAll take the untyped query result. Dimension attributes
            // (attrType 1) go in before the value attributes (attrType 2) queried next, and each
            // group is sorted by its own column order.
            Query query = super.createQuery(hql);
            query.setLong(0, bizOid);
            ((List) result).addAll(query.list());

            // 指标值字段
            hql = "from MetaCountAttr t where t.metaDest.oid=? and t.attrType=2  and t.status=1 order by t.metaTableValue.columnOrder asc";
            query = super.createQuery(hql);
            query.setLong(0, bizOid);
            ((List) result).addAll(query.list());

        } else if (bizType == 3L) {
            // 维度字段
            hql = "from MetaTableDimension t where t.metaTableByTableOid.oid=? and t.status=1 order by t.columnOrder asc";
            // Same two-step shape as type 2: dimension columns first, then value columns, so the
            // result mixes MetaTableDimension and MetaTableValue objects.
            Query query = super.createQuery(hql);
            query.setLong(0, bizOid);
            ((List) result).addAll(query.list());

            // 值字段
            hql = "from MetaTableValue t where t.metaTable.oid=? and t.status=1 order by t.columnOrder asc";
            query = super.createQuery(hql);
            query.setLong(0, bizOid);
            ((List) result).addAll(query.list());

        } else {
            // Any type other than 0 to 3 ends here with a MetaException.
            throw new MetaException("OutputShareDao getFieldSchemaList error ! Not found MetaOutputShare by bizType:"
                    + bizType);

        }

        return result;
    }

}
