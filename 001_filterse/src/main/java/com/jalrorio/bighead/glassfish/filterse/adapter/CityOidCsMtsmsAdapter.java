/*
 * Chooses field 60 of a record for selector "0" and field 61 for selector "1", returning an empty
 * string for null, empty or other selectors.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class CityOidCsMtsmsAdapter extends DataFilterAdapter {
    private static final Logger log = Logger
            .getLogger(CityOidCsMtsmsAdapter.class);

    public String handleBuffer(String[] data, String selector, int columnX, String service) {
        String result = "";
        try {
            if(selector==null||"".equals(selector)){
                return result;
            }
            if("0".equals(selector)){
                // A record shorter than the chosen index raises an error that the catch prints,
                // and empty is returned.
                result = data[60];
            }else if("1".equals(selector)){
                result = data[61];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
