/*
 * Backs up KPI tables to files in batches. KPI codes come from the configured comma list, or from
 * every KPI the KPI service lists when the list is empty or absent. The codes are grouped into
 * lists of at most 1000, and each group goes to the backup service in its own call. Every returned
 * entity with content is un-gzipped and written as UTF-8 under the backup path. One argument
 * naming the config file is required, and any exception ends in a printed stack trace.
 */
package com.jalrorio.bighead.roe.meta.webservice.app;

import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;
import com.jalrorio.bighead.roe.meta.model.MetaKpiDefine;
import com.jalrorio.bighead.roe.meta.service.impl.BackupServiceImpl;
import com.jalrorio.bighead.roe.meta.service.impl.KpiServiceImpl;
import com.jalrorio.bighead.roe.meta.util.FileUtil;
import com.jalrorio.bighead.roe.meta.util.ZipUtil;
import com.jalrorio.bighead.roe.meta.webservice.app.entity.BackupConfigEntity;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Backup Meta - Kpi class
 * 
 */
public class BackupKpi extends BackupApp{
	/**
	 * @param args
	 */
	public static void main(String[] args) {

		try {
			File file = getConfigFile(args);	// config file and log4j
            if(file != null){
            	BackupConfigEntity backupConfig = getBackupConfig(file);	// get backup config entity
    			String codes = backupConfig.getBackupCodes();
    			if(codes == null){
    				codes = "";
    			}
    			List<List<Object>> groupList = new ArrayList<List<Object>>();
    			int count = 0;
    			if("".equals(codes)){
    				// get all codes
    				List<MetaKpiDefine> kpiList = new KpiServiceImpl().getKpiList();
    				List<Object> inList = new ArrayList<Object>();
    				for(MetaKpiDefine kpi : kpiList){
    					// The size check runs before each add, so a group closes at exactly 1000
    					// codes: 2500 codes give groups of 1000, 1000 and 500.
    					if(count >= 1000){
    						groupList.add(inList);
    						inList = new ArrayList<Object>();
    						count = 0;
    					}
    					// for check id
    					logger.info("code-->" + kpi.getKpiCode());
    					inList.add(kpi.getKpiCode());
    					count++;
    				}
                    // The last group is added even when it is empty, so with no KPIs the service
                    // is still called once with an empty list.
                    groupList.add(inList);
    			}else{
    				String[] codeArr = codes.split(",");
    				List<Object> inList = new ArrayList<Object>();
    				for(String code : codeArr){
    					if(count >= 1000){
    						groupList.add(inList);
    						inList = new ArrayList<Object>();
    						count = 0;
    					}
    					// for check id
    					logger.info("code-->" + code);
    					inList.add(code);
    					count++;
    				}
                    groupList.add(inList);
    			}		

    			/**
    			 * for debug
    			 */
    			logger.info("===>> Backup file type : << Kpi >>");
    			logger.info("===>> Backup file path : " + backupConfig.getBackupPath());

    			for(List<Object> inList : groupList){
        			List<XmlEntity> xmlList = new BackupServiceImpl().backupKpiTableByKpiCodeList(inList);
        			for(XmlEntity xml : xmlList){
        				byte[] zipContent = xml.getZipContent();
        				if(zipContent != null){
        					// No separator is inserted, so the backup path must end with one.
        					String fileName = backupConfig.getBackupPath() + xml.getFileName();
        					String content = (String)ZipUtil.unGzip(zipContent);

    	        			/** save file */
        					ByteBuffer byteBuffer = ByteBuffer.wrap(content.getBytes("UTF-8"));
    	        			FileUtil.saveFile(byteBuffer, fileName);
        				}
        			}
    			}
    			
    			
    			/**
    			 * for debug
    			 */
    			logger.info("<<< Backup finished !!! >>>");
            }			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
