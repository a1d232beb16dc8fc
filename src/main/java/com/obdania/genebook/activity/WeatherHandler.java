/*
 * On the UI thread, ends the pull-to-refresh whenever the list exists, then redraws the weather
 * view only for arg1 = 1.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class WeatherHandler extends Handler {
	final GeneBookWeatherActivity activity;

	WeatherHandler(GeneBookWeatherActivity geneBookWeatherActivity) {
				activity = geneBookWeatherActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.refreshList != null) {
			activity.refreshList.onRefreshComplete();
		}
		 if (msg.arg1 == 1) {
		        activity.refreshView();
		    }
	}
}
