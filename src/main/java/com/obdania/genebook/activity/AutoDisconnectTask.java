package com.obdania.genebook.activity;

import android.util.Log;

class AutoDisconnectTask implements Runnable {
	final GeneBookMyBlueDeviceList activity;

	AutoDisconnectTask(GeneBookMyBlueDeviceList activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// Auto disconnect fires only when the device is busy but no measurement has started, then
		// resets the list and starts scanning again.
		if (activity.deviceBusy && !activity.measuring
				&& activity.bleService != null) {
			Log.e(activity.tag, "disconnecting....auto");
			activity.bleService.disconnect();
			activity.resetDevice();
			activity.setScanning(true);
		}
	}
}
