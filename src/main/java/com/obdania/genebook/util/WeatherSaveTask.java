/*
 * Background thread that, once started, turns its captured weather bean into a JSON string and
 * passes it to WeatherService.addWeather.
 */
package com.obdania.genebook.util;

import com.obdania.genebook.pojo.WeatherBean;
import com.obdania.genebook.service2.WeatherService;

/**
 * 后台把天气数据上传到服务器
 */
class WeatherSaveTask extends Thread {
	private final WeatherBean weatherBean;

	WeatherSaveTask(WeatherBean weatherBean) {
		this.weatherBean = weatherBean;
	}

	@Override
	public void run() {
		WeatherService.addWeather(weatherBean.coverObjectToJsonString());
	}
}
