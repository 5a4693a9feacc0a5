/*
 * Renames one MetaTable record through Hibernate. The whole argument is used to find the record,
 * and the part before the first comma becomes the new name. As in main, an argument of
 * "AAA,user=bb" finds the row named "AAA,user=bb" and renames it to "AAA".
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.HibernateDao;
import com.jalrorio.bighead.roe.meta.model.MetaTable;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Transaction;

public class AlterTableName extends HibernateDao {

	private static final Logger logger = Logger.getLogger(AlterTableName.class);
	
    /**
     * A comma-free argument such as "T1" splits into the single element "T1", so the row keeps its
     * own name.
     */
    public boolean update(String tableName) throws MetaException{
    	String[] tableNameArray=tableName.split(",");
        String sql = "FROM MetaTable WHERE tableName = :tableName";

        Query query = getSession().createQuery(sql);
        query.setParameter("tableName", tableName);
        List<MetaTable> list = query.list();
        
        // Zero matches or several matches are both rejected with MetaException before any field is
        // changed.
        if (list == null || list.size() == 0){
            throw new MetaException("TableExist.isExist:result is null.");
        }

        if (list.size() > 1){
            throw new MetaException("TableExist.isExist:table count > 1.");
        }
        MetaTable oMetaTable=list.get(0);
        oMetaTable.setTableName(tableNameArray[0]);
        logger.info("table name update "+tableName+"->"+tableNameArray[0]);
        
        // The update runs in its own transaction on the session from getSession(), and true is
        // returned only after the commit; a failure surfaces as an exception instead of false.
        Transaction tx = getSession().beginTransaction();
        getSession().update(oMetaTable); 
        tx.commit();
        
        return true;
    }
    
    public static void main(String[] args) throws MetaException{
        System.out.println(new AlterTableName().update("AAA,user=bb"));
    }
}
