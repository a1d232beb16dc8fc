package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnScrollFinishListener;

class DateResetCallback implements OnScrollFinishListener {

	final GeneBookLipidsActivity activity;

	DateResetCallback(GeneBookLipidsActivity activity) {
		this.activity = activity;
	}

	/**
	 * When the list is pulled to refresh, the load mode is reset to 0 so the current period is
	 * reloaded.
	 */
	@Override
	public void onFinish() {
		activity.loadMode = 0;
		activity.loadData(activity.yearTime.format("YYYY-MM-DD"), activity.viewMode,
				activity.loadMode);
	}

}
