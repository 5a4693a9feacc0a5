/*
 * Replaces a value with an uppercase hex MD5 of a fixed prefix, the value and a yyyyMM salt taken
 * from the row's own report time. The same value therefore hashes alike within one m-month period
 * and differently across periods. On the first call, each handleBuffer overload asks a remote
 * datasource service which column carries report-time tag 1 and its data type, then caches both in
 * fields. It then reads that column from the row, turns it into a Date and calls encrypt. init
 * must run before any call, since it builds the formatter used for string times.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DataSourceAttrInfo;
import com.jalrorio.bighead.roe.meta.service.DatasourceService;
import com.jalrorio.bighead.roe.meta.webservice.entity.WebServiceEntity;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.web.client.RestTemplate;

/**
 * 加盐Md5加密，结果为大写十六进制字符串
 */
public class EncryptMd5SaltAdapter extends DataFilterAdapter
{
    private static final long serialVersionUID = 5013846801632380234L;
    private final static Logger logger = Logger.getLogger(EncryptMd5SaltAdapter.class);
    /**
     * Overwritten by every encrypt call with the period's yyyyMM before the digest, so its initial
     * value never reaches a hash.
     */
    private String salt2 = "acme";
    /**
     * With 6 the year splits into January–June and July–December.
     */
    private int    m = 6;     //月份按m个月分段
    /**
     * -1 means not yet resolved, and every call repeats the service lookup while it stays -1.
     */
    private int sliceTimeCol = -1;    //表中的时间字段对应的列index，从0开始
    /**
     * Only 3 and 4 take the string path parsed with dateTemp; any other code is read as a 10-digit
     * seconds or 13-digit milliseconds value.
     */
    private int sliceTimeType = 1;   //时间字段的数据类型，3、4为字符串格式，其余为毫秒或秒的时间戳
    /**
     * The pattern is 19 characters long, which is why string times are cut to 19 characters before
     * parsing.
     */
    private String dateTemp = "yyyy-MM-dd HH:mm:ss";

    /**
     * Built once from the parent's entity on the first lookup and reused to create dsService.
     */
    private WebServiceEntity wsEntity=null;
    private SimpleDateFormat formatter;
    /**
     * The remote client is cached once created; the attribute query still runs on each call while
     * sliceTimeCol is -1.
     */
    private DatasourceService dsService=null;
    
    /**
     * Returns null whenever the time column cannot be found or its value cannot be read; columnX
     * is not read.
     */
    @Override
    public String handleBuffer(String[] data, String todo, int columnX, String service) {
        
        Date dateData=new Date();
        String timeStr = "";
        if(sliceTimeCol==-1){
            try{
                List<DataSourceAttrInfo> attrList=null;
                WebServiceEntity ws=super.getWebServiceEntity();
                // Without the parent's web-service entity there is no base URL for the metadata
                // service, so the call ends with null.
                if(ws==null){
                    logger.error("EncryptMd5SaltAdapter get webServiceEntity is null,please check!");
                    return null;
                }
                if(dsService==null){
                    if(wsEntity==null){
                        wsEntity=new WebServiceEntity();
                        wsEntity.setServiceClass("com.jalrorio.bighead.roe.meta.service.DatasourceService");
                        wsEntity.setServiceName("datasourceService");
                        wsEntity.setServiceUrl(ws.getServiceUrl()+"datasourceService");
                        // A null or zero timeout from the parent falls back to 1800000 ms for
                        // connecting and 360000 ms for receiving.
                        if(ws.getConnectionTimeout()==null || ws.getConnectionTimeout()==0){
                            wsEntity.setConnectionTimeout(1800000L);
                        }else{
                            wsEntity.setConnectionTimeout(ws.getConnectionTimeout());
                        }
                        if(ws.getReceiveTimeout()==null || ws.getReceiveTimeout()==0){
                            wsEntity.setReceiveTimeout(360000L);
                        }else{
                            wsEntity.setReceiveTimeout(ws.getReceiveTimeout());
                        }
                    }
                    dsService=new WebServiceClientUtil().getWebService(wsEntity);
                }
                attrList=dsService.getDataSourceAttrEntity(service);
                if(attrList==null){
                    logger.error("EncryptMd5SaltAdapter getDataSourceAttrEntity by service="+service+" is null!");
                    return null;
                }
                int n = attrList.size();
                // When several attributes carry report-time tag 1, the last one in the list wins.
                // If none does, sliceTimeCol stays -1, the method returns null, and the service is
                // queried again on the next call.
                for(int i=0;i<n;i++){
                    DataSourceAttrInfo dataSourceAttrEntity = attrList.get(i);
                    if(dataSourceAttrEntity.getReportTimeTag()!=null && 1L==(dataSourceAttrEntity.getReportTimeTag())){
                        sliceTimeCol = dataSourceAttrEntity.getFieldNumber().intValue();
                        sliceTimeType = dataSourceAttrEntity.getDataType().intValue();
                    }
                }
            }catch (Exception e) {
                // Any exception from the service, including a null field number or data type, ends
                // the call with null.
                logger.error("EncryptMd5SaltAdapter handleBuffer error,service="+service, e);
                return null;
            }
        }
        
        if(sliceTimeCol!=-1){
            // The cached index is applied to every row, so rows must have at least sliceTimeCol+1
            // fields.
            timeStr=data[sliceTimeCol];
            if(sliceTimeType==3 || sliceTimeType==4){
                try{
                    // Characters beyond the 19-character pattern, such as a fraction after the
                    // seconds, are cut so parse sees only the patterned part.
                    if(timeStr.length() > 19){
                        timeStr = timeStr.substring(0, 19);
                    }
                    try{
                        // formatter is null until init runs; that case and any parse failure are
                        // logged and yield null.
                        dateData = formatter.parse(timeStr);
                    }catch (Exception e) {
                        logger.error(e.getMessage(), e);
                        return null;
                    }
                }catch (Exception e) {
                    logger.error(e.getMessage(), e);
                    return null;
                }
            }else{
                try{
                    // A 10-digit value is taken as seconds and padded to milliseconds, so
                    // "1234567890" becomes "1234567890000". Longer values keep only their first 13
                    // digits.
                    if(timeStr.length()==10){
                        timeStr=timeStr+"000";
                    }
                    if(timeStr.length() > 13){
                        timeStr = timeStr.substring(0, 13);
                    }
                    dateData.setTime(Long.parseLong(timeStr));
                }catch (Exception e) {
                    logger.error(e.getMessage(), e);
                    return null;
                }
                
            }
            return encrypt(todo,dateData);
        }
        return null;
        
    }
    
    
    /**
     * Same steps as the four-argument overload, sharing its cached fields; extPars is not read.
     */
    @Override
    public String handleBuffer(String[] data, String todo, int columnX, String service, String extPars) {
        
        Date dateData=new Date();
        String timeStr = "";
        if(sliceTimeCol==-1){
            try{
                List<DataSourceAttrInfo> attrList=null;
                WebServiceEntity ws=super.getWebServiceEntity();
                if(ws==null){
                    logger.error("ReportTimeAdapter get webServiceEntity is null,please check!");
                    return null;
                }
                if(dsService==null){
                    if(wsEntity==null){
                        wsEntity=new WebServiceEntity();
                        wsEntity.setServiceClass("com.jalrorio.bighead.roe.meta.service.DatasourceService");
                        wsEntity.setServiceName("datasourceService");
                        wsEntity.setServiceUrl(ws.getServiceUrl()+"datasourceService");
                        if(ws.getConnectionTimeout()==null || ws.getConnectionTimeout()==0){
                            wsEntity.setConnectionTimeout(1800000L);
                        }else{
                            wsEntity.setConnectionTimeout(ws.getConnectionTimeout());
                        }
                        if(ws.getReceiveTimeout()==null || ws.getReceiveTimeout()==0){
                            wsEntity.setReceiveTimeout(360000L);
                        }else{
                            wsEntity.setReceiveTimeout(ws.getReceiveTimeout());
                        }
                    }
                    dsService=new WebServiceClientUtil().getWebService(wsEntity);
                }
                attrList=dsService.getDataSourceAttrEntity(service);
                if(attrList==null){
                    logger.error("ReportTimeAdapter getDataSourceAttrEntity by service="+service+" is null!");
                    return null;
                }
                int n = attrList.size();
                for(int i=0;i<n;i++){
                    DataSourceAttrInfo dataSourceAttrEntity = attrList.get(i);
                    if(dataSourceAttrEntity.getReportTimeTag()!=null && 1L==(dataSourceAttrEntity.getReportTimeTag())){
                        sliceTimeCol = dataSourceAttrEntity.getFieldNumber().intValue();
                        sliceTimeType = dataSourceAttrEntity.getDataType().intValue();
                    }
                }
            }catch (Exception e) {
                logger.error("ReportTimeAdapter handleBuffer error,service="+service, e);
                return null;
            }
        }
        
        if(sliceTimeCol!=-1){
            timeStr=data[sliceTimeCol];
            if(sliceTimeType==3 || sliceTimeType==4){
                try{
                    if(timeStr.length() > 19){
                        timeStr = timeStr.substring(0, 19);
                    }
                    try{
                        dateData = formatter.parse(timeStr);
                    }catch (Exception e) {
                        logger.error(e.getMessage(), e);
                        return null;
                    }
                }catch (Exception e) {
                    logger.error(e.getMessage(), e);
                    return null;
                }
            }else{
                try{
                    if(timeStr.length()==10){
                        timeStr=timeStr+"000";
                    }
                    if(timeStr.length() > 13){
                        timeStr = timeStr.substring(0, 13);
                    }
                    dateData.setTime(Long.parseLong(timeStr));
                }catch (Exception e) {
                    logger.error(e.getMessage(), e);
                    return null;
                }
                
            }
            return encrypt(todo,dateData);
        }
        return null;
        
    }
    

    @Override
    public void init(String extPars) {
    	// Sets the parent's ws flag and creates the formatter that the string-time path needs; the
    	// argument is not read.
    	super.setWsFlag(true);
        formatter = new SimpleDateFormat(dateTemp);
    }

    //将传入时间的月份归到所在分段的起始月份，返回yyyyMM
    private String getFormatDate(Date currDate) {
        // getMonth is 0-based, and integer division picks the period. With m=6, a September date
        // (month 8) gives period 1 and start month 6, formatted as yyyy07; a March date (month 2)
        // gives yyyy01.
        int month = currDate.getMonth();
        int period = month/m;
        int periodStartMonth = period*m;
        // Changes the caller's Date in place; handleBuffer passes a Date created or parsed for
        // that call only.
        currDate.setMonth(periodStartMonth);
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
        String strDate = "";
        try {
            strDate = monthFormat.format(currDate);
        } catch (Exception e) {
            monthFormat = new SimpleDateFormat("yyyyMM");
            strDate = monthFormat.format(currDate);
        }
        return strDate;
    }
    
    public String encrypt(String data,Date date) {
        // The hashed text is the fixed prefix, then the value, then the period's yyyyMM, encoded
        // in the platform default charset. The result is 32 uppercase hex digits, or empty if MD5
        // is unavailable.
        salt2 = getFormatDate(date);
    	MessageDigest instance = null;
    	try {
	        instance = MessageDigest.getInstance("MD5");
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    String result = "";
        data = "acme"+data+salt2;
        byte[] digest;
		try {
			digest = instance.digest(data.getBytes());
			result = byte2HexStr(digest);
		} catch (Exception e) {
		    e.printStackTrace();
		}

        return result;
    }
    
    public static String byte2HexStr(byte[] b)  
    {  
        String hex = "";  
        String byteHex = "";  
        for (int n = 0; n < b.length; n++)  
        {  
            // Masking with 0xFF maps a negative byte into 0–255, so -1 becomes ff. Single-digit
            // codes get a leading 0, so 0x0A gives 0a, and each byte yields two characters before
            // the final uppercasing.
            byteHex = Integer.toHexString(b[n] & 0xFF);  
            if (byteHex.length() == 1)  
            {  
                hex = hex + "0" + byteHex;  
            } else
            {  
                hex = hex + byteHex;  
            }  
        }  
        return hex.toUpperCase();   
    }

    /**
     * Creates the adapter by class name, calls init, then calls the five-argument overload once
     * and 100000 more times; once the time column is cached, later calls skip the lookup.
     */
    public static void main(String[] args) {
        String[] data = { "0", "1" };
        try {
            DataFilterAdapter adapter = (DataFilterAdapter) Class.forName(
                    "com.jalrorio.bighead.glassfish.filterse.adapter.EncryptMd5SaltAdapter").newInstance();
            adapter.init("4");
            long start = System.currentTimeMillis();
            String re = adapter.handleBuffer(data, "13800000000", 0,"MLTE_S1U_HTTP","2");
            System.out.println(re+" "+(System.currentTimeMillis()-start));
            for(int i=0;i<100000;i++){
                re = adapter.handleBuffer(data, "13800000000", 0,"MLTE_S1U_HTTP","");
            }
            System.out.println(re+" "+(System.currentTimeMillis()-start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private String get(String url){
		try{
	    	RestTemplate restTemplate = new RestTemplate();
			String result = restTemplate.getForObject(url+"/security/month", String.class, new Object[0]);
			JSONObject jsonObj = JSON.parseObject(result);
			String data = jsonObj.getString("data");
			String status = jsonObj.getString("status");
			String exception = jsonObj.getString("exception");
			return data;
		}catch(Exception e){
			return "1";
		}
	}
    
    /**
     * Uses the same two-characters-per-byte hex encoding as byte2HexStr, but builds it in a
     * StringBuffer and keeps lowercase letters.
     */
    public static String byte2hex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        String tmp = "";
        for (int i = 0; i < b.length; i++) {
            tmp = Integer.toHexString(b[i] & 0XFF);
            if (tmp.length() == 1) {// 每个字节由两个字符表示，位数不够，高位补0
                sb.append("0" + tmp);
            } else {
                sb.append(tmp);
            }
        }
        return sb.toString();
    }

}
