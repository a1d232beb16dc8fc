/*
 * Queries personal records for one type on a worker thread, parses them into the activity's list
 * for that type, and posts the outcome to the activity's handler.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.VipSportWebService;

class SportRecordLoader extends Thread {
		
		final GeneBookSportAchieveRecordActivity activity;
		private final int type;
		
		SportRecordLoader(GeneBookSportAchieveRecordActivity activity, int type) {
			this.activity = activity;
			this.type = type;
		}

		public void run() {
			Message message = new Message();
			String json = VipSportWebService.queryPersonalRecord(type);

			// A null response sends arg1 0 with no type. On success, arg2 carries the type so the
			// handler can pick the list. Any type other than 1 or 2 is parsed into cycleRecords.
			if (json == null) {
				message.arg1 = 0;
			} else {
				message.arg1 = 1;
				message.arg2 = type;
				if(type == 1){
					activity.parseRecords(json, activity.walkRecords);
				}else if (type == 2){
					activity.parseRecords(json, activity.runRecords);
				}else{
					activity.parseRecords(json, activity.cycleRecords);
				}
			}

			activity.handler.sendMessage(message);

		}
	}
