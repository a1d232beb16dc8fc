/*
 * Shows each countdown value in timeText. When the value reaches 0, it closes the countdown dialog
 * and starts the run screen with the sport as extra "sport", waiting for a result under request
 * code 1.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.obdania.genebook.model.VipSport;

class SportStartHandler extends Handler {
		
		final GeneBookSportActivity activity;
		
		private final TextView timeText;
		private final Dialog dialog;
		private final VipSport sport;
		
		SportStartHandler(GeneBookSportActivity activity, TextView timeText, Dialog dialog, VipSport sport) {
			this.activity = activity;
			this.timeText = timeText;
			this.dialog = dialog;
			this.sport = sport;
		}
		
		@Override
		public void handleMessage(Message msg) {
			timeText.setText(msg.arg1 + "");
			if (msg.arg1 == 0) {
				// The dialog is not dismissed while the activity is finishing; the run screen is
				// started either way.
				if (!activity.isFinishing()) {
					dialog.dismiss();	
				}
				Intent intent = new Intent(activity, GeneBookSportRunActivity.class);
				intent.putExtra("sport", sport);
				activity.startActivityForResult(intent, 1);
			}
		}
	}
