/*
 * Starts the same metadata web service endpoints as Startup, but as a plain JVM with no service
 * wrapper. It configures log4j from the config directory and reads the service map from
 * ServerConfigUtil. For each entry it publishes one CXF JAX-WS endpoint from that entry's
 * implementation class name and address. A null or empty map only logs a warning. Any exception is
 * logged and ends the JVM with exit code 1.
 */
package com.jalrorio.bighead.roe.meta.boot;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.webservice.entity.WebServiceEntity;
import com.jalrorio.bighead.roe.meta.webservice.util.ServerConfigUtil;

import java.util.Map;
import java.util.Set;

import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class StartupNoWrapper
{
    private static final Logger logger = Logger.getLogger(StartupNoWrapper.class);

    public static void main(String[] args)
    {
        try
        {
        	System.out.println(Constants.CONFIG_PATH);
            // This must run before anything is logged so that the messages below use log4j.xml.
            DOMConfigurator.configure(Constants.CONFIG_PATH + "/log4j.xml");

            // start webservice
            Map<String, WebServiceEntity> webServiceEntityMap = ServerConfigUtil.getWebServiceEntityMap();
            // A null map and an empty map are handled alike: nothing is published and main
            // returns.
            if (webServiceEntityMap == null || webServiceEntityMap.size() <= 0)
            {
                logger.warn("No available webservice, please check serverConfig.xml file !");
            }
            else
            {
                Set<String> keySet = webServiceEntityMap.keySet();
                for (String key : keySet)
                {
                    WebServiceEntity webServiceEntity = webServiceEntityMap.get(key);
                    JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
                    // A class name that cannot be loaded throws here. This ends the loop and
                    // the handler below stops the process.
                    factory.setServiceClass(Class.forName(webServiceEntity.getServiceImplClass()));
                    factory.setAddress(webServiceEntity.getServiceUrl());
                    factory.create();
                    logger.info("WebService [" + webServiceEntity.getServiceName() + "] is ready ....");
                }
                logger.info("<<< Bighead Roe MetaData WebService Server startup finished !!! >>> ");
            }
        }
        catch (Exception e)
        {
            // Any failure is logged with its stack trace and the process is stopped.
            logger.error("Bighead Roe MetaData WebService Server startup failed !!!", e);
            // Unlike the wrapped start, this exits the JVM directly with status 1.
            System.exit(1);
        }

    }

}
