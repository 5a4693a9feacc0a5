package com.jalrorio.bighead.roe.meta.webservice.app;

import com.jalrorio.bighead.roe.meta.common.Constants;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * App base class, including all functions which will use in all apps;
 * (如果添加的程序中相同的功能基于本类的实现)
 */
public class App {
	protected static final Logger logger = Logger.getLogger(App.class);
	
	/**
	 * Get xml config file and log4j
	 * @param appConfig
	 * @return
	 */
	public static File getConfigFile(String[] appConfig){
		// Config log4j
		DOMConfigurator.configure(Constants.CONFIG_PATH + "/log4j.xml");		
		// Get config file
		if((appConfig != null) && (appConfig.length == 1)){
			// Exactly one argument is accepted, the config file path. No arguments or more than
			// one end in the error branch and return null.
			String fileName = appConfig[0];
			File file = new File(fileName);
			if(!file.exists()){
				logger.error("App config file is not exist, pls check!");
				// Callers treat null as "nothing to do" and exit without running.
				return null;
			}else{
				return file;
			}
		}else{
			logger.error("parameters error, pls check!");
			return null;
		}
	}
}
