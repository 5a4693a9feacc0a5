/*
 * Listener that Startup passes to the service wrapper. Its start method only logs and returns
 * null, stop hands back the exit code it receives unchanged, and control events are only logged.
 */
package com.jalrorio.bighead.roe.meta.boot;

import org.apache.log4j.Logger;
import org.tanukisoftware.wrapper.WrapperListener;

/**
 * 
 * @Description: wapper主类
 *
 */
public class WapperMain implements WrapperListener
{
    private final Logger log = Logger.getLogger(WapperMain.class);

    public static WapperMain instance;

    public Integer start(String[] args)
    {
        log.info("Wapper was started ......");
        return null;
    }

    public int stop(int exitCode)
    {
        return exitCode;
    }

    public void controlEvent(int event)
    {
        log.info("Wapper controlEvent(" + event + ")");
    }

}
