/*
 * Runs activity.markDeviceFailed on the UI thread once BLE services are discovered.
 */
package com.obdania.genebook.activity;

class UpdateUiTask implements Runnable {
	final BleEventReceiver receiver;

	UpdateUiTask(BleEventReceiver receiver) {
		this.receiver = receiver;
	}
	@Override
	public void run() {
		receiver.activity.markDeviceFailed();
	}
}
