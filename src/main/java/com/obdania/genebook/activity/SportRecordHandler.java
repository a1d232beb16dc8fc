/*
 * When arg1 is 1, shows the record list that arg2 names: 1 walk, 2 run, 3 cycle. A result is shown
 * only if its type still equals the activity's selectedType, so a late reply for a type no longer
 * selected is dropped.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

//显示记录
	class SportRecordHandler extends Handler {
		
		final GeneBookSportAchieveRecordActivity activity;
		
		SportRecordHandler(GeneBookSportAchieveRecordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				if (msg.arg2 == 1 && msg.arg2 == activity.selectedType) {
					activity.showRecords(activity.walkRecords);
				} else if (msg.arg2 == 2 && msg.arg2 == activity.selectedType) {
					activity.showRecords(activity.runRecords);
				} else if (msg.arg2 == 3 && msg.arg2 == activity.selectedType){
					activity.showRecords(activity.cycleRecords);
				}
			}
		}

	}
