/*
 * Holds a daily weather summary and converts it to and from JSON text with json-lib and JsonUtils.
 * convertToList parses an array and hands each element's text to covertToObject. covertToString
 * writes the same six keys that covertToObject reads, so createTime is the one field left out of
 * the round trip. Parse errors are swallowed, and callers get partial or empty results instead of
 * exceptions.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.obdania.genebook.util.JsonUtils;

/**
 * 天气
 * 
 */
public class Weather implements Serializable {

	private static final long serialVersionUID = 6114227644428557742L;

	private Date addTime; // 添加日期
	private String address; // 地址
	private int aqi; // 空气质量指数
	private float temperatureMin; // 最低气温
	private float temperatureMax; // 最高气温
	private String status; // 天气状态
	private Date createTime; // 创建日期

	/**
	 * json字符串转list
	 * 
	 * @param jsonStr
	 *            转换的json字符串
	 */
	public static List<Weather> convertToList(String jsonStr) {
		List<Weather> list = new ArrayList<Weather>();
		try {
			// A failure stops the loop but keeps objects already added, so a malformed string
			// yields an empty list and a later failure a shortened one.
			JSONArray jsonArray = JSONArray.fromString(jsonStr);
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is passed on as text and parsed again by covertToObject.
				Weather user = covertToObject(jsonArray.getString(i));
				list.add(user);
			}
		} catch (Exception ex) {

		}
		return list;
	}

	/**
	 * json字符串转对象
	 * 
	 * @param jsonStr
	 *            转换的json字符串
	 */
	public static Weather covertToObject(String jsonStr) {
		Weather weather = new Weather();
		// Fields set before an exception stay set, the rest keep their defaults (null or 0), and
		// the object is still returned.
		try {
			JSONObject json = JSONObject.fromString(jsonStr);
			weather.setAddress(JsonUtils.getStringOrEmpty(json, "address"));
			weather.setTemperatureMin(JsonUtils.getFloatSafe(json,
					"temperatureMin"));
			weather.setTemperatureMax(JsonUtils.getFloatSafe(json,
					"temperatureMax"));
			// aqi is read as a float and truncated toward zero, so 57.8 becomes 57.
			weather.setAqi((int) JsonUtils.getFloatSafe(json, "aqi"));
			weather.setStatus(JsonUtils.getStringOrEmpty(json, "status"));
			weather.setAddTime(new Date(JsonUtils.getLongSafe(json, "addTime")));
		} catch (Exception ex) {

		}
		return weather;
	}

	/**
	 * 转为json字符串
	 */
	public String covertToString() {
		Map<String, Object> map = new HashMap<String, Object>();
		// addTime must be set before this is called, otherwise getTime throws
		// NullPointerException.
		map.put("addTime", addTime.getTime());
		map.put("address", address);
		map.put("aqi", aqi);
		map.put("temperatureMin", temperatureMin);
		map.put("temperatureMax", temperatureMax);
		map.put("status", status);
		// The keys match those covertToObject reads, so the output can be parsed back into an
		// equal set of six fields.
		JSONObject json = JSONObject.fromMap(map);
		return json.toString();
	}

	public Date getAddTime() {
		return addTime;
	}

	public String getAddress() {
		return address;
	}

	public int getAqi() {
		return aqi;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getStatus() {
		return status;
	}

	public float getTemperatureMax() {
		return temperatureMax;
	}

	public float getTemperatureMin() {
		return temperatureMin;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAqi(int aqi) {
		this.aqi = aqi;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTemperatureMax(float temperatureMax) {
		this.temperatureMax = temperatureMax;
	}

	public void setTemperatureMin(float temperatureMin) {
		this.temperatureMin = temperatureMin;
	}

}
