/*
 * Fills the WeatherBean built by CityWeatherLocator from the strings that data returns. It sets a
 * high temperature from l1, the weather text from l5, the current time, an AQI and a quality band
 * from k3, and a temperature range from each forecast element. Afterwards the bean is always
 * broadcast as "get.weather.success" and saved through WeatherIconMapper.saveWeather. An exception
 * skips the remaining steps, so listeners may get a partly filled bean.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.dallanor.constants.Constants;

import com.obdania.genebook.pojo.WeatherBean;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class WeatherLoaderCallback extends cn.com.dallanor.a.av {
    private final WeatherBean bean;
    private final Context appContext;

    WeatherLoaderCallback(CityWeatherLocator cityWeatherLocator,
                          Context context, WeatherBean weatherBean, Context appContext) {
        // Only the context goes to the superclass; appContext is kept for the broadcast.
        super(context);
        bean = weatherBean;
        this.appContext = appContext;
    }

    @Override
    protected void a(cn.com.dallanor.a.au data) {
        if (data != null) {
            try {
                String locationString = data.b().toString();
                if (locationString != null) {
                    JSONObject locationJson = new JSONObject(locationString);
                    String result = JsonUtils.getStringOrEmpty(locationJson,
                            "l1");
                    // When l1 has more than 12 '|' pieces this is the largest value from piece 6
                    // on; otherwise it is the whole l1 string. A later forecast fc value can
                    // replace it.
                    String highTemp = WeatherIconMapper.parseMaxValue(result);
                    bean.setHighTemp(highTemp);
                    String temp = JsonUtils.getStringOrEmpty(locationJson, "l5");
                    String t = cn.com.dallanor.a.bc.a(temp,
                            Constants.Language.ZH_CN);
                    String t2 = WeatherIconMapper.lastSegment(t);
                    bean.setWeather(t2);
                    bean.setDate(DateUtil.getCurrentDateTime());
                }
                String p1 = data.f().toString();
                if (p1 != null) {
                    Log.e("WeatherUtil", "getAirQualityInfo==" + p1);
                    JSONObject json_ = new JSONObject(p1);
                    String aqi = JsonUtils.getStringOrEmpty(json_, "k3");
                    if (aqi != null) {
                        String[] ss = aqi.split("\\|");
                        Log.e("WeatherUtil", "k3==" + aqi);
                        if (ss.length > 0) {
                            // The last '|' piece of k3 is stored as the AQI even when it is not a
                            // number.
                            aqi = ss[ss.length - 1];
                            Log.e("WeatherUtil", "aqi" + aqi);
                            bean.setAqi(aqi);
                            // Bands: below 51 is good, below 101 fair, else poor; -1 or a
                            // missing or non-numeric value sets no quality.
                            if (aqi.matches("\\d+")) {
                                if (Integer.parseInt(aqi) < 51) {
                                    bean.setQuality("空气质量优");
                                } else if (Integer.parseInt(aqi) < 101) {
                                    bean.setQuality("空气质量良");
                                } else {
                                    bean.setQuality("空气质量差");
                                }
                            }
                        }
                    }
                }
                String result = data.b(1).toString();
                Log.e("weatherUtil", "getWeatherForecastInfo==" + result);
                if (result != null) {
                    JSONArray array = new JSONArray(result);
                    // Each element overwrites temp, lowTemp and highTemp, so the bean ends up with
                    // the last element's values.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObj = array.getJSONObject(i);
                        String lowTemp = JsonUtils.getStringOrEmpty(jsonObj,
                                "fd");
                        String heightTemp = JsonUtils.getStringOrEmpty(jsonObj,
                                "fc");
                        // An empty fc falls back to the current high, so fd "12" with a high of
                        // "20" gives "12℃~20℃".
                        if ("".equals(heightTemp)) {
                            bean.setTemp(lowTemp + "℃" + "~"
                                    + bean.getHighTemp() + "℃");
                            bean.setLowTemp(lowTemp);
                        } else {
                            bean.setTemp(lowTemp + "℃" + "~" + heightTemp + "℃");
                            bean.setLowTemp(lowTemp);
                            bean.setHighTemp(heightTemp);
                        }
                        Log.e("WeatherUtil", "result==temp==" + bean.getTemp());
                    }
                }
                /*
                   *@method 精细化天气条件下的天气预报。
                   */
                String finefore = data.e().toString();
                // The fine forecast is only logged and changes no field of the bean.
                Log.e("weatherUtil", "getFineForecast==" + finefore);
            } catch (Exception e) {
            } finally {
                // The finally block runs after success and after a caught exception, so the
                // broadcast and the save use whatever fields were set.
                Intent intent = new Intent("get.weather.success");
                Bundle extras = new Bundle();
                extras.putSerializable("weatherBean", bean);
                intent.putExtras(extras);
                appContext.sendBroadcast(intent);
                WeatherIconMapper.saveWeather(bean);
            }
        } else {
            // With null data the bean goes out exactly as it was passed to the constructor.
            Intent intent = new Intent("get.weather.success");
            Bundle extras = new Bundle();
            extras.putSerializable("weatherBean", bean);
            intent.putExtras(extras);
            appContext.sendBroadcast(intent);
            WeatherIconMapper.saveWeather(bean);
        }
    }
}
