/*
 * Formats epoch milliseconds, passed as the selector text, as a four-digit year in the JVM's
 * default time zone.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class CsYearStrAdapter extends DataFilterAdapter {
    private static final Logger log = Logger
            .getLogger(CsYearStrAdapter.class);

    public String handleBuffer(String[] data, String timeMillis, int columnX, String service) {
        String result="";
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy");
        try {
            // A null or non-numeric value fails here, logs the message and leaves the result
            // empty; the record array is not read.
            Date date = new Date(Long.parseLong(timeMillis));
            result=formatter.format(date);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return result;
    }
}
