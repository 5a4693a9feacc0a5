/*
 * Computes elapsed time between field 0 (start) and field 24 (end) of a record, both parsed as
 * yyyy-MM-dd HH:mm:ss.SSS, returning an empty string when either equals the sentinel text or fails
 * to parse.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class CSFBMT_S1APUET extends DataFilterAdapter {
    private static final Logger log = Logger
            .getLogger(CSFBMT_S1APUET.class);

    public String handleBuffer(String[] data, String todo, int columnX, String service) {
        String reslut="";
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
        String timeStart=data[0];
        String timeEnd = data[24];
        if ("1970-01-01 08:00:00.000".equals(timeStart)||("1970-01-01 08:00:00.000".equals(timeEnd))){
            return reslut;
        }
        try {
            Date dateStart =formatter.parse(timeStart);
            Date dateEnd =formatter.parse(timeEnd);

            // Millisecond difference times 1000: an end 250 ms after the start gives "250000".
            reslut = String.valueOf((dateEnd.getTime()-dateStart.getTime())*1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reslut;
    }
}
