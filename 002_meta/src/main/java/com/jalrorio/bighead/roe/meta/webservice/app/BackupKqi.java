/*
 * Backs up KQI tables to files. main reads the config file named by its single argument and takes
 * KQI codes from the configured comma list, or from every KQI the KQI service lists when that list
 * is empty or absent. All codes go to the backup service in one call. Each returned entity with
 * content is un-gzipped, encoded as UTF-8 and saved under the backup path, while entities without
 * content produce no file. Exceptions end in a printed stack trace.
 */
package com.jalrorio.bighead.roe.meta.webservice.app;

import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefine;
import com.jalrorio.bighead.roe.meta.service.impl.BackupServiceImpl;
import com.jalrorio.bighead.roe.meta.service.impl.KqiServiceImpl;
import com.jalrorio.bighead.roe.meta.util.FileUtil;
import com.jalrorio.bighead.roe.meta.util.ZipUtil;
import com.jalrorio.bighead.roe.meta.webservice.app.entity.BackupConfigEntity;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Backup Meta - Kqi class
 * 
 */
public class BackupKqi extends BackupApp{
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
    			List<Object> list = new ArrayList<Object>();
    			// A null code list was turned into "" above, so an absent list and an empty one
    			// both back up every KQI.
    			if("".equals(codes)){
    				// get all codes
    				List<MetaKqiDefine> kqiList = new KqiServiceImpl().getKqiList();
    				for(MetaKqiDefine kqi : kqiList){
    					// for check id
    					logger.info("code-->" + kqi.getKqiCode());
    					list.add(kqi.getKqiCode());
    				}
    			}else{
    				// Codes are passed exactly as written, so "K1, K2" sends " K2" with its
    				// leading space.
    				String[] codeArr = codes.split(",");
    				for(String code : codeArr){
    					// for check id
    					logger.info("code-->" + code);
    					list.add(code);
    				}
    			}		

    			/**
    			 * for debug
    			 */
    			logger.info("===>> Backup file type : << Kqi >>");
    			logger.info("===>> Backup file path : " + backupConfig.getBackupPath());

    			List<XmlEntity> xmlList = new BackupServiceImpl().backupKqiTableByKqiCodeList(list);
    			for(XmlEntity xml : xmlList){
    				byte[] zipContent = xml.getZipContent();
    				if(zipContent != null){
    					// The backup path is prefixed without a separator, so it must end with
    					// one.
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
