package com.jalrorio.bighead.roe.meta.webservice.app;

import com.jalrorio.bighead.roe.meta.util.XmlUtil;
import com.jalrorio.bighead.roe.meta.webservice.app.entity.ImportConfigEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Import APP base class, including all common functions which will use in import app;
 * 
 */
public class ImportApp extends App{
	
	/**
	 * Get import config
	 * 
	 * @param xmlFile
	 * @return
	 */
	public static ImportConfigEntity getImportConfig(File xmlFile){
		// set alias
		Map<String, Class> aliasMap = new HashMap<String, Class>();
		// Aliases map XML element names to types, so the root element must be importConfig.
		aliasMap.put("importConfig", ImportConfigEntity.class);
		aliasMap.put("importPath", String.class);
		// The two flags are mapped to Boolean. XStream leaves an omitted one null, which ImportData
		// takes as its default (isCover true, isDisabledForeignKey false).
		aliasMap.put("isCover", Boolean.class);
		aliasMap.put("isDisabledForeignKey", Boolean.class);
		// parser xml
		ImportConfigEntity importConfig = null;
		try {
			// Parse failures are printed and swallowed, and null is returned. ImportData then
			// fails on getImportPath and ends in its catch.
			importConfig = (ImportConfigEntity)XmlUtil.xmlToObject(xmlFile, aliasMap, ImportConfigEntity.class.getClassLoader());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return importConfig;		
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		// for test
		ImportConfigEntity importConfig = getImportConfig(new File("E:/workspace/trunk/02_Source/roe/meta/frame/conf/importConfig.xml"));
		System.out.println(importConfig.getImportPath());
	}
}
