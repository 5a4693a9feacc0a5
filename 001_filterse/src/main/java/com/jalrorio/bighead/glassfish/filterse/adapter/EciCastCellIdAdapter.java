/*
 * Splits the integer at data[columnX] into its quotient and remainder by 256 and writes them side
 * by side, the remainder zero-padded to three digits.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class EciCastCellIdAdapter extends DataFilterAdapter {
    private Logger log = Logger.getLogger(EciCastCellIdAdapter.class);

    public String handleBuffer(String[] data, String todo, int columnX, String service,String extPars) {
        return formateStr(data[columnX], service);
    }

    public String handleBuffer(String[] data, String todo, int columnX, String service) {
        return formateStr(data[columnX], service);
    }

    public String formateStr(String value, String service) {
        String reslut = "";
        String distinctNum = "";
        // The string "NULL", null and empty all return empty without parsing; non-integer or
        // out-of-int-range text logs service and value and returns empty.
        if ((!("NULL".equals(value))) && (value != null) && (!("".equals(value)))) {
            try {
                distinctNum = String.valueOf(Integer.parseInt(value) % 256);
                // 128510600 is 501994 × 256 + 136, giving "501994136"; 300 gives "1" and "044", so
                // "1044".
                reslut = new StringBuilder(String.valueOf(Integer.parseInt(value) / 256)).append(formateDistinctNum(distinctNum)).toString();
            } catch (Exception ex) {
                this.log.error("serviceName:"+service+",##2##data[columnX]:" + value + ",Exception:" + ex.getMessage());
                return "";
            }
        }
        return reslut;
    }

    public String formateDistinctNum(String distinctNum) {
        String result = "";
        // Prepends one zero per call until the text is three characters long, e.g. "5" becomes
        // "005".
        if (distinctNum.length() < 3) {
            result = formateDistinctNum(new StringBuilder("0").append(distinctNum).toString());
        } else {
            result = distinctNum;
        }
        return result;
    }

    public static void main(String[] args) {
        System.out.println(new EciCastCellIdAdapter().formateStr("128510600", ""));
    }
}
