package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the lock screen when the slider reports an unlock (what 2, SliderRelativeLayout.MSG_UNLOCK);
 * all other messages are ignored.
 */
class ScreenLockHandler extends Handler {

	final GenebookScreenLockActivity activity;
	
	ScreenLockHandler(GenebookScreenLockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (2 == msg.what) {
			this.activity.finish();
		}
	}
}
