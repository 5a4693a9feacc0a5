/*
 * Formats epoch milliseconds, given as the selector text, as the two-digit hour of day, 00 to 23,
 * in the JVM's default time zone.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class CsHourStrAdapter extends DataFilterAdapter {
    private static final Logger log = Logger
            .getLogger(CsHourStrAdapter.class);

    public String handleBuffer(String[] data, String timeMillis, int columnX, String service) {
        String reslut="";
        SimpleDateFormat formatter = new SimpleDateFormat ("HH");
        try {
            // Parse failures log only the exception message and return an empty string.
            Date date = new Date(Long.parseLong(timeMillis));
            reslut=formatter.format(date);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return reslut;
    }
}
