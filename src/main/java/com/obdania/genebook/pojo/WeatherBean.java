/*
 * Holds current and multi-day weather text for a city, with every value kept as a String. Only six
 * fields round-trip through JSON. coverJsonStrToObject reads the keys name, weather, aqi, temp,
 * date and quality, and coverObjectToJsonString writes the same keys back, with name mapped to
 * cityName. The remaining fields, including the four numbered slots for weather, temperature and
 * date, are reached only through their setters and getters. Parse errors are swallowed, leaving
 * the returned bean partly filled.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import com.obdania.genebook.util.JsonUtils;

public class WeatherBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Values stay as unparsed text, so any numeric use of a temperature or aqi needs its own
     * conversion.
     */
    private String cityName, // 城市名称
            provinceName, // 该地点所属的省份名称
            cityCode, // 城市id
            cityCode2, // 第三方城市id
            weather, // 当前实时天气
            aqi, // 当前的空气质量
            highTemp, // 今日最高气温
            lowTemp, // 全天最低气温
            temp, // 实况温度
            date, // 日期
            cy,// 穿衣指导
            zw,// 紫外线或称紫外线导致的晒伤指数
            ly,// 旅宜或旅行活动指数
            ss,
            cl,
            xc,// 洗车指数
            advice,
            updateTime, quality, wind;// 风力风向
    /**
     * Each group with the suffixes _one to _four holds four parallel slots; nothing in this class
     * links the groups or fills them from JSON.
     */
    private String week, // 周几
            weather_one, weather_two, weather_three, weather_four;

    private String temp_one, temp_two, temp_three, temp_four;

    private String date_one, date_two, date_three, date_four;

    /**
     * Returns a new bean even when parsing fails; fields set before an exception keep their values
     * and the rest stay null.
     */
    public static WeatherBean coverJsonStrToObject(String jsonStr) {
        WeatherBean weatherBean = new WeatherBean();
        try {
            JSONObject json = JSONObject.fromString(jsonStr);
            // The JSON key is "name", stored as cityName.
            weatherBean.setCityName(JsonUtils.getStringOrEmpty(json, "name"));
            weatherBean.setWeather(JsonUtils.getStringOrEmpty(json, "weather"));
            weatherBean.setAqi(JsonUtils.getStringOrEmpty(json, "aqi"));
            weatherBean.setTemp(JsonUtils.getStringOrEmpty(json, "temp"));
            weatherBean.setDate(JsonUtils.getStringOrEmpty(json, "date"));
            weatherBean.setQuality(JsonUtils.getStringOrEmpty(json, "quality"));
        } catch (Exception ex) {

        }
        return weatherBean;
    }

    public String coverObjectToJsonString() {
        // Writes only the six fields that coverJsonStrToObject reads, so a bean keeps only those
        // through a round trip.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", cityName);
        map.put("weather", weather);
        map.put("aqi", aqi);
        map.put("temp", temp);
        map.put("date", date);
        map.put("quality", quality);
        JSONObject json = JSONObject.fromMap(map);
        return json.toString();
    }

    public String getAdvice() {
        return advice;
    }

    /**
     * Kept as text here, unlike Weather, which stores aqi as an int.
     */
    public String getAqi() {
        return aqi;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityCode2() {
        return cityCode2;
    }

    /**
     * Written under the JSON key "name" by coverObjectToJsonString.
     */
    public String getCityName() {
        return cityName;
    }

    public String getCl() {
        return cl;
    }

    public String getCy() {
        return cy;
    }

    public String getDate() {
        return date;
    }

    /**
     * Like every numbered slot, set only by callers and never written to JSON.
     */
    public String getDate_four() {
        return date_four;
    }

    public String getDate_one() {
        return date_one;
    }

    public String getDate_three() {
        return date_three;
    }

    public String getDate_two() {
        return date_two;
    }

    public String getHighTemp() {
        return highTemp;
    }

    public String getLowTemp() {
        return lowTemp;
    }

    public String getLy() {
        return ly;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * One of the six fields carried in the JSON form.
     */
    public String getQuality() {
        return quality;
    }

    public String getSs() {
        return ss;
    }

    /**
     * One of the six JSON-backed fields, under the key "temp".
     */
    public String getTemp() {
        return temp;
    }

    public String getTemp_four() {
        return temp_four;
    }

    public String getTemp_one() {
        return temp_one;
    }

    public String getTemp_three() {
        return temp_three;
    }

    public String getTemp_two() {
        return temp_two;
    }

    /**
     * Not part of the JSON form; holds whatever a caller set.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public String getWeather() {
        return weather;
    }

    public String getWeather_four() {
        return weather_four;
    }

    public String getWeather_one() {
        return weather_one;
    }

    public String getWeather_three() {
        return weather_three;
    }

    public String getWeather_two() {
        return weather_two;
    }

    public String getWeek() {
        return week;
    }

    /**
     * Not part of the JSON form; only setWind fills it.
     */
    public String getWind() {
        return wind;
    }

    public String getXc() {
        return xc;
    }

    public String getZw() {
        return zw;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityCode2(String cityCode2) {
        this.cityCode2 = cityCode2;
    }

    /**
     * Also filled by coverJsonStrToObject from the key "name".
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCl(String cl) {
        this.cl = cl;
    }

    public void setCy(String cy) {
        this.cy = cy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDate_four(String date_four) {
        this.date_four = date_four;
    }

    public void setDate_one(String date_one) {
        this.date_one = date_one;
    }

    public void setDate_three(String date_three) {
        this.date_three = date_three;
    }

    public void setDate_two(String date_two) {
        this.date_two = date_two;
    }

    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Also filled by coverJsonStrToObject from the key "quality".
     */
    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTemp_four(String temp_four) {
        this.temp_four = temp_four;
    }

    public void setTemp_one(String temp_one) {
        this.temp_one = temp_one;
    }

    public void setTemp_three(String temp_three) {
        this.temp_three = temp_three;
    }

    public void setTemp_two(String temp_two) {
        this.temp_two = temp_two;
    }

    /**
     * Not included in the JSON form; set only by callers.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    /**
     * Like the other numbered slots, it is not read or written by the JSON methods.
     */
    public void setWeather_four(String weather_four) {
        this.weather_four = weather_four;
    }

    public void setWeather_one(String weather_one) {
        this.weather_one = weather_one;
    }

    public void setWeather_three(String weather_three) {
        this.weather_three = weather_three;
    }

    public void setWeather_two(String weather_two) {
        this.weather_two = weather_two;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public void setXc(String xc) {
        this.xc = xc;
    }

    /**
     * Not part of the JSON form; set only by callers.
     */
    public void setZw(String zw) {
        this.zw = zw;
    }

}
