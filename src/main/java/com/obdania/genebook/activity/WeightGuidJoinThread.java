/*
 * Asks the service to join off the UI thread and posts to resultHandler with arg1 1, and arg2 1 on
 * success or 0 otherwise.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.VipWeightService;

class WeightGuidJoinThread extends Thread {

	final GenebookWeightGuidActivity activity;
	
	WeightGuidJoinThread(GenebookWeightGuidActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Message msg = new Message();
		msg.arg1 = 1;
		if (VipWeightService.addWeightActivity()) {
			msg.arg2 = 1;
		} else {
			msg.arg2 = 0;
		}
		this.activity.resultHandler.sendMessage(msg);
	}

}
