/*
 * Sends an activation code to MallService.active on a worker thread and posts the outcome to the
 * activity's handler with what = 2. arg1 is 0 when the service returned null. Otherwise arg1 is 1
 * and the raw reply is stored under "result".
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.service2.MallService;

/**
 * 激活查询线程
 *
 */
class ActiveQueryThread extends Thread {

	private final String code;
	final GeneBookHomeProductActive activity;
	
	ActiveQueryThread(GeneBookHomeProductActive activity,final String code) {
		this.activity = activity;
		this.code = code;
	}

	public void run() {

		Message message = new Message(); // 向handler发消息
		message.what = 2;

		// The code is upper-cased before sending, so "ab12" and "AB12" are submitted the same way.
		// It must not be null.
		String result = MallService.active(code.toUpperCase());
		Log.e("GeneBookHomeProductActive", "queryServer result=" + result);

		if (result == null) {
			message.arg1 = 0;
		} else {
			message.arg1 = 1;
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			message.setData(bundle);
		}

		activity.handler.sendMessage(message);
	}
}
