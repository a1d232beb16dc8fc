/*
 * Applies a choice from the data view's date popup: it closes the popup, resets loadMode to 0 and,
 * unless the chosen range is already the current viewMode, switches viewMode and calls loadData
 * with that range's start.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.R;

class DataViewDateRangeListener implements AdapterView.OnItemClickListener {
	final GeneBookDataViewActvity activity;

	DataViewDateRangeListener(GeneBookDataViewActvity i) {
		activity = i;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
		activity.datePopupWindow.dismiss();
		activity.loadMode = 0;
		String dateStr;
		// Positions map to modes as 0 to 2 from dayTime, 1 to 0 from weekTime, 2 to 1 from
		// monthTime, 3 to 3 from yearTime, 4 to 4 and 5 to 5; picking the current mode loads
		// nothing.
		if (pos == 1 && activity.viewMode != 0) {
			activity.viewMode = 0;
			// Start from the first day of the current week
			int r = activity.weekTime.getWeekDay();
			// Stepping back weekday minus one days lands on day 1 of that week; weekday 4 goes
			// back 3 days.
			dateStr = activity.weekTime.minusDays(r - 1).format("YYYY-MM-DD");
			activity.loadData(dateStr, activity.viewMode, activity.loadMode);
		} else if (pos == 2 && activity.viewMode != 1) {
			activity.viewMode = 1;
			dateStr = activity.monthTime.getStartOfMonth().format("YYYY-MM-DD");
			activity.loadData(dateStr, activity.viewMode, activity.loadMode);
		} else if (pos == 0 && activity.viewMode != 2) {
			activity.viewMode = 2;
			dateStr = activity.dayTime.format("YYYY-MM-DD");
			activity.loadData(dateStr, activity.viewMode, activity.loadMode);
		} else if (pos == 3 && activity.viewMode != 3) {
			activity.viewMode = 3;
			dateStr = activity.yearTime.format("YYYY-MM-DD");
			activity.loadData(dateStr, activity.viewMode, activity.loadMode);
		} else if (pos == 4 && activity.viewMode != 4) {
			activity.viewMode = 4;
			// The two rolling ranges load from activity.today and set a fixed dateLabel instead of
			// a formatted start date.
			activity.dateLabel = activity.getString(R.string.sevenDay);
			activity.loadData(activity.today, activity.viewMode, activity.loadMode);
		} else if (pos == 5 && activity.viewMode != 5) {
			activity.viewMode = 5;
			activity.dateLabel = activity.getString(R.string.thirtyDay);
			activity.loadData(activity.today, activity.viewMode, activity.loadMode);
		}
	}

}
