/*
 * Handles a GATT disconnect on the UI thread: if a measurement was running it shows a toast,
 * resets the device and restarts scanning; otherwise nothing happens.
 */
package com.obdania.genebook.activity;

import android.widget.Toast;

class DisconnectNotifyTask implements Runnable {
	final BleEventReceiver receiver;

	DisconnectNotifyTask(BleEventReceiver receiver) {
		this.receiver = receiver;
	}
	@Override
	public void run() {
		if (receiver.activity.measuring) {
			Toast.makeText(receiver.activity, "断开连接",
					Toast.LENGTH_SHORT).show();
			receiver.activity.resetDevice();
			receiver.activity.setScanning(true);
		}
	}
}
