/*
 * Receives RankLoaderThread's messages on the handler's thread. Every message ends the
 * pull-to-refresh state. On success, the fetched list is shown only if its type still matches the
 * activity's selected rankType.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class RankResultHandler extends Handler {
	final GeneBookSportRankActivity activity;
	
	RankResultHandler(GeneBookSportRankActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.rankList.onRefreshComplete();
		if (message.arg1 == 1) {
			// A result for a type that is no longer selected is stored by the loader but not
			// shown, e.g. arg2 2 arriving after the user switched to type 3.
			if (message.arg2 == 1&&message.arg2==activity.rankType) {
				activity.showRanks(this.activity.scoreRanks);
			} else if (message.arg2 == 2&&message.arg2==activity.rankType) {
				activity.showRanks(this.activity.distanceRanks);  
			} else if (message.arg2 ==3&&message.arg2==activity.rankType) {
				activity.showRanks(this.activity.timeRanks);
			}else if (message.arg2 == 4&&message.arg2==activity.rankType) {
				activity.showRanks(this.activity.heatRanks);
			}

		}
	}
}
