/*
 * Loads one ranking off the UI thread, stores it in the activity and in its cache, and posts to
 * resultHandler. The message has arg1 0, what set to the rank type, and arg2 1 on success or 0 on
 * failure. Type 0 is today's ranking, 1 is loss and any other value is add.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.service2.VipWeightService;

import java.util.ArrayList;

class RankLoadThread extends Thread{

	private final int rankType;
	
	final GenebookWeightRankActivity activity;
	
	RankLoadThread(GenebookWeightRankActivity activity, int rankType) {
		this.activity = activity;
		this.rankType = rankType;
	}
	@Override
	public void run() {
		Message msg = new Message();
		msg.arg1 = 0;
		msg.what = this.rankType;
		
		// For type 0, success follows the activity info rather than the ranking. A non-null info
		// string is passed on as "result", and a null ranking is cached as an empty list.
		if (this.rankType == 0) {
			String result = VipWeightService.getActivityInfo();
			this.activity.todayRank = VipWeightService.getRankingForToday();
			if (result == null) {
				msg.arg2 = 0;
			} else {
				msg.arg2 = 1;
				
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				msg.setData(bundle);

				if (this.activity.todayRank == null) {
					this.activity.todayRank = new ArrayList<VipWeight>();
				}
				this.activity.saveRankCache("weightTodayRankData", this.activity.todayRank);
			}
		} else if (this.rankType == 1) {
			this.activity.lossRank = VipWeightService.getRankingForLoss();
			if (this.activity.lossRank == null) {
				msg.arg2 = 0;
			} else {
				msg.arg2 = 1;
				this.activity.saveRankCache("weightLossRankData", this.activity.lossRank);
			}
		} else {
			this.activity.addRank = VipWeightService.getRankingForAdd();
			if (this.activity.addRank == null) {
				msg.arg2 = 0;
			} else {
				msg.arg2 = 1;
				this.activity.saveRankCache("weightAddRankData", this.activity.addRank);
			}
		}
		
		// The activity's ranking fields are written on this thread before the message is sent, and
		// the handler reads them after it arrives.
		this.activity.resultHandler.sendMessage(msg);
	}

}
