/*
 * Fetches the stored device list off the UI thread and reports back through activity.handler with
 * what 1, arg1 0 for a null result and 1 otherwise.
 */
package com.obdania.genebook.activity;

import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.pojo.DeviceInfo;

class QueryDevicesThread extends Thread {
	final GeneBookMyBlueDeviceList activity;
	private final SharedPreferences prefs;

	QueryDevicesThread(GeneBookMyBlueDeviceList activity,
			SharedPreferences prefs) {
		super();
		this.activity = activity;
		this.prefs = prefs;
	}

	@Override
	public void run() {
		String result = com.obdania.genebook.service2.BluetoothService
				.getBluetoothLog();
		Log.e(activity.tag, (new StringBuilder("query result == ")).append(result)
				.toString());
		Message msg = new Message();
		msg.what = 1;
		if (result == null) {
			msg.arg1 = 0;
		} else {
			msg.arg1 = 1;
			// A result starting with "anyType" still reports 1 but leaves both the device list and
			// the cached preference untouched.
			if (!result.startsWith("anyType")) {
				activity.devices = DeviceInfo.convertToList(result);
				prefs.edit().putString(activity.getDevicePrefKey(), result)
						.commit();
			}
		}
		activity.handler.sendMessage(msg);
	}
}
