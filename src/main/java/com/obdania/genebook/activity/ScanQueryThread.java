/*
 * Looks up a scanned code through MallService.queryItemInfo on a worker thread and posts the reply
 * to the scan screen's handler. arg1 is 0 for a null reply. Otherwise arg1 is 1, and both the
 * reply and the scanned code are stored.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.service2.MallService;

/**
 * 扫描线程查询
 */
class ScanQueryThread extends Thread {

	final GeneBookHomeProductScan scan;
	
	private final String code;
	
	ScanQueryThread(GeneBookHomeProductScan scan,final String code) {
		this.scan = scan;
		this.code = code;
	}

	public void run() {

		Message message = new Message(); // 向handler发消息

		String result = MallService.queryItemInfo(code);
		Log.e("GeneBookHomeProductScan", "queryServer result=" + result);

		if (result == null) {
			message.arg1 = 0;
		} else {
			message.arg1 = 1;
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			// The raw code goes under "url" so that ScanResultHandler can open it when the reply
			// is "0".
			bundle.putString("url", code);
			message.setData(bundle);
		}

		scan.handler.sendMessage(message);
	}
}
