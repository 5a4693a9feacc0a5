/*
 * Tells whether a physical table exists by counting the rows for the trimmed, upper-cased name in
 * user_tables, the Oracle dictionary view of the tables owned by the connected user. isExist turns
 * the count into a boolean, and getCount runs the query and checks that it returned a single row.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.HibernateDao;

import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;

public class TableExist extends HibernateDao {

    /**
     * Only tables owned by the session's user are seen, so a table that exists only in another
     * schema yields false.
     */
    public boolean isExist(String tableName) throws MetaException{
        String sql = "select count(*) as TABLE_COUNT\n" + 
                "from user_tables\n" + 
                "where table_name = trim(upper(:tableName))";

        // " i_lw_test_b_5m " is matched as I_LW_TEST_B_5M, so a table whose dictionary name is
        // stored in lower case is not found.
        int count = getCount(sql, tableName);
        if (count == 0){
            return false;
        }

        return true;
    }

    private int getCount(String sql, String tableName) throws MetaException{
        SQLQuery query = getSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        query.setParameter("tableName", tableName);
        query.addScalar("TABLE_COUNT", Hibernate.INTEGER);

        // A count(*) without GROUP BY always yields one row, so the empty and multi-row checks
        // only guard that shape. The INTEGER scalar makes the value an Integer, which is unboxed
        // on return.
        List<Map<String, Integer>> list = query.list();
        if (list == null || list.size() == 0){
            throw new MetaException("TableExist.isExist:result is null.");
        }

        if (list.size() > 1){
            throw new MetaException("TableExist.isExist:table count > 1.");
        }

        return list.get(0).get("TABLE_COUNT");
    }
    
    public static void main(String[] args) throws MetaException{
        System.out.println(new TableExist().isExist("I_LW_TEST_B_5M"));
    }
}
