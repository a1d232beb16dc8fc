/*
 * Scan callback that moves each found device onto the UI thread, where BondStateTask matches it
 * against the device list.
 */
package com.obdania.genebook.activity;

import android.bluetooth.BluetoothDevice;

import com.obdania.genebook.blue.BleScanCallback;

class BondDeviceListener implements BleScanCallback {
	final GeneBookMyBlueDeviceList activity;

	BondDeviceListener(GeneBookMyBlueDeviceList activity) {
		this.activity = activity;
	}
	@Override
	public void onDeviceFound(BluetoothDevice device) {
		activity.runOnUiThread(new BondStateTask(this,
				device));
	}
}
