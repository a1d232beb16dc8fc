/*
 * Confirms removal of the device at activity.counter, the position stored by the long-click
 * listener, and refreshes the list by restarting the scan.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.DeviceInfo;

import java.util.Date;

class DeleteDeviceDialogListener implements DialogInterface.OnClickListener {
	final GeneBookMyBlueDeviceList activity;

	DeleteDeviceDialogListener(GeneBookMyBlueDeviceList activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DeviceInfo deviceInfo = (DeviceInfo) activity.devices.get(activity.counter);
		// Only a device at state 0 can be removed; any other state shows a toast and changes
		// nothing.
		if (deviceInfo.getState() != 0) {
			Toast.makeText(activity, "设备正在使用，不能删除", 0).show();
			return;
		}
		deviceInfo.setStatus("2");
		deviceInfo.setLastTime(new Date());
		// Status "2" and the current time are saved with no measurements, then the cached device
		// list preference is emptied.
		activity.saveMeasurement(deviceInfo, null);
		((AppContext) activity.getApplication()).getUserPreferences()
				.edit().putString(activity.getDevicePrefKey(), "").commit();
		activity.setScanning(false);
		activity.updateModeButtonVisibility();
		activity.setScanning(true);
	}

}
