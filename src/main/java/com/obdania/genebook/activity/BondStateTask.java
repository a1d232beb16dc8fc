/*
 * Matches a found Bluetooth device against the activity's device list on the UI thread and
 * connects to the first usable entry.
 */
package com.obdania.genebook.activity;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.obdania.genebook.blue.BluetoothLeService;
import com.obdania.genebook.pojo.DeviceInfo;

class BondStateTask implements Runnable {
	final BondDeviceListener listener;
	private final BluetoothDevice device;

	BondStateTask(BondDeviceListener listener,
			BluetoothDevice device) {
		this.listener = listener;
		this.device = device;
	}
	@Override
	public void run() {
		Log.e(listener.activity.tag,
				(new StringBuilder("Device bond===")).append(device.getName())
						.append(", state==")
						.append(device.getBondState()).toString());
		// Devices whose name is outside BluetoothLeService.deviceNames are logged and dropped.
		if (!BluetoothLeService.deviceNames.contains(device.getName()))
		{
			return;}
		// The address, not the name, is recorded; ResetDeviceStateTask keeps state 1 only for
		// entries whose address is in this collection.
		listener.activity.deviceNames.add(device.getAddress());
		for (int i = 0; i < listener.activity.devices.size(); i++) {
			DeviceInfo deviceInfo = (DeviceInfo) listener.activity.devices.get(i);
			if (deviceInfo.getName() == null
					|| !deviceInfo.getName().equals(device.getName())
					   || !listener.activity.bleService
							.isDeviceSupported(deviceInfo.getDeviceName()))
				continue;
			// The first entry with an equal name and a supported device name is marked state 1,
			// given the address and connected; the break stops any later match.
			deviceInfo.setState(1);
			deviceInfo.setAddress(device.getAddress());
			listener.activity.setScanning(false);
			listener.activity.connectDevice(deviceInfo);
			break;
		}
	}

}
