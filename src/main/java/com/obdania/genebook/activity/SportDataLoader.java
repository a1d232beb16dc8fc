/*
 * Loads sport data off the UI thread and reports through the activity's refreshHandler. With no
 * month given, it fetches only what the activity lacks: summaries, health data or both. With a
 * month given, it fetches that month's sports, stores them locally and reads the month back into
 * sportList.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.service2.VipSportWebService;

import java.util.List;

class SportDataLoader extends Thread {
	
		final GeneBookSportActivity activity;
		private final String month;
		
		SportDataLoader(GeneBookSportActivity activity, String month) {
			this.activity = activity;
			this.month = month;
		}
		
		public void run() {
			Message message = new Message();
			
			if (month == null) {
				// Codes: 5 when both are fetched, 4 for health data only, 1 for summaries only. If
				// both are already present, no branch runs and a message with arg1 0 is still
				// sent.
				if (activity.recentSports.size() == 0 && activity.healthData == null) {
					activity.recentSports = VipSportWebService.getSportSummaryList();
					activity.healthData = VipSportWebService.getHealthNutList();
					// 更新月统计和进度条
					message.arg1 = 5;
				} else if (activity.healthData == null) {
					activity.healthData = VipSportWebService.getHealthNutList();
					// 只是更新进度条
					message.arg1 = 4;
				} else if (activity.recentSports.size() == 0){
					activity.recentSports = VipSportWebService.getSportSummaryList();
					// 只是更新月统计数据
					message.arg1 = 1;
				}
			} else {
				List<VipSport> sports = VipSportWebService.getSportListByYearMonth(month);
				message.arg1 = 2;
				// sportList is read back from local storage after addList, not taken from the
				// fetched list, so it holds what storage returns for that month.
				VipSport.addList(activity, sports);
				activity.sportList = VipSport.findByMonth(activity, month);
			}
			
			activity.refreshHandler.sendMessage(message);
		}
	}
