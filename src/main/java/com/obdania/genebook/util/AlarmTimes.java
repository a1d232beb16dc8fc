package com.obdania.genebook.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 闹钟触发时间
 */
public class AlarmTimes {

	/**
	 * 从 date 那天的 time 时刻起，按 cycleDays 天的周期，找第一个晚于现在的时刻。
	 * 
	 * @param cycleDays 周期天数，1 为每天
	 * @param date      开始日期 yyyy-MM-dd
	 * @param time      时刻 HH:mm
	 * @return 毫秒时间；日期或时刻无法解析，或周期不是正数而时刻已过，返回 0
	 */
	public static long nextAlarmTime(int cycleDays, String date, String time) {
		// A null time throws NullPointerException here instead of returning 0. Only the time is
		// trimmed, not the date.
		Date start = DateUtil.parseDate(date + " " + time.trim(), "yyyy-MM-dd HH:mm");
		if (start == null) {
			return 0;
		}
		long now = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(start);
		if (calendar.getTimeInMillis() <= now) {
			if (cycleDays <= 0) {
				return 0;
			}
			// 跳过已过去的整周期
			int passedDays = DateUtil.daysDiffExact(start, new Date(now));
			// Integer division keeps only whole cycles. For example, 10 days passed on a 3-day
			// cycle jumps 9 days, and the loop below adds the rest.
			calendar.add(Calendar.DAY_OF_YEAR, passedDays / cycleDays * cycleDays);
			// This also covers a start date of today whose time of day is already past.
			while (calendar.getTimeInMillis() <= now) {
				calendar.add(Calendar.DAY_OF_YEAR, cycleDays);
			}
		}
		return calendar.getTimeInMillis();
	}
}
