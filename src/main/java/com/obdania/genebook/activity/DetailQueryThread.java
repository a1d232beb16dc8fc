/*
 * Looks up the activation code through MallService on a worker thread and posts what = 1 to the
 * detail screen's handler. ActivationHandler uses that what value to update only the payment
 * button. arg1 is 0 for a null reply, otherwise 1 with the reply under "result".
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.service2.MallService;

/**
 * 激活查询
 */
class DetailQueryThread extends Thread {

	final GeneBookHomeProductDetail detail;
	
	DetailQueryThread(GeneBookHomeProductDetail detail) {
		this.detail = detail;
	}

	public void run() {

		Message message = new Message(); // 向handler发消息
		message.what = 1;

		String result = MallService.queryActivationCode();
		Log.e("GeneBookHomeProductScan", "queryServer result=" + result);

		if (result == null) {
			message.arg1 = 0;
		} else {
			message.arg1 = 1;
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			message.setData(bundle);
		}

		detail.handler.sendMessage(message);
	}
}
