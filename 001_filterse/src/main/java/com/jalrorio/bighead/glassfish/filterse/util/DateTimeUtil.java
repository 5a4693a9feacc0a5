/*
 * Static date helpers that cut millisecond timestamps into time slices (minute-based spans up to a
 * day, or week, month and year starts), number a time's slice within its day, test whether text
 * parses as a date, and format dates. The formatters, a calendar and a time zone are kept per
 * thread in ThreadLocals, and each initializer first forces the JVM default zone to GMT+8.
 * getTimeSlice is the core: its week, month and year branches call it again for the day start and
 * then step back whole days, and getWeekTimeSlice decodes a yyyyMMddHHmm number and reuses that
 * logic.
 */
package com.jalrorio.bighead.glassfish.filterse.util;

import com.jalrorio.bighead.glassfish.filterse.constants.SliceEnum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * 用于各类的日期操作
 */
public class DateTimeUtil {
	private final static Logger logger = Logger
			.getLogger(DateTimeUtil.class);

	/** -------------毫秒为基础单位-------------- */
	public final static long SECONDS_LENGTH = 1000L; // 秒
	public final static long MINUTE_LENGTH = 60 * SECONDS_LENGTH; // 分
	public final static long HOUR_LENGTH = 60 * MINUTE_LENGTH; // 时
	/**
	 * SLICE_DAY's value is multiplied by a minute, so that value is read as a day's length in
	 * minutes, the same unit getTimeSlice uses for sliceType.
	 */
	public final static long DAY_LENGTH = SliceEnum.SLICE_DAY.getValue()
			* MINUTE_LENGTH; // 天
	/** -------------毫秒为基础单位-------------- */

	// 时区
	public final static ThreadLocal<TimeZone> time_zone = new ThreadLocal<TimeZone>() {
		// Every initializer in this class calls TimeZone.setDefault, so the first get() of any of
		// these per-thread values switches the whole JVM's default zone to GMT+8. That also
		// changes default-zone formatting elsewhere, such as in the adapters.
		protected TimeZone initialValue() {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			return TimeZone.getDefault();
		}
	};

	// 日历
	public final static ThreadLocal<Calendar> calendar = new ThreadLocal<Calendar>() {
		protected Calendar initialValue() {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			return Calendar.getInstance();
		}
	};

	// 天级的时间表示
	public final static ThreadLocal<SimpleDateFormat> day_format = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	// 秒级的时间表示
	public final static ThreadLocal<SimpleDateFormat> time_format = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	// 秒级的时间表示
	public final static ThreadLocal<SimpleDateFormat> time_format_slash = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		}
	};

	// 百分之一秒级的时间表示
	public final static ThreadLocal<SimpleDateFormat> rtt_format = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");
		}
	};

	// 百分之一秒级的时间表示
	public final static ThreadLocal<SimpleDateFormat> rtt_format_slash = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SS");
		}
	};

	// 毫秒级的时间表示
	public final static ThreadLocal<SimpleDateFormat> rttt_format = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		}
	};

	// 天级的时间表示
	public final static ThreadLocal<SimpleDateFormat> long_day_format = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			return new SimpleDateFormat("yyyyMMdd");
		}
	};

	// 分级的时间表示
	public final static ThreadLocal<SimpleDateFormat> long_minute_format = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			return new SimpleDateFormat("yyyyMMddHHmm");
		}
	};

	// 14位秒级的时间表示
	public final static ThreadLocal<SimpleDateFormat> day14_format = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			return new SimpleDateFormat("yyyyMMddHHmmss");
		}
	};

	/**
	 * 根据时间段类型，获取该时间所在时间片的起始时间
	 */
	public static long getTimeSlice(long time, long sliceType) {
		Calendar cal = Calendar.getInstance();

		if (sliceType <= SliceEnum.SLICE_DAY.getValue()) {
			// The offset shifts the time into local GMT+8 before truncating, so slices align to
			// local boundaries. With sliceType 15 the slice is 900000 ms, and time 1000000 becomes
			// (1000000 + 28800000) / 900000 * 900000 - 28800000 = 900000.
			long offset = time_zone.get().getRawOffset();// 获取默认时区的偏移值
			long slice = MINUTE_LENGTH * sliceType;
			time = (time + offset) / slice * slice - offset; // 使时间截到段起始
		} else if (sliceType == SliceEnum.SLICE_WEEK.getValue()) { // WEEK
			cal.setTimeInMillis(time);
			// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so Monday gives 0 and Wednesday
			// gives 2, while Sunday's -1 becomes 6. The week therefore starts on Monday, reached
			// by stepping back that many days from the day start.
			int days = cal.get(Calendar.DAY_OF_WEEK) - 2;
			if (days < 0)
				days = 6;
			time = getTimeSlice(time, SliceEnum.SLICE_DAY.getValue())
					- DAY_LENGTH * days;
		} else if (sliceType == SliceEnum.SLICE_MONTH.getValue()) { // MONTH
			cal.setTimeInMillis(time);
			// Day 15 of a month steps back 14 whole days from its day start, which gives the first
			// of the month.
			int days = cal.get(Calendar.DAY_OF_MONTH) - 1;
			time = getTimeSlice(time, SliceEnum.SLICE_DAY.getValue())
					- DAY_LENGTH * days;
		} else if (sliceType == SliceEnum.SLICE_YEAR.getValue()) { // YEAR
			cal.setTimeInMillis(time);
			int days = cal.get(Calendar.DAY_OF_YEAR) - 1;
			time = getTimeSlice(time, SliceEnum.SLICE_DAY.getValue())
					- DAY_LENGTH * days;
		} else {
			// An unknown slice type is only logged, and the time is returned unchanged.
			logger.error("can't get slice form type:" + sliceType);
		}

		return time;
	}



	/**
	 * 根据yyyyMMddHHmm格式的时间，获取所在周（周一开始）的起始日期
	 * 
	 * @return yyyyMMdd格式的日期
	 */
	public static long getWeekTimeSlice(long time) {

		Calendar cal = Calendar.getInstance();

		// Integer division peels the digits off the yyyyMMddHHmm number: year is time / 10^8,
		// month and day are the next two-digit pairs, and the trailing HHmm is dropped.
		long year = time / 100000000L; // 取年
		long month = time / 1000000L - time / 100000000L * 100; // 取月
		long day = time / 10000L - time / 1000000L * 100; // 取日

		cal.set(Integer.parseInt(year + ""), Integer.parseInt((month - 1) + ""),
				Integer.parseInt(day + ""));// 月份是从0开始的

		int days = cal.get(Calendar.DAY_OF_WEEK) - 2;
		if (days < 0)
			days = 6;

		// cal.set keeps the time of day from getInstance, and the day slice clears it before the
		// step back to Monday. The result is then round-tripped through yyyyMMdd text to give a
		// numeric date.
		time = getTimeSlice(cal.getTimeInMillis(), SliceEnum.SLICE_DAY
				.getValue()) - DAY_LENGTH * days;
		cal.setTimeInMillis(time);

		String timeStr = long_day_format.get().format(cal.getTime());
		time = Long.parseLong(timeStr);

		return time;
	}

	/**
	 * 取得时间所在的时间片的序列号(天级的就不处理了)<br>
	 * 描述：根据时间 获取所在时间片的序列号
	 */
	public static long getTimeOrder(Date reportTime, String sliceTypeName)
			throws Exception {
		// The slice name is looked up before the null check, so any failure in that lookup
		// surfaces even when reportTime is null.
		int sliceType = SliceEnum.searchSliceTypeByName(sliceTypeName);
		if (reportTime == null)
			return -1;
		long time = reportTime.getTime()
				+ time_zone.get().getOffset(reportTime.getTime());

		if (sliceType < SliceEnum.SLICE_DAY.getValue()) {
			long slice = MINUTE_LENGTH * sliceType;
			// time % DAY_LENGTH is milliseconds since local midnight. For a 15-minute slice at
			// local 01:00, 3600000 / 900000 gives index 4; slice types of a day or longer return
			// -1.
			time = (time % DAY_LENGTH) / slice;
		} else {
			time = -1;
		}

		return time;
	}

	/**
	 * 判断字符串是否是日期类型 描述：判断字符串是否是日期类型
	 * 
	 * @param text
	 *            需要判断的字符
	 * @param format
	 *            时间格式化器
	 * @return 如果是， 则true,否False
	 */
	public static boolean isDate(String text, SimpleDateFormat format)
			throws Exception {
		boolean retval = true;
		if (text == null) {
			retval = false;
		} else {
			try {
				// parse(String) need not consume the whole text, so trailing characters after a
				// parsable prefix still give true; any exception counts as not a date.
				format.parse(text);
			} catch (ParseException e) {
				retval = false;
			} catch (NumberFormatException e) {
				e.printStackTrace();
				retval = false;
			} catch (Exception e) {
				e.printStackTrace();
				retval = false;
			}
		}
		return retval;
	}

	/**
	 * 按照yyyyMMdd的格式，返回日期 <br>
	 * 描述: 按照yyyyMMdd的格式，返回日期 <br>
	 * 
	 * @param currDate
	 *            当前日期
	 * @return 返回日期字符串
	 */
	public static String getFormatDateYYYYMMDD(Date currDate) {

		// Uses this thread's yyyyMMdd formatter, so the day follows the JVM default zone that the
		// ThreadLocal initializers set to GMT+8.
		return long_day_format.get().format(currDate);

	}

	public static void main(String[] args) throws ParseException {

		// Prints the Monday-start week date, as yyyyMMdd, for a sample yyyyMMddHHmm value.
		long t = DateTimeUtil.getWeekTimeSlice(201212151234L);
		System.out.println(t);

	}

}
