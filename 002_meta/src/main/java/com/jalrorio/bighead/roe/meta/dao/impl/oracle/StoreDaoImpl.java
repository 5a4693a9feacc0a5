/*
 * Runs two stored procedures over the JDBC connection of the current Hibernate session. One builds
 * meta model records for a named table and returns a text result; the other initialises table
 * partitions. Both log HibernateException and SQLException and rethrow them as MetaException. Both
 * close their statement in finally.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.StoreDao;

import java.sql.CallableStatement;
import java.sql.SQLException;

import org.hibernate.HibernateException;

/**
 * 同步元数据实现类
 * <p>
 */

public class StoreDaoImpl  extends StoreDao {
    /**
     * 按表名生成指定表结构元数据信息
     *
     * @param tableName
     *            表名
     * @throws MetaException
     *             同步元数据异常
     */
    @Override
	public String syncStoreModelByTableName(String tableName)
            throws MetaException {
        String result = null;
        CallableStatement proc = null;
        try {
            // 调用存储过程p_meta_trans_tab自动生成对应表模型及字段结构
            proc = getSession().connection().prepareCall(
                    "{ call PKG_META_TRANSFORM_UTL.p_meta_trans_tab(?,?,?) }");
            proc.setString(1, tableName);
            // Both out parameters must be registered before execute, but only parameter 3's
            // VARCHAR text is returned, and it may be null.
            proc.registerOutParameter(2, java.sql.Types.DECIMAL);
            proc.registerOutParameter(3, java.sql.Types.VARCHAR);
            proc.execute();
            result = proc.getString(3);
        } catch (HibernateException e) {
            logger.error(e);
            throw new MetaException(e);
        } catch (SQLException e) {
            logger.error(e);
            throw new MetaException(e);
        } finally {
            // closeStatement runs on both success and failure; only the statement is closed here,
            // not the session's connection.
            closeStatement(proc);
        }
        return result;
    }

    /**
     * 初始化分区
     *
     * @throws MetaException
     *             异常
     */
    @Override
	public void initTablePartition() throws MetaException {
        CallableStatement proc = null;
        try {
            // 调用存储过程P_INIT_TAB_PARTITION初始化分区
            proc = getSession().connection().prepareCall(
                    "{ call PARTITION_UTL.P_INIT_TAB_PARTITION }");
            // This procedure takes no parameters and returns nothing, so success is known only
            // from the absence of an exception.
            proc.execute();
        } catch (HibernateException e) {
            logger.error(e);
            throw new MetaException(e);
        } catch (SQLException e) {
            logger.error(e);
            throw new MetaException(e);
        } finally {
            closeStatement(proc);
        }
    }

}
