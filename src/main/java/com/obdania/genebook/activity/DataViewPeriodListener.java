/*
 * Handles the period popup like DataViewDateRangeListener but without a day option, so positions
 * shift: 0 to mode 0, 1 to 1, 2 to 3, 3 to 4 and 4 to 5, and choosing the current mode only
 * dismisses the popup and resets loadMode.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.R;

class DataViewPeriodListener implements AdapterView.OnItemClickListener {
	final GeneBookDataViewActvity activity;

	DataViewPeriodListener(GeneBookDataViewActvity i) {
		activity = i;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
		activity.datePopupWindow.dismiss();
		activity.loadMode = 0;
		String dateStr;
		if (pos == 0 && activity.viewMode != 0) {
			activity.viewMode = 0;
			// Start from the first day of the current week
			int r = activity.weekTime.getWeekDay();
			// Weekday 4 goes back 3 days to reach day 1 of the week before formatting.
			dateStr = activity.weekTime.minusDays(r - 1).format("YYYY-MM-DD");
			activity.loadData(dateStr, activity.viewMode, activity.loadMode);
		} else if (pos == 1 && activity.viewMode != 1) {
			activity.viewMode = 1;
			dateStr = activity.monthTime.getStartOfMonth().format("YYYY-MM-DD");
			activity.loadData(dateStr, activity.viewMode, activity.loadMode);
		} else if (pos == 2 && activity.viewMode != 3) {
			activity.viewMode = 3;
			dateStr = activity.yearTime.format("YYYY-MM-DD");
			activity.loadData(dateStr, activity.viewMode, activity.loadMode);
		} else if (pos == 3 && activity.viewMode != 4) {
			activity.viewMode = 4;
			// Rolling ranges load from activity.today with a fixed label.
			activity.dateLabel = activity.getString(R.string.sevenDay);
			activity.loadData(activity.today, activity.viewMode, activity.loadMode);
		} else if (pos == 4 && activity.viewMode != 5) {
			activity.viewMode = 5;
			activity.dateLabel = activity.getString(R.string.thirtyDay);
			activity.loadData(activity.today, activity.viewMode, activity.loadMode);
		}
	}

}
