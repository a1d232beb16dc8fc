/*
 * Reads typed values from net.sf.json objects, replacing missing keys and unconvertible values
 * with 0, an empty string or null, and turns a JSON string into a flat String map. The numeric and
 * container getters check has(key) first and convert inside a try, so any failure keeps the
 * default.
 */
package com.obdania.genebook.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 
 * JSON工具类
 * 
 */
public class JsonUtils {
	public static int getIntSafe(JSONObject json, String key) {
		int result = 0;
		if (json.has(key)) {
			try {
				// A missing key and a value getInt cannot convert both give 0, so callers cannot
				// tell either case from a real 0.
				result = json.getInt(key);
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static long getLongSafe(JSONObject json, String key) {
		long result = 0;
		if (json.has(key)) {
			try {
				result = json.getLong(key);
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static float getFloatSafe(JSONObject json, String key) {
		float result = 0;
		if (json.has(key)) {
			try {
				// Parses the string form, so both 3.5 and "3.5" become 3.5f, while a non-numeric
				// string leaves 0.
				result = Float.parseFloat(json.getString(key));
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static double getDoubleSafe(JSONObject json, String key) {
		double result = 0.0;
		if (json.has(key)) {
			try {
				result = Double.parseDouble(json.getString(key));
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static String getStringOrEmpty(JSONObject json, String key) {
		String result = "";
		if (json.has(key)) {
			result = json.getString(key);
			// A JSON null prints as the text "null", so it comes back as "" as well.
			if("null".equals(result)){
				result = "";
			}
		}
		return result;
	}

	public static JSONObject getJsonObjectSafe(JSONObject json, String key) {
		JSONObject object = null;
		try {
			if (json.has(key)) {
				Object o = json.get(key);
				// A value of any other type fails the cast inside the try, so null is returned.
				object = o == null ? null : (JSONObject) o;
			}
		} catch (Exception e) {
		}
		return object;
	}

	public static JSONArray getJsonArraySafe(JSONObject json, String key) {
		JSONArray jsonArray = null;
		if (json.has(key)) {
			try {
				JSONArray array = json.getJSONArray(key);
				if (array != null) {
					jsonArray = array;
				}
			} catch (Exception e) {
			}
		}
		return jsonArray;
	}

	public static boolean isNullOrEmpty(String s) {
		boolean result = true;
		// The text "null" counts as empty, in line with getStringOrEmpty.
		if (s == null || s.equals("") || s.equals("null")) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * JSON字符串转为Map，解析失败时返回空Map
	 */
	public static Map<String, String> parseJsonToMap(String json) {
		Map<String, String> map = null;
		try {
			JSONObject jsonObject = JSONObject.fromString(json);
			map = jsonObjectToMap(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
			map = new HashMap<String, String>();
		}
		return map;
	}

	/**
	 * JSONObject转为Map
	 */
	private static Map<String, String> jsonObjectToMap(JSONObject jsonObject) {
		Map<String, String> map = new HashMap<String, String>();
		String k = null, v = null;
		Iterator<?> keys = jsonObject.keys();
		while (keys.hasNext()) {
			k = (String) keys.next();
			v = jsonObject.getString(k);
			// Values reading "null" in any letter case are dropped, and keys and values are
			// trimmed, so {"a":" x ","b":null} gives {a=x}.
			if (!v.equalsIgnoreCase("null")) {
				map.put(k != null ? k.trim() : k, v != null ? v.trim() : v);
			}
		}
		return map;
	}
}
