/*
 * Converts an epoch-millisecond string to text with DateTimeUtil.time_format; a null or
 * non-numeric value is logged and gives an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class TimeLongToStrFilterAdapter extends DataFilterAdapter {
  private static final Logger log = Logger.getLogger(TimeLongToStrFilterAdapter.class);

  public String handleBuffer(String[] row, String value, int column, String service) {
    String reslut = "";
    try {
      Date date = new Date(Long.parseLong(value));
      reslut = DateTimeUtil.time_format.get().format(date);
    } catch (Exception e) {
      log.error("TimeLongToStrFilterAdapter err" + e.getMessage());
    }
    return reslut;
  }

  public static void main(String[] args) {
    // Prints the current epoch milliseconds, then parses one sample date into epoch milliseconds
    // and reports how long that took.
    System.out.println(new Date().getTime());
    long a = System.currentTimeMillis();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      Long reslut =
          formatter.parse("2016-08-16 18:45:45").getTime();
      System.out.println(reslut);
    } catch (Exception e) {
    }
    long b = System.currentTimeMillis();
    // Elapsed milliseconds for building the formatter and parsing once.
    System.err.println(b-a);
  }

}
