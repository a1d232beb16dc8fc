/*
 * Callback through which scanners hand each discovered nearby Bluetooth device to the caller.
 */
package com.obdania.genebook.blue;

import android.bluetooth.BluetoothDevice;

/**find device nearby       */
public interface BleScanCallback {
	
	public void onDeviceFound(BluetoothDevice device);
}
