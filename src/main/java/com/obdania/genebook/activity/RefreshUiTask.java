/*
 * Runs activity.markDeviceFailed on the UI thread after a socket connection, the same work
 * UpdateUiTask does.
 */
package com.obdania.genebook.activity;

class RefreshUiTask implements Runnable {
	final BleEventReceiver receiver;

	RefreshUiTask(BleEventReceiver receiver) {
		this.receiver = receiver;
	}
	@Override
	public void run() {
		receiver.activity.markDeviceFailed();
	}
}
