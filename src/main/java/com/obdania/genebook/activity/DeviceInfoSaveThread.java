/*
 * Logs one status event for the product at DeviceInfo.productNames index 2 on a background thread.
 * It builds a DeviceInfo with empty address and data, the given status and the current time, then
 * sends its string form to BluetoothService.addBluetoothLog.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.pojo.DeviceInfo;
import com.obdania.genebook.service2.BluetoothService;

import java.util.Date;

class DeviceInfoSaveThread extends Thread {
	final GeneBookMyBlueDeviceAddList activity;
	private final String status;

	DeviceInfoSaveThread(GeneBookMyBlueDeviceAddList activity, String status) {
		super();
		this.activity = activity;
		this.status = status;
	}

	public void run() {
		DeviceInfo temp = new DeviceInfo();
		temp.setDeviceName(DeviceInfo.productNames[2]);
		temp.setAddress("");
		temp.setData("");
		temp.setStatus(status);
		temp.setLastTime(new Date());
		BluetoothService.addBluetoothLog(temp.convertToString());
	}
}
