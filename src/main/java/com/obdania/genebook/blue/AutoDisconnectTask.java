/*
 * When the manager is paused, unconnected and holds a non-null service, disconnects that service
 * and calls startMeasure again; otherwise does nothing.
 */
package com.obdania.genebook.blue;

import android.util.Log;

class AutoDisconnectTask implements Runnable {
    @Override
	public void run() {
		if (service.paused && !service.connected && service.service != null) {
			Log.e(service.tag, "disconnecting....auto");
			service.service.disconnect();
			service.startMeasure();
		}
	}

	final BluetoothMeasureManager service;

	AutoDisconnectTask(BluetoothMeasureManager service) {
		this.service = service;
	}
}
