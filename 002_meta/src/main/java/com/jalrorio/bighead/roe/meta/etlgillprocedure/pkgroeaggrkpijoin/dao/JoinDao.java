/*
 * Runs native SQL statements held in JoinSql through the inherited Hibernate helpers and turns
 * their results into strings or sequence-keyed maps. Each query method follows the same shape:
 * build a query from a JoinSql constant, bind at most one named parameter, read the result list,
 * and wrap any exception in a MetaException that names the method and the table. The two
 * column-map methods require every row to carry a sequence number. The class declares no fields
 * besides the static logger, so its methods can be called in any order.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpijoin.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.HibernateDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpijoin.sql.JoinSql;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * 
 * F合表DAO类
 */
public class JoinDao extends HibernateDao {
    
    protected final static Logger logger = Logger.getLogger(JoinDao.class);

    /**
     * Runs the parameterless vv_num_sql and returns the text of the last row's value, or the empty
     * string when no row comes back.
     */
    public String getvvnum() throws MetaException  {
        String vv_num_sql = JoinSql.vv_num_sql;
        String vv_num = "";
        try {
            Query query = super.createSQLQuery(vv_num_sql);
            @SuppressWarnings("rawtypes")
			List list = query.list();
            @SuppressWarnings({ "rawtypes", "unused" })
			Object obj;
            // Each row overwrites vv_num, so only the final row counts; if three rows return, the
            // third row's value is returned.
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                obj = iter.next();
                vv_num = obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("[ETL] F合表 JoinDao类" + "getvvnum方法出现异常!");
            throw new MetaException("[ETL] F合表 JoinDao类" + "getvvnum方法出现异常!" +  "#SQL:" + vv_num_sql);
        }
        return vv_num;
    }

    /**
     * Binds the given name to vv_table_name_tmp and returns the last row's value as text, or the
     * empty string for no rows.
     */
    public String checktable(String temptable) throws MetaException {
        String checktablesql = JoinSql.checktablesql;
        String vi_count = "";
        try {
            Query query = super.createSQLQuery(checktablesql);
            query.setString("vv_table_name_tmp", temptable);
            @SuppressWarnings("rawtypes")
			List list = query.list();
            @SuppressWarnings({ "rawtypes", "unused" })
			Object obj;
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                obj = iter.next();
                vi_count = obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("[ETL] F合表 JoinDao类" + "checktable方法出现异常!" + "临时表：" + temptable);
            throw new MetaException("[ETL] F合表 JoinDao类" + "checktable方法出现异常!" + "临时表：" + temptable);
        }
        return vi_count;
    }

    /**
     * Binds the given name to DESTTABLE and returns the last row's value as text, or the empty
     * string for no rows.
     */
    public String getmetatablecount(String desttable) throws MetaException {
        String countsql = JoinSql.countsql;
        String vi_count = "";
        try {
            Query query = super.createSQLQuery(countsql);
            query.setString("DESTTABLE", desttable);
            @SuppressWarnings("rawtypes")
			List list = query.list();
            @SuppressWarnings({ "rawtypes", "unused" })
			Object obj;
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                obj = iter.next();
                vi_count = obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("[ETL] F合表 JoinDao类" + "getmetatablecount方法出现异常!" + "目标表：" + desttable);
            throw new MetaException("[ETL] F合表 JoinDao类" + "getmetatablecount方法出现异常!" + "目标表：" + desttable);
        }
        return vi_count;
    }

    /**
     * Maps each row's sequence number (column 1) to its column name (column 0) only when flag
     * columns 2 and 3 both read "1", otherwise to the empty string. For example, {"AREA_ID", 3,
     * "1", "1"} gives 3→"AREA_ID", while {"AREA_ID", 3, "1", "0"} gives 3→"". Rows sharing a
     * sequence number overwrite earlier ones.
     */
    public Map<Integer, String> getdimcols(String desttable) throws MetaException {
        String dim_colssql = JoinSql.dim_colssql;
        Map<Integer, String> map = new HashMap<Integer, String>();
        try {
            Query query = super.createSQLQuery(dim_colssql);
            query.setString("desttable", desttable);
            @SuppressWarnings("rawtypes")
			List list = query.list();
            @SuppressWarnings("rawtypes")
			Iterator iter = list.iterator();

            Object[] obj;
            while (iter.hasNext()) {
                obj = (Object[]) iter.next();
                // This throw sits inside the try, so the catch below replaces it with its own
                // MetaException, and the caller sees the catch block's message.
                if (obj[1] == null) {
                    logger.debug("[ETL] F合表 JoinDao类getdimcols方法,目标表：" + desttable + ",指标字段" + obj[0].toString()
                            + "没有序号，请处理！");
                    throw new MetaException("[ETL] F合表 JoinDao类getdimcols方法,目标表：" + desttable + ",指标字段" + obj[0].toString()
                            + "没有序号，请处理！");
                }
                if (obj[2] != null && obj[2].toString().equals("1") && obj[3] != null && obj[3].toString().equals("1")) {
                    // Integer.valueOf throws NumberFormatException on non-numeric sequence text,
                    // which the catch wraps.
                    map.put(Integer.valueOf(obj[1].toString()), obj[0].toString());
                    continue;
                }
                map.put(Integer.valueOf(obj[1].toString()), "");
            }

        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("[ETL] F合表 JoinDao类" + "getwmconcat方法出现异常!" + "目标表：" + desttable);
            throw new MetaException("[ETL] F合表 JoinDao类" + "getwmconcat方法出现异常!" + "目标表：" + desttable);
        }
        return map;
    }

    /**
     * Keys by column 2 and stores column 0, but only when all five flag columns 3 to 7 read "1".
     * Otherwise it stores the text of two single quotes. Column 1 appears only in the error
     * message. For example, a row with sequence 5 and flags 1,1,1,0,1 gives 5→"''".
     */
    public Map<Integer, String> getsumcols(String desttable) throws MetaException {
        String sum_colssql = JoinSql.sum_colssql;
        Map<Integer, String> map = new HashMap<Integer, String>();
        try {
            Query query = super.createSQLQuery(sum_colssql);
            query.setString("desttable", desttable);
            @SuppressWarnings("rawtypes")
			List list = query.list();
            @SuppressWarnings("rawtypes")
			Iterator iter = list.iterator();

            Object[] obj;
            while (iter.hasNext()) {
                obj = (Object[]) iter.next();
                // As in getdimcols, this MetaException is caught by the enclosing catch and
                // re-thrown with that block's message.
                if (obj[2] == null) {
                    logger.debug("[ETL] F合表 JoinDao类getsumcols方法,目标表：" + desttable + ",指标字段" + obj[1].toString()
                            + "没有序号，请处理！");
                    throw new MetaException("[ETL] F合表 JoinDao类getsumcols方法,目标表：" + desttable + ",指标字段" + obj[1].toString()
                            + "没有序号，请处理！");
                }
                if (obj[3] != null && obj[3].toString().equals("1") && obj[4] != null && obj[4].toString().equals("1")
                        && obj[5] != null && obj[5].toString().equals("1") && obj[6] != null && obj[6].toString().equals("1")
                        && obj[7] != null && obj[7].toString().equals("1")) {
                    map.put(Integer.valueOf(obj[2].toString()), obj[0].toString());
                    continue;
                }
                map.put(Integer.valueOf(obj[2].toString()), "''");
            }

        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("[ETL] F合表 JoinDao类" + "getsumcols方法出现异常!" + "目标表：" + desttable);
            throw new MetaException("[ETL] F合表 JoinDao类" + "getsumcols方法出现异常!" + "目标表：" + desttable);
        }
        return map;
    }

    /**
     * Delegates unchanged to the inherited excuteBySql, with no wrapping, so any error reaches the
     * caller exactly as that method raises it.
     */
    public void excuteSql(String sql) throws MetaException {
        super.excuteBySql(sql);
    }

}
