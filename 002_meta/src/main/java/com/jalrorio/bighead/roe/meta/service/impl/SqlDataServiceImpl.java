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
        Session session=super.openSession();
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
    public synchronized List<String[]> getRawCounterSQLData(String sourceCode, List<SqlValueEntity> valueList,
        List<SqlOrderEntity> orderList) throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getRawCounterSQLData] ...");
        String sql=new SqlServiceImpl().getRawCounterSQL(sourceCode, valueList, orderList);
        Session session=initSession();
        Transaction tx=null;
        try{
            tx=session.beginTransaction();
            List<String[]> list=sqlDao.getSQLData(sql,null);
            super.commit(tx);
            return list;
        }catch(Exception e){
            if(tx!=null){
                super.rollback(tx);
            }
            logger.error(e);
            throw new MetaException(e);
        }finally{
            super.destory(session);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalrorio.bighead.roe.meta.service.SqlDataService#getRawCounterPageSQLData(java.lang
     * .String , java.util.List, java.util.List, int, int)
     */
    @Override
    public synchronized List<String[]> getRawCounterPageSQLData(String sourceCode,
        List<SqlValueEntity> valueList,List<SqlOrderEntity> orderList, int currPage, int pageSize)
        throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getRawCounterPageSQLData] ...");
        String pageSql=new SqlServiceImpl().getRawCounterPageSQL(sourceCode, valueList, orderList,
            currPage, pageSize);
        Session session=initSession();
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

        String sql=new SqlServiceImpl().getKqiSQL(kqiCodes, dimList, valueList, orderList);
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

    private List<SqlDimensionEntity> appendCityParam(List<SqlDimensionEntity> dimList,Long cityOid){
        if(dimList==null){
            dimList=new ArrayList<SqlDimensionEntity>();
        }
        SqlDimensionEntity cityParam=new SqlDimensionEntity();
        cityParam.setDimension("CITY_OID");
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
        List<String[]> list=this.getKpiSQLData(kpiCodes, appendCityParam(dimList, cityOid),
            valueList, orderList);
        return list;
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
        List<String[]> list=this.getKpiPageSQLData(kpiCodes,appendCityParam(dimList, cityOid),valueList,
            orderList,currPage,pageSize);
        return list;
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
        List<String[]> list=this.getKqiSQLData(kqiCodes, appendCityParam(dimList, cityOid),
            valueList, orderList);
        return list;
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
        List<String[]> list=this.getKqiPageSQLData(kqiCodes,appendCityParam(dimList,cityOid), valueList,
            orderList, currPage, pageSize);
        return list;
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

        String sql=new SqlServiceImpl().getKpiPageSQL(kpiCodes, dimList, valueList, orderList,
            currPage, pageSize);
        Session session=initSession();
        Transaction tx=beginTransaction(session);
        try {
            sqlDao.setModule(module,session);
            String[] nameArr = getNameArr(dimList, kpiCodes);
            List<String[]> list=sqlDao.getSQLData(sql,nameArr);
            super.commit(tx);
            return list;
        }catch (Exception e) {
            super.rollback(tx);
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
    public synchronized List<String[]> getRawCounterPageSQLDataByModule(String sourceCode,
        List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int currPage,
        int pageSize, String module)throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getRawCounterPageSQLDataByModule] ...");
       String pageSql=new SqlServiceImpl().getRawCounterPageSQL(sourceCode, valueList,
           orderList, currPage,pageSize);
       Session session=initSession();
       Transaction tx=beginTransaction(session);
       try {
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

    private String[] getNameArr(List<SqlDimensionEntity> dimList,String[] attrCode){
        int length = 0;
        int dimLen = 0;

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
            dimLen = length;
        }
        if (attrCode != null && attrCode.length > 0) {
            length += attrCode.length;
        }
        if (length > 0) {
            String[] nameArr = new String[length];
            int i = 0;
            if (dimLen > 0) {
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
        return new SqlServiceImpl().getKqiCountByCity(kqiCodes, dimList, valueList,cityOid);
    }

    @Override
    public synchronized int getRawCounterCountData(String sourceCode,List<SqlValueEntity> valueList,
            List<SqlOrderEntity> orderList)throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                +".getRawCounterCountData] ...");
        return new SqlServiceImpl().getRawCounterCount(sourceCode,valueList,orderList);
    }

    @Override
    public synchronized List<String[]> getKpiCalcSQLData(String[] kpiCodes, List<SqlDimensionEntity> dimList,
        List<SqlValueEntity> valueList, List<SqlOrderEntity> orderList, int currPage, int pageSize)
        throws MetaException{
        logger.info("Webservice was called ["+WebServiceEnum.SQLDATA_SERVICE.getValue()
                            +".getKpiCalcSQLData] ..."); 
        List<String[]>list=getKpiPageSQLData(kpiCodes,dimList,valueList,orderList,currPage,pageSize);
        String[] colName=null;
        String[] newData=null;
        Map<String,String[]> map=new LinkedHashMap<String,String[]>();
        List<String[]> tempList=new ArrayList<String[]>();
        List<String[]> resultList=new ArrayList<String[]>();
        boolean flag=false;
        int msisdnInt=-1;
        int bizInt=-1;
        int pocapp11=-1;
        int pocapp12=-1;
        int pocapp13=-1;
        if(list!=null&&list.size()>1){
            colName=list.get(0);
            tempList.add(colName);
            String[] nameStr=new String[colName.length-1];
            resultList.add(nameStr);
            for(int j=0;j<colName.length;j++){
                if(j<nameStr.length){
                    nameStr[j]=colName[j+1];
                }
                if(colName[j].equals("MSISDN")){
                    msisdnInt=j;
                }
                if(colName[j].equals("BIZ_TYPE")){
                    flag=true;
                    bizInt=j;
                }
                if(colName[j].equals("POCAPP11")){
                    pocapp11=j;
                }
                if(colName[j].equals("POCAPP12")){
                    pocapp12=j;
                }
                if(colName[j].equals("POCAPP13")){
                    pocapp13=j;
                }
            }
            if(flag){
                for(int i=1;i<list.size();i++){
                    String[] tempStr=list.get(i);
                    if(map.get(tempStr[msisdnInt]+":"+tempStr[bizInt])!=null){
                        newData=unionData(colName,map.get(tempStr[msisdnInt]+":"+tempStr[bizInt]),list.get(i),
                                          msisdnInt,bizInt);
                        map.put(tempStr[msisdnInt]+":"+tempStr[bizInt], newData);
                    }else{
                        map.put(tempStr[msisdnInt]+":"+tempStr[bizInt],list.get(i));
                    }
                }
            }else{
                for(int i=1;i<list.size();i++){
                    String[] tempStr=list.get(i);
                    if(map.get(tempStr[msisdnInt])!=null){
                        newData=unionMSISDNData(colName,map.get(tempStr[msisdnInt]),list.get(i),msisdnInt);
                        map.put(tempStr[msisdnInt], newData);
                    }else{
                        map.put(tempStr[msisdnInt],list.get(i));
                    }
                }
            }
            if(map!=null&&map.size()>0){
                Set<String> set=map.keySet();
                for(String s:set){
                    tempList.add(map.get(s));
                }
            }
            for(int n=1;n<tempList.size();n++){
                String[] newStr=new String[tempList.get(n).length-1];
                String[] str=tempList.get(n);
                for(int l=0;l<str.length-1;l++){
                    if(pocapp13!=-1&&(l+1)==pocapp13){
                        if(str[pocapp12]!=null&&!str[pocapp12].equals("")
                                &&str[pocapp11]!=null&&!str[pocapp11].equals("")
                                &&Long.parseLong(str[pocapp11])!=0){
                            newStr[l]=String.valueOf(Long.parseLong(str[pocapp12])/Long.parseLong(str[pocapp11]));
                        }else{
                            newStr[l]="0";
                        }
                    }else{
                        newStr[l]=str[l+1];
                    }                    
                }
                resultList.add(newStr);
            }
            return resultList;
        }else{
            return null;
        }      
    }
    
    private String[] unionData(String[] colName, String[] str1, String[] str2,int i,int j) {
        String[] tempStr=new String[colName.length];
        for(int k=0;k<colName.length;k++){
            if(k==i||k==j){
                tempStr[k]=str1[k];
            }else if(colName[k].equals("HOUR_ID")){
                tempStr[k]=str2[k];
            }else if(colName[k].equals("CITY_OID")||colName[k].equals("CI_SUM")
                    ||colName[k].equals("LAC_SUM")||colName[k].equals("BSC")||colName[k].equals("MSC")){
                tempStr[k]=str2[k];
            }else if(colName[k].equals("IN_TIME_SUM")){                
                tempStr[k]= getInTime(str1[k],str2[k]);
            }else if(colName[k].equals("POCAPP11")||colName[k].equals("POCAPP12")){
                Long s1=0L;
                Long s2=0L;
                if(str1[k]!=null&&!str1[k].equals("")){
                    s1=Long.parseLong(str1[k]);                    
                }if(str2[k]!=null&&!str2[k].equals("")){
                    s2=Long.parseLong(str2[k]);
                }
                tempStr[k]=String.valueOf(s1+s2);
            }
        }
        return tempStr;
    }

    private String[] unionMSISDNData(String[] colName, String[] str1, String[] str2, int i) {
        String[] tempStr=new String[colName.length];
        for(int k=0;k<colName.length;k++){
            if(k==i){
                tempStr[k]=str1[k];
            }else if(colName[k].equals("HOUR_ID")){
                tempStr[k]=str2[k];
            }else if(colName[k].equals("CITY_OID")||colName[k].equals("CI")
                    ||colName[k].equals("OUT_TIME")||colName[k].equals("LAC")){
                tempStr[k]=str2[k];
            }else if(colName[k].equals("IN_TIME")){                
                tempStr[k]= getInTime(str1[k],str2[k]);
            }else if(colName[k].equals("POCAPP01")||colName[k].equals("POCAPP02")
                    ||colName[k].equals("POCAPP03")||colName[k].equals("POCAPP04")
                    ||colName[k].equals("POCAPP05")||colName[k].equals("POCAPP06")
                    ||colName[k].equals("POCAPP07")||colName[k].equals("POCAPP08")
                    ||colName[k].equals("POCAPP09")||colName[k].equals("POCAPP10")){
                Long s1=0L;
                Long s2=0L;
                if(str1[k]!=null&&!str1[k].equals("")){
                    s1=Long.parseLong(str1[k]);
                }if(str2[k]!=null&&!str2[k].equals("")){
                    s2=Long.parseLong(str2[k]);
                }
                tempStr[k]=String.valueOf(s1+s2);
            }
        }
        return tempStr;
    }
    
    private String getInTime(String time1,String time2) {
        if(time1==null||time1.equals("")){
            return time2;
        }else if(time2==null||time2.equals("")){
            return time1;
        }else{
            DateFormat df = DateFormat.getDateInstance(); 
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
            if(l1>l2){
                return time2;
            }else{
                return time1;
            }
        }      
    }
}
