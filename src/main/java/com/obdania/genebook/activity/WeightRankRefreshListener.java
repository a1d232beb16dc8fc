/*
 * When the list's scroll-finish callback fires, clears the dirty flag of the current tab (0 today,
 * 1 loss, any other value add) and reloads that tab's ranking.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnScrollFinishListener;

class WeightRankRefreshListener implements OnScrollFinishListener {

	final GenebookWeightRankActivity activity;
	
	WeightRankRefreshListener(GenebookWeightRankActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFinish() {
		if (this.activity.currentTab == 0) {
			this.activity.todayDirty = false;
		} else if (this.activity.currentTab == 1) {
			this.activity.lossDirty = false;
		} else {
			this.activity.addDirty = false;
		}
		this.activity.loadRank(this.activity.currentTab);
	}

}
