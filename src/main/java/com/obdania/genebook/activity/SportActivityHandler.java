/*
 * Applies the results of background sport loading and syncing to the sport screen, choosing the
 * work by msg.arg1. Codes 1, 2, 4 and 5 match those SportDataLoader sends. Codes 3 and 6 end a
 * pull-to-refresh. Code 104 rebuilds statistics and recomputes tracks for a list of sport ids. The
 * handler reads and writes the activity's shared fields directly: recentSports, monthStatistics,
 * healthData and savedHealthJson.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.util.CalorieCalculator;

import java.util.ArrayList;
import java.util.List;

class SportActivityHandler extends Handler {
		final GeneBookSportActivity activity;
		
		SportActivityHandler(GeneBookSportActivity activity) {
			this.activity = activity;
		}
		
		public void handleMessage(Message msg) {
			// Every message, whatever its code, clears initialized and hides the loading
			// background before the code-specific work runs.
			activity.initialized = false;
			activity.loadingBackground.setVisibility(View.GONE);

			if (msg.arg1 == 1) {
				// An empty fetched list is replaced by the activity's monthStatistics list without
				// redrawing; a non-empty one is shown.
				if (activity.recentSports.size() == 0) {
					activity.recentSports = activity.monthStatistics;
				} else {
					activity.showMonthStatistics(activity.recentSports);
				}
			} else if (msg.arg1 == 2) {
				activity.refreshSportList();
			} else if (msg.arg1 == 3) {
				activity.pullRefreshList.onRefreshComplete();
				// arg2 is passed to deleteSportAt unchanged.
				activity.deleteSportAt(msg.arg2);
			} else if (msg.arg1 == 4) {
				// If no health data was fetched, the saved JSON is placed in healthData. Otherwise
				// the data is parsed and the progress refreshed with true.
				if (activity.healthData == null) {
					activity.healthData = activity.savedHealthJson;
				} else {
					activity.parseHealthResult(activity.healthData);
					activity.refreshProgress(true);
				}
			} else if (msg.arg1 == 5) {
				// Code 5 combines codes 1 and 4; SportDataLoader sends it when summaries and
				// health data were both fetched.
				if (activity.recentSports.size() == 0) {
					activity.recentSports = activity.monthStatistics;
				} else {
					activity.showMonthStatistics(activity.recentSports);
				}

				if (activity.healthData == null) {
					activity.healthData = activity.savedHealthJson;
				} else {
					activity.parseHealthResult(activity.healthData);
					activity.refreshProgress(true);
				}
			} else if (msg.arg1 == 6) {
				activity.pullRefreshList.onRefreshComplete();

				// Only an arg2 of 1 goes on to broadcast and sync; any other value just ends the
				// refresh.
				if (msg.arg2 == 1) {
					// 触发指数数据变化
					activity.sendBroadcast(new Intent("index.data.change"));
					// 先更新本地数据并上传，再刷新月统计数据
					List<Pin> pins = Pin.findUnUpload(activity);
					// Pins not yet uploaded are sent first, with refreshHandler passed along and
					// the loading background shown again. Month statistics are reloaded and shown
					// here only when no pins are pending.
					if (pins.size() != 0) {
						activity.loadingBackground.setVisibility(View.VISIBLE);
						CalorieCalculator.startPinUpload(pins, activity, activity.refreshHandler);
					} else {
						activity.reloadMonthStatistics();
						activity.recentSports = VipSport.getMonthStatistic(activity);
						activity.showMonthStatistics(activity.recentSports);
					}
				}
			} else if(msg.arg1 == 104) {
				// The Bundle must hold a string list under "sportIdList", because the loop below
				// reads its size.
				ArrayList<String> invalidSportIds = msg.getData().getStringArrayList("sportIdList");
				activity.reloadMonthStatistics();
				activity.recentSports = VipSport.getMonthStatistic(activity);
				activity.showMonthStatistics(activity.monthStatistics);
				// Each id gets a new CalorieCalculator, and its rebuilt summary is passed to
				// changeTrack with null as the second argument.
				for (int i = 0; i < invalidSportIds.size(); i++) {
					CalorieCalculator calculator = new CalorieCalculator(activity, invalidSportIds.get(i));
					calculator.changeTrack(calculator.buildSportSummary(), null);
				}
			}
		}

	}
