package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnScrollFinishListener;

class DateResetCallback implements OnScrollFinishListener {

	final GeneBookLipidsActivity activity;

	DateResetCallback(GeneBookLipidsActivity activity) {
		this.activity = activity;
	}

	/**
	 * When the date wheel stops, the page index is reset to 0 so the list reloads from its first
	 * page for the new date.
	 */
	@Override
	public void onFinish() {
		activity.pageIndex = 0;
		activity.loadData(activity.currentDate.format("YYYY-MM-DD"), activity.queryType,
				activity.pageIndex);
	}

}
