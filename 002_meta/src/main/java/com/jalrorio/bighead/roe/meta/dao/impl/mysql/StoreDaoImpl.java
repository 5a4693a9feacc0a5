/*
 * Runs two stored procedures through the JDBC connection of the current Hibernate session. One
 * transforms metadata for a named table and returns a text result; the other initialises table
 * partitions. Both log Hibernate and SQL errors and rethrow them as MetaException, and both close
 * the statement in finally.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.StoreDao;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.HibernateException;

public class StoreDaoImpl extends StoreDao {

    /**
     * Calls p_meta_trans_tab with the table name as input and two output parameters; only the
     * VARCHAR third parameter is returned, while the DECIMAL second one is registered but never
     * read.
     */
    @Override
    public String syncStoreModelByTableName(String tableName) throws MetaException {
        String result= null;  
        CallableStatement proc = null;
        try {  
            // Only the statement is closed in finally; the session's connection is left open here.
            proc = getSession().connection().prepareCall("{ call PKG_META_TRANSFORM_UTL.p_meta_trans_tab(?,?,?) }"); 
            proc.setString(1, tableName);
            proc.registerOutParameter(2,Types.DECIMAL);
            proc.registerOutParameter(3,Types.VARCHAR);
            proc.execute();  
            result=proc.getString(3); 
            return result;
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

    /**
     * Runs P_INIT_TAB_PARTITION with no arguments and reads no result.
     */
    @Override
    public void initTablePartition() throws MetaException {
        CallableStatement proc = null;
        try {
            proc = getSession().connection().prepareCall("{ call PARTITION_UTL.P_INIT_TAB_PARTITION }");   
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
