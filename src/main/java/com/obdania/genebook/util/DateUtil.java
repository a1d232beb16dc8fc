/*
 * Every formatting helper funnels into formatDate, which builds a new SimpleDateFormat on each
 * call, so no formatter state is shared between threads. Parsing goes through parseDate, which
 * turns a ParseException into null, so callers must check the result. Day counts come in two
 * kinds. daysDiffExact compares the midnights of calendar days, while dayDifferenceApprox divides
 * raw milliseconds, so two times on different days less than 24 hours apart give 1 from the first
 * and 0 from the second.
 */
package com.obdania.genebook.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

/**
 * 日期工具：java.util.Date 与 date4j DateTime 的格式化、解析和天数计算，均按本机时区。
 * 当天的 "yyyy-MM-dd" 字符串见 {@link DateTimeUtil#getCurrentDate()}。
 */
public class DateUtil {

	/**
	 * This is a nominal day. A day that crosses a daylight-saving change lasts 23 or 25 hours,
	 * which is why daysDiffExact rounds instead of truncating.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * 今天（只有年月日的 DateTime）
	 */
	public static DateTime getTodayDateTime() {
		return DateTime.today(TimeZone.getDefault());
	}

	/**
	 * 日期（只比较年月日）是否早于今天，今天和以后的日期返回 false
	 */
	public static boolean isBeforeToday(DateTime dateTime) {
		// Drops any time part, so a moment earlier today still counts as today and gives false.
		DateTime day = DateTime.forDateOnly(dateTime.getYear(), dateTime.getMonth(),
				dateTime.getDay());
		return day.lt(getTodayDateTime());
	}

	/**
	 * 按给定格式格式化日期
	 */
	public static String formatDate(Date date, String pattern) {
		// A new formatter per call, because SimpleDateFormat instances are not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 按给定格式格式化当前时间
	 */
	public static String formatNow(String pattern) {
		return formatDate(new Date(), pattern);
	}

	/**
	 * yyyy-MM-dd
	 */
	public static String formatDateDay(Date date) {
		return formatDate(date, "yyyy-MM-dd");
	}

	/**
	 * yyyy-MM-dd HH:mm，可由 {@link DateTimeUtil#parseDateTime(String)} 解析回来
	 */
	public static String formatDateMinute(Date date) {
		return formatDate(date, "yyyy-MM-dd HH:mm");
	}

	/**
	 * HH:mm
	 */
	public static String formatTimeOnly(Date date) {
		return formatDate(date, "HH:mm");
	}

	/**
	 * 毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss
	 */
	public static String formatTimestamp(long millis) {
		return formatDate(new Date(millis), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentDateTime() {
		return formatTimestamp(System.currentTimeMillis());
	}

	/**
	 * 当天日期 yyyyMMdd
	 */
	public static String getCurrentCompactDate() {
		return formatNow("yyyyMMdd");
	}

	/**
	 * 日加单位，如 ("日") 得 "05日"
	 */
	public static String formatShortDate(Date date, String dayUnit) {
		return formatDate(date, "dd") + dayUnit;
	}

	/**
	 * 年加单位，如 ("年") 得 "2014年"
	 */
	public static String formatYearWith(Date date, String yearUnit) {
		return formatDate(date, "yyyy") + yearUnit;
	}

	/**
	 * 年月加单位，如 ("年", "月") 得 "2014年03月"
	 */
	public static String formatYearMonth(Date date, String yearUnit, String monthUnit) {
		return formatDate(date, "yyyy") + yearUnit + formatDate(date, "MM") + monthUnit;
	}

	/**
	 * 月日加单位，如 ("月", "日") 得 "03月05日"
	 */
	public static String formatMonthDay(Date date, String monthUnit, String dayUnit) {
		return formatDate(date, "MM") + monthUnit + formatDate(date, "dd") + dayUnit;
	}

	/**
	 * 年月日加单位，如 ("-", "-", "") 得 "2014-03-05"，("年", "月", "日") 得 "2014年03月05日"
	 */
	public static String formatYearMonthDay(Date date, String yearUnit, String monthUnit,
			String dayUnit) {
		return formatDate(date, "yyyy") + yearUnit + formatDate(date, "MM") + monthUnit
				+ formatDate(date, "dd") + dayUnit;
	}

	/**
	 * 按给定格式解析，解析失败返回 null
	 */
	public static Date parseDate(String text, String pattern) {
		try {
			// SimpleDateFormat is lenient by default, so "2014-02-30" rolls over into March
			// instead of failing.
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解析 {@link #getCurrentDateTime()} 写下的 yyyy-MM-dd HH:mm:ss，失败返回 null
	 */
	public static Date parseGmtDateTime(String text) {
		return parseDate(text, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 今天加 days 天那一天的给定时刻，如 (-1, "23:59:59") 得昨天 23:59:59；时刻前后的空格忽略
	 */
	public static Date addDaysWithTime(int days, String time) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, days);
		// Formats today plus days and parses it back together with the given time. A time without
		// seconds such as "10:30" fails the pattern and gives null. A time such as "25:00:00" is
		// parsed leniently as 01:00 on the following day.
		return parseDate(formatDateDay(calendar.getTime()) + " " + time.trim(),
				"yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 从 start 那天到 end 那天的日历天数（不计时分秒），end 在前时为负
	 */
	public static int daysDiffExact(Date start, Date end) {
		// Example: 2014-03-05 23:00 to 2014-03-06 01:00 gives 1, although the two times are only
		// two hours apart. Dividing as a double and rounding absorbs the 23- or 25-hour day of a
		// daylight-saving switch.
		return (int) Math.round((startOfDay(end) - startOfDay(start)) / (double) DAY_MILLIS);
	}

	/**
	 * 两个日期相隔的日历天数，不分先后
	 */
	public static int daysBetweenDates(Date first, Date second) {
		return Math.abs(daysDiffExact(first, second));
	}

	/**
	 * 按毫秒差计的整天数（不足一天舍去），end 在前时为负
	 */
	public static int dayDifferenceApprox(Date start, Date end) {
		// Integer division truncates toward zero, so 47 hours gives 1 and minus 47 hours gives -1.
		return (int) ((end.getTime() - start.getTime()) / DAY_MILLIS);
	}

	/**
	 * Midnight of the date's day in the default zone, worked out through Calendar so that zone
	 * offsets are applied.
	 */
	private static long startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
