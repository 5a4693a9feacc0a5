/*
 * Loads jmsConfig.xml from Constants.CONFIG_PATH into a JmsConfig on the first getJmsConfig call
 * and keeps it in a static field, so later calls return the same object without reading the file
 * again. init checks the file before XmlUtil builds the objects.
 */
package com.jalrorio.bighead.roe.meta.jms.config;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.jms.entity.JmsConfigEntity;
import com.jalrorio.bighead.roe.meta.util.XmlUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title:JmsConfigParser
 * </p>
 * <p>
 * Description: load jms info config from xml file
 * </p>
 */
public class JmsConfigParser {

	private static final Logger logger = Logger
			.getLogger(JmsConfigParser.class);

	private static File xmlConfigFile;

	private static JmsConfig jmsConfig;

	private static void init() throws Exception {
		xmlConfigFile = new File(Constants.CONFIG_PATH + "/jmsConfig.xml");

		// isFile is false for a missing path and for a directory, so both fail here before any
		// parsing.
		if (!xmlConfigFile.isFile()) {
			throw new Exception("xmlFile config error:" + xmlConfigFile.getPath());
		}
		logger.info("Jms Config init successed!");
	}

	public static JmsConfig getJmsConfig() throws Exception {
		if (jmsConfig == null) {
			init();
			// These aliases pair XML element names with the types XmlUtil builds; producer and
			// consumer entries both become JmsConfigEntity.
			Map<String, Class> aliasMap = new HashMap<String, Class>();
			aliasMap.put("JmsConfig", JmsConfig.class);
			aliasMap.put("producerList", List.class);
			aliasMap.put("producer", JmsConfigEntity.class);
			aliasMap.put("consumerList", List.class);
			aliasMap.put("consumer", JmsConfigEntity.class);

			jmsConfig = (JmsConfig) XmlUtil.xmlToObject(xmlConfigFile,
					aliasMap, JmsConfigParser.class.getClassLoader());
		}
		return jmsConfig;
	}

	public static void main(String[] args) throws Exception {
		JmsConfig config = JmsConfigParser.getJmsConfig();
		System.out.println("===>>> config : " + config);
	}

}
