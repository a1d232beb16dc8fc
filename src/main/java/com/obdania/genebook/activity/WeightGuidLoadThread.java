/*
 * Fetches the activity info string off the UI thread and posts it to resultHandler with arg1 0. On
 * success arg2 is 1 and the string travels under "result". On a null reply arg2 is 0 and no data
 * is attached.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.service2.VipWeightService;

class WeightGuidLoadThread extends Thread {

	final GenebookWeightGuidActivity activity;
	
	WeightGuidLoadThread(GenebookWeightGuidActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Message msg = new Message();
		msg.arg1 = 0;
		String result = VipWeightService.getActivityInfo();
		if (result == null) {
			msg.arg2 = 0;
		} else {
			msg.arg2 = 1;
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			msg.setData(bundle);
		}
		this.activity.resultHandler.sendMessage(msg);
	}

}
