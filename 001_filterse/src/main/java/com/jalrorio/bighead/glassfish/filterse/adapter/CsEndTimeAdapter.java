/*
 * Computes an end time as field 1 scaled by DateTimeUtil.SECONDS_LENGTH, plus field 2, plus a
 * delay passed as the selector text, returned as a decimal string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import org.apache.log4j.Logger;

public class CsEndTimeAdapter extends DataFilterAdapter {
    private static final Logger log = Logger
            .getLogger(CsEndTimeAdapter.class);

    public String handleBuffer(String[] data, String delay, int columnX, String service) {
        String result="";
        try {
            // All three parse as long; any non-numeric or null part leaves the result empty.
            long time= Long.parseLong(data[1])*DateTimeUtil.SECONDS_LENGTH+Long.parseLong(data[2])+Long.parseLong(delay);
            result = String.valueOf(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
