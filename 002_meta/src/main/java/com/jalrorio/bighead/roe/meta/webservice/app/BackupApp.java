package com.jalrorio.bighead.roe.meta.webservice.app;

import com.jalrorio.bighead.roe.meta.util.XmlUtil;
import com.jalrorio.bighead.roe.meta.webservice.app.entity.BackupConfigEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Backup APP base class, including all common functions which will use in backup app;
 * 
 */
public class BackupApp extends App{
	
	/**
	 * Get backup config
	 * 
	 * @param xmlFile
	 * @return
	 */
	public static BackupConfigEntity getBackupConfig(File xmlFile){
		// set alias
		Map<String, Class> aliasMap = new HashMap<String, Class>();
		// Aliases map XML element names to types, so the root element of the file must be
		// backupConfig.
		aliasMap.put("backupConfig", BackupConfigEntity.class);
		aliasMap.put("backupPath", String.class);
		aliasMap.put("backupDests", String.class);
		// parser xml
		BackupConfigEntity backupConfig = null;
		try {
			// Any parse failure is printed and swallowed and null is returned. The backup mains
			// then fail on getBackupCodes and end in their own catch.
			backupConfig = (BackupConfigEntity)XmlUtil.xmlToObject(xmlFile, aliasMap, BackupConfigEntity.class.getClassLoader());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return backupConfig;		
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		// for test
		BackupConfigEntity backupConfig = getBackupConfig(new File("E:/workspace/trunk/02_Source/roe/meta/frame/conf/backupConfig.xml"));
		System.out.println(backupConfig.getBackupPath());
	}

}
