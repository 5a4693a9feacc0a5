/*
 * Serves query results for raw counter tables and for KPI and KQI codes as lists of string arrays,
 * along with row counts and one post-processed KPI variant. Each data method has SqlServiceImpl
 * build the SQL text, opens a session through initSession, runs the query through sqlDao inside a
 * transaction, commits, and releases the session in finally. On failure it rolls back, logs and
 * rethrows MetaException. The city variants add a CITY_OID filter and delegate to the plain ones.
 * getKpiCalcSQLData groups paged KPI rows by MSISDN, or by MSISDN and BIZ_TYPE, and derives
 * POCAPP13.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.SqlDao;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;
import com.jalrorio.bighead.roe.meta.service.SqlDataService;
import com.jalrorio.bighead.roe.meta.service.impl.support.SqlServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * 功能说明：<p>SQL接口服务实现类</p>
 *
 */
public class SqlDataServiceImpl extends BaseService implements SqlDataService{

    /** 日志记录类 **/
    private static final Logger logger=Logger.getLogger(SqlDataServiceImpl.class);

    /** sqlDao **/
    private SqlDao sqlDao;
    /** 服务支持类 **/
    private SqlServiceImplSupport sqlServiceImplSupport;

    /**
     * <p>初始化session以及其他Dao</p>
     *@return Session 返回session对象
     */
    private Session initSession(){
        // Each call gets a new session from BaseService, and the DAO is looked up again and bound
        // to it. The sqlDao field is reassigned here on every call, and all public methods are
        // synchronized on the instance, so the field belongs to whichever call holds the lock.
        Session session=super.openSession();
        // The DAO is fetched from HibernateUtil under the name "sqlDao". The cast throws
        // ClassCastException if that name yields another type.
        sqlDao=(SqlDao)HibernateUtil.instanceDao("sqlDao");
        sqlDao.setSession(session);
        sqlServiceImplSupport=new SqlServiceImplSupport();
        return session;
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getRawCounterSQLData(java.lang.String
     * , java.util.List, java.util.List)
     */
    @Override
    public synchronized List<String[]> getRawCounterSQLData(String tableName, List<SqlValueEntity> valueList,
        List<SqlOrderEntity> orderList) throws MetaException{
        // Logs only the service name and method name, not the arguments.
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getRawCounterSQLData] ...");
        // The SQL is built before any session is opened, so an error while building it leaves
        // nothing to release.
        String sql=new SqlServiceImpl().getRawCounterSQL(tableName, valueList, orderList);
        Session session=initSession();
        // Here the transaction begins inside try, and tx is null-checked before rollback, because
        // beginTransaction itself may throw. The other methods begin the transaction before
        // entering try.
        Transaction tx=null;
        try{
            tx=session.beginTransaction();
            // Raw counter queries pass null as the column-name array, while KPI and KQI queries
            // pass names built by getNameArr.
            List<String[]> list=sqlDao.getSQLData(sql,null);
            // Commit comes after the read, so the returned list is already fully built when the
            // transaction ends.
            super.commit(tx);
            return list;
        }catch(Exception e){
            if(tx!=null){
                super.rollback(tx);
            }
            logger.error(e);
            throw new MetaException(e);
        }finally{
            // Runs after both the return and the rethrow, so the session is released on both
            // paths.
            super.destory(session);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getRawCounterPageSQLData(java.lang
     * .String , java.util.List, java.util.List, int, int)
     */
    @Override
    public synchronized List<String[]> getRawCounterPageSQLData(String tableName,
        List<SqlValueEntity> valueList,List<SqlOrderEntity> orderList, int currPage, int pageSize)
        throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getRawCounterPageSQLData] ...");
        // currPage and pageSize are passed straight to the SQL builder; any paging range check is
        // left to it.
        String pageSql=new SqlServiceImpl().getRawCounterPageSQL(tableName, valueList, orderList,
            currPage, pageSize);
        Session session=initSession();
        // The transaction starts before try, so a failure here propagates without rollback; the
        // finally still releases the session.
        Transaction tx=beginTransaction(session);
        try {
            List<String[]> list=sqlDao.getSQLData(pageSql,null);
            super.commit(tx);
            return list;
        }catch (Exception e) {
            super.rollback(tx);
            logger.error(e);
            throw new MetaException(e);
        }finally {
            super.destory(session);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKpiSQLData(java.lang.String[],
     * java.util.List, java.util.List, java.util.List)
     */
    @Override
    public synchronized List<String[]> getKpiSQLData(String[] kpiCodes, List<SqlDimensionEntity> dimList,
        List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList) throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKpiSQLData] ...");

        String sql=new SqlServiceImpl().getKpiSQL(kpiCodes, dimList, valueList, orderList);
        Session session=initSession();
        Transaction tx=beginTransaction(session);
        try {
            // The names are computed from the same dimList and codes that built the SQL. Changing
            // one without the other changes the names paired with the query's columns.
            String[] nameArr = getNameArr(dimList, kpiCodes);
            List<String[]> list=sqlDao.getSQLData(sql,nameArr);
            super.commit(tx);
            return list;
        }catch (Exception e) {
            super.rollback(tx);
            logger.error(e);
            throw new MetaException(e);
        }finally {
            super.destory(session);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKpiPageSQLData(java.lang.String
     * [], java.util.List, java.util.List, java.util.List, int, int)
     */
    @Override
    public synchronized List<String[]> getKpiPageSQLData(String[] kpiCodes, List<SqlDimensionEntity> dimList,
        List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int currPage, int pageSize)
        throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKpiPageSQLData] ...");

        // Same flow as getKpiSQLData, with paging arguments added to the SQL builder.
        String sql=new SqlServiceImpl().getKpiPageSQL(kpiCodes, dimList, valueList, orderList,
            currPage, pageSize);
        Session session=initSession();
        Transaction tx=beginTransaction(session);
        try {
            String[] nameArr = getNameArr(dimList, kpiCodes);
            List<String[]> list=sqlDao.getSQLData(sql,nameArr);
            super.commit(tx);
            return list;
        }catch (Exception e) {
            super.rollback(tx);
            logger.error(e);
            throw new MetaException(e);
        }finally {
            super.destory(session);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKqiSQLData(java.lang.String[],
     * java.util.List, java.util.List, java.util.List)
     */
    @Override
    public synchronized List<String[]> getKqiSQLData(String[] kqiCodes, List<SqlDimensionEntity> dimList,
        List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList) throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKqiSQLData] ...");

        // KQI queries follow the KPI flow exactly; only the SQL builder method differs.
        String sql=new SqlServiceImpl().getKqiSQL(kqiCodes, dimList, valueList, orderList);
        Session session=initSession();
        Transaction tx=beginTransaction(session);
        try {
            // KQI codes fill the name array after the dimension names, just as KPI codes do.
            String[] nameArr = getNameArr(dimList, kqiCodes);
            List<String[]> list=sqlDao.getSQLData(sql,nameArr);
            super.commit(tx);
            return list;
        }catch (Exception e) {
            super.rollback(tx);
            logger.error(e);
            throw new MetaException(e);
        }finally {
            super.destory(session);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKqiPageSQLData(java.lang.String
     * [], java.util.List, java.util.List, java.util.List, int, int)
     */
    @Override
    public synchronized List<String[]> getKqiPageSQLData(String[] kqiCodes, List<SqlDimensionEntity> dimList,
        List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int currPage, int pageSize)
        throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKqiPageSQLData] ...");

        // Paged KQI SQL is built before the session opens, like the other paged variants.
        String sql=new SqlServiceImpl().getKqiPageSQL(kqiCodes, dimList, valueList, orderList,
            currPage, pageSize);
        Session session=initSession();
        Transaction tx=beginTransaction(session);
        try {
            String[] nameArr = getNameArr(dimList, kqiCodes);
            List<String[]> list=sqlDao.getSQLData(sql,nameArr);
            super.commit(tx);
            return list;
        }catch (Exception e) {
            super.rollback(tx);
            logger.error(e);
            throw new MetaException(e);
        }finally {
            super.destory(session);
        }
    }

    /**
     * Appends an equality filter on CITY_OID, with value type "Long", to the dimension list and
     * returns that list. A null list is replaced by a new one. A non-null list is modified in
     * place, so the caller's list keeps the added entry afterwards. cityOid must be non-null,
     * because toString is called on it.
     */
    private List<SqlDimensionEntity> appendCityParam(List<SqlDimensionEntity> dimList,Long cityOid){
        if(dimList==null){
            dimList=new ArrayList<SqlDimensionEntity>();
        }
        SqlDimensionEntity cityParam=new SqlDimensionEntity();
        cityParam.setDimension("CITY_OID");
        // With isDim false, getNameArr counts CITY_OID as a named column, so city results carry
        // CITY_OID as an extra leading name.
        cityParam.setDim(false);
        cityParam.setCondition("=");
        cityParam.setValueType("Long");
        cityParam.setValue(cityOid.toString());
        dimList.add(cityParam);
        return dimList;
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKpiSQLDataByCity(java.lang.String
     * [], java.util.List, java.util.List, java.util.List, java.lang.Long)
     */
    @Override
    public synchronized List<String[]> getKpiSQLDataByCity(String[] kpiCodes, List<SqlDimensionEntity> dimList,
        List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, Long cityOid)
        throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKpiSQLData] ...");
        // The nested call is also synchronized on this instance. Java monitors are reentrant, so
        // it runs under the lock already held. The log text names getKpiSQLData even though this
        // is the city variant.
        return this.getKpiSQLData(kpiCodes, appendCityParam(dimList, cityOid),
            valueList, orderList);
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKpiPageSQLDataByCity(java.lang
     * .String[], java.util.List, java.util.List, java.util.List, java.lang.Long, int, int)
     */
    @Override
    public synchronized List<String[]> getKpiPageSQLDataByCity(String[] kpiCodes,
        List<SqlDimensionEntity> dimList,List<SqlValueEntity> valueList,
        List<SqlOrderEntity> orderList, Long cityOid, int currPage, int pageSize)
        throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKpiPageSQLData] ...");
        // The city filter is added before delegating, so paging applies to the city-filtered
        // query.
        return this.getKpiPageSQLData(kpiCodes,appendCityParam(dimList, cityOid),valueList,
            orderList,currPage,pageSize);
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKqiSQLDataByCity(java.lang.String
     * [], java.util.List, java.util.List, java.util.List, java.lang.Long)
     */
    @Override
    public synchronized List<String[]> getKqiSQLDataByCity(String[] kqiCodes, List<SqlDimensionEntity> dimList,
        List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, Long cityOid)
        throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKqiSQLData] ...");
        // Delegates to getKqiSQLData after appending the CITY_OID filter, mutating a non-null
        // dimList.
        return this.getKqiSQLData(kqiCodes, appendCityParam(dimList, cityOid),
            valueList, orderList);
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKqiPageSQLDataByCity(java.lang
     * .String[], java.util.List, java.util.List, java.util.List, java.lang.Long, int, int)
     */
    @Override
    public synchronized List<String[]> getKqiPageSQLDataByCity(String[] kqiCodes,
        List<SqlDimensionEntity> dimList, List<SqlValueEntity> valueList,
        List<SqlOrderEntity> orderList, Long cityOid, int currPage, int pageSize)
        throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKqiPageSQLData] ...");
        // Same pattern for paged KQI data. The page arguments pass through unchanged.
        return this.getKqiPageSQLData(kqiCodes,appendCityParam(dimList,cityOid), valueList,
            orderList, currPage, pageSize);
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKpiPageSQLDataByModule(java.lang
     * .String[], java.util.List, java.util.List, java.util.List, int, int, java.lang.String)
     */
    @Override
    public synchronized List<String[]> getKpiPageSQLDataByModule(String[] kpiCodes,
        List<SqlDimensionEntity> dimList, List<SqlValueEntity> valueList,
        List<SqlOrderEntity> orderList, int currPage, int pageSize, String module)
        throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKpiPageSQLDataByModule] ...");

        // Builds the same SQL as getKpiPageSQLData. The only difference is the module set on the
        // DAO before the query runs.
        String sql=new SqlServiceImpl().getKpiPageSQL(kpiCodes, dimList, valueList, orderList,
            currPage, pageSize);
        Session session=initSession();
        Transaction tx=beginTransaction(session);
        try {
            // The module is applied to the DAO for this session before any query, so it affects
            // the getSQLData call below.
            sqlDao.setModule(module,session);
            String[] nameArr = getNameArr(dimList, kpiCodes);
            List<String[]> list=sqlDao.getSQLData(sql,nameArr);
            super.commit(tx);
            return list;
        }catch (Exception e) {
            super.rollback(tx);
            // Unlike the other methods, this logs the message together with the full stack trace.
            logger.error(e.getMessage(),e);
            throw new MetaException(e);
        }finally {
            super.destory(session);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#
     * getRawCounterPageSQLDataByModule(java.lang.String, java.util.List, java.util.List,
     * int, int, java.lang.String)
     */
    @Override
    public synchronized List<String[]> getRawCounterPageSQLDataByModule(String tableName,
        List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int currPage,
        int pageSize, String module)throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getRawCounterPageSQLDataByModule] ...");
       // Same SQL as getRawCounterPageSQLData. The module is applied on the DAO before querying.
       String pageSql=new SqlServiceImpl().getRawCounterPageSQL(tableName, valueList,
           orderList, currPage,pageSize);
       Session session=initSession();
       Transaction tx=beginTransaction(session);
       try {
           // setModule runs inside try, so its failure is rolled back and wrapped in
           // MetaException.
           sqlDao.setModule(module,session);
           List<String[]> list=sqlDao.getSQLData(pageSql,null);
           super.commit(tx);
           return list;
       }catch (Exception e) {
           super.rollback(tx);
           logger.error(e);
           throw new MetaException(e);
       }finally {
           super.destory(session);
       }
    }

    /**
     * Builds the column names handed to the DAO. It lists each distinct dimension name whose
     * isDim() is false, in list order, then every entry of attrCode. Example: dimensions A(false),
     * B(true), A(false) with codes K1, K2 give length 1+2=3 and the array [A, K1, K2]. Returns
     * null when neither source contributes.
     */
    private String[] getNameArr(List<SqlDimensionEntity> dimList,String[] attrCode){
        int length = 0;
        int dimLen = 0;

        // The first pass only counts distinct non-dim names, so the array can be sized before
        // filling.
        if (dimList != null && dimList.size() > 0) {

            Map<String, String> tmpMap = new HashMap<String, String>();
            for (int k = 0; k < dimList.size(); k++) {
                SqlDimensionEntity sqlDimen = dimList.get(k);
                if (sqlDimen.isDim()==false
                        && tmpMap.get(sqlDimen.getDimension()) == null) {
                    length++;
                    tmpMap.put(sqlDimen.getDimension(), sqlDimen.getDimension());
                }
            }
            // dimLen records how many leading slots the dimensions take, so the codes start right
            // after them.
            dimLen = length;
        }
        if (attrCode != null && attrCode.length > 0) {
            length += attrCode.length;
        }
        if (length > 0) {
            String[] nameArr = new String[length];
            int i = 0;
            if (dimLen > 0) {
                // The second pass repeats the same dedupe with a fresh map, so the fill order and
                // count match the first pass exactly.
                Map<String, String> tmpMap = new HashMap<String, String>();
                for (SqlDimensionEntity dim : dimList) {
                    if (dim.isDim()==false
                            && tmpMap.get(dim.getDimension()) == null) {
                        nameArr[i] = dim.getDimension();
                        i++;
                        tmpMap.put(dim.getDimension(), dim.getDimension());
                    }
                }
            }
            // length exceeds dimLen only when attrCode is non-null and non-empty, which keeps the
            // loop from iterating a null array.
            if (length > dimLen) {
                for (String attr : attrCode) {
                    nameArr[i] = attr;
                    i++;
                }
            }
            return nameArr;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKpiCountData(java.lang.String[]
     * , java.util.List, java.util.List)
     */
    @Override
    public synchronized int getKpiCountData(String[] kpiCodes, List<SqlDimensionEntity> dimList,
        List<SqlValueEntity> valueList) throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKpiCountData] ...");
        // Counts open no session here; the whole query runs inside SqlServiceImpl.
        return new SqlServiceImpl().getKpiCount(kpiCodes, dimList, valueList);
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKpiCountDataByCity(java.lang
     * .String[], java.util.List, java.util.List, java.lang.Long)
     */
    @Override
    public synchronized int getKpiCountDataByCity(String[] kpiCodes, List<SqlDimensionEntity> dimList,
            List<SqlValueEntity> valueList,Long cityOid) throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKpiCountDataByCity] ...");
        // The city count takes cityOid directly instead of going through appendCityParam, so the
        // caller's dimList is not modified here.
        return new SqlServiceImpl().getKpiCountByCity(kpiCodes, dimList, valueList,cityOid);
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKqiCountData(java.lang.String[]
     * , java.util.List, java.util.List)
     */
    @Override
    public synchronized int getKqiCountData(String[] kqiCodes, List<SqlDimensionEntity> dimList,
        List<SqlValueEntity> valueList) throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKqiCountData] ...");
        // The KQI count delegates the same way as the KPI count, with no transaction handling in
        // this class.
        return new SqlServiceImpl().getKqiCount(kqiCodes, dimList, valueList);
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getKqiCountDataByCity(java.lang
     * .String[], java.util.List, java.util.List, java.lang.Long)
     */
    @Override
    public synchronized int getKqiCountDataByCity(String[] kqiCodes, List<SqlDimensionEntity> dimList,
            List<SqlValueEntity> valueList,Long cityOid) throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKqiCountDataByCity] ...");
        // Delegates the city-filtered KQI count, passing cityOid through unchanged.
        return new SqlServiceImpl().getKqiCountByCity(kqiCodes, dimList, valueList,cityOid);
    }

    /**
     * Counts raw counter rows by delegation. The order list is passed along even though only a
     * number is returned.
     */
    @Override
    public synchronized int getRawCounterCountData(String tableName,List<SqlValueEntity> valueList,
            List<SqlOrderEntity> orderList)throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                +".getRawCounterCountData] ...");
        return new SqlServiceImpl().getRawCounterCount(tableName,valueList,orderList);
    }

    /**
     * Fetches one KPI page and merges rows that share a key. Row 0 of the page is treated as the
     * column names. Returns null unless there is a header plus at least one data row. Otherwise it
     * returns the header, then one row per key, every row without its first column, with POCAPP13
     * recomputed as POCAPP12 divided by POCAPP11.
     */
    @Override
    public synchronized List<String[]> getKpiCalcSQLData(String[] kpiCodes, List<SqlDimensionEntity> dimList,
        List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int currPage, int pageSize)
        throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKpiCalcSQLData] ..."); 
        // Runs under the same lock through reentrancy. The nested call reassigns sqlDao, which is
        // harmless since this method uses only the returned list.
        List<String[]>list=getKpiPageSQLData(kpiCodes,dimList,valueList,orderList,currPage,pageSize);
        String[] colName=null;
        String[] newData=null;
        // LinkedHashMap keeps the groups in order of first appearance, so output row order follows
        // the first row seen for each key.
        Map<String,String[]> map=new LinkedHashMap<String,String[]>();
        List<String[]> tempList=new ArrayList<String[]>();
        List<String[]> resultList=new ArrayList<String[]>();
        boolean flag=false;
        int msisdnIndex=-1;
        int bizTypeIndex=-1;
        int pocapp11Index=-1;
        int pocapp12Index=-1;
        int pocapp13Index=-1;
        // A size above 1 means the header plus at least one data row. An empty page or a
        // header-only page returns null.
        if(list!=null&&list.size()>1){
            colName=list.get(0);
            // tempList starts with the full header, so merged rows begin at index 1, which the
            // output loop relies on.
            tempList.add(colName);
            // The result header drops the first column name. For example, [X, MSISDN, POCAPP11]
            // becomes [MSISDN, POCAPP11].
            String[] nameStr=new String[colName.length-1];
            resultList.add(nameStr);
            // A single scan both shifts the names and records where each special column sits. An
            // index stays -1 when its column is absent. A duplicated name keeps its last position.
            for(int j=0;j<colName.length;j++){
                if(j<nameStr.length){
                    nameStr[j]=colName[j+1];
                }
                if(colName[j].equals("MSISDN")){
                    msisdnIndex=j;
                }
                if(colName[j].equals("BIZ_TYPE")){
                    flag=true;
                    bizTypeIndex=j;
                }
                if(colName[j].equals("POCAPP11")){
                    pocapp11Index=j;
                }
                if(colName[j].equals("POCAPP12")){
                    pocapp12Index=j;
                }
                if(colName[j].equals("POCAPP13")){
                    pocapp13Index=j;
                }
            }
            // The presence of a BIZ_TYPE column selects the grouping key. With it, rows are keyed
            // by MSISDN and BIZ_TYPE and merged by unionData; without it, rows are keyed by MSISDN
            // alone and merged by unionMSISDNData.
            if(flag){
                for(int i=1;i<list.size();i++){
                    String[] row=list.get(i);
                    // The key joins the two values with a colon. MSISDN "138" and BIZ_TYPE "2"
                    // give "138:2". The first row for a key is stored as is; each later one is
                    // merged into the stored result.
                    if(map.get(row[msisdnIndex]+":"+row[bizTypeIndex])!=null){
                        newData=unionData(colName,map.get(row[msisdnIndex]+":"+row[bizTypeIndex]),list.get(i),
                                          msisdnIndex,bizTypeIndex);
                        map.put(row[msisdnIndex]+":"+row[bizTypeIndex], newData);
                    }else{
                        map.put(row[msisdnIndex]+":"+row[bizTypeIndex],list.get(i));
                    }
                }
            }else{
                for(int i=1;i<list.size();i++){
                    String[] row=list.get(i);
                    // The MSISDN value alone is the key, so all rows of one number collapse into
                    // one row.
                    if(map.get(row[msisdnIndex])!=null){
                        newData=unionMSISDNData(colName,map.get(row[msisdnIndex]),list.get(i),msisdnIndex);
                        map.put(row[msisdnIndex], newData);
                    }else{
                        map.put(row[msisdnIndex],list.get(i));
                    }
                }
            }
            if(map!=null&&map.size()>0){
                Set<String> set=map.keySet();
                for(String s:set){
                    tempList.add(map.get(s));
                }
            }
            // Each output row drops column 0. Index col in newRow reads col+1 in the merged row.
            for(int rowIndex=1;rowIndex<tempList.size();rowIndex++){
                String[] newRow=new String[tempList.get(rowIndex).length-1];
                String[] row=tempList.get(rowIndex);
                for(int col=0;col<row.length-1;col++){
                    // When the source column col+1 is POCAPP13, its value is replaced by integer
                    // division of POCAPP12 by POCAPP11. For example, 7 and 2 give "3". An empty or
                    // null POCAPP12, or an empty, null or zero POCAPP11, gives "0".
                    if(pocapp13Index!=-1&&(col+1)==pocapp13Index){
                        if(row[pocapp12Index]!=null&&!row[pocapp12Index].equals("")
                                &&row[pocapp11Index]!=null&&!row[pocapp11Index].equals("")
                                &&Long.parseLong(row[pocapp11Index])!=0){
                            // Non-numeric text in either column makes Long.parseLong throw
                            // NumberFormatException out of this method, unwrapped.
                            newRow[col]=String.valueOf(Long.parseLong(row[pocapp12Index])/Long.parseLong(row[pocapp11Index]));
                        }else{
                            newRow[col]="0";
                        }
                    }else{
                        newRow[col]=row[col+1];
                    }                    
                }
                resultList.add(newRow);
            }
            return resultList;
        }else{
            return null;
        }      
    }
    
    /**
     * Merges two rows with the same MSISDN and BIZ_TYPE into a new array of header length. Key
     * columns come from mergedRow. HOUR_ID, CITY_OID, CI_SUM, LAC_SUM, BSC and MSC take the later
     * row's value. IN_TIME_SUM keeps the earlier timestamp. POCAPP11 and POCAPP12 are summed. Any
     * other column is left null in the result.
     */
    private String[] unionData(String[] colNames, String[] mergedRow, String[] row,int msisdnIndex,int bizTypeIndex) {
        String[] tempStr=new String[colNames.length];
        for(int k=0;k<colNames.length;k++){
            if(k==msisdnIndex||k==bizTypeIndex){
                // Key values are taken from the stored row. They equal the new row's values, since
                // both share the map key.
                tempStr[k]=mergedRow[k];
            }else if(colNames[k].equals("HOUR_ID")){
                tempStr[k]=row[k];
            }else if(colNames[k].equals("CITY_OID")||colNames[k].equals("CI_SUM")
                    ||colNames[k].equals("LAC_SUM")||colNames[k].equals("BSC")||colNames[k].equals("MSC")){
                tempStr[k]=row[k];
            }else if(colNames[k].equals("IN_TIME_SUM")){                
                tempStr[k]= getInTime(mergedRow[k],row[k]);
            }else if(colNames[k].equals("POCAPP11")||colNames[k].equals("POCAPP12")){
                // A null or empty count is treated as 0, so "" merged with "5" gives "5".
                // Non-numeric text throws NumberFormatException.
                Long s1=0L;
                Long s2=0L;
                if(mergedRow[k]!=null&&!mergedRow[k].equals("")){
                    s1=Long.parseLong(mergedRow[k]);                    
                }if(row[k]!=null&&!row[k].equals("")){
                    s2=Long.parseLong(row[k]);
                }
                tempStr[k]=String.valueOf(s1+s2);
            }
        }
        return tempStr;
    }

    /**
     * The MSISDN-only counterpart of unionData. HOUR_ID, CITY_OID, CI, OUT_TIME and LAC take the
     * later row's value. IN_TIME keeps the earlier time. POCAPP01 through POCAPP10 are summed. Any
     * column not listed is left null.
     */
    private String[] unionMSISDNData(String[] colNames, String[] mergedRow, String[] row, int msisdnIndex) {
        String[] tempStr=new String[colNames.length];
        for(int k=0;k<colNames.length;k++){
            if(k==msisdnIndex){
                tempStr[k]=mergedRow[k];
            }else if(colNames[k].equals("HOUR_ID")){
                tempStr[k]=row[k];
            }else if(colNames[k].equals("CITY_OID")||colNames[k].equals("CI")
                    ||colNames[k].equals("OUT_TIME")||colNames[k].equals("LAC")){
                tempStr[k]=row[k];
            }else if(colNames[k].equals("IN_TIME")){                
                tempStr[k]= getInTime(mergedRow[k],row[k]);
            }else if(colNames[k].equals("POCAPP01")||colNames[k].equals("POCAPP02")
                    ||colNames[k].equals("POCAPP03")||colNames[k].equals("POCAPP04")
                    ||colNames[k].equals("POCAPP05")||colNames[k].equals("POCAPP06")
                    ||colNames[k].equals("POCAPP07")||colNames[k].equals("POCAPP08")
                    ||colNames[k].equals("POCAPP09")||colNames[k].equals("POCAPP10")){
                // Same summing rule as unionData: null or empty counts as 0 before adding the two
                // longs.
                Long s1=0L;
                Long s2=0L;
                if(mergedRow[k]!=null&&!mergedRow[k].equals("")){
                    s1=Long.parseLong(mergedRow[k]);
                }if(row[k]!=null&&!row[k].equals("")){
                    s2=Long.parseLong(row[k]);
                }
                tempStr[k]=String.valueOf(s1+s2);
            }
        }
        return tempStr;
    }
    
    /**
     * Returns whichever of the two "yyyy-MM-dd HH:mm:ss" strings is earlier, comparing parsed
     * millisecond values. The chosen input string is returned unchanged, not reformatted. A null
     * or empty side yields the other, and equal times return time1. For example, 09:30:00 against
     * 10:00:00 on the same day returns the 09:30:00 string.
     */
    private String getInTime(String time1,String time2) {
        if(time1==null||time1.equals("")){
            return time2;
        }else if(time2==null||time2.equals("")){
            return time1;
        }else{
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both dates default to the current time. If parsing throws, the trace is printed and
            // the comparison uses whatever was parsed so far. A failure on time1 also leaves time2
            // unparsed.
            Date d1 = new Date(); 
            Date d2 = new Date(); 
            try { 
                 d1 = df.parse(time1); 
                 d2 = df.parse(time2); 
            }catch(ParseException e){ 
                 e.printStackTrace(); 
            }
            Long l1=d1.getTime();
            Long l2=d2.getTime();
            // A strictly later time1 returns time2; otherwise time1 is returned, which also covers
            // the case where both parse to the same instant.
            if(l1>l2){
                return time2;
            }else{
                return time1;
            }
        }      
    }
}
