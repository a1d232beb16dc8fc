/*
 * Lenient JSON field readers for the value objects: a missing key yields 0 or an empty string
 * instead of an exception.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

import net.sf.json.JSONObject;

public class JsonBaseVo {

	public int getInt(JSONObject json, String key) {
		int result = 0;
		if (json.has(key)) {
			try {
				String value = json.getString(key);
				// The value is read as text and then parsed, so "12" and 12 both give 12, and
				// non-numeric text such as "abc" leaves 0.
				result = Integer.parseInt(value);
			} catch (Exception e) {
			}
		}
		return result;
	}

	public String getString(JSONObject json, String key) {
		String result = "";
		if (json.has(key)) {
			result = json.getString(key);
		}
		return result;
	}

	public boolean isNull(String str) {
		return str == null || str.equals("") || str.equals("null");
	}
}
