/*
 * Fetches one ranking list off the UI thread and reports back through the activity's handler. On
 * success it stores the list in the activity field for its rank type, saves it under a key for
 * that type, and sends arg1 1 with arg2 set to the type. A null result sends arg1 0 instead.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.pojo.RankEntry;
import com.obdania.genebook.service2.VipSportWebService;

import java.util.List;

class RankLoaderThread extends Thread{

	final GeneBookSportRankActivity activity;
	private final int rankType;
	
	RankLoaderThread(GeneBookSportRankActivity activity, int rankType){
		this.activity = activity;
		this.rankType = rankType;
	}
	
	@Override
	public void run() {
		
		// One message is sent at the end on both paths, so the handler can end the refresh state
		// either way.
		Message message = new Message();
		List<RankEntry> result = VipSportWebService.getRankingList(this.rankType);
		
		if (result == null) {
			message.arg1 = 0;
		} else {
			message.arg1 = 1;
			message.arg2 = this.rankType;
			
			// Type 1 maps to score, 2 to distance and 3 to time. Any other value, for example 4 or
			// 5, goes to the heat list and the calorie key.
			if (this.rankType == 1) {
				// The field is written on this worker thread and later read on the handler's
				// thread once the message arrives.
				this.activity.scoreRanks = result;
				activity.saveRanks("scoreRankData", this.activity.scoreRanks);
			} else if (this.rankType == 2) {
				this.activity.distanceRanks = result;
				activity.saveRanks("distanceRankData", this.activity.distanceRanks);
			} else if (this.rankType == 3) {
				this.activity.timeRanks = result;
				activity.saveRanks("timeRankData", this.activity.timeRanks);
			}else {
				this.activity.heatRanks = result;
				activity.saveRanks("calorieRankData", this.activity.heatRanks);
			}
		}

		this.activity.handler.sendMessage(message);
	}
}
