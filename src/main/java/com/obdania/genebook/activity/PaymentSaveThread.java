/*
 * Sends payment data to MallService.payment on a worker thread and posts what = 2 to the detail
 * screen's handler. ActivationHandler treats any what other than 1 as this save reply.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.service2.MallService;

/**
 * 交易记录
 */
class PaymentSaveThread extends Thread {

	private final String data;
	
	final GeneBookHomeProductDetail detail;
	
	PaymentSaveThread(GeneBookHomeProductDetail detail,String data) {
		this.detail = detail;
		this.data = data;
	}

	public void run() {

		Message message = new Message(); // 向handler发消息
		message.what = 2;

		Log.e("GeneBookHomeProductScan", "saveToServer==" + data);

		String result = MallService.payment(data);
		Log.e("GeneBookHomeProductScan", "saveToServer==" + result);

		// A null reply or one starting with "anyType" is reported as arg1 = 0, which
		// ActivationHandler turns into error "001". Any other reply is passed on under "result"
		// with arg1 = 1.
		if (result == null || result.startsWith("anyType")) {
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
