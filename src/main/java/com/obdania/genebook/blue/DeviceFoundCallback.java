/*
 * Scan callback that forwards each found device to the activity's UI thread as a
 * DeviceFoundRunnable, where the manager's state is changed.
 */
package com.obdania.genebook.blue;

import android.bluetooth.BluetoothDevice;

class DeviceFoundCallback implements BleScanCallback {
	final BluetoothMeasureManager outer;

	DeviceFoundCallback(BluetoothMeasureManager outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void onDeviceFound(BluetoothDevice device) {
		outer.activity.runOnUiThread(new DeviceFoundRunnable(this, device));
	}
}
