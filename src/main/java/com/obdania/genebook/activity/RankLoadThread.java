package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.service2.VipWeightService;

import java.util.ArrayList;

/**
 * Loads one ranking list in the background. msg.what carries rankType so the handler can tell
 * which tab it belongs to.
 */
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
		
		if (this.rankType == 0) {
			String result = VipWeightService.getActivityInfo();
			// For today's tab, success depends only on the activity info; a null ranking becomes
			// an empty list before it is saved.
			this.activity.todayRanks = VipWeightService.getRankingForToday();
			if (result == null) {
				msg.arg2 = 0;
			} else {
				msg.arg2 = 1;
				
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				msg.setData(bundle);

				if (this.activity.todayRanks == null) {
					this.activity.todayRanks = new ArrayList<VipWeight>();
				}
				this.activity.saveRankData("weightTodayRankData", this.activity.todayRanks);
			}
		} else if (this.rankType == 1) {
			this.activity.lossRanks = VipWeightService.getRankingForLoss();
			// For the loss and add tabs, a null ranking means failure and nothing is saved.
			if (this.activity.lossRanks == null) {
				msg.arg2 = 0;
			} else {
				msg.arg2 = 1;
				this.activity.saveRankData("weightLossRankData", this.activity.lossRanks);
			}
		} else {
			this.activity.addRanks = VipWeightService.getRankingForAdd();
			if (this.activity.addRanks == null) {
				msg.arg2 = 0;
			} else {
				msg.arg2 = 1;
				this.activity.saveRankData("weightAddRankData", this.activity.addRanks);
			}
		}
		
		// The rank lists are assigned on this worker thread, before the handler is notified.
		this.activity.handler.sendMessage(msg);
	}

}
