/*
 * Parses a yyyy-MM-dd date, passed as the selector text, to the epoch milliseconds of its midnight
 * in the JVM's default time zone, returned as a string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

public class DateCsMilliseAdapter extends DataFilterAdapter {
    private static final Logger log = Logger
            .getLogger(DateCsMilliseAdapter.class);

    public String handleBuffer(String[] data, String dateText, int columnX, String service) {
        String result="";
        try {
            // Text that fails to parse logs its message and returns empty.
            result = String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(dateText).getTime());
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return result;
    }
}
