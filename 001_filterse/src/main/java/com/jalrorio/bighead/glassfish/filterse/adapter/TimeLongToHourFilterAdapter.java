/*
 * Turns an epoch-millisecond string into the two characters at positions 8 and 9 of its
 * DateTimeUtil.day14_format rendering. A non-numeric or null value makes Long.parseLong throw,
 * which is logged, and the method returns an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.util.Date;

import org.apache.log4j.Logger;

public class TimeLongToHourFilterAdapter extends DataFilterAdapter {
  private static final Logger log = Logger.getLogger(TimeLongToHourFilterAdapter.class);

  public String handleBuffer(String[] row, String value, int column, String service) {
    String reslut = "";
    try {
      Date date = new Date(Long.parseLong(value));
      String dateStr = DateTimeUtil.day14_format.get().format(date);
      reslut = dateStr.substring(8, 10);
    } catch (Exception e) {
      log.error(e.getMessage());
    }
    return reslut;
  }

}
