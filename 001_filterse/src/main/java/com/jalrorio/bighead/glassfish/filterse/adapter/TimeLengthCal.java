/*
 * Computes the milliseconds between a start time in row element 0 and an end time in row element
 * 1, both parsed with DateTimeUtil.time_format; the field value passed in is ignored.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.text.ParseException;
import java.util.Date;

public class TimeLengthCal extends DataFilterAdapter {

	public static void main(String[] args) {

	}

	public String handleBuffer(String[] data, String todo, int column,
			String service) {
		String startTime = data[0];
		String endTime = data[1];
		long timeLen = timeCal(startTime,endTime);
		if(timeLen==-1)return "-1";
		return String.valueOf(timeLen);
	}

	/**
	 * 用结束时间减去开始时间得到时间长度
	 */
	private long timeCal(String startTime, String endTime) {
		if (startTime == null || endTime == null)
			return -1;
		long timeLength = 0;
		Date start;
		Date end;
		try {
			start = DateTimeUtil.time_format.get().parse(startTime);
			end = DateTimeUtil.time_format.get().parse(endTime);
			// The result is negative when the end comes before the start; an end five seconds
			// after the start gives 5000.
			timeLength = end.getTime() - start.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}

		return timeLength;
	}

}
