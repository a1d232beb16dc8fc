/*
 * Static helpers for null-tolerant emptiness checks, string truncation, coordinate formatting, and
 * JSON and date parsing that return empty or null values instead of throwing.
 */
package cn.com.dallanor.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("DefaultLocale")
public class DataUtils {
	
	/**
	 * Math.random() * 3 + 1 lies in [1, 4), and the cast truncates it, so the result is 1, 2 or 3.
	 */
	public static int randomInt() {
		int i = (int) (Math.random() * 3 + 1);
		return i;
	}
	
	/**
	 * A null input becomes "", and a longer one keeps only its first maxLen characters.
	 */
	public static String truncate(String str, int maxLen) {
		if (str == null) {
			str = "";
		} else if (str.length() > maxLen) {
			str = str.substring(0, maxLen);
		}
		return str;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmptySet(Set<?> set) {
		return set == null || set.isEmpty();
	}

	public static boolean isEmptyJsonArray(JSONArray jsonArray) {
		return jsonArray == null || jsonArray.length() == 0;
	}

	public static boolean isEmptyStringArray(String[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * The text is parsed as a float, so precision is lost before formatting: "116.4" becomes
	 * "116.4000015". Unparsable or null input returns "".
	 */
	public static String formatCoordinate(String coor) {
		String num = "";
		try {
			num = String.format("%.7f", Float.parseFloat(coor));
		} catch (Exception e) {
		}
		return num;
	}

	public static String jsonArrayToString(JSONArray jsonArray) {
		return jsonArray == null ? null : jsonArray.toString();
	}

	/**
	 * Returns null for blank or malformed text, so callers must check for null rather than an
	 * empty array.
	 */
	public static JSONArray toJsonArray(String jsonStr) {
		JSONArray jsonArray = null;
		if (!isBlank(jsonStr)) {
			try {
				jsonArray = new JSONArray(jsonStr);
			} catch (JSONException ignored) {
			}
		}
		return jsonArray;
	}

	/**
	 * Only ParseException is caught and turned into null; the pattern accepts dates such as
	 * "2020-01-31".
	 */
	public static Date parseDate(String strDate){
		Date date = null;  
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");  
        try {
			date = formatter.parse(strDate);
		} catch (ParseException e) {
		}  
		return date;
	}
	
}
