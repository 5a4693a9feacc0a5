/*
 * Backs up ETL tables to files, and the configuration picks how the tables are chosen. A non-empty
 * meta code backs up by that code alone and ignores the code list. Otherwise ETL process codes
 * come from the comma list, or from every process code the ETL service lists when the list is
 * empty or absent. The resulting XML entities are un-gzipped and saved as UTF-8 under the backup
 * path. The run needs one argument naming the config file, and failures end in a printed stack
 * trace.
 */
package com.jalrorio.bighead.roe.meta.webservice.app;

import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;
import com.jalrorio.bighead.roe.meta.service.impl.BackupServiceImpl;
import com.jalrorio.bighead.roe.meta.service.impl.EtlServiceImpl;
import com.jalrorio.bighead.roe.meta.util.FileUtil;
import com.jalrorio.bighead.roe.meta.util.ZipUtil;
import com.jalrorio.bighead.roe.meta.webservice.app.entity.BackupConfigEntity;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Backup Meta - Etl class
 * 
 */
public class BackupEtl extends BackupApp{
	/**
	 * @param args
	 */
	public static void main(String[] args) {

		try {
			File file = getConfigFile(args);	// config file and log4j
            if(file != null){
            	BackupConfigEntity backupConfig = getBackupConfig(file);	// get backup config entity
    			String codes = backupConfig.getBackupCodes();
    			String metaCode = backupConfig.getBackupMetaCode();
    			if(codes == null){
    				codes = "";
    			}
    			List<Object> list = new ArrayList<Object>();
    			List<XmlEntity> xmlList = null;
    			if(null != metaCode && !metaCode.equals("")){
    				logger.info("Backup etl by MetaCode! MetaCode-->" + metaCode);
    				// A length other than five is only logged, and the run goes on to the numeric
    				// check below.
    				if(metaCode.length() != 5){
    					logger.info("MetaCode Error, MetaCode must be five digits!  MetaCode-->" + metaCode);
    				}
    				try{
    					// Only whether the parse throws matters. A non-numeric code such as
    					// "12a45" throws here, is logged and rethrown, and the outer catch ends
    					// the run before any backup.
    					Integer.valueOf(metaCode);
    				}catch(Exception e){
    					logger.info("MetaCode Error, MetaCode must be five digits!  MetaCode-->" + metaCode);
    					throw e;
    				}
    				// backup etl table by meta code
        			xmlList = new BackupServiceImpl().backupEtlTableByMetaCode(metaCode);
    			}else{
    				if("".equals(codes)){
    					// get all codes
    					List<String> codeList = new EtlServiceImpl().getAllEtlPorcessCodeList();
    					for(String code : codeList){
    						// for check id
    						logger.info("code-->" + code);
    						list.add(code);
    					}
    				}else{
    					String[] codeArr = codes.split(",");
    					for(String code : codeArr){
    						// for check id
    						logger.info("code-->" + code);
    						list.add(code);
    					}
    				}
    				// backup etl table by etl process code
    				xmlList = new BackupServiceImpl().backupEtlTableByEtlProcessCodeList(list);
    			}
    			
    			// xmlList is assigned on both branches above before this loop.
    			for(XmlEntity xml : xmlList){
    				byte[] zipContent = xml.getZipContent();
    				if(zipContent != null){
    					// Path and file name are joined directly, so the backup path needs a
    					// trailing separator.
    					String fileName = backupConfig.getBackupPath() + xml.getFileName();
    					String content = (String)ZipUtil.unGzip(zipContent);

        				/** save file */
    					ByteBuffer byteBuffer = ByteBuffer.wrap(content.getBytes("UTF-8"));
    					FileUtil.saveFile(byteBuffer, fileName);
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
