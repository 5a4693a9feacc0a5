package com.jalrorio.bighead.glassfish.filterse.constants;

/**
 * 时间片类型，值为时间片的分钟数（DateTimeUtil: DAY_LENGTH = SLICE_DAY 分钟数）。
 * Month and year are nominal lengths (30 and 365 days); DateTimeUtil only compares them.
 */
public enum SliceEnum {

	SLICE_DAY(1440), // 天
	SLICE_WEEK(7 * 1440), // 周
	SLICE_MONTH(30 * 1440), // 月
	SLICE_YEAR(365 * 1440); // 年

	private final int value;

	private SliceEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Accepts the constant name with or without "SLICE_" in any case ("SLICE_DAY", "day"), or a
	 * positive number of minutes ("15" for 15-minute slices).
	 */
	public static int searchSliceTypeByName(String name) {
		if (name == null) {
			throw new IllegalArgumentException("slice type name is null");
		}
		String n = name.trim().toUpperCase();
		for (SliceEnum slice : values()) {
			if (slice.name().equals(n) || slice.name().equals("SLICE_" + n)) {
				return slice.value;
			}
		}
		if (n.matches("[0-9]{1,9}") && Integer.parseInt(n) > 0) {
			return Integer.parseInt(n);
		}
		throw new IllegalArgumentException("unknown slice type: " + name);
	}
}
