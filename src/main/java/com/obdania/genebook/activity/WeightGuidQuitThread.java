/*
 * Asks the service to leave off the UI thread and posts to resultHandler with arg1 2, and arg2 1
 * on success or 0 otherwise.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.VipWeightService;

class WeightGuidQuitThread extends Thread {

	final GenebookWeightGuidActivity activity;
	
	WeightGuidQuitThread(GenebookWeightGuidActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Message msg = new Message();
		msg.arg1 = 2;
		if (VipWeightService.deleteWeightActivity()) {
			msg.arg2 = 1;
		} else {
			msg.arg2 = 0;
		}
		this.activity.resultHandler.sendMessage(msg);
	}

}
