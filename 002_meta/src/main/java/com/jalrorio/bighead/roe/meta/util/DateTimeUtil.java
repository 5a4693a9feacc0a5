package com.jalrorio.bighead.roe.meta.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time stamps for backup file names (TABLE_<stamp>.xml): digits only, since the import cuts the
 * table name at the last "_".
 */
public class DateTimeUtil {

	public static String getTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static String getMilliTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}
}
