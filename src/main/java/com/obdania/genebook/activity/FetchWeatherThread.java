/*
 * Fetches the weather list for a date and a day range on a worker thread. It stores the parsed
 * list in the activity's weathers field and always signals the handler with arg1 = 1.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.util.Log;

import com.obdania.genebook.pojo.Weather;
import com.obdania.genebook.service2.WeatherService;
import com.obdania.genebook.util.DateTimeUtil;

class FetchWeatherThread extends Thread{
	final GeneBookWeatherActivity activity;
	private final String date;
    private final  int startDay;
    private final  int endDay;

	FetchWeatherThread(GeneBookWeatherActivity geneBookWeatherActivity, String date, int startDay, int endDay) {
				activity = geneBookWeatherActivity;
		this.date = date;
		this.startDay = startDay;
		this.endDay = endDay;
	}

	@Override
	public void run() {
	    String result = WeatherService.getWeatherList(date, startDay, endDay);
	    Log.e("Tag", "result==" + result);
	    Message msg = new Message();
	    msg.arg1 = 1;
	    activity.weathers = Weather.convertToList(result);
	    // Only a non-empty result for the current date is saved, so lookups for other dates never
	    // replace the saved data.
	    if(activity.weathers.size() != 0 && date.equals(DateTimeUtil.getCurrentDate())){
	    	activity.saveWeathers(result);
	    }
	    activity.handler.sendMessage(msg);
    }
}
