/*
 * Turns a timestamp text of at least 19 characters into a yyyyMMdd day string by cutting out its
 * year, month and day.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class DayStrAdapter extends DataFilterAdapter {
    private static final Logger log = Logger
            .getLogger(DayStrAdapter.class);

    public String handleBuffer(String[] data, String dateText, int columnX, String service) {
        String reslut="";
        if(dateText==null||"".equals(dateText)){
            return reslut;
        }
        int len = dateText.length();
        if(len<19){
            return reslut;
        }
        try {
            // Takes characters 0-3, 5-6 and 8-9 without checking separators, so "yyyy-MM-dd
            // HH:mm:ss" becomes "yyyyMMdd"; null, empty or shorter input already returned empty.
            reslut=new StringBuilder(dateText.substring(
                    0, 4)).append(dateText.substring(5, 7)).append(
                    dateText.substring(8, 10)).toString();
        } catch (Exception ex) {
            return reslut="";
        }
        return reslut;
    }

}
