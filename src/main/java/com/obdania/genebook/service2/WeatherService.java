/*
 * Reads weather lists and uploads weather JSON through weatherService for the logged-in customer.
 */
package com.obdania.genebook.service2;

import android.util.Log;

public class WeatherService extends BaseService{
	
	public static String wsdlUrl = serverBaseUrl
	+ "/services/weatherService?wsdl";
	
	public static String getWeatherList(String dateStr, int flag, int status) {
		Log.e("WeatherWebservice", dateStr+", monthWeek=="+flag+",upDownFloag=="+status);
	    
		SoapParam startTime = new SoapParam("date", dateStr);

		// The flag goes out as "flag", and status is sent as "upDownFlag".
		SoapParam monthWeek = new SoapParam("flag",flag);
		
		SoapParam upDownFlag = new SoapParam("upDownFlag",status);
		Object object = request(vipNamespace, "getWeatherList", wsdlUrl, customerIdParam,
				startTime, monthWeek, upDownFlag);
		if (object == null) {
			return null;
		} else {
			
			return object.toString();
		}
	}

	/**
	 * 上传天气数据
	 * 
	 * @param jsonStr
	 */
	public static boolean addWeather(String jsonStr) {

		SoapParam idParam = new SoapParam("jsonStr", jsonStr);
		Object r =request(vipNamespace, "addWeather", wsdlUrl, customerIdParam,
				idParam);
		if (r != null) {
			// Returns true only for reply text "true" in any case.
			return Boolean.parseBoolean(r.toString());
		}

		return false;

	}

}
