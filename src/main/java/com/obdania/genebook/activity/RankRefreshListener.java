/*
 * When the scroll finish callback fires, fetches the ranking again for the activity's current
 * rankType.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnScrollFinishListener;

class RankRefreshListener implements OnScrollFinishListener {

	final GeneBookSportRankActivity activity;
	
	RankRefreshListener(GeneBookSportRankActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.fetchRanks(activity.rankType);
	}
}
