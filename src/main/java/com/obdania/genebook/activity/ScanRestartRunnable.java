/*
 * Sends a restart-preview message to the capture handler when run. Unlike
 * ScanRestartCheckedRunnable, it has no null check, so captureHandler must exist when this runs.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.R;

/**
 * 重启扫描
 */
class ScanRestartRunnable implements Runnable {
	
	final GeneBookHomeProductScan scan;
	
	ScanRestartRunnable(GeneBookHomeProductScan scan) {
		this.scan = scan;
	}

	public void run() {
		Message message = new Message();
		message.what = R.id.restart_preview;
		scan.captureHandler.sendMessage(message);
	}

}
