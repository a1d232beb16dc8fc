package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the lock screen when it receives a message whose what is 1; all other messages are
 * ignored.
 */
class ScreenLockHandler extends Handler {

	final GenebookScreenLockActivity activity;
	
	ScreenLockHandler(GenebookScreenLockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (1 == msg.what) {
			this.activity.finish();
		}
	}
}
