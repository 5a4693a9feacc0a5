/*
 * Builds client proxies for SOAP services described by WebServiceEntity objects, looked up by name
 * in the cache kept by ServerConfigUtil or passed in directly. Each proxy gets its connection and
 * receive timeouts from the entity and has chunked requests disabled. Every failure reaches the
 * caller as a plain Exception that wraps the original cause.
 */
package com.jalrorio.bighead.roe.meta.webservice.util;

import com.jalrorio.bighead.roe.meta.webservice.entity.WebServiceEntity;

import java.util.Map;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

public class WebServiceClientUtil {
    
    /**
     * T is an unchecked cast, so if the caller's declared type does not match the configured
     * serviceClass, the ClassCastException appears where the result is assigned.
     */
    public <T> T getWebService(String serviceName) throws Exception {
        try {
            Map<String, WebServiceEntity> map = ServerConfigUtil.getWebServiceEntityMap();

            WebServiceEntity entity = map.get(serviceName);
            if( entity == null ) throw new Exception("No found serviceName : " + serviceName);
            
            T service = (T)createWebService( entity );
            
            Client proxy = ClientProxy.getClient(service);
            HTTPConduit conduit = (HTTPConduit)proxy.getConduit();
            
            HTTPClientPolicy policy = new HTTPClientPolicy();
            // Configured timeouts are treated as seconds and turned into milliseconds, so 30
            // becomes 30000.
            policy.setConnectionTimeout( entity.getConnectionTimeout() * 1000L );
            // With chunking off, request bodies go out with a Content-Length header instead of
            // chunked transfer encoding.
            policy.setAllowChunking(false);
            policy.setReceiveTimeout(entity.getReceiveTimeout() * 1000L);
            
            conduit.setClient(policy);
            
            return service;
        } catch (Exception e) {
            // This also rewraps the "No found serviceName" exception, so its text shows up inside
            // the cause.
            throw new Exception(e);
        }
    }

    /**
     * Reads the cache through the path-taking getter, which uses the path only if nothing has been
     * cached yet.
     */
    public <T> T getWebService(String path,String serviceName) throws Exception {
        try {
            Map<String, WebServiceEntity> map = ServerConfigUtil.getWebServiceEntityMap(path);

            WebServiceEntity entity = map.get(serviceName);
            if( entity == null ) throw new Exception("No found serviceName : " + serviceName);

            T service = (T)createWebService( entity );

            Client proxy = ClientProxy.getClient(service);
            HTTPConduit conduit = (HTTPConduit)proxy.getConduit();

            HTTPClientPolicy policy = new HTTPClientPolicy();
            policy.setConnectionTimeout( entity.getConnectionTimeout() * 1000L );
            policy.setAllowChunking(false);
            policy.setReceiveTimeout(entity.getReceiveTimeout() * 1000L);

            conduit.setClient(policy);

            return service;
        } catch (Exception e) {
            throw new Exception(e);
        }
    }
    
    /**
     * Skips the configuration lookup and builds the proxy straight from the given entity's URL,
     * class and timeouts.
     */
    public <T> T getWebService( WebServiceEntity entity ) throws Exception {
        try {
            // The message can only ever show "null" here, because it is built when the entity
            // itself is null.
            if( entity == null ) throw new Exception("No found serviceName : " + entity);
            
            T service = (T)createWebService( entity );
            
            Client proxy = ClientProxy.getClient(service);
            HTTPConduit conduit = (HTTPConduit)proxy.getConduit();
            
            HTTPClientPolicy policy = new HTTPClientPolicy();
            policy.setConnectionTimeout( entity.getConnectionTimeout() * 1000L );
            policy.setAllowChunking(false);
            policy.setReceiveTimeout(entity.getReceiveTimeout() * 1000L);
            
            conduit.setClient(policy);
            
            return service;
        } catch (Exception e) {
            throw new Exception(e);
        }
    }
    
    /**
     * Loads the service interface by its fully qualified name with Class.forName. A class that
     * cannot be found is wrapped like every other failure.
     */
    private Object createWebService( WebServiceEntity entity ) throws Exception{
        try {
            JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
            factory.setServiceClass(Class.forName(entity.getServiceClass()));
            factory.setAddress( entity.getServiceUrl() );
            
            return factory.create();
        } catch (Exception e) {
            throw new Exception(e);
        }
    }
    
    
}
