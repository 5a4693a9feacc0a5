package com.jalrorio.bighead.glassfish.filterse.util;

import static org.junit.Assert.assertArrayEquals;

import com.jalrorio.bighead.glassfish.filterse.constants.SliceEnum;

import org.junit.Test;

public class DateTimeUtilTest {

	/** Slice starts follow SliceEnum's minutes: a day slice starts at local midnight. */
	@Test
	public void sliceStartsFollowSliceEnumMinutes() {
		long t = 1614928118123L; // 2021-03-05 15:08:38.123 GMT+8, a Friday
		long[] starts = new long[5];
		for (SliceEnum slice : SliceEnum.values()) {
			starts[slice.ordinal()] = DateTimeUtil.getTimeSlice(t, slice.getValue());
		}
		starts[4] = DateTimeUtil.getTimeSlice(t, SliceEnum.searchSliceTypeByName("15"));
		// 03-05 00:00, Monday 03-01, 03-01, 01-01 (all GMT+8), 15:00
		assertArrayEquals(new long[] { 1614873600000L, 1614528000000L, 1614528000000L, 1609430400000L, 1614927600000L }, starts);
	}
}
