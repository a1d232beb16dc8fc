/*
 * Looks up the activation code through MallService on a worker thread and posts what = 1 to the
 * activation screen's handler. ActiveQueryThread posts what = 2 to the same handler, so the
 * handler tells the two replies apart by what. arg1 is 0 for a null reply, otherwise 1 with the
 * reply under "result".
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.service2.MallService;

/**
 * 线程查询类
 */
class ServerQueryThread extends Thread {

	final GeneBookHomeProductActive activity;
	
	ServerQueryThread(GeneBookHomeProductActive activity) {
		this.activity = activity;
	}

	public void run() {

		Message message = new Message(); // 向handler发消息
		message.what = 1;

		String result = MallService.queryActivationCode();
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
