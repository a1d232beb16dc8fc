/*
 * Disconnects the Bluetooth service only when it is bound and a measurement is in progress;
 * otherwise it does nothing.
 */
package com.obdania.genebook.activity;

class CloseDeviceTask implements Runnable {
	final BlueListHandler handler;

	CloseDeviceTask(BlueListHandler handler) {
		this.handler = handler;
	}
	@Override
	public void run() {
		if (handler.activity.bleService != null
				&& handler.activity.measuring)
			handler.activity.bleService.disconnect();
	}
}
