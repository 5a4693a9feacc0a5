/*
 * Computes elapsed time between field 0 and field 59 of a record, both yyyy-MM-dd HH:mm:ss.SSS, as
 * the millisecond difference times 1000 in decimal text.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class CSFBMT_S1UCRRT extends DataFilterAdapter {
    private static final Logger logger = Logger
            .getLogger(CSFBMT_S1UCRRT.class);


    public String handleBuffer(String[] data, String todo, int columnX, String service) {
        String reslut="";
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
        String timeStart=data[0];
        String timeEnd = data[59];
        // Either end equal to the sentinel text returns empty before parsing; a null end passes
        // this test, then fails inside the try and also gives empty.
        if ("1970-01-01 08:00:00.000".equals(timeStart)||("1970-01-01 08:00:00.000".equals(timeEnd))){
            return reslut;
        }
        try {
            Date dateStart =formatter.parse(timeStart);
            Date dateEnd =formatter.parse(timeEnd);

            reslut = String.valueOf((dateEnd.getTime()-dateStart.getTime())*1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reslut;
    }

}
