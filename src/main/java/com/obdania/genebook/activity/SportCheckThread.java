/*
 * Deletes the selected sport through the web service on a background thread and posts the outcome
 * to the activity's refresh handler.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.VipSportWebService;

class SportCheckThread extends Thread {
	final SportFlagDialogListener owner;
	SportCheckThread(SportFlagDialogListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		Message msg = new Message();
		boolean result = VipSportWebService.deleteSport(owner.activity.selectedSportId);
      	// arg1 3 tags the message as a delete result; arg2 1 means the delete succeeded and 0
      	// means it failed.
      	msg.arg1 = 3;
      	if (result) {
      		msg.arg2 = 1;
      	} else {
      		msg.arg2 = 0;
      	}
      	owner.activity.refreshHandler.sendMessage(msg);
	}
}
