/*
 * Reads two adjacent hexadecimal fields of a record, at columnX and columnX+1, and joins their
 * decimal values with "#".
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class ConcatCellAndSacAdapter extends DataFilterAdapter {
    private static final Logger log = Logger
            .getLogger(ConcatCellAndSacAdapter.class);

    public String handleBuffer(String[] data, String todo, int columnX, String service) {
        String result="";
        try {
            StringBuffer resultBuffer = new StringBuffer();
            // Both parse as base 16, e.g. "1A" and "FF" give "26#255"; the result is assigned only
            // after both succeed, so a failure in either returns empty.
            resultBuffer.append(Long.parseLong(data[columnX],16));
            resultBuffer.append("#");
            resultBuffer.append(Long.parseLong(data[columnX+1],16));
            result = resultBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
