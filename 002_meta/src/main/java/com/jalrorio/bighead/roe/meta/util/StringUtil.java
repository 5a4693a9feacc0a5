/*
 * Turns values into the comma-separated body of a SQL IN list and rewrites underscore-separated
 * codes into class-name, variable-name or all-lowercase forms. Every method is independent and
 * keeps no state.
 */
package com.jalrorio.bighead.roe.meta.util;

import java.util.List;

import org.apache.log4j.Logger;

public class StringUtil {
    private static final Logger logger = Logger.getLogger(StringUtil.class);

    /**
     * valueType 0 appends values as they are, and any other value wraps each one in single quotes:
     * [1, 2] gives "1,2" or "'1','2'". An empty list gives "".
     */
    public String convertListToSqlInStr(List<Object> valueList, int valueType) {
        StringBuffer sb = new StringBuffer();
        for (Object value : valueList) {
            if (valueType == 0)
                sb.append((value + ""));
            else
                sb.append(("'" + value + "'"));
            sb.append(",");
        }
        String inStr = sb.toString();
        if (inStr.endsWith(",")) {
            inStr = inStr.substring(0, inStr
                    .length() - 1);
        }
        return inStr;
    }

    public String convertArrToSqlInStr(String[] arr) {
        StringBuffer inStr = new StringBuffer();
        int i = 0;
        for (String str : arr) {
            inStr.append("'" + str + "'");
            // The comma goes only between items, so {"a","b"} gives "'a','b'" with no trailing
            // separator.
            if (i < arr.length - 1) {
                inStr.append(",");
            }
            i++;
        }
        return inStr.toString();
    }

    // PS_A => PsA
    public static String converCode2ClassName(String code) {
        StringBuffer sb = new StringBuffer();
        // split drops trailing empty pieces and the length check skips the remaining empty ones,
        // so "PS__DNS_" gives "PsDns".
        String[] arr = code.split("_");
        for (String s : arr) {
            if (s != null && s.length() > 0) {
                String firstChar = s.substring(0, 1);
                String remainChar = s.substring(1, s.length());
                sb.append(firstChar.toUpperCase()).append(remainChar.toLowerCase());
            }
        }
        return sb.toString();
    }

    // PS_A => psA
    public static String converCode2VarName(String code) {
        StringBuffer sb = new StringBuffer();
        String[] arr = code.split("_");
        // i counts only non-empty segments, so after a leading underscore the first real segment
        // is still lowercased: "_PS_A" gives "psA".
        int i = 0;
        for (String s : arr) {
            if (s != null && s.length() > 0) {
                String firstChar = s.substring(0, 1);
                String remainChar = s.substring(1, s.length());
                if (i == 0)
                    sb.append(firstChar.toLowerCase());
                else
                    sb.append(firstChar.toUpperCase());
                sb.append(remainChar.toLowerCase());
                i++;
            }
        }
        return sb.toString();
    }

    // PS_A => psa
    public static String converCode2LowerStr(String code) {
        StringBuffer sb = new StringBuffer();
        // Removes the underscores and lowers the case: "PS_DNS" gives "psdns", as main prints.
        String[] arr = code.split("_");
        for (String s : arr) {
            if (s != null && s.length() > 0) {
                sb.append(s.toLowerCase());
            }
        }
        return sb.toString();
    }


    public static void main(String[] args) {
        String s = "PS_DNS";
        System.out.println(converCode2LowerStr(s));
    }
}
