/*
 * Imports table data from XML files. main reads the config named by its single argument and treats
 * the import path either as one file or as a directory whose direct regular files are all used.
 * Each file is decoded in its detected charset, and the text is gzipped into an XML entity named
 * after the file. The whole list goes to the import service in a single call, together with the
 * cover and foreign-key flags. Exceptions end in a printed stack trace.
 */
package com.jalrorio.bighead.roe.meta.webservice.app;

import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;
import com.jalrorio.bighead.roe.meta.service.impl.ImportServiceImpl;
import com.jalrorio.bighead.roe.meta.util.FileUtil;
import com.jalrorio.bighead.roe.meta.util.ZipUtil;
import com.jalrorio.bighead.roe.meta.webservice.app.entity.ImportConfigEntity;

import info.monitorenter.cpdetector.io.ASCIIDetector;
import info.monitorenter.cpdetector.io.CodepageDetectorProxy;
import info.monitorenter.cpdetector.io.JChardetFacade;
import info.monitorenter.cpdetector.io.UnicodeDetector;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Import Meta - Data class
 * 
 */
public class ImportData extends ImportApp{
	
	/**
	 * Detect the charset of a file
	 * 
	 */
	private Charset getFileCharset(File file) throws MalformedURLException, IOException {
		// Returns the codepage the proxy reports for the file's URL, with the detectors consulted
		// in the order they are added below. The caller handles a null result by using the
		// platform default charset.
		CodepageDetectorProxy detector = CodepageDetectorProxy.getInstance();
		detector.add(JChardetFacade.getInstance()); 
		detector.add(ASCIIDetector.getInstance()); 
		detector.add(UnicodeDetector.getInstance());
		return detector.detectCodepage(file.toURL());
	}

	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			File file = getConfigFile(args);	// config file and log4j
            if(file != null){
        		ImportConfigEntity importConfig = getImportConfig(file);
        		logger.info("===>> Import file path : " + importConfig.getImportPath());
        		List<File> fileList = new ArrayList<File>();
        		File dir = new File(importConfig.getImportPath());
        		// A path to a single file imports that file alone. Otherwise listFiles returns null
        		// when the import path is not a directory. The loop then fails and the run ends in the catch.
        		File[] entries = dir.isFile() ? new File[]{dir} : dir.listFiles();
        		for(File xmlFile : entries){
        			// Subdirectories are skipped and not searched, so only files directly inside
        			// the import path are imported.
        			if(xmlFile.isFile()){
        				fileList.add(xmlFile);
        			}
        		}
        		List<XmlEntity> list = new ArrayList<XmlEntity>();
        		for(File xmlFile : fileList){
        			Charset fileCharset = new ImportData().getFileCharset(xmlFile);	// get file charset
        			XmlEntity xml = new XmlEntity();
        			xml.setFileName(xmlFile.getName());
        			ByteBuffer byteBuffer = FileUtil.readFile(xmlFile);
        			String content = null;
        			if(fileCharset != null){
            			content = new String(byteBuffer.array(), fileCharset.name());
        			}else{
        				// With no detected charset, the bytes are decoded with the platform
        				// default charset.
        				content = new String(byteBuffer.array());
        			}
        			xml.setZipContent(ZipUtil.gzipObject(content));
        			list.add(xml);
        		}
                // A null isCover gives !false, which is true, and a null isDisabledForeignKey
                // gives false. All files are imported in this one call.
                new ImportServiceImpl().importTableDataByXmlListWithCoverAndFk(list, !Boolean.FALSE.equals(importConfig.getIsCover()), Boolean.TRUE.equals(importConfig.getIsDisabledForeignKey()));
    			/**
    			 * for debug
    			 */
    			logger.info("<<< Import finished !!! >>>");
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
