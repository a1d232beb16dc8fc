/*
 * Fetches the achievement list from the web service on a worker thread. It stores the first entry
 * in the activity's achieve field and reports the outcome through the handler.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.pojo.VipSportAchieve;
import com.obdania.genebook.service2.VipSportWebService;

import java.util.List;

class SportAchieveLoader extends Thread {
		final GeneBookSportAchieveActivity activity;
		private final Handler handler;
		
		SportAchieveLoader(GeneBookSportAchieveActivity activity, Handler handler) {
			this.activity = activity;
			this.handler = handler;
		}

		public void run() {
			Message message = new Message();
			List<VipSportAchieve> achieves = VipSportWebService.getAchieveList();

			// arg1 is 0 for a null or empty list, which leaves achieve unchanged, and 1 otherwise.
			// The field is written before the message is sent, so the handler sees the new value.
			if (achieves == null || achieves.size() == 0) {
				message.arg1 = 0;
			} else {
				message.arg1 = 1;
				activity.achieve = achieves.get(0);
			}

			handler.sendMessage(message);

		}
	}
