/*
 * Loads service definitions from an XML server configuration and caches them, keyed by service
 * name, in one static map. A server-level URL prefix and two timeouts are copied onto every
 * service entry. Both public getters fill the same cache under one shared lock, so whichever runs
 * first decides the contents for the rest of the process. Read failures are logged, not thrown,
 * and an empty or partial map is cached in their place.
 */
package com.jalrorio.bighead.roe.meta.webservice.util;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.util.XmlUtil;
import com.jalrorio.bighead.roe.meta.webservice.entity.ServerConfigEntity;
import com.jalrorio.bighead.roe.meta.webservice.entity.WebServiceEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ServerConfigUtil {
    private static final Logger logger = Logger.getLogger(ServerConfigUtil.class);
    
    /**
     * Volatile, so the unlocked null check in the getters sees a map that another thread has fully
     * assigned (double-checked locking).
     */
    private static volatile Map<String, WebServiceEntity> webServiceEntityMap;
    /**
     * A single lock serves both public getters, so their checks and loads never interleave.
     */
    private static Lock lock = new ReentrantLock();
    
    public static Map<String, WebServiceEntity> getWebServiceEntityMap() throws MetaException {
		if( webServiceEntityMap == null ) {
			try {
				lock .lock();
				
				// The map is checked again after taking the lock because another thread may have
				// filled it while this one waited.
				if( webServiceEntityMap == null ) {
					// The helper catches its own read errors and returns an empty map, so even a
					// failed read leaves a non-null map cached and no later call retries.
					webServiceEntityMap = getWebServiceEntityMap(new File(Constants.CONFIG_PATH + "/serverConfig.xml"));
				}
				
			}catch (Exception e) {
				logger.error("Read config fail!!!", e);
			}finally {
				lock.unlock();
			}
		}
		
		return webServiceEntityMap;
	}
    
    /**
     * The path is only used when the cache is still empty. Once either getter has filled it, this
     * returns the earlier map and ignores the argument.
     */
    public static Map<String, WebServiceEntity> getWebServiceEntityMap(String path) throws MetaException {
		if( webServiceEntityMap == null ) {
			try {
				lock .lock();
				
				if( webServiceEntityMap == null ) {
					// Reads through the xmlToObject4HBone variant of XmlUtil instead of
					// xmlToObject.
					webServiceEntityMap = getWebServiceEntityMap4HBone(new File(path));
				}
				
			}catch (Exception e) {
				logger.error("Read config fail!!!", e);
			}finally {
				lock.unlock();
			}
		}
		
		return webServiceEntityMap;
	}
	

	/**
	 * The alias map tells XmlUtil which type each XML element name maps to, so the "server" root
	 * becomes a ServerConfigEntity holding a list of WebServiceEntity items.
	 */
	private static Map<String, WebServiceEntity> getWebServiceEntityMap(File xmlFile) throws MetaException {
		Map<String, Class> aliasMap = new HashMap<>();
        aliasMap.put("server",ServerConfigEntity.class);
        aliasMap.put("serverUrl", String.class);
        aliasMap.put("connectionTimeout", Long.class);
        aliasMap.put("receiveTimeout", Long.class);
        aliasMap.put("services", List.class);
        aliasMap.put("service", WebServiceEntity.class);
        aliasMap.put("serviceName", String.class);
        aliasMap.put("serviceClass", String.class);
        aliasMap.put("serviceImplClass", String.class);

        Map<String, WebServiceEntity> serviceMap = new HashMap<>();

		try {
			ServerConfigEntity serverConfigEntity = (ServerConfigEntity) XmlUtil
					.xmlToObject(xmlFile, aliasMap, ServerConfigEntity.class.getClassLoader());

			List<WebServiceEntity> webServiceEntityList = serverConfigEntity.getServices();
			// A config with no services element ends up in the catch below, so the caller gets an
			// empty map.
			if( webServiceEntityList == null) throw new Exception("server config File:" + xmlFile + " has error!!!");

			for (WebServiceEntity webServiceEntity : webServiceEntityList){
				webServiceEntity.setServiceUrl(serverConfigEntity.getServerUrl() + webServiceEntity.getServiceName());
				webServiceEntity.setConnectionTimeout(serverConfigEntity.getConnectionTimeout());
				webServiceEntity.setReceiveTimeout(serverConfigEntity.getReceiveTimeout());
				String key = webServiceEntity.getServiceName();
				// If two services share a name, the later one replaces the earlier one.
				serviceMap.put(key, webServiceEntity);
			}
		}catch (Exception e) {
			// Entries added before an exception stay in the returned map.
			logger.error("Read config:" + xmlFile + " fail!!!", e);
		}

		return serviceMap;
	}

	/**
	 * Same mapping and per-service enrichment as the method above, differing only in the XmlUtil
	 * read method it calls.
	 */
	private static Map<String, WebServiceEntity> getWebServiceEntityMap4HBone(File xmlFile) throws MetaException {
		Map<String, Class> aliasMap = new HashMap<>();
        aliasMap.put("server",ServerConfigEntity.class);
        aliasMap.put("serverUrl", String.class);
        aliasMap.put("connectionTimeout", Long.class);
        aliasMap.put("receiveTimeout", Long.class);
        aliasMap.put("services", List.class);
        aliasMap.put("service", WebServiceEntity.class);
        aliasMap.put("serviceName", String.class);
        aliasMap.put("serviceClass", String.class);
        aliasMap.put("serviceImplClass", String.class);

		Map<String, WebServiceEntity> serviceMap = new HashMap<>();
		try {
			ServerConfigEntity serverConfigEntity = (ServerConfigEntity) XmlUtil
					.xmlToObject4HBone(xmlFile, aliasMap, ServerConfigEntity.class.getClassLoader());

			List<WebServiceEntity> webServiceEntityList = serverConfigEntity.getServices();
			if( webServiceEntityList == null) throw new Exception("server config File:" + xmlFile + " has error!!!");

			for (WebServiceEntity webServiceEntity : webServiceEntityList){
				webServiceEntity.setServiceUrl(serverConfigEntity.getServerUrl() + webServiceEntity.getServiceName());
				webServiceEntity.setConnectionTimeout(serverConfigEntity.getConnectionTimeout());
				webServiceEntity.setReceiveTimeout(serverConfigEntity.getReceiveTimeout());
				String key = webServiceEntity.getServiceName();
				serviceMap.put(key, webServiceEntity);
			}
		}catch (Exception e) {
			logger.error("Read config:" + xmlFile + " fail!!!", e);
		}

		return serviceMap;
	}

    /**
     * Loads the default configuration and prints six fields for each configured service, one per
     * line.
     */
    public static void main(String[] args) {
        Map<String, WebServiceEntity> webServiceEntityMap = null;
        
        try {
        	webServiceEntityMap = getWebServiceEntityMap();
		} catch (MetaException e) {
			e.printStackTrace();
		}
        
        Iterator<String> it = webServiceEntityMap.keySet().iterator();
        while( it.hasNext() ) {
            WebServiceEntity entity = webServiceEntityMap.get(it.next());
            
            System.out.println(entity.getServiceName());
            System.out.println(entity.getServiceClass());
            System.out.println(entity.getServiceImplClass());
            System.out.println(entity.getServiceUrl());
            System.out.println(entity.getConnectionTimeout());
            System.out.println(entity.getReceiveTimeout());
        }
    }

}
