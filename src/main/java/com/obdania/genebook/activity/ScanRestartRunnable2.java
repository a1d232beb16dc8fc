/*
 * Asks the scan screen's capture handler to restart the camera preview by posting a message whose
 * what is R.id.restart_preview. When the handler is null, running this sends nothing.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.R;

/**
 * 重启扫描
 * 
 * 
 */
class ScanRestartRunnable2 implements Runnable {
	/**
	 * GeneBookScanActvity
	 */
	final GeneBookScanActvity activity;

	ScanRestartRunnable2(GeneBookScanActvity genebookscanactvity) {
		super();
		activity = genebookscanactvity;
	}

	public void run() {
		// 如果扫描不为空，发送扫描消息
		if (activity.captureHandler != null) {
			Message message = new Message();
			// 重新开始扫描
			message.what = R.id.restart_preview;
			activity.captureHandler.sendMessage(message);
		}
	}
}
