/*
 * Builds SQL text for tables (Hive and Oracle create and insert statements, column lists,
 * aggregation SQL) and returns it through web-service operations. Each public operation is
 * synchronized and first calls initSession, which opens a Hibernate session, looks up DAO
 * instances by name, binds the session to each and rebuilds the helper objects around them. The
 * operation then delegates to a procedure object, a package object or a static
 * PMetaTransTabNeucloud method, wraps any exception in a MetaException, and closes the session
 * with destory in a finally block. The fields are shared instance state that every call
 * overwrites, so synchronizing on the instance stops two calls from swapping each other's DAOs or
 * session.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.service.impl;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.calckpiforaggr.dao.EtlKpiDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.PMetaTransTabNeucloud;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql.ColumnInfoQuery;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpi.dao.EtlGillDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpi.service.PKG_ROE_AGGRKPI_NO1;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpijoin.dao.JoinDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroeaggrkpijoin.service.PKG_ROE_AGGRKPI_JOIN_NO1;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroecommon.dao.EtlCommonDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.BoneToIProcedure;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.PAggrCountProcedure;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.service.EtlGillService;
import com.jalrorio.bighead.roe.meta.service.impl.BaseService;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.hibernate.Session;

public class EtlGillServiceImpl extends BaseService implements EtlGillService {
    private static final Logger logger = Logger.getLogger(EtlGillServiceImpl.class);

    // dao => etlGillDao etlCommonDao
    private EtlGillDao etlGillDao = null;
    /**
     * Like the other DAO and helper fields, this starts null and is set only by initSession, so
     * any method that uses it must call initSession first.
     */
    private EtlCommonDao etlCommonDao = null;
    private EtlKpiDao etlKpiDao = null;
    private JoinDao joindao = null;
    // service => pKG_ROE_AGGRKPI_NO1
    private PKG_ROE_AGGRKPI_NO1 pKG_ROE_AGGRKPI_NO1 = null;
    private PKG_ROE_AGGRKPI_JOIN_NO1 pKG_ROE_AGGRKPI_JOIN_NO1 = null;
    // for neuclound meta
    private PMetaTransTabNeucloud pMetaTransTabNeucloud;
    /**
     * Fetched through HibernateUtil.instanceDao like the DAOs, bound to the same session, and
     * handed to the PMetaTransTabNeucloud instance.
     */
    private ColumnInfoQuery columnInfoQuery = null;

    /**
     * The order matters: the session is opened first, each DAO is then bound to it, and only then
     * are the services built from those DAOs, so the services see session-bound DAOs. The session
     * is returned so the caller can close it in its finally block.
     */
    private Session initSession() {
        Session session = super.openSession();
        // init dao
        etlGillDao = (EtlGillDao) HibernateUtil.instanceDao("etlGillDao");
        etlCommonDao = (EtlCommonDao) HibernateUtil.instanceDao("etlCommonDao");
        etlKpiDao = (EtlKpiDao) HibernateUtil.instanceDao("etlKpiDao");
        joindao = (JoinDao) HibernateUtil.instanceDao("joindao");
        columnInfoQuery = (ColumnInfoQuery) HibernateUtil.instanceDao("columnInfoQuery");
        // set session
        etlGillDao.setSession(session);
        etlCommonDao.setSession(session);
        etlKpiDao.setSession(session);
        joindao.setSession(session);
        columnInfoQuery.setSession(session);
        // init services
        pKG_ROE_AGGRKPI_NO1 = new PKG_ROE_AGGRKPI_NO1(etlGillDao, etlCommonDao, etlKpiDao);
        pKG_ROE_AGGRKPI_JOIN_NO1 = new PKG_ROE_AGGRKPI_JOIN_NO1(joindao, etlCommonDao, etlKpiDao, etlGillDao);
        pMetaTransTabNeucloud = new PMetaTransTabNeucloud(columnInfoQuery);
        return session;
    }

    @Override
    public synchronized String BoneItoI(String srctable, String destCode, String startdate, String enddate) throws MetaException {
        Session session = initSession();
        String sql = "";

        try {
            BoneToIProcedure p = new BoneToIProcedure();
            sql = p.doProcedure(srctable, destCode, startdate, enddate);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            // Any failure while closing is dropped, so it cannot replace the returned SQL or the
            // MetaException from the catch block.
            try {
                destory(session);
            } catch (Exception e2) {
            }
        }

        return sql;
    }

    @Override
    public synchronized String ItoF(String srctable, String destable, String startdate, String enddate) throws MetaException {
        Session session = initSession();
        String sql = "";

        try {
            PAggrCountProcedure p = new PAggrCountProcedure();
            // The names are upper-cased before the lookup. A null name throws a
            // NullPointerException inside the try block, so it reaches the caller as a
            // MetaException.
            sql = p.doProcedure(srctable.toUpperCase(), destable.toUpperCase(), startdate, enddate);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            try {
                destory(session);
            } catch (Exception e2) {
            }
        }

        return sql;
    }

    @Override
    public synchronized String FtoF(String srctable, String destable, String startdate, String enddate) throws MetaException {
        Session session = initSession();
        String sql = "";

        try {
            sql = pKG_ROE_AGGRKPI_NO1.p_AGGR_BY_DIMENSION(srctable.toUpperCase(), destable.toUpperCase(), startdate,
                    enddate);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            // Unlike BoneItoI and ItoF, this close is not guarded, so an exception from destory
            // leaves the finally block and takes the place of the result or the MetaException.
            destory(session);
        }

        return sql;
    }

    @Override
    public synchronized String[] NFtoF(String srctable, String destable, String startdate, String enddate) throws MetaException {
        Session session = initSession();
        String sql[];

        try {
            sql = pKG_ROE_AGGRKPI_JOIN_NO1.p_AGGR_BY_DIMENSION(srctable.toUpperCase(), destable.toUpperCase(),
                    startdate, enddate);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            destory(session);
        }
        System.out.println(">>>>>>>>>>" + sql);
        return sql;
    }

    @Override
    public synchronized String TableSync(String table) throws MetaException {
        Session session = initSession(); // 必须要初始化session

        String sql = "";
        try {
            // A static call on the class, not on the instance that initSession builds.
            sql = PMetaTransTabNeucloud.procedure(table);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            destory(session);
        }

        return sql;
    }

    @Override
    public synchronized String getCreateSqlForOraTmp(String tableName) throws MetaException {
        Session session = initSession();
        String sql = "";

        try {
            // The name is upper-cased here, and the rename below matches the same upper-cased
            // form.
            String tempsql = PMetaTransTabNeucloud.procedure(tableName.toUpperCase());
            // The match is case-sensitive and renames only whole occurrences of the upper-cased
            // name, not occurrences inside longer identifiers. For example, T_A becomes T_A_1_TMP.
            tempsql = tempsql.replaceAll("(?<![A-Za-z0-9_])" + Pattern.quote(tableName.toUpperCase()) + "(?![A-Za-z0-9_])",
                    Matcher.quoteReplacement(tableName.toUpperCase() + "_1_TMP"));
            // Keeps only the text before the first lower-case "partitioned by". For example,
            // "create table T_A_1_TMP (c1 string) partitioned by (p string)" becomes "create table
            // T_A_1_TMP (c1 string) ". If the phrase is missing, indexOf returns -1, substring
            // throws, and the caller gets a MetaException.
            sql = tempsql.substring(0, tempsql.indexOf("partitioned by"));
            System.out.println("return sql: " + sql);

        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            destory(session);
        }

        return sql;
    }

    @Override
    public synchronized String getInsertSqlForHiveTmp(String srcTableName, String targetTableName, String partition)
            throws MetaException {
        Session session = initSession();
        String sql = "";
        try {
            // The source name, target name and partition are passed unchanged, with no
            // upper-casing.
            sql = PMetaTransTabNeucloud.procedureHiveTmpSql(srcTableName, targetTableName, partition);

        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            destory(session);
        }

        return sql;
    }

    @Override
    public synchronized String getInsertSqlForOraTmp(String srcTableName, String targetTableName, String partition)
            throws MetaException {
        Session session = initSession();
        String sql = "";

        try {
            sql = PMetaTransTabNeucloud.procedureOraTmpSql(srcTableName, targetTableName, partition);

        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            destory(session);
        }

        return sql;
    }

    @Override
    public synchronized String getInsertSqlForOraByStatus(String srcTableName, String targetTableName, String partition)
            throws MetaException {
        Session session = initSession();
        String sql = "";

        try {
            sql = PMetaTransTabNeucloud.procedureOraSqlByStatus(srcTableName, targetTableName, partition);

        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            destory(session);
        }

        return sql;
    }

    /**
     * get hive create sql & tablename from bone
     * 
     * @param path
     * @param destCode
     * @return array
     * @throws MetaException
     */
    @Override
    public synchronized String[] TableBoneSync(String path, String destCode) throws MetaException {

        logger.info("Webservice was called [" + WebServiceEnum.ETL_GILL_SERVICE.getValue() + ".TableBoneSync] ...");

        Session session = initSession();

        // Trailing empty parts are dropped, so "/root/output/T/" yields "", "root", "output" and
        // "T". An empty path still yields one element. Only a path made entirely of slashes gives
        // a length of 0. A null path throws a NullPointerException here, before the try block.
        String[] array = path.split("/");
        int length = array.length;
        // This check sits before the try/finally block, so the session has to be closed here
        // explicitly before throwing.
        if (length == 0) {
            destory(session);
            throw new MetaException("table name is null!");
        }
        String tableNameEnd;
        String[] result = new String[2];
        try {
            // The last segment is used as the suffix only when it holds at least two digits, with
            // at most one underscore between digits. For example, "/x/T/123_45" gives "_123_45". A
            // segment such as "7", "T", or a one-segment path falls back to "_" plus the current
            // time in milliseconds.
            if (length >= 2 && array[length - 1].matches("[0-9]{1,}(_){0,1}[0-9]{1,}")) {
                tableNameEnd = "_" + array[length - 1];
            } else {
                tableNameEnd = "_" + System.currentTimeMillis();
            }

            // The "HBONE" marker separates this call from TableOldBoneSync, which passes "BONE".
            // The result is read from the "tableName" and "sql" keys, and a missing key leaves
            // null in that slot of the array.
            Map<String, String> resultMap =
                    pMetaTransTabNeucloud.procedureBoneI(tableNameEnd, destCode, path, "HBONE");

            result[0] = resultMap.get("tableName");
            result[1] = resultMap.get("sql");
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            destory(session);
        }

        return result;
    }

    @Override
    public synchronized String[] TableOldBoneSync(String path, String destCode) throws MetaException {

        logger.info("Webservice was called [" + WebServiceEnum.ETL_GILL_SERVICE.getValue() + ".TableOldBoneSync] ...");

        Session session = initSession();

        String[] array = path.split("/");
        int length = array.length;
        if (length == 0) {
            destory(session);
            throw new MetaException("table name is null!");
        }
        String tableNameEnd;
        String[] result = new String[2];
        try {
            // The same suffix rule as TableBoneSync: a numeric last segment, otherwise the current
            // time in milliseconds.
            if (length >= 2 && array[length - 1].matches("[0-9]{1,}(_){0,1}[0-9]{1,}")) {
                tableNameEnd = "_" + array[length - 1];
            } else {
                tableNameEnd = "_" + System.currentTimeMillis();
            }
            // nextInt(9999999) returns 0 to 9999998, so the added number always has eight digits,
            // from 10000000 to 19999998. For example, "_123_45" becomes "_123_45_10004321".
            tableNameEnd = tableNameEnd + "_" + (new Random().nextInt(9999999) + 10000000);
            Map<String, String> resultMap =
                    pMetaTransTabNeucloud.procedureBoneI(tableNameEnd, destCode, path, "BONE");

            result[0] = resultMap.get("tableName");
            result[1] = resultMap.get("sql");
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            destory(session);
        }

        return result;
    }

    @Override
    public synchronized String TableColumn(String table) throws MetaException {
        Session session = initSession(); // 必须要初始化session

        String sql = "";
        try {
            // The false flag is the only difference from TableColumnByStatus, which passes true to
            // the same static method.
            sql = PMetaTransTabNeucloud.procedureColumn(table, false);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            destory(session);
        }

        return sql;
    }

    @Override
    public synchronized String TableColumnByStatus(String table) throws MetaException {
        Session session = initSession(); // 必须要初始化session

        String sql = "";
        try {
            sql = PMetaTransTabNeucloud.procedureColumn(table, true);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            destory(session);
        }

        return sql;
    }

    @Override
    public synchronized String TableColumnForTerrance(String tableName, String destCode) throws MetaException {
        Session session = initSession();
        String sql = "";
        try {
            // Both arguments are passed as given, and the static method builds the column text
            // from them.
            sql = PMetaTransTabNeucloud.procedureColumnForTerrance(tableName, destCode);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MetaException(e.getMessage());
        } finally {
            destory(session);
        }

        return sql;
    }

    /**
     * Configures log4j from log4j.xml under Constants.CONFIG_PATH, then calls TableBoneSync on a
     * sample path. The last segment of that path is not numeric, so the generated table name ends
     * in a timestamp suffix.
     */
    public static void main(String[] args) throws MetaException {
        try {
            System.out.println(Constants.CONFIG_PATH);
            DOMConfigurator.configure(Constants.CONFIG_PATH + "/log4j.xml");
            EtlGillServiceImpl etlGillServiceImpl = new EtlGillServiceImpl();

            String result[] =
                    etlGillServiceImpl.TableBoneSync("/root/output/I_LTE_SOC_HTTP_CAUSE_H/", "I_LTE_SOCII_HTTP_CAUSE_H");
            System.out.println("[==============]\n" + result[0]);
            System.out.println("[==============]\n" + result[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
