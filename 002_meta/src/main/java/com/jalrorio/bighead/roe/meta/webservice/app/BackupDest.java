/*
 * Backs up destination tables to files. main loads log4j and the config file named by its single
 * argument, then collects destination codes from the configured comma list, or from every
 * destination the counter service returns when no list is set. The backup service turns those
 * codes into XML entities, and each entity that has content is un-gzipped and written as UTF-8
 * under the backup path. Any exception, including one from a config that failed to parse, ends in
 * the printed stack trace.
 */
package com.jalrorio.bighead.roe.meta.webservice.app;

import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.service.impl.BackupServiceImpl;
import com.jalrorio.bighead.roe.meta.service.impl.CounterServiceImpl;
import com.jalrorio.bighead.roe.meta.util.FileUtil;
import com.jalrorio.bighead.roe.meta.util.ZipUtil;
import com.jalrorio.bighead.roe.meta.webservice.app.entity.BackupConfigEntity;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Backup Meta - Dest class
 * 
 */
public class BackupDest extends BackupApp{
	/**
	 * @param args
	 */
	public static void main(String[] args) {

		try {
			File file = getConfigFile(args);	// config file and log4j
            if(file != null){
            	BackupConfigEntity backupConfig = getBackupConfig(file);	// get backup config entity
    			String codes = backupConfig.getBackupCodes();
    			// A missing code list is treated like an empty one, so both mean back up every
    			// destination.
    			if(codes == null){
    				codes = "";
    			}
    			List<Object> list = new ArrayList<Object>();
    			if("".equals(codes)){
    				// get all codes
    				List<MetaDest> destList = new CounterServiceImpl().getCounterList();
    				for(MetaDest dest : destList){
    					// for check id
    					logger.info("code-->" + dest.getDestCode());
    					list.add(dest.getDestCode());
    				}
    			}else{
    				// split drops trailing empty pieces but keeps inner spaces, so "A, B," gives
    				// "A" and " B".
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
    			logger.info("===>> Backup file type : << Dest >>");
    			logger.info("===>> Backup file path : " + backupConfig.getBackupPath());

    			List<XmlEntity> xmlList = new BackupServiceImpl().backupDestTableByDestCodeList(list);
    			for(XmlEntity xml : xmlList){
    				byte[] zipContent = xml.getZipContent();
    				if(zipContent != null){
    					// Path and name are joined with no separator, so the backup path must end
    					// with one: "/bak/" plus "d.xml" gives "/bak/d.xml".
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
