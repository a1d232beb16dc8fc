/*
 * Converts between millisecond timestamps and UTC text in the pattern yyyy-MM-dd'T'HH:mm:ss'Z', in
 * both directions. Each call builds its own formatter, and null or unparsable input becomes 0.
 */
package com.obdania.genebook.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * KML 时间（&lt;when&gt;）与毫秒时间的互相转换，
 * 格式为 UTC 的 yyyy-MM-ddTHH:mm:ssZ，如 2014-03-05T08:30:00Z
 */
public class TimeParser {

	/**
	 * Built anew per call, so callers never share a formatter instance.
	 */
	private static SimpleDateFormat newFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	/**
	 * 毫秒时间转 KML 时间
	 */
	public static String formatTime(long millis) {
		return newFormat().format(new Date(millis));
	}

	/**
	 * KML 时间转毫秒时间；空文本或格式不对时返回 0
	 */
	public static long parse(String text) {
		if (text == null) {
			return 0;
		}
		try {
			return newFormat().parse(text.trim()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// Callers cannot tell this 0 apart from the epoch instant itself.
			return 0;
		}
	}
}
