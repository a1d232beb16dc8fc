package com.common.util;

/**
 * @title 时间格式
 * 
 *        设备上报的年、月、日、时、分填入格式串，getText() 得到填好的文本。
 *        常量是共享的，后一次填入的值覆盖前一次。
 */
public enum TimeFormat {
	/**
	 * 年-月-日
	 */
	YYYY_MM_DD("yyyy-MM-dd"),
	/**
	 * 年-月-日 时:分
	 */
	YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm");

	private final String pattern;
	private String year;
	private String month;
	private String day;
	private String hour;
	private String minute;

	private TimeFormat(String pattern) {
		this.pattern = pattern;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	/**
	 * 格式串中已设置的部分换成数值（月、日、时、分补足两位），未设置的部分保持原样：
	 * 只设年份 1990 时得 "1990-MM-dd"
	 * 
	 * @return 文本
	 */
	public String getText() {
		String text = pattern;
		if (year != null) {
			text = text.replace("yyyy", year);
		}
		if (month != null) {
			text = text.replace("MM", twoDigits(month));
		}
		if (day != null) {
			text = text.replace("dd", twoDigits(day));
		}
		if (hour != null) {
			text = text.replace("HH", twoDigits(hour));
		}
		if (minute != null) {
			text = text.replace("mm", twoDigits(minute));
		}
		return text;
	}

	private static String twoDigits(String value) {
		return value.length() == 1 ? "0" + value : value;
	}
}
