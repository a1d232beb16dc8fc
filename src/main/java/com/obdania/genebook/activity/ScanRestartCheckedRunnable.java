/*
 * Asks the camera capture handler to restart the preview when run. Nothing is sent while
 * captureHandler is null.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.R;

/**
 * 线程实现类
 * 
 */
class ScanRestartCheckedRunnable implements Runnable {

	final GeneBookHomeProductScan scan;
	
	ScanRestartCheckedRunnable(GeneBookHomeProductScan scan) {
		this.scan = scan;
	}

	public void run() {

		if (scan.captureHandler != null) {
			Message message = new Message();
			message.what = R.id.restart_preview;
			scan.captureHandler.sendMessage(message);
		}
	}
}
