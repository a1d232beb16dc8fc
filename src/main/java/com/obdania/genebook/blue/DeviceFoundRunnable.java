/*
 * Runs on the UI thread for each scanned device and accepts one whose name is a known service
 * device name the manager allows. It stops the scan, maps the name to a product name, stores the
 * address and connects. The read and auto-disconnect timers are scheduled only when connect
 * returns true.
 */
package com.obdania.genebook.blue;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.obdania.genebook.pojo.DeviceInfo;

class DeviceFoundRunnable implements Runnable {
	final DeviceFoundCallback outer;
	private final BluetoothDevice device;

	DeviceFoundRunnable(DeviceFoundCallback outerInstance, BluetoothDevice d) {
		outer = outerInstance;
		device = d;
	}

	@Override
	public void run() {
		Log.e("BlueManager", "Device bond===" + device.getName()
				+ ", state==" + device.getBondState());
		if (BluetoothLeService.deviceNames.contains(device.getName())
				&& outer.outer.allowedNames.contains(device.getName())) {
			// 找到了指定的设备，停止扫描
			outer.outer.setScanning(false);
			// deviceNames index 0 maps to productNames[0], index 1 to productNames[1] and index 2
			// to productNames[3]; any other accepted name keeps the previous product name.
			if (device.getName().equals(
					BluetoothLeService.deviceNames.get(0))) {
				outer.outer.deviceInfo.setDeviceName(DeviceInfo.productNames[0]);
			} else if (device.getName().equals(BluetoothLeService.deviceNames.get(1))) {
				outer.outer.deviceInfo.setDeviceName(DeviceInfo.productNames[1]);
			}else if (device.getName().equals(BluetoothLeService.deviceNames.get(2))) {
				outer.outer.deviceInfo.setDeviceName(DeviceInfo.productNames[3]);
			}
			Log.e(outer.outer.tag, "scan===" + outer.outer.deviceInfo
					.getDeviceName());
			outer.outer.deviceInfo.setAddress(device.getAddress());
			if (outer.outer.service.connect(outer.outer.deviceInfo
					.getAddress())) {
				outer.outer.scheduleTimeouts(outer.outer.deviceInfo);
			}
		}
	}
}
