/*
 * Starts the activity's lockThread; a Java Thread throws if started twice, so this may run once
 * per thread.
 */
package com.obdania.genebook.activity;

class ScreenLockRunnable implements Runnable {

	final GenebookScreenLockActivity activity;
	
	ScreenLockRunnable(GenebookScreenLockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		this.activity.lockThread.start();
	}
}
