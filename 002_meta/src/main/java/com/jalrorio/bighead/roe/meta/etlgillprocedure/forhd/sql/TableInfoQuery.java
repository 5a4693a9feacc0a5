/*
 * Looks up the active meta_table row for a table name with native SQL and returns its four type
 * columns as a map. getTableInfo demands exactly one match, and main prints one lookup with tabs
 * between the values.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.HibernateDao;

import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;

public class TableInfoQuery extends HibernateDao {

    public Map<String, String> getTableInfo(String tableName) throws MetaException {
        // QUERY
        String sql = "SELECT table_type AS TABLE_TYPE, \n" +
                "root_type AS ROOT_TYPE, \n" +
                "slice_type AS SLICE_TYPE, \n" +
                "dimension_type AS DIMENSION_TYPE\n" +
                "FROM meta_table\n" +
                "WHERE trim(upper(table_name)) = trim(upper(:tableName))\n" +
                "AND status = '1'";

        SQLQuery query = getSession().createSQLQuery(sql);
        // Each row becomes a map keyed by the upper-case aliases, and the addScalar calls type
        // every value as a String.
        query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        query.setParameter("tableName", tableName);
        query.addScalar("TABLE_TYPE", Hibernate.STRING);
        query.addScalar("ROOT_TYPE", Hibernate.STRING);
        query.addScalar("SLICE_TYPE", Hibernate.STRING);
        query.addScalar("DIMENSION_TYPE", Hibernate.STRING);

        List<Map<String, String>> list = query.list();
        // Zero rows throws "result is null" and two or more throws "count > 1", so a returned map
        // always holds exactly one row.
        if (list != null && list.size() != 0) {
            if (list.size() > 1) {
                throw new MetaException("TableInfoQuery.getTableInfo:table Info count > 1.");
            }
            return list.get(0);
        } else {
            throw new MetaException("TableInfoQuery.getTableInfo:result is null.");
        }

    }

    public static void main(String[] args) throws MetaException {
        Map<String, String> tableInfo = new TableInfoQuery().getTableInfo("F_LW_TEST_B_5M");
        System.out.print(tableInfo.get("TABLE_TYPE") + "\t");
        System.out.print(tableInfo.get("ROOT_TYPE") + "\t");
        System.out.print(tableInfo.get("SLICE_TYPE") + "\t");
        System.out.println(tableInfo.get("DIMENSION_TYPE"));
    }
}
