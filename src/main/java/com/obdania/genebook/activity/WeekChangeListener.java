/*
 * When a scroll finishes, reloads the weather from the start of the current week with the
 * navigation direction reset to 0.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnScrollFinishListener;

class WeekChangeListener implements OnScrollFinishListener {
	final GeneBookWeatherActivity activity;

	WeekChangeListener(GeneBookWeatherActivity geneBookWeatherActivity) {
				activity = geneBookWeatherActivity;
	}

	@Override
	public void onFinish() {
		activity.navDirection = 0;
		int weekDay = activity.currentDate.getWeekDay();
		// Steps back weekDay - 1 days, so weekDay 3 gives the date two days earlier and weekDay 1
		// gives the current date.
		String startDate = activity.currentDate.minusDays(weekDay - 1).format("YYYY-MM-DD");
		activity.loadWeather(startDate, activity.viewMode, activity.navDirection);
	}
}
