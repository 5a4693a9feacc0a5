/*
 * Keeps the first 8 characters of a field value; a value that is null, empty or shorter than 8
 * characters becomes an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class TerminalCodeAdapter extends DataFilterAdapter {
  private static final Logger log = Logger.getLogger(TerminalCodeAdapter.class);


  public String handleBuffer(String[] row, String value, int column, String service) {
    String result = "";
    // 取原始字段的前8个字符
    if (value != null && !"".equals(value) && value.length() >= 8) {
      result = value.substring(0, 8);
    }
    return result;
  }

}
