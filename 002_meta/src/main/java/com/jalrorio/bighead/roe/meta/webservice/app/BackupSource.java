/*
 * Backs up data sources to files. main reads the config file named by its single argument and
 * takes source codes from the configured comma list, or from every source the source service lists
 * when the list is empty or absent. All codes go to the backup service in one call. Each returned
 * entity with content is un-gzipped and saved under the backup path, and entities with no content
 * are skipped. Exceptions end in a printed stack trace.
 */
package com.jalrorio.bighead.roe.meta.webservice.app;

import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.service.impl.BackupServiceImpl;
import com.jalrorio.bighead.roe.meta.service.impl.SourceServiceImpl;
import com.jalrorio.bighead.roe.meta.util.FileUtil;
import com.jalrorio.bighead.roe.meta.util.ZipUtil;
import com.jalrorio.bighead.roe.meta.webservice.app.entity.BackupConfigEntity;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Backup Meta - Source class
 * 
 */
public class BackupSource extends BackupApp{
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
    			// Both an absent and an empty code list reach this branch, because null was
    			// replaced by "" above.
    			if("".equals(codes)){
    				// get all codes
    				List<MetaSource> sourceList = new SourceServiceImpl().getSourceList();
    				for(MetaSource source : sourceList){
    					// for check id
    					logger.info("code-->" + source.getSourceCode());
    					list.add(source.getSourceCode());
    				}
    			}else{
    				// Pieces are not trimmed, so spaces after commas stay part of each code.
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
    			logger.info("===>> Backup file type : << Source >>");
    			logger.info("===>> Backup file path : " + backupConfig.getBackupPath());

    			List<XmlEntity> xmlList = new BackupServiceImpl().backupSourceBySourceCodeList(list);
    			for(XmlEntity xml : xmlList){
    				byte[] zipContent = xml.getZipContent();
    				if(zipContent != null){
    					// No separator is added between path and name, so the configured backup
    					// path must end with one.
    					String fileName = backupConfig.getBackupPath() + xml.getFileName();
    					String content = (String)ZipUtil.unGzip(zipContent);
       					/** save file */
    					ByteBuffer byteBuffer = ByteBuffer.wrap(content.getBytes("UTF-8"));
    					// The content is always written as UTF-8 bytes.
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
