/*
 * Computes elapsed time between field 0 and field 54 of a record, both yyyy-MM-dd HH:mm:ss.SSS, as
 * the millisecond difference times 1000; a sentinel at either end or a parse failure gives an
 * empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class CSFBMT_S1PRT extends DataFilterAdapter {

    private static final Logger logger = Logger.getLogger(CSFBMT_S1PRT.class);
    public String handleBuffer(String[] data, String todo, int columnX, String service) {
        String reslut="";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String timeStart=data[0];
        String timeEnd=data[54];
        // Logs every field with its index at debug level before any check, so records holding the
        // sentinel are logged too.
        for(int i=0;i<data.length;i++){
            logger.debug("i="+i+" arg0="+data[i]);
        }
        if("1970-01-01 08:00:00.000".equals(timeStart)||("1970-01-01 08:00:00.000".equals(timeEnd))){
            return reslut;
        }
        try {
            Date dateStart=formatter.parse(timeStart);
            Date dateEnd=formatter.parse(timeEnd);

            reslut=String.valueOf((dateEnd.getTime()-dateStart.getTime())*1000);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return reslut;
    }

}
