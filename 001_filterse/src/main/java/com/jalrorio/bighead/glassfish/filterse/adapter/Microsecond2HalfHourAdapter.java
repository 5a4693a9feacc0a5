/*
 * Turns an epoch-microsecond value into the start of its half hour, as a yyyyMMddHHmm string in
 * the default time zone.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

public class Microsecond2HalfHourAdapter extends DataFilterAdapter {

	private Logger log = Logger.getLogger(Microsecond2HalfHourAdapter.class);

	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
		if (value != null && !"".equals(value)) {
			long timestamp = Long.parseLong(value);
			// Dividing by 1000 converts microseconds to milliseconds; a non-numeric value throws
			// to the caller, while null or empty input gives an empty string.
			timestamp = timestamp / 1000;
			return get30MinStart(timestamp);
		} else {
			return "";
		}
	}

	public String get30MinStart(long time) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int minute = calendar.get(Calendar.MINUTE);
		// Integer division floors the minute, e.g. 10:47 becomes 10:30 and 10:29 becomes 10:00;
		// milliseconds are left as they are, but the pattern does not show them.
		int newMin = minute / 30 * 30;

		calendar.set(Calendar.MINUTE, newMin);// 设置分钟数为所在半小时的起始值
		calendar.set(Calendar.SECOND, 0);// 设置当前时间的秒数为0

		Date date = calendar.getTime();
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmm");// 小写的mm代表的是分钟
		return sf.format(date);
	}

	public static void main(String[] args) {

		Date date = new Date();

		System.out.println(date);

		String arg1 = (date.getTime() * 1000) + "";

		System.out.println("data:" + new Microsecond2HalfHourAdapter().handleBuffer(args, arg1, 2, ""));

	}

}
