/*
 * Forwards each device found by the BLE scan that BleService starts to bleService.scanListener, if
 * one is set; rssi and the scan record are ignored.
 */
package com.obdania.genebook.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanListener implements BluetoothAdapter.LeScanCallback {


	final BleService bleService;

	LeScanListener(BleService bleService) {
		this.bleService = bleService;
	}
	
	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (bleService.scanListener != null) {
			bleService.scanListener.onDeviceFound(device);
		}
	}

}
