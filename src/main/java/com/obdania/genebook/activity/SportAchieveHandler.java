/*
 * Calls showAchieve on the handler's thread only when arg1 is 1, which SportAchieveLoader sends
 * after storing an achievement. Other values are ignored.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class SportAchieveHandler extends Handler {

		final GeneBookSportAchieveActivity activity;
		
		
		SportAchieveHandler(GeneBookSportAchieveActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				activity.showAchieve();
			}
		}

	}
