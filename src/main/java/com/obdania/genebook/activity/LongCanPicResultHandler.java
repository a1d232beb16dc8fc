/*
 * Finishes the picture screen on a message whose arg2 is 1, setting enabled and result code 1 with
 * an empty intent first; other messages are ignored.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LongCanPicResultHandler extends Handler {

	final LongCanPicBaseActivity activity;
	
	LongCanPicResultHandler(LongCanPicBaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg2 == 1) {
			this.activity.enabled = true;
			Intent intent = new Intent();
			this.activity.setResult(1, intent);
			this.activity.finish();
		}
	}

}
