package com.obdania.genebook.blue;

import android.os.Binder;

/**
 * Handed to clients that bind BluetoothLeService in the same process.
 */
public class BlueServiceBinder extends Binder {
	final BluetoothLeService service;

	BlueServiceBinder(BluetoothLeService service) {
		this.service = service;
	}

	/**
	 * @return the running BluetoothLeService
	 */
	public BluetoothLeService getService() {
		// Binding is local, so callers hold the service object itself and their calls run on the
		// caller's thread.
		return service;
	}
}
