/*
 * Calls showMedals on the handler's thread when arg1 is 1, which SportMedalLoader sends after a
 * non-null medal list. Other values are ignored.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class SportMedalHandler extends Handler {

		final GeneBookSportAchieveMedalActivity activity;
		
		SportMedalHandler(GeneBookSportAchieveMedalActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				activity.showMedals();
			}
		}

	}
