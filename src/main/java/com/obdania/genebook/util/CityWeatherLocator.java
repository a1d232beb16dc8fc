/*
 * Handles a city lookup reply given as a JSON string. When its status is SUCCESS and it has a data
 * object, areaId and districtZh are copied into a new WeatherBean as the city code and name. That
 * bean and the city code then go to WeatherLoaderCallback, which fills in the weather. Null data,
 * another status, a missing data object or any exception ends the chain silently, so no weather
 * broadcast follows.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.util.Log;

import cn.com.dallanor.constants.Constants;

import com.obdania.genebook.pojo.WeatherBean;

import net.sf.json.JSONObject;

class CityWeatherLocator extends cn.com.dallanor.a.t {
    private final Context appContext;

    CityWeatherLocator(Context actualContext, Context appContext) {
        super(actualContext);
        this.appContext = appContext;
    }

    @Override
    protected void a(String data) {
        if (data != null) {
            try {
                JSONObject json = new JSONObject(data);
                String status = JsonUtils.getStringOrEmpty(json, "status");
                if ("SUCCESS".equals(status)) {
                    JSONObject jsonObject = JsonUtils.getJsonObjectSafe(json, "data");
                    if (jsonObject != null) {
                        WeatherBean weatherBean = new WeatherBean();
                        String cityCode = JsonUtils.getStringOrEmpty(jsonObject, "areaId");
                        String city = JsonUtils.getStringOrEmpty(jsonObject, "districtZh");
                        weatherBean.setCityCode(cityCode);
                        weatherBean.setCityName(city);
                        Log.e("WeatherUtil", "data==" + data);
                        // appContext serves both as the superclass context and as the broadcast
                        // context.
                        WeatherLoaderCallback weatherLoader = new WeatherLoaderCallback(this, appContext, weatherBean,appContext);
                        weatherLoader.a(cityCode, Constants.Language.ZH_CN);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
