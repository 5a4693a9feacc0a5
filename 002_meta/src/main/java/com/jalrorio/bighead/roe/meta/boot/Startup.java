/*
 * Starts the metadata web service server inside the service wrapper. It first configures log4j
 * from the config directory, then registers a WapperMain listener with WrapperManager, then reads
 * the service map from ServerConfigUtil. For each entry it publishes one CXF JAX-WS endpoint,
 * using the entry's implementation class name and address. A null or empty map only logs a warning
 * and publishes nothing. Any exception during these steps is logged and stops the wrapper with
 * exit code 1.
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
import org.tanukisoftware.wrapper.WrapperManager;

public class Startup
{
    private static final Logger logger = Logger.getLogger(Startup.class);

    public static void main(String[] args)
    {
        try
        {
            // start wapper
        	System.out.println(Constants.CONFIG_PATH);
            // This runs before any logging so that the messages below follow the settings in
            // log4j.xml.
            DOMConfigurator.configure(Constants.CONFIG_PATH + "/log4j.xml");
            WrapperManager.start(new WapperMain(), args);

            // start webservice
            Map<String, WebServiceEntity> webServiceEntityMap = ServerConfigUtil.getWebServiceEntityMap();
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
                    // the handler below stops the wrapped process.
                    factory.setServiceClass(Class.forName(webServiceEntity.getServiceImplClass()));
                    factory.setAddress(webServiceEntity.getServiceUrl());
                    // Endpoints are published one at a time, so an entry that fails leaves the
                    // earlier ones already created.
                    factory.create();
                    logger.info("WebService [" + webServiceEntity.getServiceName() + "] is ready ....");
                }
                logger.info("<<< Bighead Roe MetaData WebService Server startup finished !!! >>> ");
            }
        }
        catch (Exception e)
        {
            // Any failure is logged with its stack trace and the wrapped process is stopped.
            logger.error("Bighead Roe MetaData WebService Server startup failed !!!", e);
            WrapperManager.stop(1);
        }

    }

}
