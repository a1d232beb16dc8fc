/*
 * Fetches the activity info off the UI thread and posts it to resultHandler with arg1 1.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.service2.VipWeightService;

class TodayRankThread extends Thread {

	final GenebookWeightRankActivity activity;
	
	TodayRankThread(GenebookWeightRankActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Message msg = new Message();
		msg.arg1 = 1;
		String result = VipWeightService.getActivityInfo();
		// A null reply sends arg2 0 with no data. Otherwise arg2 is 1 and the string travels under
		// "result" for the handler to split.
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
