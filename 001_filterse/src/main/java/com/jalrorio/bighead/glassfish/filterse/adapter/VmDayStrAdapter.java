/*
 * Turns a microsecond timestamp passed as the value argument into a yyyyMMdd day string, and
 * returns an empty string when the value cannot be parsed.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class VmDayStrAdapter extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(VmDayStrAdapter.class);

	@Override
	public String handleBuffer(String[] data, String todo, int columnX,
			String service) {
		String reslut = ""; // 初始化返回值
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		try {
			// 把 时间戳 转为日期表示
			Date date = new Date(Long.parseLong(todo) / 1000);
			reslut = formatter.format(date);

		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return reslut;
	}
}
