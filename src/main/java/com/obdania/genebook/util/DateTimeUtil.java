/*
 * Static helpers for the app's date strings and durations, plus a level-to-label lookup, gzip with
 * Base64, XML parsing and file deletion. Date strings are read by fixed character positions in the
 * form yyyy-MM-dd HH:mm, so shorter input throws StringIndexOutOfBoundsException. Durations are
 * built from whole seconds, with toPaddedString supplying the two-digit fields. Each parse method
 * builds its own SimpleDateFormat and returns null on failure instead of throwing.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.util.Base64;

import com.obdania.genebook.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DateTimeUtil {

	/**
	 * Maps levels 0 through 6 to localized string resources; any other value, including a negative
	 * one, yields an empty string.
	 */
	public static String getLevelName(int level, Context context) {
		String rtStr = "";
		switch (level) {
		case 0:
			rtStr = context.getResources().getString(R.string.hypotension);
			break;
		case 1:
			rtStr = context.getResources().getString(R.string.perfect);
			break;
		case 2:
			rtStr = context.getResources().getString(R.string.Normal);
			break;
		case 3:
			rtStr = context.getResources().getString(R.string.high);
			break;
		case 4:
			rtStr = context.getResources().getString(R.string.mild);
			break;
		case 5:
			rtStr = context.getResources().getString(R.string.moderate);
			break;
		case 6:
			rtStr = context.getResources().getString(R.string.severe);
			break;
		default:
			break;
		}
		return rtStr;
	}

	public static String getDatePart(String dateTime) {
		// Keeps the first ten characters, the yyyy-MM-dd part, and throws if the string is
		// shorter.
		return dateTime.substring(0, 10);
	}

	public static String getHourMinute(String dateTime) {
		// Characters 11 to 15 hold HH:mm; index 10 is skipped as the date-time separator, whether
		// it is a space or a T.
		return dateTime.substring(11, 16);
	}

	public static int getYear(String dateTime) {

		return Integer.parseInt(dateTime.substring(0, 4));
	}

	public static int getMonth(String dateTime) {
		// Month and day are read from positions 5-6 and 8-9, so single-digit parts must already be
		// zero-padded, or parseInt throws NumberFormatException.
		return Integer.parseInt(dateTime.substring(5, 7));
	}
	
	public static int getDay(String dateTime) {
		return Integer.parseInt(dateTime.substring(8, 10));
	}
	
	public static Date now() {
		return new Date(System.currentTimeMillis());
	}
	
	public static String getCurrentDate() {
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	public static int getByteLength(String str) {
		int nLength = 0;
		for (int i = 0; i < str.length(); i++) {
			// Each character in the range U+0391 to U+FFE5 counts as two and every other character
			// as one, so three such characters plus two ASCII letters measure 8.
			if (str.substring(i, i + 1).matches("[\u0391-\uFFE5]")) {
				nLength += 2;
			} else {
				nLength += 1;
			}
		}
		return nLength;
	}

	public static String padZero(String src) {
		String rtStr = src;
		// Only a single digit is padded: 7 becomes 07, while 12, an empty string or -5 come back
		// unchanged.
		if (src.matches("^[0-9]$")) {
			rtStr = 0 + src;
		}
		return rtStr;
	}

	public static String toPaddedString(int srcInt) {
		String src = srcInt + "";
		return padZero(src);
	}
	
	public static String getMonthFirstDay(String date){
		// Cuts at the last hyphen, so yyyy-MM-dd becomes yyyy-MM-01; a string with no hyphen makes
		// substring(0, -1) throw.
		return date.substring(0,date.lastIndexOf("-"))+"-01";
	}
	public static String getMonthEndDate(String date){
		int year;
		int month;

		year = getYear(date);
		month = getMonth(date);

		return getMonthEnd(year, month);
	}

	/**
	 * Builds year-month-lastDay with no zero padding, so month 3 of year y gives y-3-31; months
	 * outside 1 to 12 get 30.
	 */
	public static String getMonthEnd(int year, int month) {
		String end = "";
		end = year + "-" + month + "-";

		switch (month) {
		case 1:
			end += 31;
			break;
		case 2:
			end += 28;
			break;
		case 3:
			end += 31;
			break;
		case 4:
			end += 30;
			break;
		case 5:
			end += 31;
			break;
		case 6:
			end += 30;
			break;
		case 7:
			end += 31;
			break;
		case 8:
			end += 31;
			break;
		case 9:
			end += 30;
			break;
		case 10:
			end += 31;
			break;
		case 11:
			end += 30;
			break;
		case 12:
			end += 31;
			break;
		default:
			end += 30;
			break;
		}
		return end;
	}

	public static String getYearMonth(String date) {
		// Strings longer than six characters are cut to their first seven, yyyy-MM; shorter ones
		// are returned as given.
		if (date.length() > 6) {
			return date.substring(0, 7);
		} else {
			return date;
		}
	}

	public static String getMonthDay(String date) {
		if (date.length() > 6) {
			// Drops the first five characters, so yyyy-MM-dd yields MM-dd and any time part stays
			// attached.
			return date.substring(5);
		} else {
			return date;
		}
	}

	public static String formatDate(Calendar calendar) {
		String strDate = "";

		strDate += calendar.get(Calendar.YEAR);
		strDate += "-";
		// Calendar.MONTH counts from zero, hence the plus one before padding.
		strDate += padZero(calendar.get(Calendar.MONTH) + 1 + "");
		strDate += "-";
		strDate += padZero(calendar.get(Calendar.DATE) + "");
		return strDate;
	}

	/**
	 * 秒数转换成 时:分:秒
	 */
	public static String formatDuration(int seconds) {
		StringBuilder sb = new StringBuilder();
		// For example, 3725 seconds gives 01:02:05; hours are not capped, so 100 hours prints as
		// 100.
		if (seconds >= 3600) {
			int hourInt = seconds / 3600;
			sb.append(toPaddedString(hourInt));
			sb.append(":");

			int minleftInt = seconds % 3600;
			int minInt = minleftInt / 60;
			sb.append(toPaddedString(minInt));
			sb.append(":");

			int secInt = minleftInt % 60;
			sb.append(toPaddedString(secInt));
		} else if (seconds >= 60) {
			sb.append("00:");
			int minInt = seconds / 60;
			sb.append(toPaddedString(minInt));
			sb.append(":");
			int secInt = seconds % 60;
			sb.append(toPaddedString(secInt));
		} else {
			sb.append("00:00:");
			sb.append(toPaddedString(seconds));
		}
		return sb.toString();

	}

	public static String formatDurationChinese(int seconds) {
		StringBuilder sb = new StringBuilder();
		// At an hour or more, only hours and minutes are shown: 3725 gives 01小时02分 and the seconds
		// are dropped.
		if (seconds >= 3600) {
			int hourInt = seconds / 3600;
			sb.append(toPaddedString(hourInt));
			sb.append("小时");

			int minleftInt = seconds % 3600;
			int minInt = minleftInt / 60;
			sb.append(toPaddedString(minInt));
			sb.append("分");

		} else if (seconds >= 60) {
			int minInt = seconds / 60;
			sb.append(toPaddedString(minInt));
			sb.append("分");
			int secInt = seconds % 60;
			sb.append(toPaddedString(secInt));
			sb.append("秒");
		} else {
			sb.append(toPaddedString(seconds));
			sb.append("秒");
		}
		return sb.toString();
	}

	/**
	 * 包络线调整方案
	 */
	public static double[] calcAdjustedValues(double max, double min,
			double imgIntervalJc) {
		final double[] rt = new double[2];
		double adjustedMin = min;
		double adjustedMax = max;
		double maxSub = max - min;

		// The bound is a double, so an imgIntervalJc of 40 lets j run from 0 to 4. At most one
		// branch runs before break; if none matches, max and min come back unchanged apart from
		// clamping.
		for (int j = 0; j < (imgIntervalJc / 10 + 1); j++) {
			if (max <= 5) {
				adjustedMin = 0;
				adjustedMax += 1;
				break;
			} else if (maxSub == 0) {
				adjustedMin -= 1;
				adjustedMax += 1;
				break;
			} else if (maxSub <= j * 10) {
				adjustedMin -= j * 1;
				adjustedMax += j * 1;
				break;
			}
		}
		// The lower bound is clamped to zero; the upper bound is never reduced.
		rt[0] = adjustedMin < 0 ? 0 : adjustedMin;
		rt[1] = adjustedMax;
		return rt;
	}

	/**
	 * 
	 * @param seconds
	 * @return 01:30
	 */
	public static String formatMinSec(int seconds) {
		StringBuilder sb = new StringBuilder();

		// Minutes are not folded into hours, so 3725 seconds prints as 62:05.
		if (seconds >= 60) {
			int minInt = seconds / 60;
			sb.append(toPaddedString(minInt));
			sb.append(":");
			int secInt = seconds % 60;
			sb.append(toPaddedString(secInt));
		} else {
			sb.append("00:");
			sb.append(toPaddedString(seconds));
		}
		return sb.toString();
	}

	/**
	 * 秒数转换成 时:分 (不足一小时为 分:秒)
	 */
	public static String formatShortDuration(int seconds) {
		StringBuilder sb = new StringBuilder();
		if (seconds >= 3600) {
			int hourInt = seconds / 3600;
			sb.append(toPaddedString(hourInt));
			sb.append(":");

			int minleftInt = seconds % 3600;
			int minInt = minleftInt / 60;
			sb.append(toPaddedString(minInt));
		} else if (seconds >= 60) {
			int minInt = seconds / 60;
			sb.append(toPaddedString(minInt));
			sb.append(":");
			int secInt = seconds % 60;
			sb.append(toPaddedString(secInt));
		} else {
			sb.append("00:");
			sb.append(toPaddedString(seconds));
		}
		return sb.toString();

	}

	public static String appendCurrentTime(String date) {
		final Date now = new Date(System.currentTimeMillis());
		final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// String.valueOf turns a null date into the text null. A date in yyyy-MM-dd form yields
		// yyyy-MM-ddTHH:mm, the pattern parseIsoDateTime reads.
		StringBuilder sb = new StringBuilder(String.valueOf(date));
		sb.append("T");
		sb.append(sdf.format(now));
		return sb.toString();
	}

	public static Date parseIsoDateTime(String dateTime) {
		// Text that does not match prints a stack trace and yields null.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
		Date date = null;
		try {
			date = sdf.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String compress(String str) throws IOException {
		// Null and empty input are returned as they are, without compressing.
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		// getBytes uses the platform default charset. The gzip output is Base64 encoded with the
		// DEFAULT flag, which inserts line breaks.
		gzip.write(str.getBytes());
		gzip.close();
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * Expects raw gzip bytes, so output from compress must be Base64 decoded first; the result is
	 * decoded as UTF-8.
	 */
	public static String gunzip(byte[] buff) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final ByteArrayInputStream in = new ByteArrayInputStream(buff);
		GZIPInputStream gzip = new GZIPInputStream(in);
		byte[] bb = new byte[256];
		int n;
		while ((n = gzip.read(bb)) >= 0) {
			out.write(bb, 0, n);
		}
		return new String(out.toByteArray(), "utf-8");
	}

	public static Date parseDateTime(String dateTime) {
		// Expects a space between date and time, unlike parseIsoDateTime, and returns null on a
		// mismatch.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = sdf.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date parseDate(String date) {
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static Element parseXml(String xmlSrc) {
		StringReader sr = new StringReader(xmlSrc);
		InputSource is = new InputSource(sr);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止 DOCTYPE, 防止外部实体注入; 解析器不支持时照常解析
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			factory.setExpandEntityReferences(false);
		}
		Document document = null;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(is);
			// Returns the root element; any configuration, parse or I/O failure prints a trace and
			// yields null.
			return document.getDocumentElement();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static void deleteFile(String path) {
		File f = new File(path);
		// Only existing regular files are removed; directories and missing paths are ignored, and
		// the delete result is not checked.
		if (f != null && f.exists()) {
			if (f.isFile()) {
				f.delete();
			}
		}
	}

}
