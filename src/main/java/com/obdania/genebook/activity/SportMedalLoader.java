/*
 * Fetches the medal list on a worker thread straight into the activity's medals field and reports
 * through the handler. arg1 is 0 when the result is null and 1 otherwise, so an empty list still
 * counts as success.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.service2.VipSportWebService;

class SportMedalLoader extends Thread {
		
		final GeneBookSportAchieveMedalActivity activity;
		private final Handler handler;
		
		SportMedalLoader(GeneBookSportAchieveMedalActivity activity, Handler handler) {
			this.activity = activity;
			this.handler = handler;
		}

		public void run() {
			Message message = new Message();

			activity.medals = VipSportWebService.getMedalList();

			if (activity.medals == null) {
				message.arg1 = 0;
			} else {
				message.arg1 = 1;
			}

			handler.sendMessage(message);

		}
	}
